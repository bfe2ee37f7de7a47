// Stand-in for the app's own server, which can't be had: a group of operations of one area.
package com.gartenex.stub.server;

import java.util.Map;

/** Puts its operations into the server's registry under their paths, e.g. "user/loginByPhone". */
public interface OperationSet {
    void register(Map<String, Operation> operations, Store store);
}
