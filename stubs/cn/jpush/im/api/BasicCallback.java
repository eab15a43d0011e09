// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// result of a call, delivered on the main thread; responseCode 0 is success.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
