// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// a message seen from its sender's conversation (send) or its receiver's (receive).
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
