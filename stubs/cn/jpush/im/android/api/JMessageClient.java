// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// the client calls of the app, handed to the in-memory service (model.ImServer).
package cn.jpush.im.android.api;

import java.io.File;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Every call goes straight to ImServer's shared static state, so calls about "me" act for
 * whichever user last logged in there.
 */
public class JMessageClient {

    public static void register(String userName, String password, BasicCallback callback) {
        ImServer.register(userName, password, callback);
    }

    public static void login(String userName, String password, BasicCallback callback) {
        ImServer.login(userName, password, callback);
    }

    public static void logout() {
        ImServer.logout();
    }

    public static UserInfo getMyInfo() {
        return ImServer.getMyInfo();
    }

    public static void getUserInfo(String userName, final GetUserInfoCallback callback) {
        final UserInfo info = ImServer.getUserInfo(userName);
        ImServer.post(new Runnable() {
            public void run() {
                callback.gotResult(info == null ? 801003 : 0, info == null ? "user not exist" : "Success", info);
            }
        });
    }

    /**
     * The field argument is ignored and only the nickname is stored, whereas the JMessage SDK
     * updates whichever field is named.
     */
    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        ImServer.updateMyNickname(info, callback);
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        ImServer.updateMyAvatar(avatar, callback);
    }

    public static List<Conversation> getConversationList() {
        return ImServer.getConversationList();
    }

    /** The logged-in user's conversation with userName, or null when there is none yet. */
    public static Conversation getSingleConversation(String userName) {
        return ImServer.myConversation(userName, "", false);
    }

    public static int getAllUnReadMsgCount() {
        return ImServer.getAllUnReadMsgCount();
    }

    public static void sendMessage(Message message) {
        ImServer.sendMessage(message);
    }

    public static void registerEventReceiver(Object receiver) {
        ImServer.registerEventReceiver(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        ImServer.unRegisterEventReceiver(receiver);
    }
}
