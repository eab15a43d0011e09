// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// a message as kept in one user's conversation; sending puts a receive-side copy into the target's.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.api.BasicCallback;

public class Message {

    final Conversation conversation;
    final String fromUser;
    private final MessageContent content;
    private final MessageDirect direct;
    private final long createTime;
    BasicCallback sendCompleteCallback;

    Message(Conversation conversation, String fromUser, MessageContent content, MessageDirect direct, long createTime) {
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
        this.direct = direct;
        this.createTime = createTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public UserInfo getFromUser() {
        return ImServer.userOrBare(fromUser);
    }

    public MessageDirect getDirect() {
        return direct;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        sendCompleteCallback = callback;
    }
}
