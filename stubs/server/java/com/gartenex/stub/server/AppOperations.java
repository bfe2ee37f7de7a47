// Stand-in for the app's own server, which can't be had: app-wide operations (update check).
package com.gartenex.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** app/checkVersion: data.version is the current version when it is newer than the caller's versionCode, else absent. */
class AppOperations implements OperationSet {

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("app/checkVersion", call -> {
            int clientVersion;
            try {
                clientVersion = Integer.parseInt(call.required("versionCode"));
            } catch (NumberFormatException e) {
                throw new ApiException("10003", "bad versionCode");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            Store.Version current = store.currentVersion();
            if (Integer.parseInt(current.versionNo) > clientVersion) {
                data.put("version", current);
            }
            return data;
        });
    }
}
