/*
 * Shows the current user's online complaints in a pull-to-refresh list and lets the user add, edit
 * or delete entries. Loading and deleting each run a network call on a new worker thread, which
 * posts one Message with a code to the handler. The handler stops the progress dialog, then shows
 * a toast, rebuilds the list, or reloads after a delete. The uid from the "userInfo" preferences
 * goes with every request, so initView must run before any load. Add and edit open AddZxtsActivity
 * with request code 1000, and a RESULT_OK return triggers a fresh load.
 */
package com.belteren.tswp.fragment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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

// 在线投诉管理界面
public class ZxtsGlActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        LoadListView.ILoadListener, LoadListView.IReflashListener {


    /**
     * Holds the "userInfo" preferences. It is set in initView and read by both worker threads for
     * the uid.
     */
    private SharedPreferences sp;
    private ImageButton ibBack;
    private TextView tv_title_btn, tvTitle;

    /**
     * Replaced by each getDataList or del call, so the handler stops whichever dialog was created
     * last.
     */
    private CustomProgressDialog mDialog;

    private LoadListView ls_data;

    private ZxtsAdapter zxtsAdapter;

    /**
     * Assigned on the worker thread in getDataList and read on the main thread by showList, the
     * delete dialog and onItemClick. It stays null until the first successful load.
     */
    private List<ZxtsEntity> dataList;


    /**
     * Uuid of the entry chosen for deletion. The confirm button sets it just before del reads it
     * on its worker thread.
     */
    private String select_uuid = "";

    private int sj_op_type = 0;

    /**
     * Runs on the thread that created the activity and receives every worker result. Codes 0 and
     * 2013 toast msg.obj, 6 rebuilds the list, and 2012 toasts success and reloads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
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

                // A successful delete reloads the whole list so the removed entry disappears, and
                // that reload opens a new progress dialog.
                case 2012:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("操作成功");
                    getDataList();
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

            // Runs for every message, so a pull-to-refresh ends its animation whether the load
            // succeeded or failed.
            if (ls_data != null) {
                ls_data.reflashComplete();
            }

        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zxts_gl);
        // initView must come first, because getDataList's thread reads sp.
        initView();

        getDataList();
    }


    /**
     * 初始化控件
     */
    public void initView() {
        ls_data = (LoadListView) findViewById(R.id.ls_data);
        ls_data.setOnItemClickListener(this);

        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);

        tv_title_btn = (TextView) findViewById(R.id.tv_title_btn);
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setText("新增");
        tv_title_btn.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("在线投诉");

    }

    // 显示界面
    public void showList() {
        // A null or empty list hides the view entirely. Otherwise a new adapter replaces the old
        // one on each load.
        if (dataList != null && dataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            // Registers this activity for both the load-more and the pull-to-refresh callbacks.
            ls_data.setInterface(this, this);
            zxtsAdapter = new ZxtsAdapter(this, dataList);
            zxtsAdapter.setOnInnerItemOnClickListener(new ZxtsAdapter.InnerItemOnclickListener() {
                public void itemClick(View v) {
                    // Each inner button is expected to carry its row index as an Integer tag.
                    final int index = (Integer) v.getTag();
                    switch (v.getId()) {
                        case R.id.tv_del:
                            AlertDialog.Builder build = new AlertDialog.Builder(ZxtsGlActivity.this).setTitle("提示").setMessage("是否删除该信息？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {
                                            // Reads dataList when the user confirms, using the
                                            // index captured when the button was tapped.
                                            select_uuid = dataList.get(index).getUuid();
                                            del();

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                            build.create().show();
                            break;

                        default:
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

    // 获取列表数据
    private void getDataList() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // One Message is filled in on every path and sent at the end, so the handler
                // always gets exactly one result per load.
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> mmap = new LinkedHashMap<String, Object>();
                    mmap.put("uid", sp.getString("uid", ""));
                    String result = WebSConnect_simple.sendData(mmap, "Get_OnlineComplaintList");
                    // A response containing the marker ERROR1 is treated as a network failure
                    // before any parsing.
                    if (result.contains("ERROR1")) {
                        msg.what = 0;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonZxts jsonZxts = JSON.parseObject(result, JsonZxts.class);
                        // Only the status code "200" counts as success, and only then is dataList
                        // replaced. Any other code sends the server's message to case 0 as a
                        // toast.
                        if ("200".equals(jsonZxts.getStatuscode())) {
                            msg.what = 6;
                            dataList = jsonZxts.getData();
                        } else {
                            msg.what = 0;
                        }
                        msg.obj = jsonZxts.getMsg();
                    }
                } catch (Exception e) {
                    // Network or parse exceptions become code 0 with a generic retry text.
                    e.printStackTrace();
                    msg.what = 0;
                    msg.obj = "异常请重试";
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    // 删除
    private void del() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> mmap = new LinkedHashMap<String, Object>();
                    // The entry's uuid and the user's uid together identify what to delete.
                    mmap.put("uuid", select_uuid);
                    mmap.put("uid", sp.getString("uid", ""));
                    String result = WebSConnect_simple.sendData(mmap, "Delete_OnlineComplaint");
                    if (result.contains("ERROR1")) {
                        msg.what = 0;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonDy jsonDy = JSON.parseObject(result, JsonDy.class);
                        if ("200".equals(jsonDy.getStatuscode())) {
                            // 2012 makes the handler toast and reload. 2013 only toasts the server
                            // message, so the list stays unchanged.
                            msg.what = 2012;
                        } else {
                            msg.what = 2013;
                        }
                        msg.obj = jsonDy.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions also map to 2013, so the handler shows the retry text without
                    // reloading.
                    msg.what = 2013;
                    msg.obj = "异常请重试";
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Intent intent = new Intent(this, AddZxtsActivity.class);
        // The row position is taken as one ahead of the data index, so tapping position 1 opens
        // dataList[0].
        intent.putExtra("uuid", dataList.get(position - 1).getUuid());
        // EDIT with a uuid asks AddZxtsActivity to edit an existing complaint, while the title
        // button sends ADD without a uuid.
        intent.putExtra("op_type", "EDIT");
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onLoad() {
        // Ends load-more at once, because every entry comes from the single list call.
        ls_data.loadComplete();
    }

    @Override
    public void onReflash() {
        // Pull-to-refresh reloads the full list through the same path as the first load.
        getDataList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;

            case R.id.tv_title_btn:
                Intent intent = new Intent(this, AddZxtsActivity.class);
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
        // Only a RESULT_OK return from request 1000, which both add and edit use, reloads the
        // list. Any other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {// 关闭返回
            if (requestCode == 1000) {
                // 刷新
                getDataList();
            }
        }
    }

}
