/*
 * Robolectric tests that drive the chat screen, the friend list and the message box against
 * JMessageClient inside the test process. They switch the logged-in IM user between steps to play
 * both sides of a conversation. Each test registers its users under fixed ids and starts the
 * activity, then waits with Backend.waitFor until asynchronous loads reach the list. It then reads
 * rows through the adapter and checks the chat intent that a tap starts.
 */
package com.belteren.tswp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belteren.im.SingleConverstationActivity;
import com.belteren.tswp.fragment.activity.FriendListActivity;
import com.belteren.tswp.fragment.activity.MyNewsListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import static com.belteren.tswp.Backend.rowText;
import static com.belteren.tswp.Backend.started;
import static com.belteren.tswp.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** J33: the chat screen, the friend list and the message box, on the in-memory IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    /** A seeker as a login leaves it (the IM user unnamed), with the other IM users registered. */
    private static void login(String uid, String... others) throws Exception {
        // The other users are registered before the login so that conversations and messages with
        // them can be created. The stored login gets a fixed role and the name 用户 followed by the
        // uid.
        for (String other : others) {
            JMessageClient.register("jmuser" + other, "123456", null);
        }
        Backend.login(uid, "223", "用户" + uid, null);
    }

    /**
     * Builds the intent that opens a chat, with the conversation's target id and app key as
     * extras.
     */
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
        assertEquals("jmuser9302", text(chat, R.id.tvTitle));
        final ListView list = (ListView) chat.findViewById(R.id.lv_message);
        EditText input = (EditText) chat.findViewById(R.id.et_message);

        // Input of only spaces gets a toast, and the later message count of 1 shows that nothing
        // was sent.
        input.setText("  ");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());

        input.setText("你好");
        chat.findViewById(R.id.btn_send).performClick();
        Backend.waitFor(() -> list.getAdapter().getCount() == 1);
        // Passing 0 reads the row view itself as text; the user's own messages are prefixed 我：.
        assertEquals("我：你好", rowText(list, 0, 0));
        assertEquals("", input.getText().toString());
        assertEquals(1, JMessageClient.getSingleConversation("jmuser9302").getAllMessage().size());

        // the other side finds it and answers while the screen is open
        login("9302");
        // Logged in as jmuser9302 in the same process, the same message is read from the other
        // side, where it still counts as unread.
        Conversation theirs = JMessageClient.getSingleConversation("jmuser9301");
        List<Message> got = theirs.getAllMessage();
        assertEquals(1, got.size());
        assertEquals("{\"text\":\"你好\"}", got.get(0).getContent().toJson());
        assertEquals(1, theirs.getUnReadMsgCnt());
        Message answer = theirs.createSendTextMessage("收到");
        // The answer is created from jmuser9302's conversation but sent after switching back. The
        // open screen receives it and shows it with the sender's id as prefix, and no unread count
        // is left.
        login("9301");
        JMessageClient.sendMessage(answer);
        Backend.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("jmuser9302：收到", rowText(list, 1, 0));
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
    }

    @Test
    public void friendListShowsTheFriendAndOpensTheChat() throws Exception {
        login("9311", "9312");
        // The only conversation, with jmuser9312, gives the friend list its single row.
        Conversation.createSingleConversation("jmuser9312", "");
        Activity friends = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        final ListView list = (ListView) friends.findViewById(R.id.lv_friend);
        // The adapter is set asynchronously, so the test waits for it before counting rows.
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("jmuser9312", rowText(list, 0, 0));

        list.performItemClick(null, 0, 0);
        Intent started = started(friends, SingleConverstationActivity.class);
        assertEquals("jmuser9312", started.getStringExtra("targetId"));
        // The app key is the empty string the conversation was created with.
        assertEquals("", started.getStringExtra("targetAppKey"));
    }

    /** Under native graphics, as the README's start command runs, the sender's avatar is a real picture file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageBoxListsTheConversationAndOpensIt() throws Exception {
        // The test logs in as 9322, uploads an avatar and sends one question to 9321. It then
        // switches to 9321, so the box is opened as the receiver.
        login("9322", "9321");
        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar9322.png");
        try (FileOutputStream out = new FileOutputStream(avatar)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JMessageClient.updateUserAvatar(avatar, null);
        Message ask = Conversation.createSingleConversation("jmuser9321", "").createSendTextMessage("面试时间？");
        JMessageClient.sendMessage(ask);
        login("9321");

        Activity box = Robolectric.buildActivity(MyNewsListActivity.class).setup().get();
        final ListView list = (ListView) box.findViewById(R.id.ls_data);
        Backend.waitFor(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount()); // header, the conversation, footer
        // Row 1 is the conversation: it shows the sender's id, the last message text and one
        // unread message.
        assertEquals("jmuser9322", rowText(list, 1, R.id.tv_user_name));
        assertEquals("面试时间？", rowText(list, 1, R.id.tv_last_convertation));
        assertEquals("1", rowText(list, 1, R.id.tv_unread_count));

        // Position 1 skips the header, so the tap lands on the conversation.
        list.performItemClick(null, 1, 1);
        assertEquals("jmuser9322", started(box, SingleConverstationActivity.class).getStringExtra("targetId"));
    }

    private static void messageFrom(String from, String to, String text) throws Exception {
        // Sends as from, then logs back in as to, so an open message box sees a message arriving
        // for its own user.
        login(from);
        JMessageClient.sendMessage(Conversation.createSingleConversation("jmuser" + to, "").createSendTextMessage(text));
        login(to);
    }

    @Test
    public void messageBoxShowsArrivingConversationsHidesWhenNoneAndStopsListeningOnceClosed() throws Exception {
        login("9331", "9332");
        ActivityController<MyNewsListActivity> controller = Robolectric.buildActivity(MyNewsListActivity.class).setup();
        MyNewsListActivity box = controller.get();
        final ListView list = (ListView) box.findViewById(R.id.ls_data);
        // With no conversation the list is hidden, not just empty.
        Backend.waitFor(() -> list.getVisibility() == View.GONE); // no conversation yet

        messageFrom("9332", "9331", "你好");
        // The arriving message reloads the box, and the three rows again include the header and
        // footer.
        Backend.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 3);
        assertEquals("你好", rowText(list, 1, R.id.tv_last_convertation));

        // signed out of the IM, a pull to refresh finds none: a row tapped before that reply is
        // handled still opens its chat, then the old rows go
        JMessageClient.logout();
        box.onReflash();
        // The sleep lets the reload run while the main looper stays paused. Its result is not yet
        // handled when the row is tapped, so the old rows still answer.
        Thread.sleep(300);
        list.performItemClick(null, 1, 1);
        assertEquals("jmuser9332", started(box, SingleConverstationActivity.class).getStringExtra("targetId"));
        Backend.waitFor(() -> list.getVisibility() == View.GONE);

        // once closed, an arriving message reloads nothing
        controller.pause().stop().destroy();
        // The adapter is captured after destroy. Seeing the same instance and a still hidden list
        // after a new message and an idle shows that no reload ran.
        ListAdapter before = list.getAdapter();
        messageFrom("9332", "9331", "在吗");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, list.getAdapter());
        assertEquals(View.GONE, list.getVisibility());
    }
}
