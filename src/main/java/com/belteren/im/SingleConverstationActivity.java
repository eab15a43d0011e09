/*
 * Shows a one-to-one JMessage chat with the user named by the targetId extra, and sends text
 * messages to that user. onCreate looks up or creates the conversation, wires up the views, fills
 * the list once and registers for IM events. showMessages rebuilds the whole list from the
 * conversation's stored messages; it runs again when a send completes or when an event from the
 * target arrives. The event receiver registered in onCreate is released in onDestroy.
 */
package com.belteren.im;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.belteren.tswp.R;
import com.belteren.tswp.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊页面：与 targetId 用户的会话，消息按时间先后列出，可发送文本消息
 */
public class SingleConverstationActivity extends BaseActivity implements View.OnClickListener {

    // 标题（对方昵称或用户名）
    private TextView tvTitle;
    // 返回
    private ImageButton ibBack;
    // 消息列表
    private ListView lv_message;
    // 输入框
    private EditText et_message;
    // 发送
    private Button btn_send;
    private String targetId;
    private Conversation conversation;
    /**
     * The adapter shares this list, so it is cleared and refilled but never replaced; a new list
     * would leave the adapter showing the old one.
     */
    private final List<String> messageList = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_single_converstation);

        targetId = getIntent().getStringExtra("targetId");
        // An existing conversation is reused; a new one is created with the targetAppKey extra
        // only when none is found.
        conversation = JMessageClient.getSingleConversation(targetId);
        if (conversation == null) {
            conversation = Conversation.createSingleConversation(targetId, getIntent().getStringExtra("targetAppKey"));
        }

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(conversation.getTitle());
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        lv_message = (ListView) findViewById(R.id.lv_message);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, messageList);
        lv_message.setAdapter(adapter);
        et_message = (EditText) findViewById(R.id.et_message);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);

        // Runs only after the adapter is attached, because it ends with notifyDataSetChanged on
        // that adapter.
        showMessages();
        // 打开页面期间收到的消息通过 onEvent 显示
        JMessageClient.registerEventReceiver(this);
    }

    /**
     * 列出会话的全部消息（旧的在前），并清零未读数
     */
    private void showMessages() {
        messageList.clear();
        for (Message msg : conversation.getAllMessage()) {
            // Each message's content is turned into JSON and read back as MessageInfo, so only its
            // text is shown; e.g. a sent "hi" becomes "我：hi", and a received one gets the
            // conversation title as its prefix.
            MessageInfo info = JSON.parseObject(msg.getContent().toJson(), MessageInfo.class);
            String who = msg.getDirect() == MessageDirect.send ? "我" : conversation.getTitle();
            messageList.add(who + "：" + info.getText());
        }
        adapter.notifyDataSetChanged();
        conversation.resetUnreadCount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.btn_send:
                String text = et_message.getText().toString().trim();
                // The input is trimmed first, so text made only of spaces is rejected as empty.
                if ("".equals(text)) {
                    showToast("请输入消息内容");
                    return;
                }
                Message msg = conversation.createSendTextMessage(text);
                msg.setOnSendCompleteCallback(new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        if (responseCode != 0) {
                            showToast("发送失败：" + responseMessage);
                        }
                        // The list is rebuilt whether or not the send succeeded.
                        showMessages();
                    }
                });
                JMessageClient.sendMessage(msg);
                // The box is cleared as soon as the send is queued, before its result arrives.
                et_message.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * IM 消息事件（可能不在主线程）：对方发来的消息到达时刷新列表
     */
    public void onEvent(MessageEvent event) {
        // Only messages whose sender's user name equals targetId refresh this page; the rest are
        // ignored here.
        if (targetId.equals(event.getMessage().getFromUser().getUserName())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showMessages();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}
