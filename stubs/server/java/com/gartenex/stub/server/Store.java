// Stand-in for the app's own server, which can't be had: its data, kept in memory, and its files.
package com.gartenex.stub.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Users, tokens, SMS codes and app versions, plus a folder of files served over HTTP (uploads,
 * avatars, update packages, the user agreement). Tests seed and read state through it.
 */
public class Store {
    private static final String AGREEMENT = "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\"><title>User agreement</title></head>\n"
            + "<body><h1>User agreement</h1>\n"
            + "<p>By using the app you agree to these terms. You keep the rights to the voices you record and let the\n"
            + "service store, play and share them with other users. Do not post unlawful, abusive or others' content.\n"
            + "Your phone number and profile are used only to run the service and are not sold.</p>\n"
            + "<p>We may remove content that breaks these terms and close accounts that do so repeatedly.</p>\n"
            + "</body></html>\n";

    private final Path fileRoot;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private Version currentVersion;
    private int nextUid = 10001;
    private final Map<String, Voice> voices = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextVid = 1;
    private int nextMessageId = 1;
    /** Told of every new message; the single place where the push server (issue 10) can be told. */
    public volatile Consumer<Message> messageListener;

    Store(Path fileRoot, String baseUrl) {
        this.fileRoot = fileRoot.toAbsolutePath().normalize();
        this.baseUrl = baseUrl;
        writeFile("static/doc/user_protocol.htm", AGREEMENT.getBytes(StandardCharsets.UTF_8));
        publishVersion(1, "1.0", "0");
    }

    public Path fileRoot() {
        return fileRoot;
    }

    /** The absolute URL of a served file. */
    public String url(String relativePath) {
        return baseUrl + "/" + relativePath;
    }

    public synchronized Path writeFile(String relativePath, byte[] content) {
        try {
            Path file = fileRoot.resolve(relativePath);
            Files.createDirectories(file.getParent());
            return Files.write(file, content);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Keeps an uploaded file under files/upload/; the operation that received it decides its use. */
    public synchronized Path saveUpload(String fileName, byte[] content) {
        return writeFile("files/upload/" + UUID.randomUUID() + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_"), content);
    }

    // users and tokens

    /** A registered user with a fresh token and no profile yet (the app asks for one). */
    public synchronized User addUser(String phone, String password) {
        User user = new User(String.valueOf(nextUid++), phone);
        user.setPassword(Protocol.md5Hex(password));
        users.put(user.uid, user);
        issueToken(user);
        return user;
    }

    /** A registered user with a fresh token and a complete profile: nickname, sex, birthday (yyyy-MM-dd), avatar. */
    public synchronized User addUser(String phone, String password, String nickName, String sex, String brithday) {
        User user = addUser(phone, password);
        user.nickName = nickName;
        user.sex = sex;
        user.brithday = brithday;
        user.avatarPath = "files/avatar/" + user.uid + ".png";
        writeFile(user.avatarPath, avatarPng(user.uid.hashCode()));
        return user;
    }

    public synchronized String issueToken(User user) {
        usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(user.token, user);
        return user.token;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public synchronized User user(String uid) {
        return users.get(uid);
    }

    public synchronized User userByPhone(String phone) {
        for (User user : users.values()) {
            if (user.phone.equals(phone)) return user;
        }
        return null;
    }

    // SMS codes: the "sent" code for a phone, which a test reads instead of a text message

    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    // app versions

    /** Makes a newer (or the first) version current, with an update package served at its updateUrl. isMust "0" = optional. */
    public synchronized Version publishVersion(int versionNo, String versionName, String isMust) {
        String path = "files/apk/gartenex-" + versionName + ".apk";
        Path apk = writeFile(path, updatePackage(versionName));
        Version version = new Version();
        version.id = String.valueOf(versionNo);
        version.versionNo = String.valueOf(versionNo);
        version.versionName = versionName;
        version.isMust = isMust;
        version.updateTitle = "Version " + versionName;
        version.updateContent = "Version " + versionName + " is available.";
        version.updateUrl = url(path);
        version.packSize = String.valueOf(apk.toFile().length());
        version.subTime = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        currentVersion = version;
        return version;
    }

    public synchronized Version currentVersion() {
        return currentVersion;
    }

    // voices, follows and messages

    /** Posts a voice of the given length (a silent WAV file is served) and tells the poster's followers. */
    public synchronized Voice addVoice(User poster, String content, int seconds) {
        String vid = String.valueOf(nextVid++);
        String path = "files/voice/" + vid + ".wav";
        writeFile(path, silentWav(seconds));
        Voice voice = new Voice(vid, poster, content, path, seconds, now());
        voices.put(vid, voice);
        for (User user : users.values()) {
            if (user.follows.contains(poster.uid)) {
                notify(user.uid, "voiceFromMyFollow", poster, voice);
            }
        }
        return voice;
    }

    public synchronized Voice voice(String vid) {
        return voices.get(vid);
    }

    /** All voices, oldest first. */
    public synchronized List<Voice> voices() {
        return new ArrayList<>(voices.values());
    }

    /** fan follows star; star is told. */
    public synchronized void follow(User fan, User star) {
        if (fan.follows.add(star.uid)) {
            notify(star.uid, "followed", fan, null);
        }
    }

    /**
     * The message hook: what from did (type commented, loved, followed, voiceFromMyFollow) about
     * voice (or null) becomes a message for toUid. Nobody is told of their own doings.
     */
    public synchronized Message notify(String toUid, String type, User from, Voice voice) {
        if (toUid.equals(from.uid)) {
            return null;
        }
        Message message = new Message(nextMessageId++, toUid, type, from, voice, now());
        messages.add(message);
        Consumer<Message> listener = messageListener;
        if (listener != null) {
            listener.accept(message);
        }
        return message;
    }

    /** The user's messages, newest first. */
    public synchronized List<Message> messages(String uid) {
        List<Message> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).toUid.equals(uid)) result.add(messages.get(i));
        }
        return result;
    }

    public synchronized boolean deleteMessage(Message message) {
        return messages.remove(message);
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** A PCM WAV file (mono, 16-bit, 8 kHz) of silence. */
    private static byte[] silentWav(int seconds) {
        int data = seconds * 16000;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        wav.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
        return wav.array();
    }

    /** The app's VersionBean. */
    public static class Version {
        public String id, versionNo, versionName, isMust, updateTitle, updateContent, updateUrl, packSize, subTime;
    }

    private static byte[] updatePackage(String versionName) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(("gartenex " + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static byte[] avatarPng(int seed) {
        try {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int color = 0x404040 | (seed & 0xbfbfbf);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) {
                    image.setRGB(x, y, (x - 48) * (x - 48) + (y - 48) * (y - 48) < 40 * 40 ? color : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
