// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// a single conversation of the logged-in user with one target user: its messages in time order
// and the count of received messages not yet read.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageDirect;

public class Conversation {

    final String owner;
    final String targetId;
    private final String targetAppKey;
    final List<Message> messages = new ArrayList<Message>();
    int unread;

    Conversation(String owner, String targetId, String targetAppKey) {
        this.owner = owner;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /** The logged-in user's conversation with userName, made if new; null when nobody is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImServer.myConversation(userName, appKey, true);
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public Object getTargetInfo() {
        return ImServer.userOrBare(targetId);
    }

    public String getTitle() {
        UserInfo target = ImServer.userOrBare(targetId);
        return target.nickname == null || target.nickname.isEmpty() ? targetId : target.nickname;
    }

    public Message getLatestMessage() {
        synchronized (ImServer.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    public List<Message> getAllMessage() {
        synchronized (ImServer.class) {
            return new ArrayList<Message>(messages);
        }
    }

    public int getUnReadMsgCnt() {
        return unread;
    }

    public boolean resetUnreadCount() {
        unread = 0;
        return true;
    }

    /** A text message from the owner to the target; it joins the conversations on JMessageClient.sendMessage. */
    public Message createSendTextMessage(String text) {
        return new Message(this, owner, new TextContent(text), MessageDirect.send, System.currentTimeMillis());
    }
}
