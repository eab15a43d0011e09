/*
 * Lists the current user's job postings from the server and lets the user change each posting's
 * state or open it for editing. Every server call runs on its own thread. Each one builds a
 * parameter map with the stored uid, sends it, turns the reply into a numeric message code and
 * posts that code to handler. On the UI thread, handler stops the progress dialog, shows a toast
 * and either redraws or reloads the list. The dialog callbacks set select_uuid and either op_type
 * or sj_op_type before a request starts, and the request thread reads them when it runs. Adding
 * and editing open GwFbActivity with request code 1000, and a RESULT_OK return reloads the list.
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
import com.belteren.tswp.adapter.FbgwAdapter;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 岗位列表
 */
public class MyGwListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IReflashListener {

    /**
     * 岗位列表
     */
    private LoadListView ls_data;
    // 标题
    private TextView tvTitle;
    // 返回
    private ImageButton ibBack;
    private TextView tv_title_btn;

    /**
     * Opened on the "userInfo" preferences in initView. Each request thread reads its "uid" entry,
     * falling back to an empty string, so initView must run before any request.
     */
    private SharedPreferences sp;
    /**
     * Replaced by the load thread and read on the UI thread by showList, the row dialogs and
     * onItemClick. It stays null until the first load whose status code is "200".
     */
    private List<GwEntity> dataList;
    private FbgwAdapter gwAdapter;

    private CustomProgressDialog mDialog;

    /**
     * uuid of the posting the last confirmed dialog acted on. It is set before setGwStatus or
     * summitGwStatus starts, and their threads read it.
     */
    private String select_uuid = "";// 当前选中
    /**
     * Holds "Submit" or "CancelSubmit" and is sent as the "op" parameter by summitGwStatus.
     */
    private String op_type = "Submit";// 状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_gw_list);

        // initView comes first because it sets sp, which the load thread reads.
        initView();
        getGwDataList();
    }

    /**
     * 初始化控件
     */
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
        tvTitle.setText("岗位管理");
    }

    /**
     * 展示列表
     */
    public void showList() {
        // 设置adapter
        if (dataList != null && dataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);

            ls_data.setInterface(this, this);
            // A new adapter is built on every successful load, so each reload rebinds the whole
            // list to the current dataList.
            gwAdapter = new FbgwAdapter(MyGwListActivity.this, dataList);
            gwAdapter.setOnInnerItemOnClickListener(new FbgwAdapter.InnerItemOnclickListener() {
                @Override
                public void itemClick(View v) {
                    // The clicked inner view carries its row index as its tag, which indexes
                    // dataList directly with no offset.
                    final int index = (int) v.getTag();
                    // The posting's status string chooses the dialog. "上架" offers taking it down,
                    // "下架" putting it up, "正操作" submitting it and "待审核" cancelling the submission;
                    // any other status shows no dialog.
                    if (dataList.get(index).getWPStatus().equals("上架")) {
                        new AlertDialog.Builder(MyGwListActivity.this).setTitle("警告")
                                .setMessage("是否下架当前职位，下架后将无法展示").setPositiveButton("是", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // 1 is sent as optype when taking a posting down; the "下架" branch
                                // below sends 0 to put it up.
                                sj_op_type = 1;
                                select_uuid = dataList.get(index).getUuid();
                                setGwStatus();
                            }
                        }).setNegativeButton("否", null).show();
                    }
                    if (dataList.get(index).getWPStatus().equals("下架")) {
                        new AlertDialog.Builder(MyGwListActivity.this).setTitle("警告").setMessage("是否上架当前岗位？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        sj_op_type = 0;
                                        select_uuid = dataList.get(index).getUuid();
                                        setGwStatus();
                                    }
                                }).setNegativeButton("否", null).show();
                    }
                    if (dataList.get(index).getWPStatus().equals("正操作")) {
                        new AlertDialog.Builder(MyGwListActivity.this).setTitle("警告").setMessage("是否提交当前岗位？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        op_type = "Submit";
                                        select_uuid = dataList.get(index).getUuid();
                                        summitGwStatus();
                                    }
                                }).setNegativeButton("否", null).show();
                    }
                    if (dataList.get(index).getWPStatus().equals("待审核")) {
                        new AlertDialog.Builder(MyGwListActivity.this).setTitle("警告").setMessage("是否取消提交？")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        op_type = "CancelSubmit";
                                        select_uuid = dataList.get(index).getUuid();
                                        summitGwStatus();
                                    }
                                }).setNegativeButton("否", null).show();
                    }
                }
            });

            ls_data.setAdapter(gwAdapter);

            // listview添加点击事件
            ls_data.setOnItemClickListener(this);
        } else {
            // With no postings, the list view is hidden instead of being given an adapter.
            ls_data.setVisibility(View.GONE);
        }
    }

    /**
     * 获取我的岗位列表
     */
    private void getGwDataList() {
        // A new progress dialog is made for every request, and mDialog always points at the newest
        // one, which handler stops.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        Thread gvDataThread = new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> pMap = new LinkedHashMap<String, Object>();
                    // LinkedHashMap keeps insertion order, so the parameters reach sendData as
                    // uid, then status.
                    pMap.put("uid", sp.getString("uid", ""));
                    pMap.put("status", "");

                    String jsonString = WebSConnect_simple.sendData(pMap, "Get_MyPositionList");

                    // A reply containing "ERROR1" is treated as a network failure and is not
                    // parsed; any other reply is parsed as JsonGw.
                    if (jsonString.contains("ERROR1")) {
                        msg.obj = "网络异常请重试";
                        msg.what = 0;
                    } else {
                        JsonGw jsonGw = JSON.parseObject(jsonString, JsonGw.class);
                        // Only status code "200" stores the data and posts 6. Any other code posts
                        // 0, which shows the server's message as a toast.
                        if ("200".equals(jsonGw.getStatuscode())) {
                            // dataList is assigned on this worker thread and read on the UI thread
                            // after handler receives 6.
                            dataList = jsonGw.getData();

                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
                        msg.obj = jsonGw.getMsg();
                    }
                } catch (Exception e) {
                    // A parse error or any other exception posts 0 with a generic retry message.
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 0;
                }
                handler.sendMessage(msg);
            }
        });
        gvDataThread.start();
    }

    /**
     * Operation code for setGwStatus: 1 takes the selected posting down and 0 puts it up, as set
     * by the dialogs in showList.
     */
    private int sj_op_type = 0;

    /**
     * 岗位上架或下架
     */
    private void setGwStatus() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        Thread gvDataThread = new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> pMap = new LinkedHashMap<String, Object>();
                    pMap.put("uuid", select_uuid);
                    pMap.put("uid", sp.getString("uid", ""));
                    // The int is sent as text, so sj_op_type 1 becomes "1".
                    pMap.put("optype", "" + sj_op_type);

                    String jsonString = WebSConnect_simple.sendData(pMap, "PutOnOff_PositionInfo");

                    if (jsonString.contains("ERROR1")) {
                        msg.obj = "网络异常请重试";
                        msg.what = 0;
                    } else {
                        JsonGw jsonGw = JSON.parseObject(jsonString, JsonGw.class);
                        // 2012 means success and makes handler reload the list; 2013 shows the
                        // server's message.
                        if ("200".equals(jsonGw.getStatuscode())) {
                            msg.what = 2012;
                        } else {
                            msg.what = 2013;
                        }
                        msg.obj = jsonGw.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 2013;
                }
                handler.sendMessage(msg);
            }
        });
        gvDataThread.start();
    }

    /**
     * 提交岗位（提交或者取消）
     */
    private void summitGwStatus() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        Thread gvDataThread = new Thread(new Runnable() {
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> pMap = new LinkedHashMap<String, Object>();
                    pMap.put("uuid", select_uuid);
                    pMap.put("op", op_type);
                    pMap.put("uid", sp.getString("uid", ""));

                    String jsonString = WebSConnect_simple.sendData(pMap, "OP_PositionInfo");

                    // This request reports 1095 for failure and 1094 for success. handler treats
                    // these the same as 2013 and 2012.
                    if (jsonString.contains("ERROR1")) {
                        msg.obj = "网络异常请重试";
                        msg.what = 1095;
                    } else {
                        JsonGw jsonGw = JSON.parseObject(jsonString, JsonGw.class);
                        if ("200".equals(jsonGw.getStatuscode())) {
                            msg.what = 1094;
                        } else {
                            msg.what = 1095;
                        }
                        msg.obj = jsonGw.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 1095;
                }
                handler.sendMessage(msg);
            }
        });
        gvDataThread.start();
    }

    /**
     * Runs on the thread that created the activity, so every list update and dialog stop happens
     * there. Codes: 6 is load success, 0 is load failure, 2012 and 1094 are state-change success,
     * and 2013 and 1095 are state-change failure.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showList();
                    break;
                case 0:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case 1094:
                case 2012:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("操作成功");
                    // After a successful change the list is fetched again so the new status shows.
                    getGwDataList();
                    break;
                case 1095:
                case 2013:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
            // Every message, including unknown codes, ends any pull-to-refresh started by
            // onReflash.
            if (ls_data != null) {
                ls_data.reflashComplete();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent it = new Intent(MyGwListActivity.this, GwFbActivity.class);
        // List position p maps to dataList index p - 1, so the first posting sits at position 1.
        it.putExtra("uuid", dataList.get(position - 1).getUuid());
        it.putExtra("op_type", "EDIT");
        // onActivityResult recognises request code 1000 and reloads the list only on RESULT_OK.
        startActivityForResult(it, 1000);
    }

    @Override
    public void onLoad() {
        // No paging: a load-more request just ends the load state at once.
        ls_data.loadComplete();
    }

    @Override
    public void onReflash() {
        getGwDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                MyGwListActivity.this.finish();
                break;
            case R.id.tv_title_btn:
                Intent it = new Intent(MyGwListActivity.this, GwFbActivity.class);
                // "ADD" opens the editor with no uuid, unlike "EDIT" from onItemClick, which also
                // passes the posting's uuid.
                it.putExtra("op_type", "ADD");
                startActivityForResult(it, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            getGwDataList();
        }
    }

}
