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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
    private final Map<String, PhoneCode> phoneCodesByDevice = new HashMap<>();
    private final Map<String, PhoneCode> phoneCodesById = new HashMap<>();
    private final Map<String, User> oauthUsers = new HashMap<>();
    private Version currentVersion;
    private int nextUid = 10001;
    /** The topics file that ships with the stand-in, read at start (paths are from the repository root). */
    public static final Path TOPICS_FILE = Path.of("stubs/server/topics.json");
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final Map<String, Voice> voices = new LinkedHashMap<>();
    private int nextVid = 1;
    private int nextCid = 1;
    private final List<String[]> reports = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private int nextMessageId = 1;
    /** Told of every new message; the single place where the push server can be told. */
    public volatile Consumer<Message> messageListener;

    Store(Path fileRoot, String baseUrl) {
        this.fileRoot = fileRoot.toAbsolutePath().normalize();
        this.baseUrl = baseUrl;
        writeFile("static/doc/user_protocol.htm", AGREEMENT.getBytes(StandardCharsets.UTF_8));
        publishVersion(1, "1.0", "0");
        loadTopics(TOPICS_FILE);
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
        return registerUser(phone, Protocol.md5Hex(password));
    }

    /** As addUser, with the password as the app sends it (its hex MD5 digest); null for none. */
    public synchronized User registerUser(String phone, String passwordDigest) {
        User user = new User(String.valueOf(nextUid++), phone);
        if (passwordDigest != null) {
            user.setPassword(passwordDigest);
        }
        users.put(user.uid, user);
        issueToken(user);
        return user;
    }

    /** The account a third-party sign-in stands for, made on its first sign-in (no phone, password or profile). */
    public synchronized User oauthUser(String platform, String openId) {
        User user = oauthUsers.get(platform + ":" + openId);
        if (user == null) {
            user = registerUser("", null);
            oauthUsers.put(platform + ":" + openId, user);
        }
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

    /** Ends the user's session: the token no longer names anyone. */
    public synchronized void revokeToken(User user) {
        usersByToken.remove(user.token);
        user.token = null;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : usersByToken.get(token);
    }

    public synchronized User user(String uid) {
        return users.get(uid);
    }

    /** All users, in the order they registered. */
    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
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

    /** A code sent for a step ("1" register, "2" new password); the device that asked for it checks it. */
    public static class PhoneCode {
        public final String phone, type, code;
        public String codeId;

        PhoneCode(String phone, String type, String code) {
            this.phone = phone;
            this.type = type;
            this.code = code;
        }
    }

    /** Sends a new code to the phone; it replaces any code the device was sent before. */
    public synchronized PhoneCode sendPhoneCode(String deviceId, String phone, String type) {
        PhoneCode sent = new PhoneCode(phone, type, issueSmsCode(phone));
        phoneCodesByDevice.put(deviceId, sent);
        return sent;
    }

    /** The device's code when it matches, given a codeId for the step after it; else null. */
    public synchronized PhoneCode checkPhoneCode(String deviceId, String code, String type) {
        PhoneCode sent = phoneCodesByDevice.get(deviceId);
        if (sent == null || !sent.type.equals(type) || !sent.code.equals(code)) return null;
        phoneCodesByDevice.remove(deviceId);
        sent.codeId = UUID.randomUUID().toString().replace("-", "");
        phoneCodesById.put(sent.codeId, sent);
        return sent;
    }

    /** Uses up a checked code named by its codeId and code for its step; null if there is none. */
    public synchronized PhoneCode useCheckedCode(String codeId, String code, String type) {
        PhoneCode checked = phoneCodesById.get(codeId);
        if (checked == null || !checked.type.equals(type) || !checked.code.equals(code)) return null;
        phoneCodesById.remove(codeId);
        return checked;
    }

    // topics and voices

    private void loadTopics(Path file) {
        try {
            for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
                JsonObject json = element.getAsJsonObject();
                String topicId = json.get("topicId").getAsString();
                Topic topic = new Topic(topicId, json.get("title").getAsString(), "files/topic/" + topicId + ".png");
                writeFile(topic.bannerPath, bannerPng(Integer.parseInt(json.get("color").getAsString().substring(1), 16)));
                topics.put(topicId, topic);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized List<Topic> topics() {
        return new ArrayList<>(topics.values());
    }

    public synchronized Topic topic(String topicId) {
        return topics.get(topicId);
    }

    /**
     * A voice post: the audio (a WAV file) is kept under files/voice/ and served from there. The
     * feed, uploadAudio and tests all post through here. topicId "0" (or null) is no topic.
     */
    public synchronized Voice addVoice(User author, String content, String topicId, int seconds, byte[] audio) {
        String vid = String.valueOf(nextVid++);
        String audioPath = "files/voice/" + vid + ".wav";
        writeFile(audioPath, audio);
        Voice voice = new Voice(vid, vid, author, content, topicId == null ? "0" : topicId, seconds, audioPath,
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        voices.put(vid, voice);
        // each user is told once: a follower of the author, else one who posted in the same topic
        Set<String> told = new HashSet<>();
        for (User user : users.values()) {
            if (user.follows.contains(author.uid) && told.add(user.uid)) {
                notify(user.uid, "voiceFromMyFollow", author, voice);
            }
        }
        if (topics.containsKey(voice.topicId)) {
            for (Voice other : voices.values()) {
                if (other.topicId.equals(voice.topicId) && told.add(other.author.uid)) {
                    notify(other.author.uid, "voiceTopic", author, voice);
                }
            }
        }
        return voice;
    }

    public synchronized Voice voice(String vid) {
        return voices.get(vid);
    }

    /** Deletes a voice post; asking for it afterwards finds nothing. */
    public synchronized Voice removeVoice(String vid) {
        return voices.remove(vid);
    }

    /** A voice reply by author, appended to the voice's replies; its audio is kept as files/voice/c&lt;cid&gt;.wav. */
    public synchronized Voice.Comment addComment(Voice voice, User author, int seconds, byte[] audio) {
        String cid = String.valueOf(nextCid++);
        String audioPath = "files/voice/c" + cid + ".wav";
        writeFile(audioPath, audio);
        Voice.Comment comment = new Voice.Comment(cid, "c" + cid, author, seconds, audioPath,
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        voice.comments.add(comment);
        voice.commentNum++;
        // each user is told once: the author, else one who collected the voice, else one who replied to it before
        Set<String> told = new HashSet<>(Collections.singleton(voice.author.uid));
        notify(voice.author.uid, "commented", author, voice);
        for (String uid : voice.collectors) {
            if (told.add(uid)) notify(uid, "commentedFollow", author, voice);
        }
        for (Voice.Comment earlier : voice.comments) {
            if (earlier != comment && told.add(earlier.author.uid)) notify(earlier.author.uid, "commentedJoin", author, voice);
        }
        return comment;
    }

    public synchronized void removeComment(Voice voice, Voice.Comment comment) {
        if (voice.comments.remove(comment)) {
            voice.commentNum--;
        }
    }

    /** Keeps a report: from whom, about whom, on which voice and reply ("0" for the post itself). */
    public synchronized void addReport(String fromUid, String toUid, String vid, String cid) {
        reports.add(new String[] {fromUid, toUid, vid, cid});
    }

    public synchronized List<String[]> reports() {
        return new ArrayList<>(reports);
    }

    public synchronized Voice voiceByAid(String aid) {
        for (Voice voice : voices.values()) {
            if (voice.aid.equals(aid)) return voice;
        }
        return null;
    }

    /** The reply whose audio is aid, or null. */
    public synchronized Voice.Comment commentByAid(String aid) {
        for (Voice voice : voices.values()) {
            for (Voice.Comment comment : voice.comments) {
                if (comment.aid.equals(aid)) return comment;
            }
        }
        return null;
    }

    /** All voices, newest first. */
    public synchronized List<Voice> voicesNewestFirst() {
        List<Voice> list = new ArrayList<>(voices.values());
        Collections.reverse(list);
        return list;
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

    /** fan follows star; star is told. */
    public synchronized void follow(User fan, User star) {
        if (fan.follows.add(star.uid)) {
            notify(star.uid, "followed", fan, null);
        }
    }

    /**
     * The message hook: what from did (type commented, commentedFollow, commentedJoin, loved, followed,
     * voiceFromMyFollow, voiceTopic) about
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

    private static byte[] bannerPng(int color) {
        try {
            BufferedImage image = new BufferedImage(320, 113, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 113; y++) {
                for (int x = 0; x < 320; x++) {
                    image.setRGB(x, y, (x + y) / 24 % 2 == 0 ? color : (color & 0xfefefe) >> 1 | 0x808080);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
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
