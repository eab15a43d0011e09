// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// what the IM server would keep, held in this process: registered users and their passwords, each
// user's single conversations (latest activity first), the logged-in user and the event receivers.
// JMessageClient and ContactManager hand their calls to it. Callbacks and events run on the main
// thread. Codes: 0 success, 898001 user exists, 801003 no such user, 801004 wrong password,
// 871300 not logged in.
package cn.jpush.im.android.api.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.api.BasicCallback;

public final class ImServer {

    private static final Map<String, String> passwords = new HashMap<String, String>();
    private static final Map<String, UserInfo> users = new HashMap<String, UserInfo>();
    private static final Map<String, List<Conversation>> conversations = new HashMap<String, List<Conversation>>();
    private static final List<Object> receivers = new ArrayList<Object>();
    private static String me;

    private ImServer() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void reply(final BasicCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                public void run() {
                    callback.gotResult(code, desc);
                }
            });
        }
    }

    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (passwords.containsKey(userName)) {
            reply(callback, 898001, "user exist");
            return;
        }
        passwords.put(userName, password);
        users.put(userName, new UserInfo(userName));
        reply(callback, 0, "Success");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (!passwords.containsKey(userName)) {
            reply(callback, 801003, "user not exist");
        } else if (!passwords.get(userName).equals(password)) {
            reply(callback, 801004, "invalid password");
        } else {
            me = userName;
            reply(callback, 0, "Success");
        }
    }

    public static synchronized void logout() {
        me = null;
    }

    /** A copy of the registered user, or null. */
    public static synchronized UserInfo getUserInfo(String userName) {
        UserInfo info = users.get(userName);
        return info == null ? null : info.copy();
    }

    /** Like getUserInfo, but a bare user (no nickname, no avatar) for a name nobody registered. */
    static synchronized UserInfo userOrBare(String userName) {
        UserInfo info = getUserInfo(userName);
        return info == null ? new UserInfo(userName) : info;
    }

    public static synchronized UserInfo getMyInfo() {
        return me == null ? null : getUserInfo(me);
    }

    /** UserInfo.Field has only nickname, so that is what is stored. */
    public static synchronized void updateMyNickname(UserInfo info, BasicCallback callback) {
        if (me == null) {
            reply(callback, 871300, "not logged in");
            return;
        }
        users.get(me).nickname = info.nickname;
        reply(callback, 0, "Success");
    }

    public static synchronized void updateMyAvatar(File avatar, BasicCallback callback) {
        if (me == null) {
            reply(callback, 871300, "not logged in");
            return;
        }
        users.get(me).avatarFile = avatar;
        reply(callback, 0, "Success");
    }

    private static List<Conversation> listOf(String owner) {
        List<Conversation> list = conversations.get(owner);
        if (list == null) {
            list = new ArrayList<Conversation>();
            conversations.put(owner, list);
        }
        return list;
    }

    private static Conversation conversation(String owner, String target, String appKey, boolean create) {
        List<Conversation> list = listOf(owner);
        for (Conversation c : list) {
            if (c.targetId.equals(target)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        Conversation c = new Conversation(owner, target, appKey);
        list.add(0, c);
        return c;
    }

    public static synchronized Conversation myConversation(String target, String appKey, boolean create) {
        return me == null ? null : conversation(me, target, appKey, create);
    }

    public static synchronized List<Conversation> getConversationList() {
        return me == null ? null : new ArrayList<Conversation>(listOf(me));
    }

    public static synchronized int getAllUnReadMsgCount() {
        int count = 0;
        if (me != null) {
            for (Conversation c : listOf(me)) {
                count += c.unread;
            }
        }
        return count;
    }

    /** The users the logged-in user has a conversation with; null when nobody is logged in. */
    public static synchronized List<UserInfo> getFriendList() {
        if (me == null) {
            return null;
        }
        List<UserInfo> friends = new ArrayList<UserInfo>();
        for (Conversation c : listOf(me)) {
            if (users.containsKey(c.targetId)) {
                friends.add(getUserInfo(c.targetId));
            }
        }
        return friends;
    }

    private static void add(Conversation c, Message message) {
        c.messages.add(message);
        List<Conversation> list = listOf(c.owner);
        list.remove(c);
        list.add(0, c);
    }

    /**
     * Keeps the message in the sender's conversation and, when the target is registered, a received
     * copy in the target's conversation with one more unread; receivers hear of it while the target
     * is the logged-in user.
     */
    public static synchronized void sendMessage(Message message) {
        Conversation from = message.conversation;
        add(from, message);
        if (!users.containsKey(from.targetId)) {
            reply(message.sendCompleteCallback, 801003, "user not exist");
            return;
        }
        final Conversation to = conversation(from.targetId, message.fromUser, "", true);
        final Message received = new Message(to, message.fromUser, message.getContent(), MessageDirect.receive,
                message.getCreateTime());
        add(to, received);
        to.unread++;
        reply(message.sendCompleteCallback, 0, "Success");
        post(new Runnable() {
            public void run() {
                tellReceivers(to.owner, received);
            }
        });
    }

    private static void tellReceivers(String owner, Message message) {
        List<Object> told;
        synchronized (ImServer.class) {
            if (!owner.equals(me)) {
                return;
            }
            told = new ArrayList<Object>(receivers);
        }
        MessageEvent event = new MessageEvent(message);
        for (Object receiver : told) {
            try {
                // Only a public onEvent(MessageEvent) is called, and always on the main thread.
                // The SDK calls onEvent on a background thread and onEventMainThread on the main
                // thread, so a receiver that has only onEventMainThread hears nothing here.
                receiver.getClass().getMethod("onEvent", MessageEvent.class).invoke(receiver, event);
            } catch (NoSuchMethodException e) {
                // this receiver does not take message events
            } catch (Exception e) {
                Log.e("JMessage", "onEvent of " + receiver + " failed", e);
            }
        }
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }
}
