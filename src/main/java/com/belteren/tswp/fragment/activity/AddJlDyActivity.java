/*
 * Screen for creating, viewing or editing one resume subscription record (a DyEntity holding
 * title, keywords, email, salary, country, work nature and post). onCreate wires the views, then,
 * depending on the "op_type" extra, starts a background load of the existing record and always
 * starts a background load of the full system dictionary that feeds the choice pickers. Each
 * worker thread calls WebSConnect_simple, turns the reply into a Message and posts it to handler,
 * which runs on the main thread, stops the shared progress dialog and updates the UI. The picker
 * rows, the post search screen and the save button all read and write the shared dataInfo field,
 * which the save step serializes to JSON and sends back.
 */
package com.belteren.tswp.fragment.activity;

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
import com.belteren.tswp.entity.DyEntity;
import com.belteren.tswp.entity.JsonDy;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.TextCheckUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AddJlDyActivity extends BaseActivity implements View.OnClickListener {
    private EditText ed_WS_Name, ed_WS_KeyWords, ed_WS_Email;
    private TextView tvTitle, tv_title_btn, tv_WS_Salary, tv_WS_Country, tv_WS_Post, tv_WS_WorkNature;
    private RelativeLayout rl_tx;
    private ImageButton ibBack;
    private LinearLayout ll_WS_Salary, ll_WS_Country, ll_WS_Post, ll_WS_WorkNature;
    private SharedPreferences sp;
    /**
     * Shared by the three background loads; every handler branch except default stops it, so
     * whichever reply arrives closes the dialog that is showing.
     */
    CustomProgressDialog mDialog;
    List<String> ageList = new ArrayList<>();

    /**
     * Per-category slices of baseDataList, rebuilt by the 2007 branch of handler; they stay null
     * until the dictionary has loaded, and the pickers check for that.
     */
    private List<SysDataEntity> xzfwDataList;
    private List<SysDataEntity> countryDataList;
    private List<SysDataEntity> gzjyDataList;
    private List<SysDataEntity> qzlxDataList;
    private List<SysDataEntity> zzlxDataList;
    private List<SysDataEntity> gzxzDataList;
    /**
     * Full dictionary as parsed on the worker thread; it is assigned before the 2007 message is
     * sent, so the handler sees the filled list.
     */
    private List<SysDataEntity> baseDataList;
    /**
     * Record being shown and edited: a blank entity in add mode, replaced by the server copy in
     * DETAIL or EDIT mode, and null until that copy arrives.
     */
    private DyEntity dataInfo;
    private String op_type = "", uuid = "";
    /**
     * Created during activity construction on the main thread, so it is bound to the main looper;
     * messages from the worker threads are handled there, where touching views is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Dictionary loaded: split it by sd_code into the category lists.
                case 2007:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    gzjyDataList = new ArrayList<>();//工作经验
                    xzfwDataList = new ArrayList<>();//薪资范围
                    countryDataList = new ArrayList<>();//国籍
                    gzxzDataList = new ArrayList<>();//工作性质
                    zzlxDataList = new ArrayList<>();
                    qzlxDataList = new ArrayList<>();//求职类型
                    // Each item goes to the list whose code matches; items with other codes are
                    // dropped, and the lists are recreated first so a second load does not
                    // duplicate entries.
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
                // 404 comes from a network failure in either loader; 2008 is a failed dictionary
                // reply.
                case 404:
                case 2008:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                // Record loaded: dataInfo was already replaced on the worker thread, so setData
                // only copies it into the views.
                case 2012:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    setData();
                    break;
                case 2013:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                // Save accepted; the server message in msg.obj is ignored here in favour of a
                // fixed text.
                case 6:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("保存成功");
                    break;
                // Save rejected, or the save request failed or threw; msg.obj holds the server
                // message or a fixed error text.
                case 0:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_jl_dy);
        // Views must exist before getData, which toggles tv_title_btn and may start the record
        // load.
        initView();
        getData();
        // Called after getData so that in DETAIL or EDIT mode it finds the dialog that the record
        // load already created.
        getBaseData();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // Source of the "uid" written into the record on save.
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        ed_WS_Name = findViewById(R.id.ed_WS_Name);
        ed_WS_KeyWords = findViewById(R.id.ed_WS_KeyWords);
        ed_WS_Email = findViewById(R.id.ed_WS_Email);
        tv_title_btn = findViewById(R.id.tv_title_btn);
        // The title button acts as the save button; getData hides it again in DETAIL mode.
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setTextColor(getResources().getColor(R.color.black));
        tv_title_btn.setOnClickListener(this);
        tv_WS_Salary = findViewById(R.id.tv_WS_Salary);
        tv_WS_Country = findViewById(R.id.tv_WS_Country);
        tv_WS_Post = findViewById(R.id.tv_WS_Post);
        tv_WS_WorkNature = findViewById(R.id.tv_WS_WorkNature);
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
        tvTitle.setText("简历订阅");
        ibBack = findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // With no "op_type" extra this is null, and the literal-first equals checks below send it
        // to the add branch.
        op_type = getIntent().getStringExtra("op_type");
        if ("DETAIL".equals(op_type)) {
            tv_title_btn.setVisibility(View.GONE);
            uuid = getIntent().getStringExtra("uuid");
            getJlDyDataInfo();
        } else if ("EDIT".equals(op_type)) {
            tv_title_btn.setVisibility(View.VISIBLE);
            uuid = getIntent().getStringExtra("uuid");
            getJlDyDataInfo();
        } else {
            tv_title_btn.setVisibility(View.VISIBLE);
            // Add mode needs a non-null record at once so the pickers and save can write into it.
            dataInfo = new DyEntity();
        }
    }

    /**
     * Shows null fields as empty text; the picker TextViews get the display names, while the
     * matching codes stay in dataInfo.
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
        }
    }

    /**
     * 薪资范围选择
     */
    public void showGZFWChose() {
        // Lists each salary entry's sds_name and relies on the picker index matching the list
        // position to store the sds_code; for example, with entries A (code "1") and B (code "2"),
        // picking index 1 shows B and stores "2". Nothing opens while the dictionary is missing or
        // empty.
        if (xzfwDataList != null && xzfwDataList.size() > 0) {
            List<String> subList = new ArrayList<>();
            for (int i = 0; i < xzfwDataList.size(); i++) {
                subList.add(xzfwDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, subList);
            picker.setCanLoop(false);
            picker.setLineVisible(true);
            picker.setTextSize(16);
            // The wheel always starts on the first entry, not on the value already chosen.
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WS_Salary.setText(item);
                    dataInfo.setWS_Salary(xzfwDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * 工作国籍选择
     */
    public void showGZGjChose() {
        // Same pattern as the salary picker, over the country entries, filling WS_Country.
        if (countryDataList != null && countryDataList.size() > 0) {
            List<String> subList = new ArrayList<>();
            for (int i = 0; i < countryDataList.size(); i++) {
                subList.add(countryDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, subList);
            picker.setCanLoop(false);
            picker.setLineVisible(true);
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WS_Country.setText(item);
                    dataInfo.setWS_Country(countryDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * 工作性质
     */
    public void showGZXZChose() {
        // Same pattern as the salary picker, over the work-nature entries, filling WS_WorkNature.
        if (gzxzDataList != null && gzxzDataList.size() > 0) {
            List<String> subList = new ArrayList<>();
            for (int i = 0; i < gzxzDataList.size(); i++) {
                subList.add(gzxzDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, subList);
            picker.setCanLoop(false);
            picker.setLineVisible(true);
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WS_WorkNature.setText(item);
                    dataInfo.setWS_WorkNature(gzxzDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * 检查数据
     */
    public void checkData() {
        // Checks title, then keywords, then email format; the first failure shows a toast and
        // stops. The picker fields and the post are not required.
        if (dataInfo != null) {
            if (ed_WS_Name.getText().toString().isEmpty()) {
                showToast("标题不能为空");
                return;
            }
            if (ed_WS_KeyWords.getText().toString().isEmpty()) {
                showToast("关键词不能为空");
                return;
            }
            if (!TextCheckUtil.isEmail(ed_WS_Email.getText().toString())) {
                showToast("输入正确格式邮箱");
            } else {
                dataInfo.setWS_Name(ed_WS_Name.getText().toString());
                // A loaded record keeps its own uuid, so the save updates it; a new record has no
                // uuid and is sent with uuid "0".
                dataInfo.setUuid(dataInfo.getUuid() == null ? "0" : dataInfo.getUuid());
                // Falls back to an empty uid when none is stored in the preferences.
                dataInfo.setUid(sp.getString("uid", ""));
                dataInfo.setWS_KeyWords(ed_WS_KeyWords.getText().toString());
                dataInfo.setWS_Email(ed_WS_Email.getText().toString());

                // Text fields are copied into dataInfo before the save, so the request carries the
                // values currently on screen.
                SaveDataInfo();
            }
        } else {
            showToast("无相关数据");
        }
    }

    /**
     * 保存数据
     */
    private void SaveDataInfo() {
        // A new dialog is opened for each save.
        mDialog = new CustomProgressDialog(AddJlDyActivity.this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                    // The whole entity goes as one JSON string under the single key "info".
                    hashMap.put("info", JSON.toJSONString(dataInfo));
                    String result = WebSConnect_simple.sendData(hashMap, "Save_ResumeSubScriber");
                    // A reply containing "ERROR1" is treated as a network failure; any other reply
                    // is parsed as a JsonGw.
                    if (result.contains("ERROR1")) {
                        msg.what = 0;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonGw data = JSON.parseObject(result, JsonGw.class);
                        // The status code is compared as a string; anything other than "200"
                        // counts as a rejection.
                        if ("200".equals(data.getStatuscode())) {

                            msg.what = 6;
                        } else {

                            msg.what = 0;
                        }
                        msg.obj = data.getMsg();
                    }

                } catch (Exception e) {
                    // Parsing errors and other exceptions also end as code 0, so a message is
                    // always posted and the dialog always stops.
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 0;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取基础数据
     */
    private void getBaseData() {
        // Reuses the dialog the detail load opened in EDIT or DETAIL mode, so the one dialog shown
        // is closed by whichever reply arrives first.
        if (mDialog == null) mDialog = new CustomProgressDialog(AddJlDyActivity.this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                    // The dictionary request sends no parameters and returns every category in one
                    // list.
                    String result = WebSConnect_simple.sendData(hashMap, "Get_SysDictionaryAll");
                    if (result.contains("ERROR1")) {
                        msg.what = 404;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonSysData data = JSON.parseObject(result, JsonSysData.class);
                        if ("200".equals(data.getStatuscode())) {
                            baseDataList = data.getData();
                            msg.what = 2007;
                        } else {
                            msg.what = 2008;
                        }
                        msg.obj = data.getMsg();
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
    public void onClick(View v) {
        // The pickers and the post row write to dataInfo, which is null until a requested record has loaded.
        if (dataInfo == null && v.getId() != R.id.ibBack && v.getId() != R.id.tv_title_btn) {
            return;
        }
        switch (v.getId()) {
            case R.id.ibBack:
                // Returns RESULT_OK to the caller whether or not anything was saved.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.ll_WS_Salary:
                showGZFWChose();
                break;
            case R.id.ll_WS_Country:
                showGZGjChose();
                break;
            case R.id.ll_WS_WorkNature:
                showGZXZChose();
                break;
            case R.id.tv_title_btn:
                checkData();
                break;
            case R.id.ll_WS_Post:
                // Opens the post search in single-select mode with the current ids and names so it
                // can preselect them; the answer comes back as request 1002.
                Intent gw = new Intent(AddJlDyActivity.this, SearchGwActivity.class);
                gw.putExtra("select_type", "single");
                gw.putExtra("chosed_gw_ids", dataInfo.getWS_Post() == null ? "" : dataInfo.getWS_Post());
                gw.putExtra("chosed_gw_names", dataInfo.getWS_PostName() == null ? "" : dataInfo.getWS_PostName());
                startActivityForResult(gw, 1002);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores both the chosen post ids and names in the record and shows the names.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            String gwIds = data.getStringExtra("chosed_gw_ids");
            String gwNames = data.getStringExtra("chosed_gw_names");

            tv_WS_Post.setText(gwNames == null ? "" : gwNames);
            dataInfo.setWS_Post(gwIds);
            dataInfo.setWS_PostName(gwNames);
        }
        if (resultCode == RESULT_OK && requestCode == 1003) {
            data.getStringExtra("chosed_tag_ids");
            data.getStringExtra("chosed_tag_names");
        }
    }

    /**
     * 获取订阅详情
     */
    private void getJlDyDataInfo() {
        // Opens its own dialog; getBaseData, which runs right after, reuses it.
        mDialog = new CustomProgressDialog(AddJlDyActivity.this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> hashMap = new LinkedHashMap<>();
                    // The uuid taken from the intent in getData identifies the record to load.
                    hashMap.put("uuid", uuid);
                    String result = WebSConnect_simple.sendData(hashMap, "Get_SubScriberInfo");
                    if (result.contains("ERROR1")) {
                        msg.what = 404;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonDy data = JSON.parseObject(result, JsonDy.class);
                        if ("200".equals(data.getStatuscode())) {
                            // Only the first element of the returned list is used; an empty list
                            // throws and ends in the 2013 branch.
                            dataInfo = data.getData().get(0);
                            msg.what = 2012;
                        } else {
                            msg.what = 2013;
                        }
                        msg.obj = data.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    // A failure of any kind ends in the 2013 branch, so the dialog stops and the
                    // user sees the error text.
                    msg.what = 2013;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
