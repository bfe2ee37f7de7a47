// Plain stand-in for cn.sharesdk.wechat.utils.WechatClientNotExistException of Mob ShareSDK
// (reported when the WeChat client is not installed).
package cn.sharesdk.wechat.utils;

public class WechatClientNotExistException extends Throwable {
}
