// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// only text messages are made here; eventNotification is the kind the app compares against.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    /**
     * The SDK enum also has image, voice and other kinds.
     */
    text, eventNotification
}
