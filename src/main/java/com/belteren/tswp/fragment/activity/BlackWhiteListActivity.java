/*
 * Shows the current user's black or white list in a pull-to-refresh list, with a tab strip
 * choosing which one. Selecting a tab sets select_type and fetches again. getDataList runs the
 * request on a worker thread and posts a code to the handler, which dismisses the dialog, shows
 * the list or a toast, and ends the refresh state. Pull-to-refresh reloads the same type, while
 * load-more ends at once without fetching.
 */
package com.belteren.tswp.fragment.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.BwAdapter;
import com.belteren.tswp.entity.BwEntity;
import com.belteren.tswp.entity.JsonBW;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;
import com.belteren.util.NavigationTabStrip;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 黑白名单
 */
public class BlackWhiteListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IReflashListener {

    private LoadListView ls_data;//数据列表展示
    private SharedPreferences sp;
    private ImageButton ibBack;

    /**
     * Replaced as a whole by each successful fetch. A failed fetch keeps the previous list, and
     * the rows built from it stay on screen.
     */
    private List<BwEntity> dataList;
    private BwAdapter bwAdapter;
    /***
     * 加载页面
     */
    private CustomProgressDialog mDialog;

    private NavigationTabStrip nts_top;
    /**
     * Sent as the type parameter; tab 0 maps to "0" and tab 1 to "1".
     */
    private String select_type = "0";// 当前选中标签的类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_black_white_list);

        initView();
        getDataList();

    }

    /***
     * 初始化
     */
    public void initView() {


        ls_data = findViewById(R.id.ls_data);
        ls_data.setOnItemClickListener(this);
        sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        ibBack = findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);

        nts_top = findViewById(R.id.nts_top);
        // Tab 0 is selected at start to match the initial select_type.
        nts_top.setTabIndex(0, true);
        nts_top.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
            }

            @Override
            public void onEndTabSelected(String title, int index) {

                // Only indices 0 and 1 change the type; any other index keeps the previous type
                // but still reloads.
                if (index == 0) {
                    select_type = "0";
                } else if (index == 1) {
                    select_type = "1";
                }

                getDataList();
            }
        });
    }


    /***
     * 数据列表显示
     */
    public void showList() {
        // An empty or missing list hides the view entirely.
        if (dataList != null && dataList.size() > 0) {
            ls_data.setVisibility(View.VISIBLE);
            // On each non-empty result the load and refresh callbacks are registered again,
            // together with a fresh adapter over the new dataList.
            ls_data.setInterface(this, this);
            bwAdapter = new BwAdapter(BlackWhiteListActivity.this, dataList);
            bwAdapter.setOnInnerItemOnClickListener(new BwAdapter.InnerItemOnclickListener() {
                @Override
                public void itemClick(View view) {

                }
            });

            ls_data.setAdapter(bwAdapter);

            ls_data.setOnItemClickListener(this);

        } else {
            ls_data.setVisibility(View.GONE);
        }
    }


    /*******
     * 服务器获取列表数据
     */
    private void getDataList() {

        // Each call creates a new dialog, and the handler stops whichever one is current.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    // uid falls back to an empty string if none is stored.
                    params.put("uid", sp.getString("uid", ""));//用户名
                    params.put("type", select_type);
                    String s = WebSConnect_simple.sendData(params, "Get_BlackWhiteList");
                    // ERROR1 in the body means a network failure. Otherwise only status "200"
                    // replaces dataList, which is assigned before the message is posted so that
                    // showList sees it on the main thread.
                    if (s.contains("ERROR1")) {
                        msg.obj = "网络异常请重试";
                        msg.what = 0;
                    } else {
                        JsonBW jsonBW = JSON.parseObject(s, JsonBW.class);
                        if ("200".equals(jsonBW.getStatuscode())) {
                            dataList = jsonBW.getData();
                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
                        msg.obj = jsonBW.getMsg();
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

    /**
     * Runs on the main thread. Code 0 and code 2013 show the failure text, 6 rebuilds the list,
     * and 2012 confirms an operation and reloads.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {


                case 0: {
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));

                }
                break;

                case 6: {
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showList();
                }
                break;

                case 2012:
                {
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("操作成功");
                    getDataList();
                }
                break;
                case 2013:
                {

                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                }
                break;

                default:
                    break;

            }
            // Every message, success or failure, ends the pull-to-refresh state so the header does
            // not keep spinning.
            if (ls_data != null) {
                ls_data.reflashComplete();
            }
        }

    };


    @Override
    /**
     * 控件点击事件
     */
    public void onClick(View view) {

        if (view.getId() == R.id.ibBack) {
            finish();
        }
    }


    /***
     * 列表数据点击
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


    }


    //加载更多
    @Override
    public void onLoad() {
        // No further pages are requested; the load-more footer is closed straight away.
        ls_data.loadComplete();
    }

    //刷新
    @Override
    public void onReflash() {

        // Refresh repeats the fetch for the current tab's type.
        getDataList();
    }


}
