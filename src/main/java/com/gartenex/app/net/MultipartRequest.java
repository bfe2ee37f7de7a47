/*
 * Volley POST request whose body is a multipart form built with Apache's MultipartEntityBuilder
 * from getFiles and getParams, and whose response is delivered as a string. Subclasses supply the
 * parts by overriding those two methods, and the base getFiles is empty. getBody rebuilds the
 * builder for each attempt, and getBodyContentType reads the same fixed boundary from it, so the
 * header and the body agree.
 */
package com.gartenex.app.net;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class MultipartRequest extends Request {
    private MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();

    private final Response.Listener<String> listener;

    public MultipartRequest(String url, Response.ErrorListener errorListener,
                            Response.Listener<String> listener) {
        super(Request.Method.POST, url, errorListener);
        this.listener = listener;
        setupBuilder();
    }

    private void setupBuilder() {
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        // With the fixed boundary "xx", every build yields the same Content-Type, whichever
        // builder instance produced it.
        entityBuilder.setLaxMode().setBoundary("xx").setCharset(
                Charset.forName("UTF-8"));//设置请求的编码格式

    }

    @Override
    protected Response<String> parseNetworkResponse(
            com.android.volley.NetworkResponse response) {
        Response parsed;
        try {
            // Decoded with the charset named in the response headers; the cache headers are parsed
            // so Volley can cache the string.
            parsed = Response.success(new String(response.data,
                    com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers)), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset becomes a ParseError, which Volley hands to the error
            // listener instead of the success listener.
            parsed = Response.error(new ParseError(e));
        }
        return parsed;
    }

    @Override
    protected void deliverResponse(Object response) {
        notifyListener((String) response);
    }

    protected void notifyListener(String response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // Volley's default headers map is an immutable empty map, so adding Accept to it would
        // throw; a fresh HashMap is used instead.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new java.util.HashMap<String, String>();
        }

        headers.put("Accept", "application/text");

        return headers;
    }

    @Override
    public String getBodyContentType() {
        return entityBuilder.build().getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        // Built afresh for each attempt, so a retry sends each part once.
        entityBuilder = MultipartEntityBuilder.create();
        setupBuilder();

        for (Map.Entry<String, String> entry : getFiles().entrySet()) {
            String filePath = entry.getValue();
            // Entries without a path are skipped, and each file part is labelled image/png
            // whatever its real type.
            if (filePath == null) continue;
            File file = new File(filePath);
            entityBuilder.addBinaryBody(entry.getKey(), file, ContentType.create("image/png"), file.getName());
        }

        // The cast is needed because Request is used raw here, so getParams returns an untyped
        // Map.
        for (Map.Entry<String, String> entry : ((Map<String, String>) getParams()).entrySet()) {
            entityBuilder.addTextBody(entry.getKey(), entry.getValue());
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entityBuilder.build().writeTo(bos);
        } catch (IOException e) {
            // On a write error, the bytes written so far are still returned.
            VolleyLog.e("IOException writing to ByteArrayOutputStream bos, building the multipart request.");
        }

        return bos.toByteArray();
    }


    public Map<String, String> getFiles() {
        return new HashMap<String, String>();
    }

}
