// Stand-in for the JMessage IM SDK (not served here; in-memory IM inside the app process):
// handed to each registered receiver's onEvent(MessageEvent) when a message reaches the logged-in user.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.Message;

public class MessageEvent {

    private final Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
