/*
 * Thin Java front for native voice recording: each method hands its arguments straight to a static
 * native function and returns that function's long result unchanged, so no recorder state is kept
 * on the Java side.
 */
package org.webrtc;

public class VoiceRecorder {
	public static String kLowQuality ="AMR-8K";
	public static String kNormalQuality  = "G7221-16k";
	public static String kHighQuality = "G7221C-24k";
	public static String kVeryHighQuality = "G719-32k";

	
	public long GetRecordDuration()
	{
		return nativeGetRecordDuration();
	}
	
	public long GetRecordSpeechDetect()
	{
		return nativeGetRecordSpeechDetect();
	}
	
	public long GetRecordVolume()
	{
		return nativeGetRecordVolume();
	}
	
	/**
	 * The five arguments reach nativeStartRecord in the same order with no checks, so a null file
	 * or type string is passed on as it is.
	 */
	public long StartRecord(String file,float  ifshortrecord,boolean ifenablevad,boolean ishigh,String itype)
	{
		return nativeStartRecord(file, ifshortrecord, ifenablevad, ishigh, itype);
	}
	
	public long StopRecord()
	{
		return nativeStopRecord();
	}
	
	
	private static native long nativeGetRecordDuration();
	private static native long nativeGetRecordSpeechDetect();
	private static native long nativeGetRecordVolume();
	private static native long nativeStartRecord(String ofilename,float ifshortrecord,boolean ifenablevad,boolean ishigh,String itype);
	private static native long nativeStopRecord();

}
