// Stand-in for ShareSDK's Yixin YXMessage: not served by any registry; a message from the Yixin app.
package cn.sharesdk.yixin.utils;

public class YXMessage {
}
