/*
 * Shows the signed-in user's friends from the JMessage contact service and opens a one-to-one chat
 * when a row is tapped. onCreate wires the title, back button and list, then asks ContactManager
 * for friends. The callback stores the returned list in friendList and builds a parallel list of
 * display names for a plain ArrayAdapter. Both lists are built in the same order and the ListView
 * has no header, so a clicked position indexes friendList directly.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.belteren.im.SingleConverstationActivity;
import com.belteren.tswp.R;
import com.belteren.tswp.utils.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表：点击好友进入单聊
 */
public class FriendListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tvTitle;
    private ImageButton ibBack;
    private ListView lv_friend;
    private List<UserInfo> friendList = new ArrayList<UserInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_friend_list);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("好友列表");
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        lv_friend = (ListView) findViewById(R.id.lv_friend);
        lv_friend.setOnItemClickListener(this);

        ContactManager.getFriendList(new GetUserInfoListCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage, List<UserInfo> userInfoList) {
                // A non-zero response code means the request failed; the server's message is shown
                // and the list stays empty.
                if (responseCode != 0) {
                    showToast(responseMessage);
                    return;
                }
                // Replaced before the adapter is set, so each row index matches its UserInfo in
                // onItemClick.
                friendList = userInfoList;
                List<String> names = new ArrayList<String>();
                for (UserInfo user : friendList) {
                    String nickname = user.getNickname();
                    // Falls back to the account user name when the nickname is null or empty, so
                    // no row is blank.
                    names.add(nickname == null || "".equals(nickname) ? user.getUserName() : nickname);
                }
                lv_friend.setAdapter(new ArrayAdapter<String>(FriendListActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a single conversation with the tapped friend's user name and passes its target id
        // and app key to the chat screen.
        Conversation conv = Conversation.createSingleConversation(friendList.get(position).getUserName(), "");
        Intent intent = new Intent(this, SingleConverstationActivity.class);
        intent.putExtra("targetId", conv.getTargetId());
        intent.putExtra("targetAppKey", conv.getTargetAppKey());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibBack) {
            finish();
        }
    }
}
