/*
 * Shows a form for creating, editing or viewing one job-post subscription (a DyEntity) and saves
 * it through a web service. onCreate binds the views. getData then reads op_type from the intent
 * and either fetches an existing record by uuid or starts a blank entity, and getBaseData fetches
 * the dictionary that feeds the salary and work-nature pickers. Each network call runs on its own
 * thread and posts a Message whose what code the shared handler dispatches on the UI thread, where
 * it stops the progress dialog and then fills views or shows a toast. The pickers, the country and
 * post screens, and the save button all read and write the one dataInfo field.
 */
package com.belteren.tswp.fragment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.belteren.tswp.entity.DyEntity;
import com.belteren.tswp.entity.JsonCompany;
import com.belteren.tswp.entity.JsonDy;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 岗位订阅的添加与修改界面
 */
public class AddGwDyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_WS_Salary;//薪资范围
    private LinearLayout ll_WS_Country;//国家/地区
    private LinearLayout ll_WS_WorkNature;//工作性质
    private LinearLayout ll_WS_Post;//意向工种
    private TextView tvTitle;
    private ImageButton ibBack;
    private TextView tv_title_btn;
    private LinearLayout ll_wpjg;//外派机构选项
    private EditText ed_WS_Name;//订阅标题
    private EditText ed_WS_KeyWords;//关键字
    private EditText ed_WS_Email;//接收邮箱

    private RelativeLayout rl_tx;

    private TextView tv_WS_Salary;//薪资范围
    private TextView tv_WS_Country;//国家/地区
    private TextView tv_WS_WorkNature;//工作性质
    private TextView tv_WS_Post;//意向工种

    private TextView tv_wpjg;//外派机构名称

    /**
     * Opened in initView from the "userInfo" preferences; checkData reads its "uid" entry to tag
     * the subscription with the current user.
     */
    private SharedPreferences sp;
    /**
     * The subscription being shown and edited. getData sets it for a new entry, and getGwDataInfo
     * sets it to the first record of the server reply. It stays null until that reply arrives, and
     * every picker callback and activity result writes into it.
     */
    private DyEntity dataInfo;
    /**
     * Refilled by getJGData on each tap of the organisation row; showJg maps picker positions back
     * into this list.
     */
    private List<CompanyEntity> jgDataList;
    /**
     * The whole dictionary from Get_SysDictionaryAll, which the LOAD_BASE_SUCCESS branch splits by
     * sd_code into the lists below.
     */
    private List<SysDataEntity> baseDataList;

    /**
     * Each list holds the dictionary entries of one sd_code. They stay null until base data loads,
     * and until then the pickers that read them do nothing.
     */
    private List<SysDataEntity> gzjyDataList;
    private List<SysDataEntity> xzfwDataList;
    private List<SysDataEntity> countryDataList;
    private List<SysDataEntity> gzxzDataList;
    private List<SysDataEntity> zzlxDataList;
    private List<SysDataEntity> qzlxDataList;

    List<String> ageList = new ArrayList<>();

    /**
     * Taken from the intent. "DETAIL" hides the save button and "EDIT" keeps it, and both load the
     * record named by uuid; any other value, null included, starts a blank subscription.
     */
    private String op_type = "";
    private String uuid = "";
    /**
     * Last country text and ids returned by ChoseCountryActivity under request code 1001.
     */
    private String chosedCountry = "";
    private String chosedCountryIDs = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_gw_dy);
        // initView must run first, because getData changes the visibility of tv_title_btn, which
        // is only looked up there.
        initView();
        // getData runs before getBaseData, which reuses the progress dialog getData opened, if
        // any, so the first reply to arrive closes the one dialog shown.
        getData();
        getBaseData();
    }

    /**
     * Looks up the views, sets this activity as the click listener for the back button, the save
     * text button and the five choice rows, and sets the title. The save button is made visible
     * here, and getData may hide it again.
     */
    public void initView() {
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        ed_WS_Name = findViewById(R.id.ed_WS_Name);
        ed_WS_KeyWords = findViewById(R.id.ed_WS_KeyWords);
        ed_WS_Email = findViewById(R.id.ed_WS_Email);

        tv_wpjg = findViewById(R.id.tv_wpjg);
        ll_wpjg = findViewById(R.id.ll_wpjg);
        ll_wpjg.setOnClickListener(this);


        tv_title_btn = findViewById(R.id.tv_title_btn);
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setTextColor(getResources().getColor(R.color.black));
        tv_title_btn.setOnClickListener(this);

        tv_WS_Salary = findViewById(R.id.tv_WS_Salary);
        tv_WS_Country = findViewById(R.id.tv_WS_Country);//国家/地区
        tv_WS_Post = findViewById(R.id.tv_WS_Post);//意向工种
        tv_WS_WorkNature = findViewById(R.id.tv_WS_WorkNature);//工作性质

        ll_WS_Salary = findViewById(R.id.ll_WS_Salary);
        ll_WS_Salary.setOnClickListener(this);
        ll_WS_Country = findViewById(R.id.ll_WS_Country);
        ll_WS_Country.setOnClickListener(this);
        ll_WS_WorkNature = findViewById(R.id.ll_WS_WorkNature);
        ll_WS_WorkNature.setOnClickListener(this);
        ll_WS_Post = findViewById(R.id.ll_WS_Post);
        ll_WS_Post.setOnClickListener(this);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("岗位订阅");
        ibBack = findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
    }

    public void getData() {
        Intent intent = getIntent();
        op_type = intent.getStringExtra("op_type");
        // Calling equals on the constant means a missing op_type does not throw; it falls through
        // to the new-entry branch.
        if ("DETAIL".equals(op_type)) {
            tv_title_btn.setVisibility(View.GONE);
            uuid = intent.getStringExtra("uuid");
            getGwDataInfo();
        } else if ("EDIT".equals(op_type)) {
            tv_title_btn.setVisibility(View.VISIBLE);
            uuid = intent.getStringExtra("uuid");
            getGwDataInfo();
        } else {
            tv_title_btn.setVisibility(View.VISIBLE);
            // A blank entity is in place at once, so the null check in onClick does not block the
            // rows for a new subscription.
            dataInfo = new DyEntity();
        }
    }

    /**
     * Copies the loaded record into the form and shows empty text for any null field. Only display
     * names go into views; the matching codes stay in dataInfo and are sent back unchanged unless
     * a picker or result replaces them.
     */
    public void setData() {
        if (dataInfo != null) {
            ed_WS_Name.setText(dataInfo.getWS_Name() == null ? "" : dataInfo.getWS_Name());
            ed_WS_KeyWords.setText(dataInfo.getWS_KeyWords() == null ? "" : dataInfo.getWS_KeyWords());
            ed_WS_Email.setText(dataInfo.getWS_Email() == null ? "" : dataInfo.getWS_Email());
            tv_WS_Post.setText(dataInfo.getWS_PostName() == null ? "" : dataInfo.getWS_PostName());
            tv_WS_Country.setText(dataInfo.getWS_CountryName() == null ? "" : dataInfo.getWS_CountryName());
            tv_WS_Salary.setText(dataInfo.getWS_SalaryName() == null ? "" : dataInfo.getWS_SalaryName());
            tv_WS_WorkNature.setText(dataInfo.getWS_WorkNatureName() == null ? "" : dataInfo.getWS_WorkNatureName());
            tv_wpjg.setText(dataInfo.getWS_BUName() == null ? "" : dataInfo.getWS_BUName());

        }
    }

    /**
     * Called from the handler once Get_CompanyInfoAll has answered, and does nothing when the list
     * is null or empty. Names are listed in list order, so the picked index addresses jgDataList
     * directly: picking position 1 shows that name and stores jgDataList.get(1).getBU_ID() as
     * WS_BUID.
     */
    public void showJg() {
        if (jgDataList != null && jgDataList.size() > 0) {
            List<String> cens = new ArrayList<>();
            for (int i = 0; i < jgDataList.size(); i++) {
                cens.add(jgDataList.get(i).getBU_Name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, cens);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);
            picker.setTextSize(16);
            // The wheel always opens on the first entry, not on the value currently shown.
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String s) {
                    tv_wpjg.setText(s);
                    dataInfo.setWS_BUID(jgDataList.get(index).getBU_ID());
                }
            });
            picker.show();
        }
    }

    /**
     * Salary-range picker over the SalaryArea dictionary entries. The label goes to the view and
     * the entry's sds_code goes to WS_Salary. It does nothing until base data has loaded or when
     * there are no entries.
     */
    public void showGZFWChose() {
        if (xzfwDataList != null && xzfwDataList.size() > 0) {
            List<String> cens = new ArrayList<>();
            for (int i = 0; i < xzfwDataList.size(); i++) {
                cens.add(xzfwDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, cens);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String s) {
                    tv_WS_Salary.setText(s);
                    dataInfo.setWS_Salary(xzfwDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Country picker built like the salary one from the country dictionary entries; it writes the
     * chosen sds_code to WS_Country and the label only to the view.
     */
    public void showGZGjChose() {
        if (countryDataList != null && countryDataList.size() > 0) {
            List<String> cens = new ArrayList<>();
            for (int i = 0; i < countryDataList.size(); i++) {
                cens.add(countryDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, cens);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String s) {
                    tv_WS_Country.setText(s);
                    dataInfo.setWS_Country(countryDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Work-nature picker over the GZXZ entries. For example, picking the third item shows its name
     * and stores gzxzDataList.get(2).getSds_code() in WS_WorkNature.
     */
    public void showGZXZChose() {
        if (gzxzDataList != null && gzxzDataList.size() > 0) {
            List<String> cens = new ArrayList<>();
            for (int i = 0; i < gzxzDataList.size(); i++) {
                cens.add(gzxzDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, cens);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String s) {
                    tv_WS_WorkNature.setText(s);
                    dataInfo.setWS_WorkNature(gzxzDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Checks title, then country, then post, and toasts only the first one that is missing. For
     * example, with a title filled in but no country, it asks for a country and never checks the
     * post. The checks read the views rather than dataInfo, so a country shown from a loaded
     * record counts as filled. Only when all three checks pass are the typed texts copied into
     * dataInfo and the save started.
     */
    public void checkData() {
        if (dataInfo != null) {
            if (ed_WS_Name.getText().toString().isEmpty()) {
                showToast("标题不能为空");
            } else if (tv_WS_Country.getText().toString().isEmpty()) {
                showToast("请选择国家");
            } else if (tv_WS_Post.getText().toString().isEmpty()) {
                showToast("请选择工种");
            } else {
                dataInfo.setWS_Name(ed_WS_Name.getText().toString());
                // A loaded record keeps its own uuid, so the save updates it; a new entity has no
                // uuid, so "0" is sent.
                dataInfo.setUuid(dataInfo.getUuid() == null ? "0" : dataInfo.getUuid());
                // The uid comes from the stored login info, and an empty string is sent when none
                // was stored.
                dataInfo.setUid(sp.getString("uid", ""));
                dataInfo.setWS_KeyWords(ed_WS_KeyWords.getText().toString());
                dataInfo.setWS_Email(ed_WS_Email.getText().toString());
                SaveDataInfo();
            }

        } else {
            showToast("无相关数据");
        }
    }

    /**
     * 保存订阅信息
     */
    private void SaveDataInfo() {
        // Serialises the whole dataInfo with fastjson as the "info" field of a
        // Save_PositionSubScriber call on a background thread, then turns the reply into
        // SAVE_DATA_SUCCES or SAVE_DATA_FAIL for the handler. The new dialog replaces whatever
        // mDialog held before.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> postMap = new LinkedHashMap<>();
                    postMap.put("info", JSON.toJSONString(dataInfo));
                    String data = WebSConnect_simple.sendData(postMap, "Save_PositionSubScriber");
                    // A reply containing ERROR1 is treated as a connection failure and is not
                    // parsed as JSON.
                    if (data.contains("ERROR1")) {
                        msg.what = SAVE_DATA_FAIL;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonGw json = JSON.parseObject(data, JsonGw.class);
                        // Only statuscode "200" counts as success. On any other code, the server's
                        // own msg becomes the toast text.
                        if ("200".equals(json.getStatuscode())) {
                            msg.what = SAVE_DATA_SUCCES;
                        } else {
                            msg.what = SAVE_DATA_FAIL;
                        }
                        msg.obj = json.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = SAVE_DATA_FAIL;
                }
                // The message is sent on every path, so the dialog started above is stopped
                // whatever the outcome.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取基础信息
     */
    private void getBaseData() {
        // When getData started no load, mDialog is still null here and a new dialog is made.
        if (mDialog == null) mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> postMap = new LinkedHashMap<>();

                    // An empty parameter map fetches the whole dictionary in one call, and the
                    // handler splits it by sd_code.
                    String data = WebSConnect_simple.sendData(postMap, "Get_SysDictionaryAll");
                    if (data.contains("ERROR1")) {
                        msg.obj = "网络异常";
                        msg.what = LOAD_BASE_FAIL;
                    } else {
                        JsonSysData json = JSON.parseObject(data, JsonSysData.class);
                        if ("200".equals(json.getStatuscode())) {
                            // baseDataList is written on this worker thread and read on the UI
                            // thread only after the message has been handled.
                            baseDataList = json.getData();
                            msg.what = LOAD_BASE_SUCCESS;
                        } else {
                            msg.what = LOAD_BASE_FAIL;
                        }
                        msg.obj = json.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = LOAD_BASE_FAIL;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Message what codes routed by the handler. Each request has its own success and failure pair,
     * and the values must stay distinct because duplicate case labels do not compile.
     */
    private final static int SAVE_DATA_FAIL = 0;//保存失败
    private final static int SAVE_DATA_SUCCES = 6;//保存成功
    private final static int LOAD_JG_FAIL = -3016;
    private final static int LOAD_JG_SUCCESS = 3016;//加载机构信息成功

    private final static int LOAD_BASE_FAIL = 2008;//获取基础数据失败
    private final static int LOAD_BASE_SUCCESS = 2007;//获取基础数据成功

    private final static int LOAD_DY_INFO_FAIL = 2013;//失败
    private final static int LOAD_DY_INFO_SUCCESS = 2012;//成功


    /**
     * Shared by every request. Each request start creates or reuses it, and each handler branch
     * stops whichever dialog it holds at that moment.
     */
    CustomProgressDialog mDialog;


    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to the main thread's Looper and handleMessage runs on the UI thread, where views may
     * be touched. Each branch stops the dialog first and then acts on the result.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SAVE_DATA_SUCCES:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("保存成功");
                    break;
                case SAVE_DATA_FAIL:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // msg.obj holds either a local text or the server's msg; String.valueOf turns
                    // a missing msg into the text "null".
                    showToast(String.valueOf(msg.obj));
                    break;
                case LOAD_JG_FAIL:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case LOAD_JG_SUCCESS:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // The organisation picker opens only after its data has arrived, which is why
                    // each tap on the row fetches the list again.
                    showJg();
                    break;
                case LOAD_BASE_SUCCESS:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // The lists are recreated rather than cleared, so a repeated load never
                    // duplicates entries.
                    gzjyDataList = new ArrayList<>();
                    xzfwDataList = new ArrayList<>();
                    countryDataList = new ArrayList<>();
                    gzxzDataList = new ArrayList<>();
                    zzlxDataList = new ArrayList<>();
                    qzlxDataList = new ArrayList<>();

                    // Each entry is added to the list whose code matches its sd_code. For example,
                    // an entry with sd_code "SalaryArea" ends up only in xzfwDataList, and entries
                    // with any other code are dropped.
                    for (SysDataEntity item : baseDataList) {
                        if ("GZJY".equals(item.getSd_code())) {
                            gzjyDataList.add(item);
                        }
                        if ("SalaryArea".equals(item.getSd_code())) {
                            xzfwDataList.add(item);
                        }
                        if ("country".equals(item.getSd_code())) {
                            countryDataList.add(item);
                        }
                        if ("GZXZ".equals(item.getSd_code())) {
                            gzxzDataList.add(item);
                        }
                        if ("ZZLX".equals(item.getSd_code())) {
                            zzlxDataList.add(item);
                        }
                        if ("QZLX".equals(item.getSd_code())) {
                            qzlxDataList.add(item);
                        }
                    }

                    break;
                case LOAD_BASE_FAIL:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case LOAD_DY_INFO_FAIL:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case LOAD_DY_INFO_SUCCESS:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // Fills the form from the record that the worker thread has just stored in
                    // dataInfo.
                    setData();
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * Back finishes with RESULT_OK and an empty intent whether or not anything was saved. The
     * country and post rows open other screens under codes 1001 and 1002, whose results come back
     * in onActivityResult. The other rows open pickers directly or fetch the organisation list
     * first.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View view) {
        // The pickers and the rows write to dataInfo, which is null until a requested record has loaded.
        if (dataInfo == null && view.getId() != R.id.ibBack && view.getId() != R.id.tv_title_btn) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibBack:
                setResult(Activity.RESULT_OK, new Intent());
                AddGwDyActivity.this.finish();
                break;
            case R.id.ll_wpjg:
                getJGData();
                break;
            case R.id.ll_WS_Country:
                Intent intent_gj = new Intent(this, ChoseCountryActivity.class);
                // The current country text is passed along under the "country" key.
                intent_gj.putExtra("country", tv_WS_Country.getText());
                startActivityForResult(intent_gj, 1001);
                break;
            case R.id.tv_title_btn:
                checkData();
                break;
            case R.id.ll_WS_Salary:
                showGZFWChose();
                break;
            case R.id.ll_WS_WorkNature:
                showGZXZChose();
                break;
            case R.id.ll_WS_Post://意向工种
                Intent intent_js = new Intent(this, SearchGwActivity.class);
                intent_js.putExtra("select_type", "single");
                // Passes the current ids and names, or empty strings when they are unset, and sets
                // select_type to "single".
                intent_js.putExtra("chosed_gw_ids", dataInfo.getWS_Post() == null ? "" : dataInfo.getWS_Post());
                intent_js.putExtra("chosed_gw_names", dataInfo.getWS_PostName() == null ? "" : dataInfo.getWS_PostName());
                startActivityForResult(intent_js, 1002);

                break;

        }
    }

    /**
     * Each branch runs only when resultCode is RESULT_OK, so a cancelled screen leaves the form
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from SearchGwActivity: the ids are stored as WS_Post, and the names go both to
        // the view and to WS_PostName.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            String ChosedIds = data.getStringExtra("chosed_gw_ids");
            String ChosedNames = data.getStringExtra("chosed_gw_names");
            tv_WS_Post.setText(ChosedNames == null ? "" : ChosedNames);
            dataInfo.setWS_Post(ChosedIds);
            dataInfo.setWS_PostName(ChosedNames);

        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1003) {
            String ChosedIds = data.getStringExtra("chosed_tag_ids");
            String ChosedNames = data.getStringExtra("chosed_tag_names");
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            chosedCountry = data.getStringExtra("country");
            chosedCountryIDs = data.getStringExtra("chosedCountryIDs");
            // A returned country of "-1" keeps the previous choice. Any other value replaces the
            // shown text, WS_CountryName and WS_Country together, overwriting any code the country
            // picker had set.
            if (!"-1".equals(chosedCountry)) {
                tv_WS_Country.setText(chosedCountry);
                dataInfo.setWS_CountryName(chosedCountry);
                dataInfo.setWS_Country(chosedCountryIDs);
            }
        }

    }


    /**
     * 详情
     */
    private void getGwDataInfo() {
        // Fetches the subscription named by uuid through Get_SubScriberInfo and keeps the first
        // record of the data list as dataInfo. A null or empty list makes get(0) throw inside the
        // try, which ends as LOAD_DY_INFO_FAIL and leaves dataInfo null.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> postMap = new LinkedHashMap<>();
                    postMap.put("uuid", uuid);

                    String data = WebSConnect_simple.sendData(postMap, "Get_SubScriberInfo");
                    if (data.contains("ERROR1")) {
                        msg.obj = "网络异常";
                        msg.what = LOAD_DY_INFO_FAIL;
                    } else {
                        JsonDy json = JSON.parseObject(data, JsonDy.class);
                        if ("200".equals(json.getStatuscode())) {
                            dataInfo = json.getData().get(0);
                            msg.what = LOAD_DY_INFO_SUCCESS;
                        } else {
                            msg.what = LOAD_DY_INFO_FAIL;
                        }
                        msg.obj = json.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = LOAD_DY_INFO_FAIL;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取机构信息
     */
    private void getJGData() {
        // Runs on each tap of the organisation row. It loads every company through
        // Get_CompanyInfoAll and replaces jgDataList, and on LOAD_JG_SUCCESS the handler opens
        // showJg.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> postMap = new LinkedHashMap<>();

                    String data = WebSConnect_simple.sendData(postMap, "Get_CompanyInfoAll");
                    // Error handling follows the same pattern as the other requests: ERROR1 means
                    // a connection failure, a statuscode other than "200" passes the server msg
                    // on, and exceptions give a generic text.
                    if (data.contains("ERROR1")) {
                        msg.obj = "网络异常";
                        msg.what = LOAD_JG_FAIL;
                    } else {
                        JsonCompany json = JSON.parseObject(data, JsonCompany.class);
                        if ("200".equals(json.getStatuscode())) {
                            jgDataList = json.getData();
                            msg.what = LOAD_JG_SUCCESS;
                        } else {
                            msg.what = LOAD_JG_FAIL;
                        }
                        msg.obj = json.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = LOAD_JG_FAIL;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
