/*
 * Plain stand-in for libjingle_peerconnection_so, the native WebRTC voice engine and audio device
 * that org.webrtc.VoiceChatEngine, VoicePlayer and VoiceRecorder load. It has no microphone or
 * speaker: the recorder writes a PCM WAV file (mono, 16-bit) of a soft syllable-like tone with a
 * little noise, growing with the wall-clock time recorded; the player reads a WAV header for the
 * duration and plays by the clock. The voice-chat engine calls succeed and do nothing.
 * org.webrtc.StandInMicrophone (stubs/java) says whether someone speaks into the microphone; in a
 * silent room only the noise is recorded and no speech is detected.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <string.h>
#include <time.h>

#define WAV_HEADER_SIZE 44
#define PI 3.14159265358979323846

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int64_t now_ms(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return (int64_t) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static void put16(unsigned char *p, unsigned v) { p[0] = v & 0xff; p[1] = (v >> 8) & 0xff; }
static void put32(unsigned char *p, uint32_t v) { put16(p, v & 0xffff); put16(p + 2, v >> 16); }
static uint32_t get16(const unsigned char *p) { return p[0] | (p[1] << 8); }
static uint32_t get32(const unsigned char *p) { return get16(p) | (get16(p + 2) << 16); }

/* ---------------------------------------------------------------- recorder */

static FILE *rec_file;
static uint32_t rec_rate;
static int64_t rec_start_ms;
static uint64_t rec_samples;   /* samples written so far */
static uint32_t rec_noise = 12345;
static long rec_level;         /* 0..20, from the loudness of the last 20 ms written */
static uint64_t rec_speech;    /* samples written while someone spoke */
static int mic_speaking = 1;   /* someone speaks into the microphone */

/* Writes the header with the sizes of the samples written so far, so the file is valid at any time. */
static void rec_write_header(void)
{
	unsigned char h[WAV_HEADER_SIZE];
	uint32_t data = (uint32_t) (rec_samples * 2);
	memcpy(h, "RIFF", 4); put32(h + 4, 36 + data); memcpy(h + 8, "WAVEfmt ", 8);
	put32(h + 16, 16); put16(h + 20, 1); put16(h + 22, 1);
	put32(h + 24, rec_rate); put32(h + 28, rec_rate * 2); put16(h + 32, 2); put16(h + 34, 16);
	memcpy(h + 36, "data", 4); put32(h + 40, data);
	fseek(rec_file, 0, SEEK_SET);
	fwrite(h, 1, sizeof h, rec_file);
	fseek(rec_file, 0, SEEK_END);
	fflush(rec_file);
}

/* Writes the samples for the wall-clock time passed since the last call. */
static void rec_catch_up(void)
{
	unsigned char buf[2048];
	uint64_t due = (uint64_t) (now_ms() - rec_start_ms) * rec_rate / 1000;
	double sum = 0;
	long count = 0;
	if (!rec_file || due <= rec_samples)
		return;
	while (rec_samples < due) {
		size_t n = 0;
		for (; n < sizeof buf && rec_samples < due; n += 2, rec_samples++) {
			double t = (double) rec_samples / rec_rate;
			/* 220 Hz tone under syllables (2.5 per second) that swell and fade, plus a small noise */
			double amp = mic_speaking ? 8000.0 * fabs(sin(PI * 2.5 * t)) * (0.55 + 0.45 * sin(2 * PI * 0.3 * t)) : 0;
			int s;
			rec_noise = rec_noise * 1103515245u + 12345u;
			s = (int) (amp * sin(2 * PI * 220.0 * t)) + (int) ((rec_noise >> 16) % 65) - 32;
			put16(buf + n, (unsigned) (s & 0xffff));
			rec_speech += mic_speaking;
			if (due - rec_samples <= rec_rate / 50) {
				sum += (double) s * s;
				count++;
			}
		}
		fwrite(buf, 1, n, rec_file);
	}
	rec_write_header();
	/* level like a dB meter: RMS of the last 20 ms, -50..0 dBFS mapped to 0..20 */
	rec_level = (long) ((20 * log10(sqrt(sum / count) / 32768 + 1e-9) + 50) * 20 / 50 + 0.5);
	if (rec_level < 0)
		rec_level = 0;
	if (rec_level > 20)
		rec_level = 20;
}

/* Finishes the file and returns its length in ms; 0 when not recording. */
static long rec_finish(void)
{
	long ms;
	if (!rec_file)
		return 0;
	rec_catch_up();
	rec_write_header();
	fclose(rec_file);
	rec_file = NULL;
	ms = (long) (rec_samples * 1000 / rec_rate);
	rec_samples = 0;
	rec_speech = 0;
	rec_level = 0;
	return ms;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceRecorder_nativeStartRecord(JNIEnv *env, jclass c,
		jstring ofilename, jfloat ifshortrecord, jboolean ifenablevad, jboolean ishigh, jstring itype)
{
	const char *path;
	long result = 0;
	if (!ofilename)
		return -1;
	path = (*env)->GetStringUTFChars(env, ofilename, NULL);
	pthread_mutex_lock(&lock);
	rec_finish();
	rec_file = fopen(path, "wb+");
	if (rec_file) {
		rec_rate = ishigh ? 16000 : 8000;
		rec_samples = rec_speech = 0;
		rec_start_ms = now_ms();
		rec_write_header();
	} else {
		result = -1;
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseStringUTFChars(env, ofilename, path);
	return result;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceRecorder_nativeGetRecordVolume(JNIEnv *env, jclass c)
{
	long level;
	pthread_mutex_lock(&lock);
	rec_catch_up();
	level = rec_file ? rec_level : 0;
	pthread_mutex_unlock(&lock);
	return level;
}

/* Seconds of speech recorded so far (every second of the stand-in's tone counts as speech). */
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceRecorder_nativeGetRecordSpeechDetect(JNIEnv *env, jclass c)
{
	long seconds;
	pthread_mutex_lock(&lock);
	rec_catch_up();
	seconds = rec_file ? (long) (rec_speech / rec_rate) : 0;
	pthread_mutex_unlock(&lock);
	return seconds;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceRecorder_nativeGetRecordDuration(JNIEnv *env, jclass c)
{
	long ms;
	pthread_mutex_lock(&lock);
	rec_catch_up();
	ms = rec_file ? (long) (rec_samples * 1000 / rec_rate) : 0;
	pthread_mutex_unlock(&lock);
	return ms;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceRecorder_nativeStopRecord(JNIEnv *env, jclass c)
{
	long ms;
	pthread_mutex_lock(&lock);
	ms = rec_finish();
	pthread_mutex_unlock(&lock);
	return ms;
}

JNIEXPORT void JNICALL Java_org_webrtc_StandInMicrophone_setSpeaking(JNIEnv *env, jclass c, jboolean speaking)
{
	pthread_mutex_lock(&lock);
	mic_speaking = speaking ? 1 : 0;
	pthread_mutex_unlock(&lock);
}

/* ---------------------------------------------------------------- player */

static int play_open;          /* a file is opened */
static int play_running;       /* the clock runs */
static int play_ended;
static long play_duration;     /* ms */
static long play_base;         /* position in ms when the clock last started */
static int64_t play_start_ms;
static float play_volume = 1.0f;

/* Reads a WAV file's header and returns its duration in ms, or -1 if it is not a PCM WAV file. */
static long wav_duration(const char *path)
{
	unsigned char h[12];
	uint32_t byte_rate = 0;
	long duration = -1;
	FILE *f = fopen(path, "rb");
	if (!f)
		return -1;
	if (fread(h, 1, 12, f) == 12 && !memcmp(h, "RIFF", 4) && !memcmp(h + 8, "WAVE", 4)) {
		while (fread(h, 1, 8, f) == 8) {
			uint32_t size = get32(h + 4);
			if (!memcmp(h, "fmt ", 4) && size >= 16) {
				unsigned char fmt[16];
				if (fread(fmt, 1, 16, f) != 16)
					break;
				byte_rate = get32(fmt + 8);
				fseek(f, size - 16 + (size & 1), SEEK_CUR);
			} else if (!memcmp(h, "data", 4)) {
				/* a header not yet fixed up gives the size of what is there */
				long here = ftell(f), end;
				fseek(f, 0, SEEK_END);
				end = ftell(f);
				if (size > (uint32_t) (end - here))
					size = (uint32_t) (end - here);
				if (byte_rate > 0)
					duration = (long) ((uint64_t) size * 1000 / byte_rate);
				break;
			} else {
				fseek(f, size + (size & 1), SEEK_CUR);
			}
		}
	}
	fclose(f);
	return duration;
}

/* Position in ms; marks the end once the clock has passed the duration. */
static long play_position(void)
{
	long pos = play_base;
	if (play_running)
		pos += (long) (now_ms() - play_start_ms);
	if (pos >= play_duration) {
		play_running = 0;
		play_ended = 1;
		play_base = play_duration;
	}
	return pos;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativeOpen(JNIEnv *env, jclass c, jstring file)
{
	const char *path;
	long duration;
	if (!file)
		return -1;
	path = (*env)->GetStringUTFChars(env, file, NULL);
	duration = wav_duration(path);
	(*env)->ReleaseStringUTFChars(env, file, path);
	pthread_mutex_lock(&lock);
	play_open = duration >= 0;
	play_duration = duration >= 0 ? duration : 0;
	play_running = play_ended = 0;
	play_base = 0;
	pthread_mutex_unlock(&lock);
	return duration >= 0 ? 0 : -1;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativePlay(JNIEnv *env, jclass c)
{
	long result = -1;
	pthread_mutex_lock(&lock);
	if (play_open) {
		if (play_ended) {
			play_ended = 0;
			play_base = 0;
		}
		if (!play_running) {
			play_running = 1;
			play_start_ms = now_ms();
		}
		result = 0;
	}
	pthread_mutex_unlock(&lock);
	return result;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativeGetDuration(JNIEnv *env, jclass c)
{
	long duration;
	pthread_mutex_lock(&lock);
	duration = play_duration;
	pthread_mutex_unlock(&lock);
	return duration;
}

/* Position in ms while a file is opened; -1 once it has ended, or when nothing is opened. */
JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativeGetPosition(JNIEnv *env, jclass c)
{
	long pos = -1;
	pthread_mutex_lock(&lock);
	if (play_open && !play_ended) {
		pos = play_position();
		if (play_ended)
			pos = -1;
	}
	pthread_mutex_unlock(&lock);
	return pos;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativePause(JNIEnv *env, jclass c)
{
	pthread_mutex_lock(&lock);
	if (play_running) {
		play_base = play_position();
		play_running = 0;
	}
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativeStop(JNIEnv *env, jclass c)
{
	pthread_mutex_lock(&lock);
	play_open = play_running = play_ended = 0;
	play_base = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativeSetVolume(JNIEnv *env, jclass c, jfloat volume)
{
	pthread_mutex_lock(&lock);
	play_volume = volume;
	pthread_mutex_unlock(&lock);
	return 0;
}

/* The volume last set, 0..1, in percent. */
JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativeGetSoundVolume(JNIEnv *env, jclass c)
{
	long volume;
	pthread_mutex_lock(&lock);
	volume = (long) (play_volume * 100.0f + 0.5f);
	pthread_mutex_unlock(&lock);
	return volume;
}

/* The stand-in only records WAV, so converting is copying a WAV file; -1 for anything else. */
JNIEXPORT jlong JNICALL Java_org_webrtc_VoicePlayer_nativeConvertMediaToWav(JNIEnv *env, jclass c,
		jstring inputFile, jstring outputFile)
{
	const char *in, *out;
	char buf[8192];
	size_t n;
	long result = -1;
	FILE *src, *dst;
	if (!inputFile || !outputFile)
		return -1;
	in = (*env)->GetStringUTFChars(env, inputFile, NULL);
	out = (*env)->GetStringUTFChars(env, outputFile, NULL);
	if (wav_duration(in) >= 0 && (src = fopen(in, "rb")) != NULL) {
		if ((dst = fopen(out, "wb")) != NULL) {
			result = 0;
			while ((n = fread(buf, 1, sizeof buf, src)) > 0)
				if (fwrite(buf, 1, n, dst) != n)
					result = -1;
			if (fclose(dst) != 0)
				result = -1;
		}
		fclose(src);
	}
	(*env)->ReleaseStringUTFChars(env, inputFile, in);
	(*env)->ReleaseStringUTFChars(env, outputFile, out);
	return result;
}

/* ---------------------------------------------------------------- voice-chat engine */

JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeCreateVoiceEngine(JNIEnv *env, jclass c, jobject engine, jobject context) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeEnableAec(JNIEnv *env, jclass c, jboolean en, jboolean de) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeEnableAgc(JNIEnv *env, jclass c, jboolean en) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeEnableHighPassFilter(JNIEnv *env, jclass c, jboolean en) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeEnableNs(JNIEnv *env, jclass c, jboolean en) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeEnableOwnTest(JNIEnv *env, jclass c, jboolean en) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeEnableVad(JNIEnv *env, jclass c, jboolean en) { return 0; }
/* No network transport: there is no receive function. */
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeGetReceiveFunctionPointer(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeSetNetworkHeaderIdentifier(JNIEnv *env, jclass c, jlong identifier) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeSetNetworkParameters(JNIEnv *env, jclass c, jstring key, jlong value) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeSetSendFunctionPointer(JNIEnv *env, jclass c, jlong funcPointer) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeUseCodec(JNIEnv *env, jclass c, jstring codecName) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeStartPlayingFileAsMicrophone(JNIEnv *env, jclass c, jstring fileName, jboolean loop) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeStopPlayingFileAsMicrophone(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeCapture(JNIEnv *env, jclass c, jboolean enable) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativePlayback(JNIEnv *env, jclass c, jboolean enable) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeStop(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeRun(JNIEnv *env, jclass c) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeSetSoundPitch(JNIEnv *env, jclass c, jfloat pitch) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeJoinRoom(JNIEnv *env, jclass c, jstring userId, jlong serverIp, jstring roomId, jlong roomPort) { return 0; }
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeQuitRoom(JNIEnv *env, jclass c) { return 0; }

/* Destroying the engine releases the audio device: the recording is finished and playback stops. */
JNIEXPORT jlong JNICALL Java_org_webrtc_VoiceChatEngine_nativeDestroyVoiceEngine(JNIEnv *env, jclass c)
{
	pthread_mutex_lock(&lock);
	rec_finish();
	play_open = play_running = play_ended = 0;
	play_base = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}
