// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// the result of ContactManager.getFriendList.
package cn.jpush.im.android.api.callback;

import java.util.List;

import cn.jpush.im.android.api.model.UserInfo;

public abstract class GetUserInfoListCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList);
}
