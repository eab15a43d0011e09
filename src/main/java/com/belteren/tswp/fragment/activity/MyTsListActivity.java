/*
 * Shows the signed-in user's online complaints in a pull-to-refresh list, lets the user delete one
 * after a confirmation dialog, and opens a tapped complaint in AddZxtsActivity. Each request runs
 * on a new worker thread that calls the web service with the uid stored in the "userInfo"
 * preferences. The worker then posts a Message whose what code tells the main-thread handler to
 * draw the list, show an error, or reload after a delete. dataList is shared state: the load
 * worker replaces it, and showList, the delete dialog and item clicks read it by index. A
 * RESULT_OK return from the opened screen (request code 1000) triggers a reload.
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
import com.belteren.tswp.adapter.ZxtsAdapter;
import com.belteren.tswp.entity.JsonDy;
import com.belteren.tswp.entity.JsonZxts;
import com.belteren.tswp.entity.ZxtsEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线投诉列表/在线投诉管理
 */
public class MyTsListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IReflashListener {


    private ImageButton ibBack;
    private SharedPreferences sp;
    private TextView tv_title_btn, tvTitle;//标题栏按钮和标题
    private LoadListView ls_data;

    /**
     * Replaced by a new dialog on every request; the handler stops whichever dialog is current
     * when a reply arrives.
     */
    private CustomProgressDialog mDialog;

    private List<ZxtsEntity> dataList; //页面显示数据


    private ZxtsAdapter zxtsAdapter;


    /**
     * Set by the delete confirmation just before del() starts, so the worker sends the uuid of the
     * entry confirmed most recently.
     */
    private String select_uuid = "";
    private int sj_op_type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_zxts_gl);
        initView();

        // The first load starts at once; its outcome reaches the handler as code 6 (list ready) or
        // 0 (error text).
        getDataList();
    }

    public void initView() {
        ls_data = (LoadListView) findViewById(R.id.ls_data);
        ls_data.setOnItemClickListener(this);

        // Holds the uid sent with every request; when no uid is stored, an empty string is sent.
        sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);

        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);

        tv_title_btn = (TextView) findViewById(R.id.tv_title_btn);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("投诉列表");

    }

    /**
     * Each call builds a fresh adapter over the current dataList; a null or empty list only hides
     * the ListView and leaves the old adapter attached.
     */
    public void showList() {
        if (dataList != null && dataList.size() > 0) {

            ls_data.setVisibility(View.VISIBLE);
            // Registers this activity for both load-more and pull-to-refresh callbacks.
            ls_data.setInterface(this, this);
            zxtsAdapter = new ZxtsAdapter(this, dataList, false);

            zxtsAdapter.setOnInnerItemOnClickListener(new ZxtsAdapter.InnerItemOnclickListener() {
                @Override
                public void itemClick(View v) {
                    // The tag of the clicked inner view is read as the row's index into dataList;
                    // a tag that is not an Integer would throw ClassCastException here.
                    final int index = (Integer) v.getTag();
                    switch (v.getId()) {
                        case R.id.tv_del:

                            AlertDialog confirmDialog = new AlertDialog.Builder(MyTsListActivity.this)
                                    .setTitle("提示").setMessage("是否删除该信息？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The uuid is read only when the user confirms, using
                                            // the index captured for this dialog.
                                            select_uuid = dataList.get(index).getUuid();
                                            del();

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {

                                        }
                                    }).create(); //创建确定对话框
                            confirmDialog.show();// 打开确认对话框
                            break;
                    }
                }
            });

            ls_data.setAdapter(zxtsAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            ls_data.setVisibility(View.GONE);

        }
    }

    /**
     * Codes: 0 shows a load error, 2012 means delete succeeded and reloads, 2013 shows a delete
     * error, 6 draws the loaded list.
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
                case 2012:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("操作成功");
                    // Reloading starts a new dialog and request, so the list reflects the server
                    // after the delete.
                    getDataList();
                    break;
                case 2013:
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
            }

            // Runs after every message, including unknown codes, so a pull-to-refresh indicator
            // ends whether the request succeeded or failed.
            if (ls_data != null) {
                ls_data.reflashComplete();
            }
        }
    };

    private void getDataList() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                String result = "";
                try {
                    Map<String, Object> map = new LinkedHashMap<>();
                    // LinkedHashMap keeps parameters in insertion order when sendData builds the
                    // request.
                    map.put("uid", sp.getString("uid", ""));

                    result = WebSConnect_simple.sendData(map, "Get_OnlineComplaintToList");
                    // A null result would throw NullPointerException here, which the catch below
                    // turns into code 0.
                    if (result.contains("ERROR1")) {
                        msg.obj = "网络异常请重试";
                        msg.what = 0;
                    } else {
                        JsonZxts json = JSON.parseObject(result, JsonZxts.class);
                        // Comparing against the literal first means a null statuscode counts as
                        // failure instead of throwing.
                        if ("200".equals(json.getStatuscode())) {
                            // dataList changes only on status 200; on any other status the
                            // previous list stays in place.
                            dataList = json.getData();
                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
                        // Set on both branches, but the handler shows it only for code 0.
                        msg.obj = json.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 0;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }


    private void del() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                String result = "";
                try {
                    Map<String, Object> map = new LinkedHashMap<>();
                    // uuid selects the complaint; uid is sent alongside it.
                    map.put("uuid", select_uuid);
                    map.put("uid", sp.getString("uid", ""));

                    result = WebSConnect_simple.sendData(map, "Delete_OnlineComplaint");
                    if (result.contains("ERROR1")) {
                        msg.obj = "网络异常请重试";
                        msg.what = 0;
                    } else {
                        JsonDy json = JSON.parseObject(result, JsonDy.class);
                        if ("200".equals(json.getStatuscode())) {
                            // 2012 and 2013 are the delete-specific codes, kept apart from the
                            // load codes 0 and 6.
                            msg.what = 2012;
                        } else {
                            msg.what = 2013;
                        }
                        msg.obj = json.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    // Unlike a failed load, which uses code 0, exceptions during delete map to
                    // 2013; both only show a toast.
                    msg.what = 2013;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(MyTsListActivity.this, AddZxtsActivity.class);
        // Position runs one ahead of the dataList index, so clicked position 1 opens entry 0; the
        // uuid and op_type "DETAIL" tell the screen which complaint to show, without saving.
        intent.putExtra("uuid", dataList.get(position - 1).getUuid());
        intent.putExtra("op_type", "DETAIL");
        // Request code 1000 is the one onActivityResult reloads on.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onLoad() {
        //加载更多数据操作
        ls_data.loadComplete();// 要在加载数据完成后调用
    }

    @Override
    public void onReflash() {
        // Pull-to-refresh reloads the whole list rather than appending.
        getDataList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.tv_title_btn:
                Intent intent = new Intent(MyTsListActivity.this, AddZxtsActivity.class);
                // Uses the same request code 1000, so a successful add also reloads the list.
                intent.putExtra("op_type", "ADD");
                startActivityForResult(intent, 1000);
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; a cancelled screen leaves the list as it was.
        if (resultCode == RESULT_OK) {  //处理执行完成返回结果
            switch (requestCode) {
                case 1000:
                    getDataList();

                    break;
            }
        }
    }

}
