// Stand-in for the app's own server, which can't be had: account operations (token check).
package com.gartenex.stub.server;

import java.util.Map;

/** user/userCheckAuthToken: the common "token" param must name a signed-in user; data is that user. */
class AccountOperations implements OperationSet {

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("user/userCheckAuthToken", call -> call.user().toBean(store));
    }
}
