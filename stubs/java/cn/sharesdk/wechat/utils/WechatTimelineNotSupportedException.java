// Plain stand-in for cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException of Mob ShareSDK
// (reported when the WeChat client cannot post to Moments).
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
}
