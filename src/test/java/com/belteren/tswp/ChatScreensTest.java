package com.belteren.tswp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belteren.im.SingleConverstationActivity;
import com.belteren.tswp.fragment.activity.FriendListActivity;
import com.belteren.tswp.fragment.activity.MyNewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J33: the chat screen, the friend list and the message box, on the in-memory IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** As a login leaves it: prefs userInfo, the IM user registered (LoginActivity) and logged in (MyHomeActivity). */
    private void login(String uid, String... others) throws Exception {
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uid", uid)
                .putString("role", "223").putString("imuseid", "jmuser" + uid).putString("username", "用户" + uid).commit();
        for (String other : others) {
            JMessageClient.register("jmuser" + other, "123456", null);
        }
        JMessageClient.register("jmuser" + uid, "123456", null);
        final int[] code = {-1};
        JMessageClient.login("jmuser" + uid, "123456", new BasicCallback() {
            public void gotResult(int responseCode, String responseMessage) {
                code[0] = responseCode;
            }
        });
        Backend.waitFor(() -> code[0] == 0);
    }

    private static String row(ListView list, int position, int textId) {
        View view = list.getAdapter().getView(position, null, list);
        return ((TextView) (textId == 0 ? view : view.findViewById(textId))).getText().toString();
    }

    private static Intent chatWith(Conversation conv) {
        return new Intent(RuntimeEnvironment.getApplication(), SingleConverstationActivity.class)
                .putExtra("targetId", conv.getTargetId()).putExtra("targetAppKey", conv.getTargetAppKey());
    }

    @Test
    public void chatSendsShowsAndReceivesButNotAnEmptyMessage() throws Exception {
        login("9301", "9302");
        // as GWDetailActivity / MyCvDetailActivity start it
        Activity chat = Robolectric.buildActivity(SingleConverstationActivity.class,
                chatWith(Conversation.createSingleConversation("jmuser9302", ""))).setup().get();
        assertEquals("jmuser9302", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        final ListView list = (ListView) chat.findViewById(R.id.lv_message);
        EditText input = (EditText) chat.findViewById(R.id.et_message);

        input.setText("  ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());

        input.setText("你好");
        chat.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("我：你好", row(list, 0, 0));
        assertEquals("", input.getText().toString());
        assertEquals(1, JMessageClient.getSingleConversation("jmuser9302").getAllMessage().size());

        // the other side finds it and answers while the screen is open
        login("9302");
        Conversation theirs = JMessageClient.getSingleConversation("jmuser9301");
        List<Message> got = theirs.getAllMessage();
        assertEquals(1, got.size());
        assertEquals("{\"text\":\"你好\"}", got.get(0).getContent().toJson());
        assertEquals(1, theirs.getUnReadMsgCnt());
        Message answer = theirs.createSendTextMessage("收到");
        login("9301");
        JMessageClient.sendMessage(answer);
        Backend.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("jmuser9302：收到", row(list, 1, 0));
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
    }

    @Test
    public void friendListShowsTheFriendAndOpensTheChat() throws Exception {
        login("9311", "9312");
        Conversation.createSingleConversation("jmuser9312", "");
        Activity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        final ListView list = (ListView) friends.findViewById(R.id.lv_friend);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("jmuser9312", row(list, 0, 0));

        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(friends).getNextStartedActivity();
        assertEquals(SingleConverstationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("jmuser9312", started.getStringExtra("targetId"));
        assertEquals("", started.getStringExtra("targetAppKey"));
    }

    @Test
    public void messageBoxListsTheConversationAndOpensIt() throws Exception {
        login("9322", "9321");
        Message ask = Conversation.createSingleConversation("jmuser9321", "").createSendTextMessage("面试时间？");
        JMessageClient.sendMessage(ask);
        login("9321");

        Activity box = Robolectric.buildActivity(MyNewsListActivity.class).setup().get();
        final ListView list = (ListView) box.findViewById(R.id.ls_data);
        Backend.waitFor(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount()); // header, the conversation, footer
        assertEquals("jmuser9322", row(list, 1, R.id.tv_user_name));
        assertEquals("面试时间？", row(list, 1, R.id.tv_last_convertation));
        assertEquals("1", row(list, 1, R.id.tv_unread_count));

        list.performItemClick(null, 1, 1);
        Intent started = shadowOf(box).getNextStartedActivity();
        assertEquals(SingleConverstationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("jmuser9322", started.getStringExtra("targetId"));
    }
}
