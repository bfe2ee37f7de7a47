// Stand-in for the app's own server, which can't be had: reads multipart/form-data bodies.
package com.gartenex.stub.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Splits a body at its boundary: text parts become fields, file parts are saved by the store. */
final class Multipart {
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private Multipart() {
    }

    static void read(byte[] body, String contentType, Map<String, String> fields, Map<String, Path> files, Store store) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            if (piece.trim().toLowerCase().startsWith("boundary=")) {
                boundary = piece.trim().substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no CRLF before it
        int position = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        if (position < 0) return;
        position += delimiter.length - 2;
        while (position + 2 <= body.length && !(body[position] == '-' && body[position + 1] == '-')) {
            int headersStart = position + 2;
            int headersEnd = indexOf(body, headerEnd, headersStart);
            if (headersEnd < 0) return;
            int contentEnd = indexOf(body, delimiter, headersEnd + headerEnd.length);
            if (contentEnd < 0) return;
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + headerEnd.length, contentEnd);
            String disposition = "";
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
            }
            Matcher name = NAME.matcher(disposition);
            if (name.find()) {
                Matcher fileName = FILE_NAME.matcher(disposition);
                if (fileName.find()) {
                    files.put(name.group(1), store.saveUpload(fileName.group(1), content));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            position = contentEnd + delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
