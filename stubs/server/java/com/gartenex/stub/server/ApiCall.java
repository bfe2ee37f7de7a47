// Stand-in for the app's own server, which can't be had: one checked, decrypted call.
package com.gartenex.stub.server;

import java.nio.file.Path;
import java.util.Map;

/** The call's parameters (the app's common ones and the operation's own) and its uploaded files. */
public class ApiCall {
    public final Map<String, String> params;
    public final Map<String, Path> files;
    private final Store store;

    ApiCall(Map<String, String> params, Map<String, Path> files, Store store) {
        this.params = params;
        this.files = files;
        this.store = store;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** A parameter the operation cannot do without. */
    public String required(String name) throws ApiException {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new ApiException("10003", "missing parameter " + name);
        }
        return value;
    }

    /** The user whose token the call carries. */
    public User user() throws ApiException {
        User user = store.userByToken(params.get("token"));
        if (user == null) {
            throw new ApiException("10002", "Your login has expired, please log in again");
        }
        return user;
    }
}
