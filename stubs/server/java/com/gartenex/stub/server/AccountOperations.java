// Stand-in for the app's own server, which can't be had: account operations (log in, SMS codes,
// register, passwords, third-party sign-in, profile, log out).
package com.gartenex.stub.server;

import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Passwords arrive as the app's hex MD5 digest. An SMS code is "sent" by keeping it in the store
 * (store.smsCode(phone)); checkPhoneCode carries no phone, so the code is matched to the device
 * (common param deviceId) that asked for it, and the next step names it by the codeId it gets.
 */
class AccountOperations implements OperationSet {
    private static final String REGISTER = "1";
    private static final String RETRIEVE = "2";

    @Override
    public void register(Map<String, Operation> operations, Store store) {
        operations.put("user/userCheckAuthToken", call -> call.user().toBean(store));
        operations.put("user/loginByPhone", call -> {
            User user = store.userByPhone(call.required("phone"));
            if (user == null || !user.checkPassword(call.required("password"))) {
                throw new ApiException("20001", "Wrong phone number or password");
            }
            return token(store, user);
        });
        operations.put("user/checkOauthUser", call -> {
            String platform = call.required("oauthPlatform");
            if (!platform.equals("1") && !platform.equals("2")) {
                throw new ApiException("20002", "Unknown sign-in platform");
            }
            call.required("openToken");
            return token(store, store.oauthUser(platform, call.required("openId")));
        });
        operations.put("user/sendPhoneCode", call -> {
            String phone = call.required("phone");
            String type = call.required("codeType");
            if (!phone.matches("\\+?[0-9]{6,15}")) {
                throw new ApiException("20003", "Invalid phone number");
            }
            if (!type.equals(REGISTER) && !type.equals(RETRIEVE)) {
                throw new ApiException("10003", "bad codeType");
            }
            if (type.equals(RETRIEVE) && store.userByPhone(phone) == null) {
                throw new ApiException("20004", "This number is not registered");
            }
            store.sendPhoneCode(call.required("deviceId"), phone, type);
            return null;
        });
        operations.put("user/checkPhoneCode", call -> {
            Store.PhoneCode code = store.checkPhoneCode(call.required("deviceId"), call.required("pinCode"), call.required("codeType"));
            if (code == null) {
                throw new ApiException("20005", "Wrong or expired code");
            }
            User user = store.userByPhone(code.phone);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("codeId", code.codeId);
            data.put("isRegistered", String.valueOf(user != null));
            if (user != null && code.type.equals(REGISTER)) {
                data.put("token", user.token != null ? user.token : store.issueToken(user));
            }
            return data;
        });
        operations.put("user/registerUser", call -> {
            String phone = call.required("phone");
            String password = password(call, "password");
            Store.PhoneCode code = store.useCheckedCode(call.required("codeId"), call.required("pinCode"), REGISTER);
            if (code == null || !code.phone.equals(phone)) {
                throw new ApiException("20005", "Wrong or expired code");
            }
            if (store.userByPhone(phone) != null) {
                throw new ApiException("20006", "This number is already registered");
            }
            return token(store, store.registerUser(phone, password));
        });
        operations.put("user/changePassword", call -> {
            String password = password(call, "password");
            Store.PhoneCode code = store.useCheckedCode(call.required("codeId"), call.required("pinCode"), RETRIEVE);
            User user = code == null ? null : store.userByPhone(code.phone);
            if (user == null) {
                throw new ApiException("20005", "Wrong or expired code");
            }
            user.setPassword(password);
            return null;
        });
        operations.put("user/changePasswordByPass", call -> {
            User user = call.user();
            String newPassword = password(call, "newPassword");
            if (!user.checkPassword(call.required("oldPassword"))) {
                throw new ApiException("20007", "The old password is wrong");
            }
            user.setPassword(newPassword);
            return null;
        });
        operations.put("user/logout", call -> {
            store.revokeToken(call.user());
            return null;
        });
        operations.put("user/updateUserInfo", call -> updateUserInfo(call, store));
    }

    private static Map<String, Object> token(Store store, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", user.token != null ? user.token : store.issueToken(user));
        data.put("uid", user.uid);
        return data;
    }

    private static String password(ApiCall call, String name) throws ApiException {
        String digest = call.required(name);
        if (!digest.matches("[0-9a-fA-F]{32}")) {
            throw new ApiException("20008", "Invalid password");
        }
        return digest;
    }

    /** Multipart: optional nickName, brithday (yyyy-MM-dd), sex ("1"/"2") and file avatar; data = the user, sex as its code. */
    private static Object updateUserInfo(ApiCall call, Store store) throws ApiException {
        User user = call.user();
        String nickName = call.param("nickName");
        String brithday = call.param("brithday");
        String sex = call.param("sex");
        if (nickName != null && nickName.trim().isEmpty()) {
            throw new ApiException("20009", "Nickname is empty");
        }
        if (brithday != null) {
            try {
                if (LocalDate.parse(brithday).isAfter(LocalDate.now())) {
                    throw new ApiException("20010", "Birthday is in the future");
                }
            } catch (DateTimeParseException e) {
                throw new ApiException("20010", "Invalid birthday");
            }
        }
        if (sex != null && !sex.equals("1") && !sex.equals("2")) {
            throw new ApiException("20011", "Invalid sex");
        }
        Path avatar = call.files.get("avatar");
        if (avatar != null) {
            user.avatarPath = store.fileRoot().relativize(avatar).toString().replace('\\', '/');
        }
        if (nickName != null) user.nickName = nickName.trim();
        if (brithday != null) user.brithday = brithday;
        if (sex != null) user.sex = sex.equals("1") ? User.MALE : User.FEMALE;
        Map<String, Object> bean = user.toBean(store);
        bean.put("sex", User.MALE.equals(user.sex) ? "1" : User.FEMALE.equals(user.sex) ? "2" : "");
        return bean;
    }
}
