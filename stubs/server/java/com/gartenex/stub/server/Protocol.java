// Stand-in for the app's own server, which can't be had: the app's request and reply protocol.
package com.gartenex.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * A request carries the form fields "data" (AES/ECB/PKCS5 of the JSON params with KEY, Base64) and
 * "sign" (hex MD5 of the sorted "k=v&amp;" pairs followed by KEY), urlencoded or as multipart text
 * parts next to file parts. A reply is {"status":"true"|"false","data":...,"error":{"id","message"}}.
 */
public final class Protocol {
    public static final String KEY = "YOUR_16_CHAR_KEY";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Protocol() {
    }

    static ApiCall readCall(HttpExchange exchange, Store store) throws ApiException, IOException {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> fields = new HashMap<>();
        Map<String, Path> files = new HashMap<>();
        if (contentType.startsWith("multipart/form-data")) {
            Multipart.read(body, contentType, fields, files, store);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String data = fields.get("data");
        String sign = fields.get("sign");
        if (data == null || sign == null) {
            throw new ApiException("10000", "missing data or sign");
        }
        TreeMap<String, String> params = new TreeMap<>();
        try {
            JsonObject json = JsonParser.parseString(decrypt(data)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } catch (Exception e) {
            throw new ApiException("10000", "data cannot be read");
        }
        if (!sign(params).equalsIgnoreCase(sign)) {
            throw new ApiException("10001", "bad sign");
        }
        return new ApiCall(params, files, store);
    }

    public static String sign(Map<String, String> sortedParams) {
        StringBuilder base = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            base.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        return md5Hex(base.append(KEY).toString());
    }

    static String decrypt(String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data.trim())), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public static String md5Hex(String text) {
        return hex("MD5", text);
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String success(Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", "true");
        envelope.put("data", data == null ? new LinkedHashMap<>() : data);
        return ascii(GSON.toJson(envelope));
    }

    static String failure(String id, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("id", id);
        error.put("message", message);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("status", "false");
        envelope.put("data", new LinkedHashMap<>());
        envelope.put("error", error);
        return ascii(GSON.toJson(envelope));
    }

    /** JSON with every non-ASCII character as a \\uXXXX escape, so no client charset can garble it. */
    private static String ascii(String json) {
        StringBuilder out = new StringBuilder(json.length());
        for (char c : json.toCharArray()) {
            if (c < 128) out.append(c);
            else out.append(String.format("\\u%04x", (int) c));
        }
        return out.toString();
    }
}
