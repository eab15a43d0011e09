// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// the friend list, taken to be the users the logged-in user has a conversation with.
package cn.jpush.im.android.api;

import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.UserInfo;

public class ContactManager {

    public static void getFriendList(final GetUserInfoListCallback callback) {
        final List<UserInfo> friends = ImServer.getFriendList();
        ImServer.post(new Runnable() {
            public void run() {
                callback.gotResult(friends == null ? 871300 : 0, friends == null ? "not logged in" : "Success", friends);
            }
        });
    }
}
