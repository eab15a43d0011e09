/*
 * Shows the IM conversation list from JMessageClient and opens a single conversation when a row is
 * tapped. getDataList and getDataListNoPd both fetch the list on a worker thread, store it in
 * dataList and post a success or failure code to MyHandler. On the UI thread, MyHandler dismisses
 * the progress dialog and redraws the list. The two loaders differ only in whether a
 * ProgressDialog is shown. Incoming IM message events trigger the reload without a dialog, while
 * pull-to-refresh and the first load use the one with the dialog.
 */
package com.belteren.tswp.fragment.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import com.belteren.im.SingleConverstationActivity;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.ConverstationAdapter;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.LoadListView;

import java.util.List;

public class MyNewsListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IReflashListener {

    // 会话列表
    private LoadListView ls_data;
    // 会话列表适配器
    private ConverstationAdapter converstationAdapter;
    private static final int MESSAGE_NET_ERROR = -1;
    // 标题
    private TextView tvTitle;
    // 返回
    private ImageButton ibBack;
    private MyHandler myHandler = new MyHandler();
    /**
     * Request code passed when opening a conversation.
     */
    private static final int MSG_DETAIL = 3001;
    /**
     * Written by the worker threads and read by showList on the UI thread.
     */
    private List<Conversation> dataList;

    /**
     * 获取数据成功
     */
    public static final int MSG_GET_DATA_SUCCESS = 2;
    /**
     * 获取数据失败
     */
    public static final int MSG_GET_DATA_FAIL = -2;

    private ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_news_list);

        initView();

    }

    /**
     * 初始化控件
     */
    public void initView() {
        ls_data = (LoadListView) findViewById(R.id.ls_data);
        ls_data.setOnItemClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("消息盒子");
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);

        // The first load shows the progress dialog; later reloads driven by IM events do not.
        getDataList();
        // Registers for IM events so that onEvent is called and the list refreshes when a message
        // arrives; onDestroy unregisters.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initView.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * 展示会话列表
     */
    public void showList() {

        // 设置adapter
        if (dataList != null && dataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            ls_data.setInterface(this, this);
            // A new adapter is built on every reload, binding the newest dataList.
            converstationAdapter = new ConverstationAdapter(MyNewsListActivity.this, dataList);
            ls_data.setAdapter(converstationAdapter);
            // listview添加点击事件
            ls_data.setOnItemClickListener(this);
        } else {
            // An empty conversation list hides the list view until conversations appear.
            ls_data.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SingleConverstationActivity.class);
        // The tapped Conversation comes from parent.getItemAtPosition, not from dataList. Its
        // target id and app key identify the chat for SingleConverstationActivity.
        intent.putExtra("targetId", ((Conversation) parent.getItemAtPosition(position)).getTargetId());
        intent.putExtra("targetAppKey", ((Conversation) parent.getItemAtPosition(position)).getTargetAppKey());
        startActivityForResult(intent, MSG_DETAIL);
    }

    @Override
    public void onLoad() {
        ls_data.loadComplete();
    }

    @Override
    public void onReflash() {
        getDataList();
    }

    public void getDataList() {
        if (pd != null) {
            pd = null;
        }
        pd = ProgressDialog.show(MyNewsListActivity.this, "", "加载中。。。");
        // Being cancelable lets the user close the dialog with back while the worker thread keeps
        // loading.
        pd.setCancelable(true);
        Thread gvThread = new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    dataList = JMessageClient.getConversationList();
                    // A null or empty list posts the failure code. Both codes still end in
                    // showList, which hides the list when it is empty.
                    if (dataList != null && dataList.size() > 0) {
                        myHandler.sendEmptyMessage(MSG_GET_DATA_SUCCESS);
                    } else {
                        myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                }
            }

        });
        gvThread.start();
    }

    /**
     * Same load as getDataList but without a progress dialog; onEvent uses it for reloads
     * triggered by IM events.
     */
    public void getDataListNoPd() {
        Thread gvThread = new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    dataList = JMessageClient.getConversationList();
                    if (dataList != null && dataList.size() > 0) {
                        myHandler.sendEmptyMessage(MSG_GET_DATA_SUCCESS);
                    } else {
                        myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                }
            }

        });
        gvThread.start();
    }

    public class MyHandler extends Handler {

        /**
         * Success and failure are handled alike. showList alone decides whether the list is shown
         * or hidden, based on dataList.
         */
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_GET_DATA_SUCCESS:
                    if (pd != null) {
                        pd.dismiss();
                    }
                    showList();
                    break;
                case MSG_GET_DATA_FAIL:
                    if (pd != null) {
                        pd.dismiss();
                    }
                    showList();
                    break;

                default:
                    break;
            }
            // Both the load and refresh states are ended after every message, whichever one
            // started the load.
            if (ls_data != null) {
                ls_data.loadComplete();
                ls_data.reflashComplete();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                MyNewsListActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Every incoming message event, of any content type, leads to the same reload of the
     * conversation list.
     */
    public void onEvent(MessageEvent event) {
        cn.jpush.im.android.api.model.Message msg = event.getMessage();
        ContentType type = msg.getContentType();
        ContentType eventNotification = ContentType.eventNotification;

        // 收到新消息后刷新会话列表
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDataListNoPd();
            }
        });
    }
}
