/*
 * Shows the JMessage conversation list in a LoadListView and reloads it on a worker thread at
 * several points: when the view is created, when the fragment is shown again, on pull-to-refresh,
 * when a chat opened from a row returns, and when a message event arrives. Each load stores its
 * result in dataList and posts MSG_GET_DATA_SUCCESS or MSG_GET_DATA_FAIL to myHandler. The handler
 * then dismisses any progress dialog, rebuilds the adapter through showList and ends the list's
 * load and refresh states. getDataList shows a cancelable progress dialog first, while
 * getDataListNoPd, used for message events, does not. The header row opens FriendListActivity and
 * each conversation row opens SingleConverstationActivity with request code MSG_DETAIL.
 */
package com.belteren.tswp.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import com.belteren.im.SingleConverstationActivity;
import com.belteren.tswp.MyHomeActivity;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.ConverstationAdapter;
import com.belteren.tswp.fragment.activity.FriendListActivity;
import com.belteren.tswp.utils.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its list's item-click listener and as LoadListView's load and refresh listener; only
 * refresh starts a reload, because onLoad has no further page to fetch.
 */
public class ConverstationListFragment extends Fragment implements AdapterView.OnItemClickListener,
        LoadListView.ILoadListener, LoadListView.IReflashListener {

    private ConverstationAdapter converstationAdapter;
    private LoadListView ls_data = null;
    private ProgressDialog pd;
    private static final int MESSAGE_NET_ERROR = -1;
    /**
     * Codes posted by the loader threads; FAIL stands for a null list, an empty list and an
     * exception alike.
     */
    public static final int MSG_GET_DATA_SUCCESS = 2;// 获取列表数据成功
    public static final int MSG_GET_DATA_FAIL = -2;// 获取列表数据失败

    /**
     * Built at construction with the no-argument Handler constructor, so it posts to the Looper of
     * the thread that creates the fragment; showList changes views, so that must be the main
     * thread.
     */
    private MyHandler myHandler = new MyHandler();
    /**
     * Request code for the chat screen; any result for it, whatever its result code, triggers a
     * reload.
     */
    private static final int MSG_DETAIL = 3001;
    /**
     * Replaced as a whole by each load and never edited in place; it stays null until the first
     * load finishes.
     */
    private List<Conversation> dataList;
    private View myview;
    private LinearLayout ll_friendList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        myview = inflater.inflate(R.layout.converstation_list_fragment,
                container, false);
        ll_friendList = (LinearLayout) myview.findViewById(R.id.ll_friendList);
        ll_friendList.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), FriendListActivity.class);
                ConverstationListFragment.this.startActivity(intent);
            }
        });
        ls_data = (LoadListView) myview.findViewById(R.id.ls_data);
        ls_data.setOnItemClickListener(this);
        // Starts the first load at once; the rows appear later, when myHandler receives the
        // result.
        getDataList();
        // Registered here so onEvent receives message events, and unregistered in onDestroyView.
        JMessageClient.registerEventReceiver(this);
        return myview;
    }

    @Override
    public void onDestroyView() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(getActivity(), SingleConverstationActivity.class);
        // The row's conversation is read from the list's adapter (LoadListView puts one header row
        // above the data), since a reload may already have replaced dataList.
        intent.putExtra("targetId", ((Conversation) parent.getItemAtPosition(position)).getTargetId());
        intent.putExtra("targetAppKey", ((Conversation) parent.getItemAtPosition(position)).getTargetAppKey());
        // Started from the fragment rather than the activity, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, MSG_DETAIL);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // myview is null until onCreateView has run, so a visibility change before then loads
        // nothing; becoming hidden never loads.
        if (myview != null) {
            if (!hidden) {
                getDataList();
            }
        }
    }

    /**
     * Builds a fresh adapter on every call instead of updating the old one, and sets the listeners
     * again on the same view.
     */
    public void showList() {
        if (dataList != null && dataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            // Registers this fragment as the list's load and refresh listener, which are onLoad
            // and onReflash below.
            ls_data.setInterface(this, this);
            converstationAdapter = new ConverstationAdapter(getActivity(),
                    dataList);
            ls_data.setAdapter(converstationAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            // An empty list hides the list view until a non-empty one shows it again.
            ls_data.setVisibility(View.GONE);
        }
    }

    /**
     * Because dataList is reset to an empty list before the fetch, a failed or empty load makes
     * showList hide the list rather than keep the old rows.
     */
    public void getDataList() {
        if (pd != null)
            pd = null;
        // Cancelable, so the user can dismiss it while the thread keeps loading; myHandler
        // dismisses it when the result arrives.
        pd = ProgressDialog.show(getActivity(), "", "加载中。。。");
        pd.setCancelable(true);
        new Thread(new Runnable() {
            public void run() {
                try {
                    dataList = new ArrayList<Conversation>();
                    // This replaces the empty list from the previous line. dataList is written on
                    // the worker thread and read on the UI thread by showList.
                    dataList = JMessageClient.getConversationList();
                    // For example, three conversations post SUCCESS, while null or zero
                    // conversations post FAIL.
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
        }).start();
    }

    /**
     * The same load without a dialog, so incoming messages refresh the list without interrupting
     * the user.
     */
    public void getDataListNoPd() {
        if (pd != null)
            pd = null;
        new Thread(new Runnable() {
            public void run() {
                try {
                    dataList = JMessageClient.getConversationList();
                    if (dataList != null && dataList.size() > 0) {
                        myHandler.sendEmptyMessage(MSG_GET_DATA_SUCCESS);
                    } else {
                        myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                    }
                } catch (Exception e) {
                    // Unlike getDataList, dataList is not reset first, so after an exception
                    // showList redraws the previous list.
                    e.printStackTrace();
                    myHandler.sendEmptyMessage(MSG_GET_DATA_FAIL);
                }

            }
        }).start();
    }

    /**
     * Handles both results on the main thread; both dismiss the dialog and call showList, and only
     * success asks the host to update its unread count.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A detached fragment has no activity to draw into or cast, so a late result is
            // dropped here.
            if (getActivity() == null) return;
            switch (msg.what) {
            case MSG_GET_DATA_FAIL:
                if (pd != null)
                    pd.dismiss();
                showList();
                break;

            case MSG_GET_DATA_SUCCESS:
                if (pd != null)
                    pd.dismiss();
                showList();
                // The cast throws ClassCastException when the host is not MyHomeActivity; the
                // catch keeps that from aborting the handler.
                try {
                    ((MyHomeActivity) getActivity()).setUnReadNums();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MESSAGE_NET_ERROR:
                break;
            }
            // Runs for every code, including MESSAGE_NET_ERROR and unknown ones, so the load and
            // refresh indicators stop after each result.
            if (ls_data != null) {
                ls_data.loadComplete();
                ls_data.reflashComplete();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case MSG_DETAIL:
            getDataList();
            break;
        }

    }

    @Override
    public void onLoad() {
        if (ls_data != null)
            ls_data.loadComplete();
    }

    @Override
    public void onReflash() {
        getDataList();

    }

    /**
     * JMessageClient calls this for each MessageEvent while the fragment is registered; every
     * message triggers a full reload of the list.
     */
    public void onEvent(MessageEvent event) {
        ContentType type = event.getMessage().getContentType();

        // getActivity() is null once the fragment is detached; such an event is dropped.
        if (getActivity() == null) return;
        // Switches to the UI thread only to start the loader thread; the fetch itself still runs
        // off it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDataListNoPd();
            }
        });

    }
}
