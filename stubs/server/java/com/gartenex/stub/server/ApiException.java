// Stand-in for the app's own server, which can't be had: a refused call.
package com.gartenex.stub.server;

/** Becomes {"status":"false","error":{"id":id,"message":message}}. */
public class ApiException extends Exception {
    public final String id;

    public ApiException(String id, String message) {
        super(message);
        this.id = id;
    }
}
