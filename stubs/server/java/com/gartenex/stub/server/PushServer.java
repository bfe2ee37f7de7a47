// Stand-in for the push server of the push client library (com.alvonia.push.lib), which can't be had: its config
// URL and its UDP message endpoint. Plain Java on the JDK's HttpServer and a DatagramSocket, bound to 127.0.0.1;
// all state is in memory.
package com.gartenex.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Usage: {@code PushServer push = new PushServer(PushServer.DEFAULT_CONFIG_PORT).start();} (the app's
 * R.string.push_config_url points there), then {@link #push} a message, read what the device sent with
 * {@link #received}/{@link #awaitReceived} and its tags with {@link #tags}, and {@link #stop()} at the end.
 * GET /loadApi/getPushData answers {"server","port","runTime","bindRunTime"}. The UDP endpoint at that server/port
 * takes UTF-8 JSON packets: "heart" (registers the device by its address; answered with "success", which the
 * client skips), "messageReceipt" (answered with "messageEnd"), "setTag"/"delTag" (kept per appId, echoed back so the client stops resending them).
 */
public class PushServer {
    public static final int DEFAULT_CONFIG_PORT = 7090;
    public static final String CONFIG_PATH = "/loadApi/getPushData";
    /** The app's package, the appId its messages are pushed under. */
    public static final String APP_ID = "com.gartenex.app";

    /** Heartbeat intervals in seconds handed out with the config (unbound / while a client is bound). */
    public volatile int runTime = 30;
    public volatile int bindRunTime = 10;

    private final HttpServer http;
    private final DatagramSocket udp;
    private final Thread receiveThread = new Thread(this::receiveLoop, "push-server");
    /** every packet the devices sent, in order of arrival */
    private final List<JsonObject> received = new ArrayList<>();
    /** device address -> appId -> tags */
    private final Map<SocketAddress, Map<String, Set<String>>> devices = new LinkedHashMap<>();
    /** pushes made while no device was known, sent to the first device that reports */
    private final List<JsonObject> waiting = new ArrayList<>();
    private int lastMessageId = 0;

    /** Binds the config URL on 127.0.0.1:configPort (0 picks a free port) and UDP on a free port. */
    public PushServer(int configPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", configPort), 0);
        http.createContext(CONFIG_PATH, this::handleConfig);
        udp = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
    }

    public PushServer start() {
        http.start();
        receiveThread.setDaemon(true);
        receiveThread.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        udp.close();
    }

    public String configUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + CONFIG_PATH;
    }

    /**
     * Sends {"action":"messagePush",...} to every device that has reported (or to the first one that does).
     * whoShow 1 is shown as a notification; otherwise it goes to the bound client's onPush.
     * @return the messageId, which the device's receipt carries
     */
    public synchronized String push(String appId, String fromUid, String message, String messageType, int whoShow) {
        JsonObject push = new JsonObject();
        push.addProperty("action", "messagePush");
        push.addProperty("fromUid", fromUid);
        push.addProperty("messageId", String.valueOf(++lastMessageId));
        push.addProperty("appId", appId);
        push.addProperty("message", message);
        push.addProperty("messageType", messageType);
        push.addProperty("whoShow", whoShow);
        if (devices.isEmpty()) {
            waiting.add(push);
        }
        for (SocketAddress device : devices.keySet()) {
            send(push, device);
        }
        return push.get("messageId").getAsString();
    }

    /**
     * The one place where a message the app's server made for a user is pushed, shown as a notification (whoShow 1).
     * The protocol names no user and the app tags its device with none, so it goes to every device that reported:
     * the stand-in serves the one device under test.
     */
    public String pushForUser(String toUid, String fromUid, String text, String messageType) {
        System.out.println("push-server: message for user " + toUid);
        return push(APP_ID, fromUid, text, messageType, 1);
    }

    /** Pushes every message the app server stand-in makes for a user from now on. */
    public void pushMessagesOf(Store store) {
        store.messageListener = message -> pushForUser(message.toUid, message.from.uid,
                String.valueOf(((Map<?, ?>) message.toBean(store).get("body")).get("title")).replaceAll("</?color>", ""),
                message.type);
    }

    /** The packets received with this action ("heart", "messageReceipt", "setTag", "delTag"), oldest first. */
    public synchronized List<JsonObject> received(String action) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject packet : received) {
            if (action.equals(actionOf(packet))) {
                result.add(packet);
            }
        }
        return result;
    }

    /** Waits until at least count packets with this action have arrived; false on timeout. */
    public synchronized boolean awaitReceived(String action, int count, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (received(action).size() < count) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /** The tags the devices hold for appId (setTag adds, delTag removes). */
    public synchronized Set<String> tags(String appId) {
        Set<String> result = new TreeSet<>();
        for (Map<String, Set<String>> tagsByApp : devices.values()) {
            result.addAll(tagsByApp.getOrDefault(appId, new TreeSet<>()));
        }
        return result;
    }

    private void handleConfig(HttpExchange exchange) throws IOException {
        JsonObject config = new JsonObject();
        config.addProperty("server", "127.0.0.1");
        config.addProperty("port", udp.getLocalPort());
        config.addProperty("runTime", runTime);
        config.addProperty("bindRunTime", bindRunTime);
        byte[] body = config.toString().getBytes(StandardCharsets.UTF_8);
        System.out.println("push-server: config -> " + config);
        exchange.getRequestBody().readAllBytes();
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void receiveLoop() {
        byte[] buffer = new byte[5120];
        while (!udp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
            } catch (IOException e) {
                return; // closed by stop()
            }
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            System.out.println("push-server: <- " + text);
            try {
                handle(JsonParser.parseString(text).getAsJsonObject(), packet.getSocketAddress());
            } catch (RuntimeException e) {
                System.out.println("push-server: bad packet: " + e);
            }
        }
    }

    private synchronized void handle(JsonObject packet, SocketAddress from) {
        received.add(packet);
        notifyAll();
        Map<String, Set<String>> tagsByApp = devices.computeIfAbsent(from, address -> new HashMap<>());
        for (JsonObject push : waiting) {
            send(push, from);
        }
        waiting.clear();
        String action = actionOf(packet);
        if ("heart".equals(action)) {
            send("success".getBytes(StandardCharsets.UTF_8), from);
        } else if ("messageReceipt".equals(action)) {
            JsonObject end = new JsonObject();
            end.addProperty("action", "messageEnd");
            end.add("messageId", packet.get("messageId"));
            send(end, from);
        } else if ("setTag".equals(action) || "delTag".equals(action)) {
            Set<String> tags = tagsByApp.computeIfAbsent(packet.get("appId").getAsString(), appId -> new TreeSet<>());
            if ("setTag".equals(action)) {
                tags.add(packet.get("tag").getAsString());
            } else {
                tags.remove(packet.get("tag").getAsString());
            }
            send(packet, from);
        }
    }

    private void send(JsonObject packet, SocketAddress to) {
        System.out.println("push-server: -> " + to + " " + packet);
        send(packet.toString().getBytes(StandardCharsets.UTF_8), to);
    }

    private void send(byte[] data, SocketAddress to) {
        try {
            udp.send(new DatagramPacket(data, data.length, to));
        } catch (IOException e) {
            System.out.println("push-server: send failed: " + e);
        }
    }

    private static String actionOf(JsonObject packet) {
        return packet.has("action") ? packet.get("action").getAsString() : "";
    }

    /** Runs standalone: {@code PushServer [configPort]} (default 7090); each line typed is pushed as a notification. */
    public static void main(String[] args) throws IOException {
        PushServer server = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_CONFIG_PORT).start();
        System.out.println("push-server: config at " + server.configUrl() + ", UDP port " + server.udp.getLocalPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null;) {
            server.push("", "0", line, "0", 1);
        }
    }
}
