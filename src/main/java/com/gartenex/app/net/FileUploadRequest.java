package com.gartenex.app.net;

import com.android.volley.r;

import java.util.Map;

class FileUploadRequest extends MultipartRequest {
    final Map params;
    final Map files;
    final AppServerApi owner;

    FileUploadRequest(AppServerApi appServerApi, String url,com.android.volley.q ltErr,r listener, Map params,Map files) {
        super(url, ltErr,listener);
        owner=appServerApi;
        this.params = params;
        this.files = files;
    }

    @Override
    protected Map<String, String> m() {
        return HttpHelper.signParams(params);
    }

    @Override
    public Map<String, String> getFiles() {
        return files;
    }
}
