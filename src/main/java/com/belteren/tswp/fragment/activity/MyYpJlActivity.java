/*
 * Shows the signed-in user's job application records and opens a tapped record in
 * GwYpDetailActivity. initView fetches the list once on a worker thread, using the uid from the
 * "userInfo" preferences. The worker posts code 2007 to the main-thread handler on success, which
 * draws the list, while codes 2008 and 404 show error text as a toast. dataList is written by the
 * worker before it posts 2007, and is then read by showList and by item clicks.
 */
package com.belteren.tswp.fragment.activity;

import android.app.Activity;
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
import com.belteren.tswp.adapter.GwYpAdapter;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应聘记录
 */
public class MyYpJlActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IReflashListener, View.OnClickListener {

    private SharedPreferences sp;
    private ImageButton ibBack;
    private TextView tvTitle;
    private LoadListView ls_data;

    /**
     * Replaced by each fetch; the handler stops the current one when any known code arrives.
     */
    private CustomProgressDialog mDialog;
    private List<GwEntity> dataList; //页面显示数据
    private GwYpAdapter gwYpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_my_yp_jl);
        initView();

    }

    public void initView() {
        sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        ls_data = (LoadListView) findViewById(R.id.ls_data);

        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("应聘记录");

        // Because the fetch starts here, every call to initView sends another request.
        getYpjl();

    }

    /**
     * A non-empty list gets a new adapter; a null or empty list hides the ListView.
     */
    public void showList() {
        if (dataList != null && dataList.size() > 0) {


            ls_data.setInterface(this, this);
            gwYpAdapter = new GwYpAdapter(this, dataList);

            ls_data.setAdapter(gwYpAdapter);
            ls_data.setOnItemClickListener(this);
        } else {
            ls_data.setVisibility(View.GONE);

        }
    }


    @Override
    public void onReflash() {

    }

    /**
     * No paging exists, so load-more is reported finished at once.
     */
    @Override
    public void onLoad() {
        //加载更多数据操作
        ls_data.loadComplete();// 要在加载数据完成后调用
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //展示详情


        Intent intent = new Intent(MyYpJlActivity.this, GwYpDetailActivity.class);
        // Position is one ahead of the dataList index (position 1 opens entry 0). The whole entity
        // goes into the extra, so the detail screen gets its data without a request.
        intent.putExtra("datainfo", dataList.get(position - 1));
        startActivity(intent);

    }


    /**
     * Codes: 404 for a network failure and 2008 for a server or parse failure both show msg.obj as
     * a toast; 2007 draws the list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 404:
                case 2008:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case 2007:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showList();
                    break;
            }
        }
    };

    private void getYpjl() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();

                try {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("uid", sp.getString("uid", ""));
                    String result = WebSConnect_simple.sendData(map, "Get_MyApplicationRecordList");

                    // ERROR1 in the response marks a network failure; it maps to 404.
                    if (result.contains("ERROR1")) {
                        msg.what = 404;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonGw json = JSON.parseObject(result, JsonGw.class);
                        if ("200".equals(json.getStatuscode())) {
                            // dataList is replaced only on status 200; otherwise the previous
                            // value is kept.
                            dataList = json.getData();
                            msg.what = 2007;
                        } else {
                            msg.what = 2008;
                        }
                        msg.obj = json.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    // Any exception, including a null result or bad JSON, reports as 2008 with a
                    // generic retry message.
                    msg.what = 2008;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                finish();
                break;
        }
    }
}
