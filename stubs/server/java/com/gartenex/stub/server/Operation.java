// Stand-in for the app's own server, which can't be had: one API operation.
package com.gartenex.stub.server;

/** Answers one call; the returned object becomes the envelope's "data". */
public interface Operation {
    Object handle(ApiCall call) throws ApiException;
}
