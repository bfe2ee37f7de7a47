/*
 * Volley multipart POST that carries the constructor's files and, instead of the raw parameters,
 * their signed data and sign fields.
 */
package com.gartenex.app.net;

import com.android.volley.Response;

import java.util.Map;

class FileUploadRequest extends MultipartRequest {
    final Map params;
    final Map files;
    final AppServerApi owner;

    FileUploadRequest(AppServerApi appServerApi, String url,Response.ErrorListener errorListener,Response.Listener listener, Map params,Map files) {
        super(url, errorListener,listener);
        owner=appServerApi;
        this.params = params;
        this.files = files;
    }

    @Override
    protected Map<String, String> getParams() {
        // This runs each time a body is built, so a retried attempt is signed again with the
        // common parameters as they are at that moment.
        return HttpHelper.signParams(params);
    }

    @Override
    public Map<String, String> getFiles() {
        return files;
    }
}
