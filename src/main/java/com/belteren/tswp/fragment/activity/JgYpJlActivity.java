/*
 * Loads a list of application records for the user whose uid is stored in preferences, then shows
 * it in a LoadListView. A worker thread calls Get_CompanyApplicationRecordList and posts 2007 with
 * dataList filled, or 2008 with a message. The handler then binds a new JlYpAdapter, hides the
 * list, or shows a toast. Pull-to-refresh runs the same fetch again, load-more only ends the
 * loading state, and item clicks do nothing.
 */
package com.belteren.tswp.fragment.activity;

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
import com.belteren.tswp.adapter.JlYpAdapter;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;

import java.util.LinkedHashMap;
import java.util.List;

public class JgYpJlActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadListView.ILoadListener,
        LoadListView.IReflashListener, View.OnClickListener {

    private ImageButton ibBack;
    private TextView tvTitle;
    private LoadListView ls_data;
    private JlYpAdapter jlYpAdapter;

    private SharedPreferences sp;

    /**
     * Written by the worker thread before it sends 2007, and read by showList on the main thread
     * only after that message.
     */
    private List<GwEntity> dataList;

    private CustomProgressDialog mDialog;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2007:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showList();
                    break;
                case 2008:
                    if(mDialog!=null){
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
            // Runs after every message, success or failure, so the pull-to-refresh indicator
            // always ends, even on an error.
            if (ls_data != null) {
                ls_data.reflashComplete();
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jg_yp_jl);
        initView();
    }

    public void initView() {
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        ls_data = (LoadListView) findViewById(R.id.ls_data);
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("应聘记录");
        // initView starts the first load itself, so it must run after setContentView.
        getYpjl();
    }

    public void showList() {
        if (dataList != null && dataList.size() > 0) {
            // Listeners are attached only when data is present. Each successful load builds a new
            // adapter over the new list instead of updating the old one.
            ls_data.setInterface(this, this);
            jlYpAdapter = new JlYpAdapter(JgYpJlActivity.this, dataList);
            ls_data.setAdapter(jlYpAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            // An empty result hides the list, and no toast is shown, because 2007 never displays
            // msg.obj.
            ls_data.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLoad() {
        // There is no paging: load-more ends the footer state at once without fetching anything.
        ls_data.loadComplete();
    }

    @Override
    public void onReflash() {
        // A refresh runs the full fetch again and shows a new progress dialog over the list.
        getYpjl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            default:
                break;
        }
    }

    private void getYpjl() {
        mDialog = new CustomProgressDialog(JgYpJlActivity.this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                String result = "";
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    // The uid is read from the "userInfo" preferences and is an empty string when
                    // none is stored.
                    params.put("uid",sp.getString("uid", ""));
                    result = WebSConnect_simple.sendData(params, "Get_CompanyApplicationRecordList");
                    // A result containing ERROR1 counts as a network failure and is reported as
                    // 2008 with a fixed text, before any parsing.
                    if (result.contains("ERROR1")) {
                        msg.obj = "网络异常";
                        msg.what = 2008;
                    } else {
                        JsonGw json = JSON.parseObject(result, JsonGw.class);
                        if ("200".equals(json.getStatuscode())) {
                            dataList = json.getData();
                            msg.what = 2007;
                        } else {
                            msg.what = 2008;
                        }
                        msg.obj = json.getMsg();
                    }
                } catch (Exception e) {
                    msg.obj = "异常请重试";
                    msg.what = 2008;
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
