/*
 * Lets a user file a new online complaint, edit an existing one, or view one read-only, with the
 * mode taken from the "op_type" intent extra. onCreate binds the views and reads the mode. Detail
 * and edit fetch the stored record by uuid, and every mode then loads the organisations a
 * complaint can be aimed at. Each server call runs on its own worker thread and posts a Message;
 * the shared handler reads its what code on the main thread and dismisses the progress dialog,
 * shows a toast or fills the form. Saving copies the form into dataInfo, serialises it to JSON and
 * sends it in one request.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.tswp.entity.JsonCompany;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.entity.JsonZxts;
import com.belteren.tswp.entity.ZxtsEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 在线投诉
 * 添加/编辑页面
 */
public class AddZxtsActivity extends BaseActivity implements View.OnClickListener {


    List<String> ageList = new ArrayList<>();
    /***
     * 投诉机构选择
     */
    private List<CompanyEntity> jgDataList;

    private LinearLayout ll_oc_buid, ll_hf;//投诉机构选择；处理意见
    private EditText ed_oc_title, ed_oc_tel, ed_oc_note;// 标题；电话；投诉内容
    private TextView tv_title_btn, tv_oc_buid, tv_oc_reply, tv_replydate;//提交；投诉机构；处理意见 ;处理时间
    private TextView tvTitle;//标题
    private ImageButton ibBack;//返回

    private RelativeLayout rl_tx;
    private SharedPreferences sp;//缓存参数
    /**
     * The record being shown or edited. It starts as an empty entity for a new complaint. In
     * detail and edit mode it stays null until the fetch succeeds, so until then a picked
     * organisation is ignored and submitting only shows a toast.
     */
    private ZxtsEntity dataInfo;
    /**
     * A missing extra leaves this null, which falls to the add branch in getData.
     */
    private String op_type = "";//DETAIL：详情；EDIT:编辑；其他：添加
    /**
     * Stays "0" for a new complaint. In detail and edit mode it is replaced by the intent's uuid,
     * which is used to fetch the record and, through checkData, is sent with the saved record.
     */
    private String uuid = "0";//在线投诉标识

    /***
     * 加载进度
     */
    CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_zxts);
        // Views must be bound before getData, which shows or hides the submit button. getDataInfo
        // and getJGData then run at the same time, and getJGData restarts the dialog getDataInfo
        // created instead of making a second one, so the first reply to arrive dismisses it.
        initView();
        getData();
        getJGData();


    }

    /***
     * 控件初始化
     */
    public void initView() {

        sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);

        ed_oc_title = findViewById(R.id.ed_oc_title);
        ed_oc_tel = findViewById(R.id.ed_oc_tel);
        ed_oc_note = findViewById(R.id.ed_oc_note);
        tv_title_btn = findViewById(R.id.tv_title_btn);
        // The submit button is visible by default; getData hides it again in detail mode.
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setTextColor(getResources().getColor(R.color.black));
        tv_title_btn.setOnClickListener(this);

        tv_oc_buid = findViewById(R.id.tv_oc_buid);
        ll_oc_buid = findViewById(R.id.ll_oc_buid);
        ll_oc_buid.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("在线投诉");
        ibBack = findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);


        ll_hf = findViewById(R.id.ll_hf);
        tv_oc_reply = findViewById(R.id.tv_oc_reply);
        tv_replydate = findViewById(R.id.tv_replydate);


    }

    /***
     * 获取参数值进行下一步处理
     */
    public void getData() {

        op_type = getIntent().getStringExtra("op_type");
        // Detail mode hides the submit button. Detail and edit both fetch the record by the
        // intent's uuid, and any other value, including null, starts a blank entity for a new
        // complaint.
        if ("DETAIL".equals(op_type)) {
            tv_title_btn.setVisibility(View.GONE);
            uuid = getIntent().getStringExtra("uuid");
            getDataInfo();
        } else if ("EDIT".equals(op_type)) {
            tv_title_btn.setVisibility(View.VISIBLE);
            uuid = getIntent().getStringExtra("uuid");
            getDataInfo();
        } else {
            tv_title_btn.setVisibility(View.VISIBLE);
            dataInfo = new ZxtsEntity();
        }
    }

    /***
     * 整个参数实体类
     * 进行详情页面的参数赋值
     */
    public void setData() {

        // Runs on the main thread after the record fetch succeeds (message 2012). Each null field
        // is written as an empty string.
        if (dataInfo != null) {
            ed_oc_title.setText(dataInfo.getOc_title() == null ? "" : dataInfo.getOc_title());
            ed_oc_tel.setText(dataInfo.getOc_tel() == null ? "" : dataInfo.getOc_tel());
            ed_oc_note.setText(dataInfo.getOc_note() == null ? "" : dataInfo.getOc_note());
            tv_oc_buid.setText(dataInfo.getOc_buname() == null ? "" : dataInfo.getOc_buname());
            // The reply section is shown only when the job status equals the accepted-status text;
            // any other status, including null, hides it.
            if ("已受理".equals(dataInfo.getJobstatus())){
                ll_hf.setVisibility(View.VISIBLE);
                tv_oc_reply.setText(dataInfo.getOc_reply() == null ? "" : dataInfo.getOc_reply());
                tv_replydate.setText(dataInfo.getReplydate() == null ? "" : dataInfo.getReplydate());
            }
            else {
                ll_hf.setVisibility(View.GONE);
            }
        }
    }

    /***
     * 机构信息
     */
    public void showJg() {

        // If the organisation list has not arrived yet, or is empty, tapping the row does nothing.
        if (jgDataList != null && jgDataList.size() > 0) {

            // Names are added in list order, so the index the picker reports points straight back
            // into jgDataList.
            List<String> dataList = new ArrayList<>();
            for (int i = 0; i < jgDataList.size(); i++) {
                dataList.add(jgDataList.get(i).getBU_Name());
            }

            SinglePicker<String> picker = new SinglePicker<>(this, dataList);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);
            picker.setTextSize(16);//设置字体大小

            picker.setSelectedIndex(0);//默认选中那个
            picker.setWheelModeEnable(false);//滚轮效果


            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {

                    // In edit mode dataInfo stays null until the record arrives, so a pick made
                    // before then is dropped and the label is not changed.
                    if (dataInfo == null) {
                        return;
                    }
                    tv_oc_buid.setText(item);

                    // Only the organisation id is stored here; checkData copies the displayed name
                    // into the entity at submit time. For example, picking index 2 sets the label
                    // to the third name and oc_buid to the third entry's uuid.
                    dataInfo.setOc_buid(jgDataList.get(index).getUuid());
                }
            });
            picker.show();

        }


    }

    /*******
     * 数据校验
     */
    public void checkData() {

        if (dataInfo != null) {
            // Title and organisation label are required, while phone and content may be empty. The
            // organisation check reads the label, so in edit mode the name loaded from the server
            // passes it without a new pick.
            if (ed_oc_title.getText().toString().isEmpty()) {
                showToast("标题不能为空");
            } else if (tv_oc_buid.getText().toString().isEmpty()) {
                showToast("请填写投诉机构");
            } else {
                dataInfo.setOc_title(ed_oc_title.getText().toString());
                // uid falls back to an empty string when none is stored.
                dataInfo.setUid(sp.getString("uid",""));
                // This is "0" for a new complaint and the intent's id in edit mode.
                dataInfo.setUuid(uuid);
                dataInfo.setOC_BUName(tv_oc_buid.getText().toString());
                dataInfo.setOc_note(ed_oc_note.getText().toString());
                dataInfo.setOc_tel(ed_oc_tel.getText().toString());

                SaveDataInfo();
            }


        } else {
            showToast("无相关数据");
        }


    }

    /***
     * 信息保存或者修改
     */
    private void SaveDataInfo() {

        // A fresh dialog replaces any earlier one; the handler stops whichever is current when
        // code 0 or 6 arrives.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    // The whole entity is sent as one JSON string under the info key.
                    params.put("info", JSON.toJSONString(dataInfo));

                    String s = WebSConnect_simple.sendData(params, "Save_OnlineComplaint");
                    // A response containing ERROR1 counts as a network failure. Otherwise the body
                    // is parsed, only status code "200" counts as success, and the server's
                    // message travels in msg.obj.
                    if (s.contains("ERROR1")) {
                        msg.what = 0;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonGw jsonGw = JSON.parseObject(s, JsonGw.class);
                        if ("200".equals(jsonGw.getStatuscode())) {
                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
                        msg.obj = jsonGw.getMsg();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 0;
                }
                // sendMessage hands the result to the handler on the main thread, because views
                // may only be touched there.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Fetches every organisation for the current uid with an empty name filter. On success (2007)
     * the list is only stored for showJg; on failure (2008) the server or error text is shown.
     */
    private void getJGData() {

        // Reuses a dialog that getDataInfo may already have created in onCreate, restarting it
        // with this text.
        if (mDialog == null) mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("uid", sp.getString("uid", ""));//用户名
                    params.put("buname", "");
                    String s = WebSConnect_simple.sendData(params, "Get_CompanyAll");
                    if (s.contains("ERROR1")) {
                        msg.obj = "网络异常";
                        msg.what = 2008;
                    } else {
                        JsonCompany jsonCompany = JSON.parseObject(s, JsonCompany.class);
                        if ("200".equals(jsonCompany.getStatuscode())) {
                            jgDataList = jsonCompany.getData();
                            msg.what = 2007;
                        } else {
                            msg.what = 2008;
                        }
                        msg.obj = jsonCompany.getMsg();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 2008;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    /***
     * 控件点击事件处理
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_oc_buid:
                showJg();
                break;
            case R.id.tv_title_btn:
                checkData();
                break;


            // The back button always returns RESULT_OK with an empty intent, whether or not
            // anything was saved.
            case R.id.ibBack:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;

        }
    }


    /**
     * Built during construction on the main thread, so messages from the worker threads are
     * handled there. Codes 2007 and 2008 answer the organisation list, 0 and 6 answer the save,
     * and 2012, 404 and 2013 answer the record fetch; every branch stops the dialog first.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 2007:
                {
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                }
                break;
                case 2008://失败
                {
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));

                }
                break;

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
                    // After a successful save the screen stays open.
                    showToast("保存成功");

                }
                break;

                case 2012:
                {
                    if (mDialog != null) {
                        mDialog.stop();
                    }

                    // setData reads dataInfo, which the fetch thread assigned before posting this
                    // message.
                    setData();
                }
                break;
                case 404:
                case 2013: {

                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                }
                break;
                default:
                    break;

            }
        }

    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    String chosed_gw_ids = data.getStringExtra("chosed_gw_ids");
                    String chosed_gw_names = data.getStringExtra("chosed_gw_names");

                    break;
            }
        }
    }


    /**
     * Fetches the complaint by uuid and keeps the first element of the returned data. An empty
     * data list throws inside the try and is reported as 2013 with the generic retry text, while
     * an ERROR1 response is sent as 404.
     */
    private void getDataInfo() {

        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("uuid", uuid);
                    String s = WebSConnect_simple.sendData(params, "Get_OnlineComplaintInfo");
                    if (s.contains("ERROR1")) {
                        msg.obj = "网络异常请重试";
                        msg.what = 404;
                    } else {
                        JsonZxts jsonZxts = JSON.parseObject(s, JsonZxts.class);
                        if ("200".equals(jsonZxts.getStatuscode())) {
                            dataInfo = jsonZxts.getData().get(0);
                            msg.what = 2012;
                        } else {
                            msg.what = 2013;
                        }
                        msg.obj = jsonZxts.getMsg();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 2013;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }


}
