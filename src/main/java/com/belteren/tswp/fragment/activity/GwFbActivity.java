/*
 * Builds a form for creating, editing or viewing a position record (GwEntity), fills its choice
 * fields from a server dictionary, and saves it back as JSON. onCreate binds the views, reads the
 * mode and record id from the launching Intent, and starts two background loads: the record itself
 * for DETAIL or EDIT, and the full dictionary for the pickers. Each worker thread stores its
 * result in a field and posts a status code to handler, which runs on the main thread, stops the
 * shared progress dialog and fills the views or the per-category lists. Pickers and the tag and
 * post search screens write codes into dataInfo, and the title button validates and sends
 * dataInfo.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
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
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.LinkagePicker;
import cn.addapp.pickers.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.entity.JsonGw;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GwFbActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_sex;
    private LinearLayout ll_age;
    private LinearLayout ll_xl;
    private LinearLayout ll_WP_WorkExperience;
    private LinearLayout ll_WP_Salary;
    private LinearLayout ll_WP_Country;
    private LinearLayout ll_WP_WorkNature;
    private LinearLayout ll_WP_PassType;
    private LinearLayout ll_WP_VisaType;
    private LinearLayout ll_WP_Tag;
    private LinearLayout ll_WP_Post;
    private TextView tv_sex;
    private TextView tv_title_btn;
    private TextView tv_age;
    private TextView tv_jg;
    private TextView tv_xl;
    private TextView tv_WP_WorkExperience;
    private TextView tv_WP_Salary;
    private TextView tv_WP_Country;
    private TextView tv_WP_WorkNature;
    private TextView tv_WP_PassType;
    private TextView tv_WP_VisaType;
    private TextView tv_WP_Tag;
    private TextView tv_WP_Post;
    private EditText ed_WP_Name, ed_WP_PeopleNum, ed_WP_LinkMan, ed_WP_LinkTel;
    private RelativeLayout rl_tx;
    private TextView tvTitle;
    private ImageButton ibBack;
    /**
     * Raw dictionary reply from Get_SysDictionaryAll, written by the worker thread before it posts
     * code 2007; handler case 2007 splits it into the eight lists below.
     */
    private List<SysDataEntity> baseDataList;
    /**
     * This and the next seven lists stay null until the dictionary arrives, and each picker method
     * does nothing while its list is null or empty. A picker's row index maps straight back to an
     * entry in its list, because the labels are built in list order.
     */
    private List<SysDataEntity> sexDataList;
    private List<SysDataEntity> xlDataList;
    private List<SysDataEntity> gzjyDataList;
    private List<SysDataEntity> xzfwDataList;
    private List<SysDataEntity> countryDataList;
    private List<SysDataEntity> gzxzDataList;
    private List<SysDataEntity> zzlxDataList;
    private List<SysDataEntity> qzlxDataList;
    /**
     * The "userInfo" preferences; only the "uid" key is read here, for both loading and saving a
     * record.
     */
    private SharedPreferences sp;
    private List<SysDataEntity> ageDataList;
    /**
     * Reused by showAgeChose, which clears and refills it each time so that opening the picker
     * again does not add duplicate ages.
     */
    List<String> ageList = new ArrayList<>();
    /**
     * The record being edited and sent. New mode creates an empty entity at once; DETAIL and EDIT
     * leave it null until Get_PositionInfo succeeds, which is why onClick ignores form rows until
     * then.
     */
    private GwEntity dataInfo;
    private String op_type = "";//操作方式 add(新增） edit(编辑) detail(详情）
    // 照片的获取
    Uri photoUri = null;
    private String localTempImgDir = "tswp/pictures";
    private String localTempImageFileName = "";
    private final int TAKE_PHOTO_REQUEST = 100;
    private final int TAKE_PHOTO_XC = 101;
    private String photoPath;// 截图地址
    private String filePath;
    /**
     * Record id from the Intent, sent as "uuid" to Get_PositionInfo; stays "" in new mode.
     */
    private String uuid = "";
    private Bitmap chosed_bit;
    /**
     * One progress dialog reference shared by all three network calls; every handler branch stops
     * whichever dialog it currently points at.
     */
    CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Comes after requestWindowFeature because Android accepts window features only before the
        // content view is set.
        setContentView(R.layout.activity_gw_fb);

        // Views must be bound first, since getData changes the title button's visibility and
        // getBaseData's reply writes into the lists read by the pickers.
        initView();
        getData();
        getBaseData();
    }

    /**
     * Finds every view and registers this activity as the click listener for the title button, the
     * back button and each choice row; the EditTexts need no listener because checkData reads them
     * directly.
     */
    public void initView() {
        // Loaded here so the worker threads in getGwDataInfo and SaveDataInfo can read "uid" from
        // it.
        sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        ed_WP_Name = findViewById(R.id.ed_WP_Name);
        ed_WP_PeopleNum = findViewById(R.id.ed_WP_PeopleNum);
        ed_WP_LinkMan = findViewById(R.id.ed_WP_LinkMan);
        ed_WP_LinkTel = findViewById(R.id.ed_WP_LinkTel);


        tv_sex = findViewById(R.id.tv_sex);

        // The title button is the save action: its click goes through onClick to checkData.
        // getData may hide it again for DETAIL.
        tv_title_btn = findViewById(R.id.tv_title_btn);
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setTextColor(getResources().getColor(R.color.black));
        tv_title_btn.setOnClickListener(this);

        tv_age = findViewById(R.id.tv_age);
        tv_jg = findViewById(R.id.tv_jg);
        tv_WP_WorkExperience = findViewById(R.id.tv_WP_WorkExperience);

        tv_xl = findViewById(R.id.tv_xl);
        tv_WP_Salary = findViewById(R.id.tv_WP_Salary);
        tv_WP_Country = findViewById(R.id.tv_WP_Country);
        tv_WP_PassType = findViewById(R.id.tv_WP_PassType);

        tv_WP_VisaType = findViewById(R.id.tv_WP_VisaType);

        tv_WP_Tag = findViewById(R.id.tv_WP_Tag);
        tv_WP_Post = findViewById(R.id.tv_WP_Post);
        tv_WP_WorkNature = findViewById(R.id.tv_WP_WorkNature);


        // Each choice row opens a picker or a search screen from onClick; the matching TextView
        // only shows the chosen name.
        ll_sex = findViewById(R.id.ll_sex);
        ll_sex.setOnClickListener(this);
        ll_age = findViewById(R.id.ll_age);
        ll_age.setOnClickListener(this);
        ll_xl = findViewById(R.id.ll_xl);
        ll_xl.setOnClickListener(this);
        ll_WP_WorkExperience = findViewById(R.id.ll_WP_WorkExperience);
        ll_WP_WorkExperience.setOnClickListener(this);
        ll_WP_Salary = findViewById(R.id.ll_WP_Salary);
        ll_WP_Salary.setOnClickListener(this);
        ll_WP_Country = findViewById(R.id.ll_WP_Country);
        ll_WP_Country.setOnClickListener(this);
        ll_WP_WorkNature = findViewById(R.id.ll_WP_WorkNature);
        ll_WP_WorkNature.setOnClickListener(this);
        ll_WP_PassType = findViewById(R.id.ll_WP_PassType);
        ll_WP_PassType.setOnClickListener(this);
        ll_WP_VisaType = findViewById(R.id.ll_WP_VisaType);
        ll_WP_VisaType.setOnClickListener(this);
        ll_WP_Tag = findViewById(R.id.ll_WP_Tag);
        ll_WP_Tag.setOnClickListener(this);
        ll_WP_Post = findViewById(R.id.ll_WP_Post);
        ll_WP_Post.setOnClickListener(this);

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("岗位信息");
        // Back returns RESULT_OK to the caller even when nothing was saved.
        ibBack = findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
    }

    /**
     * Chooses the mode from the "op_type" extra, compared case-sensitively with "DETAIL" and
     * "EDIT". DETAIL hides the save button and loads the record; EDIT keeps it and loads the
     * record.
     */
    public void getData() {
        op_type = getIntent().getStringExtra("op_type");
        // A missing extra gives null, and "DETAIL".equals(null) is false, so a launch without
        // op_type falls through to new mode.
        if ("DETAIL".equals(op_type)) {
            tv_title_btn.setVisibility(View.GONE);
            uuid = getIntent().getStringExtra("uuid");
            getGwDataInfo();
        } else if ("EDIT".equals(op_type)) {
            tv_title_btn.setVisibility(View.VISIBLE);
            uuid = getIntent().getStringExtra("uuid");
            getGwDataInfo();
        } else {
            // New mode: an empty entity lets pickers and checkData work at once with no server
            // call.
            tv_title_btn.setVisibility(View.VISIBLE);
            dataInfo = new GwEntity();
        }
    }


    /**
     * Copies the loaded record into the views; called only from handler case 2012, after the
     * worker thread has already replaced dataInfo. Choice rows show the stored names, while the
     * matching codes stay in dataInfo untouched.
     */
    public void setData() {
        if (dataInfo != null) {
            // Each null field becomes an empty string so the view is cleared rather than showing
            // "null".
            ed_WP_Name.setText(dataInfo.getWP_Name() == null ? "" : dataInfo.getWP_Name());

            ed_WP_PeopleNum.setText(dataInfo.getWP_PeopleNum() == null ? "" : dataInfo.getWP_PeopleNum());

            ed_WP_LinkMan.setText(dataInfo.getWP_LinkMan() == null ? "" : dataInfo.getWP_LinkMan());

            ed_WP_LinkTel.setText(dataInfo.getWP_LinkTel() == null ? "" : dataInfo.getWP_LinkTel());

            tv_WP_Tag.setText(dataInfo.getWP_TagName() == null ? "" : dataInfo.getWP_TagName());

            tv_WP_Post.setText(dataInfo.getWP_PostName() == null ? "" : dataInfo.getWP_PostName());

            tv_WP_Country.setText(dataInfo.getWP_CountryName() == null ? "" : dataInfo.getWP_CountryName());

            tv_WP_PassType.setText(dataInfo.getWP_PassTypeName() == null ? "" : dataInfo.getWP_PassTypeName());

            tv_WP_Salary.setText(dataInfo.getWP_SalaryName() == null ? "" : dataInfo.getWP_SalaryName());
            tv_WP_VisaType.setText(dataInfo.getWP_VisaTypeName() == null ? "" : dataInfo.getWP_VisaTypeName());


            tv_sex.setText(dataInfo.getWP_SexName() == null ? "" : dataInfo.getWP_SexName());
            tv_age.setText(dataInfo.getWP_Age() == null ? "" : dataInfo.getWP_Age());
            tv_xl.setText(dataInfo.getWP_XLName() == null ? "" : dataInfo.getWP_XLName());
            tv_WP_WorkExperience.setText(dataInfo.getWP_WorkExperienceName() == null ? "" : dataInfo.getWP_WorkExperienceName());
            tv_WP_WorkNature.setText(dataInfo.getWP_WorkNatureName() == null ? "" : dataInfo.getWP_WorkNatureName());
        }
    }

    /**
     * All network threads in this screen post here, so UI updates and dialog dismissal happen on
     * the main thread. Codes: 0 save failed, 6 save ok, 2012/2013 detail ok/failed, 2007/2008
     * dictionary ok/failed, 404 network failure of either load. Each branch stops the progress
     * dialog first.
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
                case 6:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast("保存成功");
                    break;
                case 2012: //获取岗位详情
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // dataInfo was set on the worker thread before this message was sent, so it is
                    // ready to read here.
                    setData();
                    break;
                case 2013:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;
                case 2007:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // Fresh lists on each reply, so a second dictionary load replaces the old
                    // choices instead of adding to them.
                    sexDataList = new ArrayList<>();
                    xlDataList = new ArrayList<>();
                    gzjyDataList = new ArrayList<>();
                    xzfwDataList = new ArrayList<>();
                    countryDataList = new ArrayList<>();
                    gzxzDataList = new ArrayList<>();
                    zzlxDataList = new ArrayList<>();
                    qzlxDataList = new ArrayList<>();
                    // Sorts entries by sd_code into eight separate lists; because the codes
                    // differ, an entry lands in at most one list, and entries with any other code
                    // are dropped.
                    for (SysDataEntity sysData : baseDataList) {
                        if ("sexYQ".equals(sysData.getSd_code())) {
                            sexDataList.add(sysData);
                        }
                        if ("HRXL".equals(sysData.getSd_code())) {
                            xlDataList.add(sysData);
                        }
                        if ("GZJY".equals(sysData.getSd_code())) {
                            gzjyDataList.add(sysData);
                        }
                        if ("SalaryArea".equals(sysData.getSd_code())) {
                            xzfwDataList.add(sysData);
                        }
                        if ("country".equals(sysData.getSd_code())) {
                            countryDataList.add(sysData);
                        }
                        if ("GZXZ".equals(sysData.getSd_code())) {
                            gzxzDataList.add(sysData);
                        }
                        if ("ZZLX".equals(sysData.getSd_code())) {
                            zzlxDataList.add(sysData);
                        }
                        if ("QZLX".equals(sysData.getSd_code())) {
                            qzlxDataList.add(sysData);
                        }
                    }
                    break;
                case 404:
                // 404 is shared by the dictionary and detail loads when the reply holds "ERROR1";
                // 2008 is a dictionary failure or exception.
                case 2008:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    showToast(String.valueOf(msg.obj));
                    break;

            }
        }
    };

    // 选择性别
    public void showSexChose() {
        // Builds a wheel of the sds_name labels, preselects the first row, and on pick shows the
        // label and stores the matching sds_code in dataInfo. The other picker methods below
        // follow the same steps with their own list and field.
        if (sexDataList != null && sexDataList.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < sexDataList.size(); i++) {
                // Labels are added in list order, so picked index i refers to sexDataList.get(i).
                list.add(sexDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_sex.setText(item);
                    // The code is stored, not the label; for example, picking row 1 stores
                    // sexDataList.get(1).getSds_code() as WP_Sex.
                    dataInfo.setWP_Sex(sexDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    // 选择学历
    public void showXLChose() {
        // Education picker; stores the chosen code in WP_XL.
        if (xlDataList != null && xlDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < xlDataList.size(); i++) {
                list.add(xlDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_xl.setText(item);
                    dataInfo.setWP_XL(xlDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    // 选择工作经验
    public void showGZJYChose() {
        // Work-experience picker; stores the chosen code in WP_WorkExperience.
        if (gzjyDataList != null && gzjyDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < gzjyDataList.size(); i++) {
                list.add(gzjyDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            // Only this picker sets an item width; the others keep the library's default.
            picker.setItemWidth(100);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WP_WorkExperience.setText(item);
                    dataInfo.setWP_WorkExperience(gzjyDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    // 选择薪资范围
    public void showGZFWChose() {
        // Salary-range picker (SalaryArea entries); stores the chosen code in WP_Salary.
        if (xzfwDataList != null && xzfwDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < xzfwDataList.size(); i++) {
                list.add(xzfwDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WP_Salary.setText(item);
                    dataInfo.setWP_Salary(xzfwDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    // 选择国家/地区
    public void showGZGjChose() {
        // Country picker; stores the chosen code in WP_Country.
        if (countryDataList != null && countryDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < countryDataList.size(); i++) {
                list.add(countryDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WP_Country.setText(item);
                    dataInfo.setWP_Country(countryDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    // 选择工作性质
    public void showGZXZChose() {
        // Work-nature picker (GZXZ entries); stores the chosen code in WP_WorkNature.
        if (gzxzDataList != null && gzxzDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < gzxzDataList.size(); i++) {
                list.add(gzxzDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WP_WorkNature.setText(item);
                    dataInfo.setWP_WorkNature(gzxzDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    // 选择证照
    public void showZZLXChose() {
        // Pass-type picker (ZZLX entries); stores the chosen code in WP_PassType.
        if (zzlxDataList != null && zzlxDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < zzlxDataList.size(); i++) {
                list.add(zzlxDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WP_PassType.setText(item);
                    dataInfo.setWP_PassType(zzlxDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    // 选择签证
    public void showQZLXChose() {
        // Visa-type picker (QZLX entries); stores the chosen code in WP_VisaType.
        if (qzlxDataList != null && qzlxDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < qzlxDataList.size(); i++) {
                list.add(qzlxDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_WP_VisaType.setText(item);
                    dataInfo.setWP_VisaType(qzlxDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    // 选择年龄段
    public void showAgeChose() {
        // The age list is built locally, not from the dictionary, so this picker works before the
        // dictionary arrives.
        ageList.clear();
        // Inclusive bounds give 43 entries, "18" through "60".
        for (int i = 18; i <= 60; i++) {
            ageList.add("" + i);
        }
        if (ageList != null && ageList.size() > 0) {
            // A copy held in a local variable so the anonymous provider below can capture it.
            List<String> items = new ArrayList<>();
            for (int i = 0; i < ageList.size(); i++) {
                items.add(ageList.get(i));
            }
            // Two linked wheels over the same 43 ages: the first is the lower bound and the second
            // the upper bound, whatever the first index is.
            LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

                @Override
                public List<String> provideFirstData() {
                    return items;
                }

                @Override
                public boolean isOnlyTwo() {
                    // Returning true limits the picker to two wheels, so provideThirdData is not
                    // needed.
                    return true;
                }

                @Override
                public List<String> provideSecondData(int firstIndex) {
                    return items;
                }

                @Override
                public List<String> provideThirdData(int firstIndex, int secondIndex) {
                    return null;
                }

            };
            LinkagePicker picker = new LinkagePicker(this, provider);
            picker.setCanLoop(false);
            picker.setLabel("", "");
            // Both wheels start at index 0, that is "18".
            picker.setSelectedIndex(0, 0);
            picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {


                @Override
                public void onItemPicked(String first, String second, String third) {
                    // Every label is a whole number from 18 to 60, so parseInt cannot fail.
                    // Picking 30 then 25 gives 25 < 30 and only a toast; nothing is stored.
                    if (Integer.parseInt(second) < Integer.parseInt(first)) {
                        showToast("年龄格式从小到大");
                    } else {
                        // Equal bounds pass, so 30 and 30 gives "30-30"; 25 and 30 gives "25-30",
                        // stored as text in WP_Age.
                        tv_age.setText(first + "-" + second);
                        dataInfo.setWP_Age(first + "-" + second);
                    }
                }
            });
            picker.show();
        }
    }

    /**
     * Runs when the save button is tapped. Only the name and the head-count are required; contact
     * name and phone may be empty.
     */
    public void checkData() {
        if (dataInfo != null) {
            // The checks run in order, so with both fields empty only the name message is shown.
            if (ed_WP_Name.getText().toString().isEmpty()) {
                showToast("名称不能为空");
            } else if (ed_WP_PeopleNum.getText().toString().isEmpty()) {
                showToast("招聘人数不能为空");
            }else {
                dataInfo.setWP_Name(ed_WP_Name.getText().toString());
                // The user id comes from preferences, with "" when none is stored.
                dataInfo.setUid(sp.getString("uid", ""));
                dataInfo.setWP_PeopleNum(ed_WP_PeopleNum.getText().toString());
                dataInfo.setWP_LinkMan(ed_WP_LinkMan.getText().toString());
                dataInfo.setWP_LinkTel(ed_WP_LinkTel.getText().toString());
                // Choice codes are already in dataInfo from the pickers or the loaded record, so
                // only the text fields are copied before sending.
                SaveDataInfo();
            }
        } else {
            showToast("无相关数据");
        }
    }

    /**
     * Sends the whole dataInfo as JSON under the "info" key to Save_PositionInfo on a new thread
     * and reports through handler: code 6 on status "200", code 0 with the server message
     * otherwise, and code 0 with a fixed message on "ERROR1" or any exception.
     */
    private void SaveDataInfo() {
        // Always a new dialog, replacing the shared reference, so handler stops this one when the
        // save reply arrives.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        Thread httpThr = new Thread(new Runnable() {
            @Override
            public void run() {
                String info = null;
                Message message = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                    // Serialised on the worker thread from the live field, so values changed by
                    // the UI after this moment are not sent.
                    map.put("info", JSON.toJSONString(dataInfo));
                    info = WebSConnect_simple.sendData(map, "Save_PositionInfo");
                    // The reply is checked for "ERROR1" as a substring before any parsing; if
                    // sendData returned null, contains would throw and the catch would report it
                    // as code 0.
                    if (info.contains("ERROR1")) {
                        message.obj = "网络异常请重试";
                        message.what = 0;
                    } else {
                        // A reply that is not valid JSON for JsonGw throws and ends in the catch
                        // block with code 0.
                        JsonGw jsonGw = JSON.parseObject(info, JsonGw.class);
                        if ("200".equals(jsonGw.getStatuscode())) {
                            message.what = 6;
                        } else {
                            message.what = 0;
                        }
                        message.obj = jsonGw.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, including parse errors, becomes code 0 with a fixed message, so
                    // the dialog is always stopped.
                    message.obj = "异常请重试";
                    message.what = 0;
                }
                // The message goes to handler, which runs on the main thread, because views and
                // dialogs cannot be touched from this thread.
                handler.sendMessage(message);
            }
        });
        httpThr.start();
    }

    // 获取基础静态数据
    private void getBaseData() {
        // In DETAIL or EDIT mode getGwDataInfo has already created the dialog, so both loads share
        // it and the first reply to arrive stops it.
        if (mDialog == null) mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中。。。");
        Thread httpThr = new Thread(new Runnable() {
            @Override
            public void run() {
                String info = null;
                Message message = new Message();
                try {
                    LinkedHashMap<String, Object> finalMap = new LinkedHashMap<String, Object>();
                    // An empty map is sent; the service returns the whole dictionary and the
                    // handler picks the categories it needs.
                    info = WebSConnect_simple.sendData(finalMap, "Get_SysDictionaryAll");
                    // "ERROR1" maps to 404, the same code the detail load uses, so both show the
                    // same network message.
                    if (info.contains("ERROR1")) {
                        message.obj = "网络异常请重试";
                        message.what = 404;
                    } else {
                        JsonSysData jsonSysData = JSON.parseObject(info, JsonSysData.class);
                        if ("200".equals(jsonSysData.getStatuscode())) {
                            // Stored before the message is sent, so handler case 2007 always sees
                            // the new list.
                            baseDataList = jsonSysData.getData();
                            message.what = 2007;
                        } else {
                            message.what = 2008;
                        }
                        // On success obj carries the server message, but case 2007 does not show
                        // it.
                        message.obj = jsonSysData.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = "异常请重试";
                    // Exceptions use 2008, the same code as a non-200 status, so both show a toast
                    // and leave the lists untouched.
                    message.what = 2008;
                }
                handler.sendMessage(message);
            }
        });
        httpThr.start();
    }

    @Override
    public void onClick(View v) {
        // The pickers and the rows write to dataInfo, which is null until a requested record has loaded.
        if (dataInfo == null && v.getId() != R.id.ibBack && v.getId() != R.id.tv_title_btn) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_title_btn:
                checkData();
                break;
            case R.id.ll_sex:
                showSexChose();
                break;
            case R.id.ll_age:
                showAgeChose();
                break;
            case R.id.ll_xl:
                showXLChose();
                break;
            case R.id.ll_WP_WorkExperience:
                showGZJYChose();
                break;
            case R.id.ll_WP_Salary:
                showGZFWChose();
                break;
            case R.id.ll_WP_Country:
                showGZGjChose();
                break;
            case R.id.ll_WP_WorkNature:
                showGZXZChose();
                break;
            case R.id.ll_WP_PassType:
                showZZLXChose();
                break;
            case R.id.ll_WP_VisaType:
                showQZLXChose();
                break;
            case R.id.ll_WP_Tag:
                Intent ittag = new Intent(GwFbActivity.this, SearchTagActivity.class);
                // The current tag ids and names are passed so the search screen can mark them;
                // null becomes "". The reply comes back in onActivityResult with request code
                // 1003.
                ittag.putExtra("chosed_tag_ids", dataInfo.getWP_Tag() == null ? "" : dataInfo.getWP_Tag());
                ittag.putExtra("chosed_tag_names", dataInfo.getWP_TagName() == null ? "" : dataInfo.getWP_TagName());
                startActivityForResult(ittag, 1003);
                break;
            case R.id.ll_WP_Post:
                Intent itgw = new Intent(GwFbActivity.this, SearchGwActivity.class);
                // Asks the post search screen for a single choice; the reply comes back with
                // request code 1002.
                itgw.putExtra("select_type", "single");
                itgw.putExtra("chosed_gw_ids", dataInfo.getWP_Post() == null ? "" : dataInfo.getWP_Post());
                itgw.putExtra("chosed_gw_names", dataInfo.getWP_PostName() == null ? "" : dataInfo.getWP_PostName());
                startActivityForResult(itgw, 1002);
                break;
            case R.id.ibBack:
                // An empty result Intent: the caller gets RESULT_OK but no data.
                Intent itfinish=new Intent();
                setResult(RESULT_OK,itfinish);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens are ignored, so the old choice stays. A RESULT_OK reply is read
        // without a null check on data.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            String chosed_gw_ids = data.getStringExtra("chosed_gw_ids");
            String chosed_gw_names = data.getStringExtra("chosed_gw_names");
            tv_WP_Post.setText(chosed_gw_names == null ? "" : chosed_gw_names);
            // Both the ids and the names are kept, so the next visit to the search screen can show
            // the current choice again.
            dataInfo.setWP_Post(chosed_gw_ids);
            dataInfo.setWP_PostName(chosed_gw_names);
        }
        // Tag reply from SearchTagActivity; handled the same way as the post reply, but for the
        // WP_Tag fields.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            String chosed_tag_ids = data.getStringExtra("chosed_tag_ids");
            String chosed_tag_names = data.getStringExtra("chosed_tag_names");
            tv_WP_Tag.setText(chosed_tag_names == null ? "" : chosed_tag_names);
            dataInfo.setWP_Tag(chosed_tag_ids);
            dataInfo.setWP_TagName(chosed_tag_names);
        }
    }

    /**
     * Loads one record by uuid and uid from Get_PositionInfo on a new thread. On status "200" it
     * takes the first element of the returned data list as dataInfo and posts 2012; a non-200
     * status or an exception posts 2013, and "ERROR1" posts 404.
     */
    private void getGwDataInfo() {
        // Created before getBaseData runs in onCreate, which lets getBaseData reuse it instead of
        // making a second dialog.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        Thread httpThr = new Thread(new Runnable() {
            @Override
            public void run() {
                String info = null;
                Message message = new Message();
                try {
                    LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                    // In DETAIL or EDIT mode uuid comes from the Intent; if the extra was absent
                    // it is null here.
                    map.put("uuid", uuid);
                    map.put("uid", sp.getString("uid", ""));
                    info = WebSConnect_simple.sendData(map, "Get_PositionInfo");
                    if (info.contains("ERROR1")) {
                        message.obj = "网络异常请重试";
                        message.what = 404;
                    } else {
                        JsonGw jsonGw = JSON.parseObject(info, JsonGw.class);
                        if ("200".equals(jsonGw.getStatuscode())) {
                            // Only the first element is used. An empty data list makes get(0)
                            // throw, which the catch turns into code 2013, leaving dataInfo null.
                            dataInfo = jsonGw.getData().get(0);
                            message.what = 2012;
                        } else {
                            message.what = 2013;
                        }
                        message.obj = jsonGw.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = "异常请重试";
                    // Any exception posts 2013 with a fixed message, so the dialog is stopped and
                    // the form stays blank.
                    message.what = 2013;
                }
                handler.sendMessage(message);
            }
        });
        httpThr.start();
    }


}
