package com.gartenex.app.net;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.r;
import com.android.volley.u_2;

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

    private final r<String> listener;

    public MultipartRequest(String url, com.android.volley.q errorListener,
                            r<String> listener) {
        super(1, url, errorListener);
        this.listener = listener;
        setupBuilder();
    }

    private void setupBuilder() {
        entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        entityBuilder.setLaxMode().setBoundary("xx").setCharset(
                Charset.forName("UTF-8"));//设置请求的编码格式

    }

    @Override
    protected com.android.volley.p<String> a(
            com.android.volley.l response) {
        com.android.volley.p parsed;
        try {
            parsed = com.android.volley.p.a(new String(response.b,
                    com.android.volley.a.j.a(response.c)), com.android.volley.a.j.a(response));
        } catch (UnsupportedEncodingException e) {
            parsed = com.android.volley.p.a(new ParseError(e));
        }
        return parsed;
    }

    @Override
    protected void b(Object response) {
        notifyListener((String) response);
    }

    protected void notifyListener(String response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> h() {
        Map<String, String> headers = super.h();

        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new java.util.HashMap<String, String>();
        }

        headers.put("Accept", "application/text");

        return headers;
    }

    @Override
    public String o() {
        return entityBuilder.build().getContentType().getValue();
    }

    @Override
    public byte[] p() {

        for (Map.Entry<String, String> entry : getFiles().entrySet()) {
            String filePath = entry.getValue();
            if (filePath == null) break;
            File file = new File(filePath);
            entityBuilder.addBinaryBody(entry.getKey(), file, ContentType.create("image/png"), file.getName());
        }

        for (Map.Entry<String, String> entry : m().entrySet()) {
            entityBuilder.addTextBody(entry.getKey(), entry.getValue());
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            entityBuilder.build().writeTo(bos);
        } catch (IOException e) {
            u_2.c("IOException writing to ByteArrayOutputStream bos, building the multipart request.");
        }

        return bos.toByteArray();
    }


    public Map<String, String> getFiles() {
        return new HashMap<String, String>();
    }

}
