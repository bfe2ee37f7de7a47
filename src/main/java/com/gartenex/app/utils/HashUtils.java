package com.gartenex.app.utils;

import java.security.MessageDigest;

/**
 * Hex MD5 digests, for request signs and passwords. encrypt gives the same digest as hash, so a
 * password set with encrypt logs in with hash.
 */
public class HashUtils {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encrypt(String text) {
        return hash(text);
    }
}
