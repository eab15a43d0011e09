// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// an IM user. JMessageClient hands out copies; a changed nickname is kept only through updateMyInfo.
// getAvatar is the path of the avatar file kept by updateUserAvatar (null when none).
package cn.jpush.im.android.api.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

public class UserInfo {

    public enum Field {
        nickname
    }

    final String userName;
    String nickname;
    File avatarFile;

    UserInfo(String userName) {
        this.userName = userName;
    }

    UserInfo copy() {
        UserInfo info = new UserInfo(userName);
        info.nickname = nickname;
        info.avatarFile = avatarFile;
        return info;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatarFile == null ? null : avatarFile.getPath();
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        final Bitmap bitmap = avatarFile == null ? null : BitmapFactory.decodeFile(avatarFile.getPath());
        ImServer.post(new Runnable() {
            public void run() {
                callback.gotResult(bitmap == null ? 1 : 0, bitmap == null ? "no avatar" : "Success", bitmap);
            }
        });
    }
}
