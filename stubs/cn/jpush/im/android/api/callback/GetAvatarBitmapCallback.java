// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// the avatar bitmap of a user, null when none was set.
package cn.jpush.im.android.api.callback;

import android.graphics.Bitmap;

public abstract class GetAvatarBitmapCallback {

    public abstract void gotResult(int responseCode, String responseMessage, Bitmap avatarBitmap);
}
