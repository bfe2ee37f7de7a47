package com.gartenex.app.net;

/**
 * Where the app server is. primaryHost is read from R.string.server_host by AppServerApi.getInstance
 * unless it was set before; every request goes to apiRoot + an action path.
 */
public class ApiConstant {
    public static String primaryHost;
    public static String apiVersion = "/api/";
    public static String apiRoot;
}
