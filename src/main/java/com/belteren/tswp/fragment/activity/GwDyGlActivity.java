/*
 * Lists the current user's position subscriptions fetched from the server and lets the user delete
 * one, open one for editing, or add a new one through AddGwDyActivity. Loading and deleting run on
 * background threads. Each thread reports back to the single handler with message code 0, 6, 2012
 * or 2013, and the handler does the UI work. Every request carries the "uid" stored in the
 * "userInfo" preferences, so initView must run before any load. A confirmed delete, a RESULT_OK
 * return from the add or edit screen, and a pull-to-refresh all end in a new call to
 * getGwDyDataList.
 */
package com.belteren.tswp.fragment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.GwDyAdapter;
import com.belteren.tswp.entity.DyEntity;
import com.belteren.tswp.entity.JsonDy;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 *
 * 指定岗位订阅管理Activity
 */
public class GwDyGlActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IReflashListener {

    /**
     * Assigned in initView and read by both worker threads for the "uid" value; a missing uid is
     * sent as an empty string.
     */
    private SharedPreferences sp;

    private TextView tvTitle;
    private TextView tv_title_btn;
    private ImageButton ibBack;

    private LoadListView ls_data;
    private CustomProgressDialog mDialog;

    private GwDyAdapter dyAdapter;// Adapter
    /**
     * Replaced as a whole by each successful load; click positions and row tags index into it, so
     * it must be the same list the current adapter wraps.
     */
    private List<DyEntity> dataList;

    /**
     * uuid of the row the user confirmed for deletion; set on the main thread just before del()
     * starts the thread that sends it.
     */
    private String select_uuid = "";
    private int sj_op_type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gw_dy_gl);

        initView();
        // Needs sp and ls_data from initView, so these two calls cannot be swapped.
        getGwDyDataList();
    }

    public void initView() {

        ls_data = (LoadListView) findViewById(R.id.ls_data);
        ls_data.setOnItemClickListener(this);

        sp = getSharedPreferences("userInfo", MODE_PRIVATE);

        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);

        tv_title_btn = (TextView) findViewById(R.id.tv_title_btn);
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setText("新增");
        tv_title_btn.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("岗位订阅");

    }


    public void showList() {
        // A null or empty result hides the list instead of clearing it, so deleting the last
        // subscription leaves the view hidden until a later load returns rows.
        if (dataList != null && dataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            ls_data.setInterface(this, this);
            // A new adapter is built on every call, so the list always shows the object from the
            // latest successful load.
            dyAdapter = new GwDyAdapter(this, dataList);

            dyAdapter.setOnInnerItemOnClickListener(new GwDyAdapter.InnerItemOnclickListener() {
                @Override
                public void itemClick(View v) {
                    // Each clickable child is expected to carry its row index as an Integer tag;
                    // only the tv_del button is handled here.
                    final int index = (int) v.getTag();
                    switch (v.getId()) {
                        case R.id.tv_del:
                            new AlertDialog.Builder(GwDyGlActivity.this).setTitle("提示")
                                    .setMessage("是否删除该信息？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The index is resolved when the user presses confirm,
                                            // against dataList as it is at that moment.
                                            select_uuid = dataList.get(index).getUuid();
                                            del();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                                    .create()
                                    .show();
                            break;
                    }
                }
            });
            ls_data.setAdapter(dyAdapter);
            ls_data.setOnItemClickListener(this);

        } else {
            ls_data.setVisibility(View.GONE);
        }
    }

    private void getGwDyDataList() {
        // A new progress dialog replaces any earlier one held in mDialog; the handler stops
        // whichever is current.
        mDialog = new CustomProgressDialog(GwDyGlActivity.this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg_result = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("uid", sp.getString("uid", ""));
                    String response = WebSConnect_simple.sendData(params, "Get_PositionSubScriberList");
                    // A response containing the ERROR1 marker is treated as a network failure and
                    // is never parsed as JSON.
                    if (response.contains("ERROR1")) {// 网络问题
                        msg_result.obj = "网络异常请重试";
                        msg_result.what = 0;
                    } else {
                        JsonDy Data = JSON.parseObject(response, JsonDy.class);
                        // Only statuscode "200" replaces dataList and sends code 6. Any other code
                        // keeps the old list and shows the server message as a toast through code
                        // 0.
                        if ("200".equals(Data.getStatuscode())) {
                            dataList = Data.getData();
                            msg_result.what = 6;

                        } else {
                            msg_result.what = 0;
                        }
                        msg_result.obj = Data.getMsg();
                    }
                } catch (Exception e) {
                    // Parse errors and any other exception become code 0 with a generic message.
                    e.printStackTrace();
                    msg_result.obj = "异常请重试";
                    msg_result.what = 0;
                }
                // A message is sent on every path, so the progress dialog is always stopped.
                handler.sendMessage(msg_result);
            }
        }).start();
    }

    private void del() {
        mDialog = new CustomProgressDialog(GwDyGlActivity.this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg_result = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("uuid", select_uuid);
                    params.put("uid", sp.getString("uid", ""));
                    String response = WebSConnect_simple.sendData(params, "Delete_SubScriber");
                    if (response.contains("ERROR1")) {// 网络问题
                        msg_result.obj = "网络异常请重试";
                        msg_result.what = 0;
                    } else {
                        JsonDy Data = JSON.parseObject(response, JsonDy.class);
                        if ("200".equals(Data.getStatuscode())) {
                            // Success (2012) makes the handler show a toast and reload the list;
                            // failure (2013) only shows msg.obj.
                            msg_result.what = 2012;
                        } else {
                            msg_result.what = 2013;
                        }
                        msg_result.obj = Data.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg_result.obj = "异常请重试";
                    msg_result.what = 2013;
                }
                handler.sendMessage(msg_result);
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so every case below runs there
     * and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case 6:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showList();
                    break;
                case 2012:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("操作成功");
                    getGwDyDataList();
                    break;
                case 2013:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
            // Runs after every message, including delete results, so the refresh header is reset
            // even when a load fails.
            if (ls_data != null) {
                ls_data.reflashComplete();
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Listview点击事件
        Intent intent = new Intent(this, AddGwDyActivity.class);
        // Positions are offset by one: a click at position 1 reads dataList.get(0).
        intent.putExtra("uuid", dataList.get(position - 1).getUuid());
        intent.putExtra("op_type", "EDIT");
        // Request code 1000 is shared with the add button, so onActivityResult reloads after
        // either screen returns RESULT_OK.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onLoad() {
        // No paging: a load-more request is completed at once without fetching anything.
        ls_data.loadComplete();
    }

    @Override
    public void onReflash() {
        getGwDyDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.tv_title_btn:
                Intent intent = new Intent(this, AddGwDyActivity.class);
                intent.putExtra("op_type", "ADD");
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results for any other request code, leave the list unchanged.
        if (Activity.RESULT_OK == resultCode && requestCode==1000) {
            getGwDyDataList();
        }

    }
}
