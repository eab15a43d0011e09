/*
 * Edits the travel-related part of a person record: passport, visa denial, languages, abroad
 * experience and a free-text description. onCreate reads the record from the intent, fills the
 * form, and starts a worker thread that fetches the whole system dictionary. The handler splits
 * that dictionary by sd_code into four lists, and each list feeds one picker. A pick shows the
 * item's name in its view and writes the item's code into dataInfo. Save copies the description
 * and the stored uid into dataInfo, then posts the record as JSON on a second worker thread, and
 * the handler reports the outcome with a toast.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JbtjDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_save;
    private LinearLayout ll_HP_Passport;
    private LinearLayout ll_HP_DenyVisa;
    private LinearLayout ll_HP_languages;
    private LinearLayout ll_HP_Goabroad;
    private EditText ed_HP_Description;

    private TextView tv_HP_Passport;
    private TextView tv_HP_DenyVisa;
    private TextView tv_HP_languages;
    private TextView tv_HP_Goabroad;

    /**
     * The record being edited. It comes from the "datainfo" extra or is a fresh HR_Person, so it
     * is non-null once getData has run. Pickers, checkData and the save thread all read or write
     * it.
     */
    private HR_Person dataInfo;

    /**
     * Set from the "op_type" extra. Only the value "DETAIL" changes behaviour here, hiding the
     * save button; null or any other value keeps it visible.
     */
    private String op_type = "";

    private SharedPreferences sp;

    private CustomProgressDialog mDialog;

    /**
     * Written by the load thread before it sends 2007, and read by the handler only in that case.
     */
    private List<SysDataEntity> baseDataList;//基础数据

    /**
     * These four lists stay null until a 2007 message arrives, so each picker does nothing before
     * the dictionary has loaded.
     */
    private List<SysDataEntity> ywhzDataList;//有无护照列表
    private List<SysDataEntity> sfjqDataList;//是否拒签列表
    private List<SysDataEntity> zwwyDataList;//中外文语列表
    private List<SysDataEntity> cgjlDataList;//出国经历列表

    /**
     * Worker threads post results here so that views and dialogs are touched only on the main
     * thread. Codes 2007, 2008 and 404 come from the dictionary load, while 6 and 0 come from the save.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2007:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // The lists are rebuilt on each successful load, so a repeated load replaces
                    // their contents rather than appending to them.
                    ywhzDataList = new ArrayList<SysDataEntity>();
                    sfjqDataList = new ArrayList<SysDataEntity>();
                    zwwyDataList = new ArrayList<SysDataEntity>();
                    cgjlDataList = new ArrayList<SysDataEntity>();
                    // Each entry is routed by its sd_code, so an entry with code "YY" goes only to
                    // zwwyDataList. Entries with any code other than HZ, SF, YY or YW are dropped.
                    // Server order is kept within each list, and the pickers rely on that order.
                    for (SysDataEntity ent : baseDataList) {
                        if ("HZ".equals(ent.getSd_code())) {
                            ywhzDataList.add(ent);
                        }
                        if ("SF".equals(ent.getSd_code())) {
                            sfjqDataList.add(ent);
                        }
                        if ("YY".equals(ent.getSd_code())) {
                            zwwyDataList.add(ent);
                        }
                        if ("YW".equals(ent.getSd_code())) {
                            cgjlDataList.add(ent);
                        }
                    }
                    break;
                case 404:
                case 2008:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // msg.obj holds either the fixed network or exception text set by the worker,
                    // or the server's msg, so the toast shows whichever was set.
                    showToast(String.valueOf(msg.obj));
                    break;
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
                    // Success shows a fixed text instead of the server msg, and the screen stays
                    // open.
                    showToast("保存成功");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the platform throws if
        // it is called after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_jbtj_detail);
        // initView must come first, because getData uses tv_save and setData fills the text views.
        // getBaseData then shows its progress dialog over the form.
        initView();

        getData();
        getBaseData();
    }

    public void initView() {
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        ll_HP_Passport = (LinearLayout) findViewById(R.id.ll_HP_Passport);
        ll_HP_Passport.setOnClickListener(this);
        ll_HP_DenyVisa = (LinearLayout) findViewById(R.id.ll_HP_DenyVisa);
        ll_HP_DenyVisa.setOnClickListener(this);
        ll_HP_languages = (LinearLayout) findViewById(R.id.ll_HP_languages);
        ll_HP_languages.setOnClickListener(this);
        ll_HP_Goabroad = (LinearLayout) findViewById(R.id.ll_HP_Goabroad);
        ll_HP_Goabroad.setOnClickListener(this);
        tv_HP_Passport = (TextView) findViewById(R.id.tv_HP_Passport);
        tv_HP_DenyVisa = (TextView) findViewById(R.id.tv_HP_DenyVisa);
        tv_HP_languages = (TextView) findViewById(R.id.tv_HP_languages);
        tv_HP_Goabroad = (TextView) findViewById(R.id.tv_HP_Goabroad);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ed_HP_Description = (EditText) findViewById(R.id.ed_HP_Description);
    }

    public void getData() {
        dataInfo = (HR_Person) getIntent().getSerializableExtra("datainfo");
        op_type = getIntent().getStringExtra("op_type");

        // Detail mode only hides save. The pickers and the description field stay active, but
        // edits made there are never sent.
        if ("DETAIL".equals(op_type)) {
            tv_save.setVisibility(View.GONE);
        } else {
            tv_save.setVisibility(View.VISIBLE);
        }
        if (dataInfo != null) {
            setData();
        } else {
            // With no incoming record, a blank one is created so that pickers and save have an
            // object to write into, and the form stays empty.
            dataInfo = new HR_Person();
        }
    }

    /**
     * Shows the ...Name fields, with null shown as empty text. A later pick updates the text view
     * and the code field, but not these name fields.
     */
    public void setData() {
        tv_HP_Passport.setText(dataInfo.getHP_PassportName() == null ? "" : dataInfo.getHP_PassportName());
        tv_HP_DenyVisa.setText(dataInfo.getHP_DenyVisaName() == null ? "" : dataInfo.getHP_DenyVisaName());
        tv_HP_languages.setText(dataInfo.getHP_languagesName() == null ? "" : dataInfo.getHP_languagesName());
        tv_HP_Goabroad.setText(dataInfo.getHP_GoabroadName() == null ? "" : dataInfo.getHP_GoabroadName());
        ed_HP_Description.setText(dataInfo.getHP_Description() == null ? "" : dataInfo.getHP_Description());
    }

    public void showYwhzChose() {
        // Does nothing until the dictionary has loaded with at least one HZ entry, so taps before
        // then are ignored without feedback.
        if (ywhzDataList != null && ywhzDataList.size() > 0) {
            ArrayList<String> listName = new ArrayList<String>();
            for (int i = 0; i < ywhzDataList.size(); i++) {
                // listName is built in the same order as ywhzDataList, so a picker position
                // indexes both. For example, picking the third name stores
                // ywhzDataList.get(2).getSds_code().
                listName.add(ywhzDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<String>(this, listName);
            picker.setCanLoop(false);
            picker.setLineVisible(true);
            picker.setTextSize(16);
            // The wheel always opens on the first entry, whatever value the record currently
            // holds.
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {

                @Override
                public void onItemPicked(int position, String item) {

                    // The view shows the chosen name while dataInfo keeps only the code, and the
                    // code is what the save sends.
                    tv_HP_Passport.setText(item);
                    dataInfo.setHP_Passport(ywhzDataList.get(position).getSds_code());

                }
            });
            picker.show();
        }
    }



    /**
     * Works the same way as showYwhzChose, using the SF list and writing HP_DenyVisa.
     */
    public void showSfjqChose() {
        if (sfjqDataList != null && sfjqDataList.size() > 0) {
            ArrayList<String> listName = new ArrayList<String>();
            for (int i = 0; i < sfjqDataList.size(); i++) {
                listName.add(sfjqDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<String>(this, listName);
            picker.setCanLoop(false);
            picker.setLineVisible(true);
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {

                @Override
                public void onItemPicked(int position, String item) {

                    tv_HP_DenyVisa.setText(item);
                    dataInfo.setHP_DenyVisa(sfjqDataList.get(position).getSds_code());

                }
            });
            picker.show();
        }
    }

    /**
     * Works the same way as showYwhzChose, using the YY list and writing HP_languages.
     */
    public void showZwwyChose() {
        if (zwwyDataList != null && zwwyDataList.size() > 0) {
            ArrayList<String> listName = new ArrayList<String>();
            for (int i = 0; i < zwwyDataList.size(); i++) {
                listName.add(zwwyDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<String>(this, listName);
            picker.setCanLoop(false);
            picker.setLineVisible(true);
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {

                @Override
                public void onItemPicked(int position, String item) {

                    tv_HP_languages.setText(item);
                    dataInfo.setHP_languages(zwwyDataList.get(position).getSds_code());

                }
            });
            picker.show();
        }
    }

    /**
     * Works the same way as showYwhzChose, but for the abroad-experience list and HP_Goabroad.
     */
    public void showCgjlChose() {
        if (cgjlDataList != null && cgjlDataList.size() > 0) {
            ArrayList<String> listName = new ArrayList<String>();
            for (int i = 0; i < cgjlDataList.size(); i++) {
                listName.add(cgjlDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<String>(this, listName);
            picker.setCanLoop(false);
            picker.setLineVisible(true);
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {

                @Override
                public void onItemPicked(int position, String item) {

                    tv_HP_Goabroad.setText(item);
                    dataInfo.setHP_Goabroad(cgjlDataList.get(position).getSds_code());

                }
            });
            picker.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back returns RESULT_OK with an empty intent whether or not anything was saved,
                // so the caller cannot tell from the result.
                Intent data = new Intent();
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.tv_save:
                checkData();
                break;
            case R.id.ll_HP_Passport:
                showYwhzChose();
                break;
            case R.id.ll_HP_DenyVisa:
                showSfjqChose();
                break;
            case R.id.ll_HP_languages:
                showZwwyChose();
                break;
            case R.id.ll_HP_Goabroad:
                showCgjlChose();
                break;
            default:
                break;
        }

    }

    /**
     * Collects the remaining fields on the main thread before the save thread reads dataInfo. The
     * picker codes have already been written at pick time.
     */
    public void checkData() {
        if (dataInfo != null) {
            dataInfo.setHP_Description(ed_HP_Description.getText().toString());
            // The uid comes from the "userInfo" preferences and becomes an empty string when none
            // is stored.
            dataInfo.setUid(sp.getString("uid", ""));
            SaveCvInfo();
        } else {
            showToast("无相关数据");
        }
    }

    /**
     * On any result other than ERROR1, the message carries the server msg text. A failure shows
     * that text (or the network-error text) in a toast, while success shows none.
     */
    private void getBaseData() {
        mDialog = new CustomProgressDialog(JbtjDetailActivity.this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                String result = "";
                try {
                    // The map stays empty because the call takes no arguments and returns every
                    // dictionary entry at once.
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    result = WebSConnect_simple.sendData(params, "Get_SysDictionaryAll");
                    // A result containing ERROR1 is treated as a network failure and mapped to 404
                    // before any JSON parsing is tried.
                    if (result.contains("ERROR1")) {
                        msg.what = 404;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonSysData json = JSON.parseObject(result, JsonSysData.class);
                        // The status code is compared as the string "200", so any other value,
                        // including null, becomes 2008.
                        if ("200".equals(json.getStatuscode())) {
                            baseDataList = json.getData();
                            msg.what = 2007;
                        } else {
                            msg.what = 2008;
                        }
                        msg.obj = json.getMsg();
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

    /**
     * Sends the whole dataInfo, serialized by fastjson, as the single "info" parameter. It posts 6
     * on a "200" status and 0 on everything else. Only the status and msg of the JsonHRPerson
     * reply are read.
     */
    private void SaveCvInfo() {
        mDialog = new CustomProgressDialog(JbtjDetailActivity.this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                String result = "";
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("info", JSON.toJSONString(dataInfo));
                    result = WebSConnect_simple.sendData(params, "Save_MyResumeJBTJ");
                    // Network failure is detected the same way as in getBaseData, but reported as
                    // 0 because the handler only treats 0 and 6 as save results.
                    if (result.contains("ERROR1")) {
                        msg.what = 0;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonHRPerson json = JSON.parseObject(result, JsonHRPerson.class);
                        if ("200".equals(json.getStatuscode())) {
                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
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
}
