/*
 * Lets the user create, edit or view one internal resume record (an HR_Person) and save it to a
 * web service. onCreate wires up the views, and getData picks the mode from the intent. Worker
 * threads then fetch the resume, the system dictionary and city data, and each posts a Message to
 * the handler, which fills the form or splits the dictionary into one list per field. Each picker
 * shows names from one of those lists and writes the matching code into the shared dataInfo record
 * and onto its label, while the photo dialog keeps a decoded Bitmap in chosed_bit. The save button
 * runs checkData, which validates and copies the text fields into dataInfo and hands it to
 * SaveCvInfo to post as JSON.
 */
package com.belteren.tswp.fragment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.LinkagePicker;
import cn.addapp.pickers.picker.NumberPicker;
import cn.addapp.pickers.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.Compression64;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.DateUtil;
import com.belteren.tswp.utils.ImageUtil;
import com.belteren.tswp.utils.TextCheckUtil;
import com.belteren.tswp.utils.picker.AddressPickTask;
import com.belteren.util.ui.RoundImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One onClick serves every clickable row, the photo area, the back button and the save button,
 * dispatching on the view id.
 */
public class AddJlActivity extends BaseActivity implements View.OnClickListener {
    private EditText ed_username, ed_moble, ed_HP_QQ, ed_jjlxr, ed_jjlxr_moble;//姓名,手机号
    private TextView tv_sex, tv_age, tv_title_btn, tv_save, tvTitle, tv_xl, tv_HP_NationName, tv_HP_MarriageStatusName,
            tv_HP_LYSL, tv_HP_Height, tv_HP_Weight, tv_HP_CrimeHistoryName, tv_jg, tv_now_address;
    private LinearLayout ll_sex, ll_age, ll_xl, ll_nation, ll_hyqk, ll_lysl, ll_ywfz, ll_height, ll_weight, ll_jg, ll_now_address;
    /**
     * Preferences file "userInfo"; the only key read here is "uid", copied into the record at save
     * time.
     */
    private SharedPreferences sp;
    private RelativeLayout rl_tx;
    private ImageButton ibBack;
    private RoundImageView iv_zfhy;
    /**
     * Mode from the intent extra: "DETAIL", "EDIT", or anything else (null included) for a new
     * record.
     */
    private String op_type = "";
    /**
     * Holds the FileProvider uri handed to the camera, and is later overwritten with the uri the
     * gallery returns.
     */
    Uri photoUri = null;
    private String localTempImgDir = "tswp/pictures";
    private String localTempImageFileName = "";

    /**
     * Request codes for the camera and the gallery; the post search screen uses the literal 1002
     * instead.
     */
    private final int TAKE_PHOTO_REQUEST = 100;
    private final int TAKE_PHOTO_XC = 101;

    /**
     * Null until a photo has been decoded. checkData uploads image data only when this is
     * non-null, so a save that never touched the photo leaves HP_ImageData as it was loaded.
     */
    private Bitmap chosed_bit;
    /**
     * baseDataList holds the whole dictionary from the server. The per-field lists stay null until
     * the 2007 branch of the handler fills them, and every list-based picker does nothing while
     * its list is null or empty, so taps before the dictionary arrives are silently ignored.
     */
    private List<SysDataEntity> baseDataList, sexDataList, birthYearDataList, xlDataList, nationDataList,
            marriageStatusDataList, lyslDataList, crimeHistoryDataList, ywhzDataList, sfjqDataList, zwwyDataList, cgjlDataList,
            cgyxDataList, qwgjDataList, qwxzDataList, qgnxDataList;

    /**
     * One progress dialog field shared by getCvInfo, getBaseData and SaveCvInfo; whichever reply
     * arrives stops whatever dialog the field points at then.
     */
    CustomProgressDialog mDialog;
    private String uuid = "";
    /**
     * The single record that every picker writes to, setData reads from and SaveCvInfo serializes.
     * For a new resume getData creates it; in EDIT or DETAIL mode it stays null until getCvInfo's
     * worker thread assigns the loaded record.
     */
    private HR_Person dataInfo;
    private TextView tv_gj, tv_gw, tv_HP_Intention, tv_HP_OutYear, tv_HP_Passport, tv_HP_DenyVisa, tv_HP_languages, tv_HP_Goabroad, tv_HP_ExpectSalary;
    private LinearLayout ll_gw, ll_HP_Intention, ll_gj, ll_HP_OutYear, ll_HP_Passport, ll_HP_DenyVisa, ll_HP_languages, ll_HP_Goabroad, ll_HP_ExpectSalary;
    private EditText ed_HP_Description;
    private LinearLayout ll_main;


    /**
     * Order matters: initView must run before getData, because getData changes the visibility of
     * tv_title_btn. getData may start getCvInfo, which opens mDialog before getBaseData runs, so
     * getBaseData reuses that dialog instead of opening a second one. The three network requests
     * then run on separate threads, and their replies can reach the handler in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_jl);
        initView();
        getData();
        getBaseData();
        getAddressData();
    }

    public void initView() {
        // Opened here so checkData can read the uid without reopening the preferences.
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        ed_username = (EditText) findViewById(R.id.ed_username);
        ed_moble = (EditText) findViewById(R.id.ed_moble);
        ed_HP_QQ = (EditText) findViewById(R.id.ed_HP_QQ);
        ed_jjlxr = (EditText) findViewById(R.id.ed_jjlxr);
        ed_jjlxr_moble = (EditText) findViewById(R.id.ed_jjlxr_moble);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_title_btn = (TextView) findViewById(R.id.tv_title_btn);
        // tv_title_btn acts as the save button. It is shown by default, and getData hides it again
        // in DETAIL mode.
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setTextColor(getResources().getColor(R.color.black));
        tv_title_btn.setOnClickListener(this);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_jg = (TextView) findViewById(R.id.tv_jg);
        tv_now_address = (TextView) findViewById(R.id.tv_now_address);
        tv_xl = (TextView) findViewById(R.id.tv_xl);
        tv_HP_NationName = (TextView) findViewById(R.id.tv_HP_NationName);
        tv_HP_MarriageStatusName = (TextView) findViewById(R.id.tv_HP_MarriageStatusName);
        tv_HP_LYSL = (TextView) findViewById(R.id.tv_HP_LYSL);
        tv_HP_Height = (TextView) findViewById(R.id.tv_HP_Height);
        tv_HP_Weight = (TextView) findViewById(R.id.tv_HP_Weight);
        tv_HP_CrimeHistoryName = (TextView) findViewById(R.id.tv_HP_CrimeHistoryName);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_sex.setOnClickListener(this);
        ll_age = (LinearLayout) findViewById(R.id.ll_age);
        ll_age.setOnClickListener(this);
        ll_xl = (LinearLayout) findViewById(R.id.ll_xl);
        ll_xl.setOnClickListener(this);
        ll_nation = (LinearLayout) findViewById(R.id.ll_nation);
        ll_nation.setOnClickListener(this);
        ll_hyqk = (LinearLayout) findViewById(R.id.ll_hyqk);
        ll_hyqk.setOnClickListener(this);
        ll_lysl = (LinearLayout) findViewById(R.id.ll_lysl);
        ll_lysl.setOnClickListener(this);
        ll_ywfz = (LinearLayout) findViewById(R.id.ll_ywfz);
        ll_ywfz.setOnClickListener(this);
        ll_height = (LinearLayout) findViewById(R.id.ll_height);
        ll_height.setOnClickListener(this);
        ll_weight = (LinearLayout) findViewById(R.id.ll_weight);
        ll_weight.setOnClickListener(this);
        ll_now_address = (LinearLayout) findViewById(R.id.ll_now_address);
        ll_now_address.setOnClickListener(this);
        ll_jg = (LinearLayout) findViewById(R.id.ll_jg);
        ll_jg.setOnClickListener(this);
        ll_gw = (LinearLayout) findViewById(R.id.ll_gw);
        ll_gw.setOnClickListener(this);
        ll_HP_Intention = (LinearLayout) findViewById(R.id.ll_HP_Intention);
        ll_HP_Intention.setOnClickListener(this);
        ll_gj = (LinearLayout) findViewById(R.id.ll_gj);
        ll_gj.setOnClickListener(this);
        ll_HP_ExpectSalary = (LinearLayout) findViewById(R.id.ll_HP_ExpectSalary);
        ll_HP_ExpectSalary.setOnClickListener(this);
        tv_gw = (TextView) findViewById(R.id.tv_gw);
        tv_HP_Intention = (TextView) findViewById(R.id.tv_HP_Intention);
        tv_gj = (TextView) findViewById(R.id.tv_gj);
        tv_HP_ExpectSalary = (TextView) findViewById(R.id.tv_HP_ExpectSalary);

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

        ll_HP_OutYear = (LinearLayout) findViewById(R.id.ll_HP_OutYear);
        ll_HP_OutYear.setOnClickListener(this);

        tv_HP_OutYear = (TextView) findViewById(R.id.tv_HP_OutYear);

        ed_HP_Description = (EditText) findViewById(R.id.ed_HP_Description);
        // ll_main is looked up but nothing else here reads it.
        ll_main = (LinearLayout) findViewById(R.id.ll_main);

        // Tapping the avatar area opens the camera or gallery choice.
        rl_tx = (RelativeLayout) findViewById(R.id.rl_tx);
        rl_tx.setOnClickListener(this);
        iv_zfhy = (RoundImageView) findViewById(R.id.iv_zfhy);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("基本信息");
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
    }

    /**
     * op_type picks the mode. "DETAIL" hides the save button and fetches the record by uuid.
     * "EDIT" fetches the record by uuid. Any other value, null included, starts a blank HR_Person
     * for a new resume.
     */
    public void getData() {
        // Null when the caller starts a new resume; it is read only by getCvInfo, which sends it
        // as the lookup key.
        uuid = getIntent().getStringExtra("uuid");
        op_type = getIntent().getStringExtra("op_type");
        if ("DETAIL".equals(op_type)) {//查看详情
            tv_title_btn.setVisibility(View.GONE);
            getCvInfo();
        } else if ("EDIT".equals(op_type)) {//编辑
            tv_title_btn.setVisibility(View.VISIBLE);
            getCvInfo();
        } else {//新增
            tv_title_btn.setVisibility(View.VISIBLE);
            dataInfo = new HR_Person();
        }
    }

    /**
     * Copies every field of dataInfo into its view, showing a null text field as an empty string.
     * It is called only from the 2012 branch of the handler, so it runs on the main thread after
     * the loaded record has been assigned.
     */
    public void setData() {
        if (dataInfo != null) {//姓名, 性别\联系方式\QQ\学历\年龄\期望岗位\行业意向\期望国家\期望薪资
            ed_username.setText(dataInfo.getHP_Name() == null ? "" : dataInfo.getHP_Name());
            ed_moble.setText(dataInfo.getHP_Mobilephone() == null ? "" : dataInfo.getHP_Mobilephone());
            ed_HP_QQ.setText(dataInfo.getHP_QQ() == null ? "" : dataInfo.getHP_QQ());
            tv_sex.setText(dataInfo.getHP_SexName() == null ? "" : dataInfo.getHP_SexName());
            tv_xl.setText(dataInfo.getHP_XLName() == null ? "" : dataInfo.getHP_XLName());
            // HP_Age holds a birth year, not an age; null, empty and the placeholder "未填写" all
            // count as not filled in.
            if (dataInfo.getHP_Age() == null || "".equals(dataInfo.getHP_Age()) || "未填写".equals(dataInfo.getHP_Age())) {
                tv_age.setText("未填写");
            } else {
                // The age is the current four-digit year minus the stored year; for example, a
                // stored year 30 below the current one shows 30. Integer.parseInt throws
                // NumberFormatException if the stored value is not all digits.
                int age = Integer.parseInt(DateUtil.getDate("yyyy")) - Integer.parseInt(dataInfo.getHP_Age());
                tv_age.setText(age + "");
            }
            // The native place is shown as the province name followed by the city name; the county
            // picked in onAddressPicker is stored but not shown here.
            tv_jg.setText(dataInfo.getHP_JG_ProvinceName() + dataInfo.getHP_JG_CityName());
            tv_now_address.setText(dataInfo.getHP_JZD_ProvinceName() + dataInfo.getHP_JZD_CityName());
            tv_HP_MarriageStatusName.setText(dataInfo.getHP_MarriageStatusName() == null ? "" : dataInfo.getHP_MarriageStatusName());
            tv_HP_NationName.setText(dataInfo.getHP_NationName() == null ? "" : dataInfo.getHP_NationName());
            tv_HP_Height.setText(dataInfo.getHP_Height() == null ? "" : dataInfo.getHP_Height());
            tv_HP_Weight.setText(dataInfo.getHP_Weight() == null ? "" : dataInfo.getHP_Weight());
            tv_HP_LYSL.setText(dataInfo.getHP_LYSL() == null ? "" : dataInfo.getHP_LYSL());
            tv_HP_CrimeHistoryName.setText(dataInfo.getHP_CrimeHistoryName() == null ? "" : dataInfo.getHP_CrimeHistoryName());
            // Picasso fetches the photo from the URL and shows the placeholder drawable meanwhile;
            // with no URL the view keeps whatever image the layout gives it.
            if (dataInfo.getHP_ImageUrl() != null) {
                Picasso.with(this)
                        .load(dataInfo.getHP_ImageUrl())
                        .placeholder(R.drawable.imag_mv)
                        .into(iv_zfhy);
            }
            // Labels show the *Name fields; the matching code fields stay in dataInfo and are sent
            // back unchanged unless a picker replaces them.
            tv_gw.setText(dataInfo.getHP_ExpectPostName() == null ? "" : dataInfo.getHP_ExpectPostName());
            tv_HP_Intention.setText(dataInfo.getHP_IntentionName() == null ? "" : dataInfo.getHP_IntentionName());
            tv_gj.setText(dataInfo.getHP_ExpectCountryName() == null ? "" : dataInfo.getHP_ExpectCountryName());
            tv_HP_ExpectSalary.setText(dataInfo.getHP_ExpectSalaryName() == null ? "" : dataInfo.getHP_ExpectSalaryName());


            tv_HP_OutYear.setText(dataInfo.getHP_OutYearName() == null ? "" : dataInfo.getHP_OutYearName());
            tv_HP_Passport.setText(dataInfo.getHP_PassportName() == null ? "" : dataInfo.getHP_PassportName());
            tv_HP_DenyVisa.setText(dataInfo.getHP_DenyVisaName() == null ? "" : dataInfo.getHP_DenyVisaName());
            tv_HP_languages.setText(dataInfo.getHP_languagesName() == null ? "" : dataInfo.getHP_languagesName());
            tv_HP_Goabroad.setText(dataInfo.getHP_GoabroadName() == null ? "" : dataInfo.getHP_GoabroadName());
            ed_HP_Description.setText(dataInfo.getHP_Description() == null ? "" : dataInfo.getHP_Description());
            ed_jjlxr.setText(dataInfo.getHP_LinkMan() == null ? "" : dataInfo.getHP_LinkMan());
            ed_jjlxr_moble.setText(dataInfo.getHP_LinkTel() == null ? "" : dataInfo.getHP_LinkTel());
        } else {
            showToast("无相关数据");
        }
    }

    /**
     * The names are copied in the same order as sexDataList, so the index the picker reports is
     * also the index of the dictionary entry. The listener relies on that to look up the code.
     * Every list-based picker below follows the same pattern.
     */
    public void showSexChose() {
        if (sexDataList != null && sexDataList.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < sexDataList.size(); i++) {
                list.add(sexDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            // The wheel always starts on the first entry, whatever value the record currently
            // holds.
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_sex.setText(item);
                    // The label gets the human-readable name, while the record gets the dictionary
                    // code that the server expects.
                    dataInfo.setHP_Sex(sexDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * The BirthYear dictionary names are years, so the label shows the derived age while the
     * record stores the entry's code.
     */
    public void showAgeChose() {
        if (birthYearDataList != null && birthYearDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < birthYearDataList.size(); i++) {
                list.add(birthYearDataList.get(i).getSds_name());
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
                    // Example: picking a year 25 below the current year shows 25. A name that is
                    // not all digits makes Integer.parseInt throw inside the listener.
                    int age = Integer.parseInt(DateUtil.getDate("yyyy")) - Integer.parseInt(item);
                    tv_age.setText(age + "");
                    // The code comes from the dictionary entry at the same index, not from the
                    // year text in item.
                    dataInfo.setHP_Age(birthYearDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Choice for the OutYear field, from the OutYear dictionary entries.
     */
    public void showCgnxchose(){
        if (qgnxDataList != null && qgnxDataList.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < qgnxDataList.size(); i++) {
                list.add(qgnxDataList.get(i).getSds_name());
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
                    tv_HP_OutYear.setText(item);
                    // Stores the code for the picked entry; the label keeps the name.
                    dataInfo.setHP_OutYear(qgnxDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Education level choice, from the HRXL dictionary entries.
     */
    public void showXLChose() {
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
                    dataInfo.setHP_XL(xlDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Nation choice, from the Nation dictionary entries.
     */
    public void showNationChose() {
        if (nationDataList != null && nationDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < nationDataList.size(); i++) {
                list.add(nationDataList.get(i).getSds_name());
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
                    tv_HP_NationName.setText(item);
                    dataInfo.setHP_Nation(nationDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Marriage status choice, from the hyqk dictionary entries.
     */
    public void showHYQKChose() {
        if (marriageStatusDataList != null && marriageStatusDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < marriageStatusDataList.size(); i++) {
                list.add(marriageStatusDataList.get(i).getSds_name());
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
                    tv_HP_MarriageStatusName.setText(item);
                    dataInfo.setHP_MarriageStatus(marriageStatusDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Eyesight choice with two linked wheels, labelled left eye and right eye, each offering the
     * full SL list.
     */
    public void showSLChose() {
        if (lyslDataList != null && lyslDataList.size() > 0) {
            // Final because the anonymous DataProvider below captures it; both columns return this
            // same list whatever the first index is.
            final List<String> items = new ArrayList<>();
            for (int i = 0; i < lyslDataList.size(); i++) {
                items.add(lyslDataList.get(i).getSds_name());
            }
            LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

                @Override
                public boolean isOnlyTwo() {
                    return true;
                }

                @Override
                public List<String> provideFirstData() {
                    return items;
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
            picker.setCanLoop(false);//禁用循环
            picker.setLabel("左眼", "右眼");
            picker.setSelectedIndex(0, 0);
            picker.setOnMoreItemPickListener(new OnMoreItemPickListener<String>() {
                @Override
                public void onItemPicked(String first, String second, String third) {
                    // The label joins the two picked names with a dash, so the third argument is
                    // never used here.
                    tv_HP_LYSL.setText(first + "-" + second);
                    String left_id = "", right_id = "";
                    // The codes are recovered by matching names rather than indexes, because this
                    // listener receives only strings. If two entries share a name the later one
                    // wins, and a side with no match stays empty.
                    for (SysDataEntity entity : lyslDataList) {
                        if (entity.getSds_name().equals(first)) {
                            left_id = entity.getSds_code();
                        }
                        if (entity.getSds_name().equals(second)) {
                            right_id = entity.getSds_code();
                        }
                    }
                    // Example: picking names A and B, whose codes are a and b, shows "A-B" and
                    // stores "a-b".
                    dataInfo.setHP_LYSL(left_id + "-" + right_id);
                }
            });
            picker.show();
        }
    }

    /**
     * Height wheel from 120 to 200 cm in steps of 1, starting at 170; it needs no dictionary, so
     * it always opens.
     */
    public void showHightChose() {
        NumberPicker picker = new NumberPicker(this);
        picker.setCanLoop(false);//禁用循环
        picker.setRange(120, 200, 1);//数字范围
        picker.setSelectedItem(170);
        picker.setLabel("厘米");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                tv_HP_Height.setText(item + "");
                // Stored as the decimal string of the number, for example "175", matching the text
                // shown.
                dataInfo.setHP_Height(item + "");
            }
        });
        picker.show();
    }

    /**
     * Weight wheel from 40 to 120 kg in steps of 1, starting at 60.
     */
    public void showWigthChose() {
        NumberPicker picker = new NumberPicker(this);
        picker.setCanLoop(false);//禁用循环
        picker.setRange(40, 120, 1);//数字范围
        picker.setSelectedItem(60);
        picker.setLabel("KG");
        picker.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
            @Override
            public void onNumberPicked(int index, Number item) {
                tv_HP_Weight.setText(item + "");
                dataInfo.setHP_Weight(item + "");
            }
        });
        picker.show();
    }

    /**
     * Crime-history choice, filled from the YW dictionary entries.
     */
    public void showYWFZChose() {
        if (crimeHistoryDataList != null && crimeHistoryDataList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < crimeHistoryDataList.size(); i++) {
                list.add(crimeHistoryDataList.get(i).getSds_name());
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
                    tv_HP_CrimeHistoryName.setText(item);
                    dataInfo.setHP_CrimeHistory(crimeHistoryDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Native-place choice across province, city and county; all three levels must be picked for
     * anything to be stored.
     */
    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                // Reported when AddressPickTask cannot load its area data; nothing in dataInfo
                // changes.
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county the picked names are only toasted, and neither tv_jg nor
                // dataInfo changes.
                if (county == null) {
                    showToast(province.getAreaName() + city.getAreaName());
                } else {
                    tv_jg.setText(province.getAreaName() + city.getAreaName() + county.getAreaName());
                    // The record takes area ids, while the label shows the area names.
                    dataInfo.setHP_JG_Province(province.getAreaId());
                    dataInfo.setHP_JG_City(city.getAreaId());
                    dataInfo.setHP_JG_County(county.getAreaId());
                }
            }
        });
        // The three names passed to execute are the only input the task receives here.
        task.execute("山东省", "泰安市", "泰山区");
    }

    /**
     * Residence choice: the county column ends up hidden, so only the province and city ids are
     * stored.
     */
    public void onAddress2Picker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Unlike onAddressPicker there is no county check; the callback uses only province
                // and city.
                tv_now_address.setText(province.getAreaName() + city.getAreaName());
                dataInfo.setHP_JZD_Province(province.getAreaId());
                dataInfo.setHP_JZD_City(city.getAreaId());
            }
        });
        task.execute("山东省", "泰安市");
    }

    /**
     * Passport choice, from the HZ dictionary entries.
     */
    public void showYwhzChose(){
        if (ywhzDataList != null && ywhzDataList.size() > 0) {
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < ywhzDataList.size(); i++) {
                list.add(ywhzDataList.get(i).getSds_name());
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
                    tv_HP_Passport.setText(item);
                    dataInfo.setHP_Passport(ywhzDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * DenyVisa choice, from the SF dictionary entries.
     */
    public void showSfjqChose(){
        if (sfjqDataList != null && sfjqDataList.size() > 0) {
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < sfjqDataList.size(); i++) {
                list.add(sfjqDataList.get(i).getSds_name());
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
                    tv_HP_DenyVisa.setText(item);
                    dataInfo.setHP_DenyVisa(sfjqDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Languages choice, from the YY dictionary entries.
     */
    public void showZwwyChose(){
        if (zwwyDataList != null && zwwyDataList.size() > 0) {
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < zwwyDataList.size(); i++) {
                list.add(zwwyDataList.get(i).getSds_name());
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
                    tv_HP_languages.setText(item);
                    dataInfo.setHP_languages(zwwyDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Goabroad choice, from the YW dictionary entries.
     */
    public void showCgjlChose(){
        if (cgjlDataList != null && cgjlDataList.size() > 0) {
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < cgjlDataList.size(); i++) {
                list.add(cgjlDataList.get(i).getSds_name());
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
                    tv_HP_Goabroad.setText(item);
                    dataInfo.setHP_Goabroad(cgjlDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * The save path: it validates the typed fields, copies them into dataInfo, and only then
     * starts the network save. With a null dataInfo it shows a toast and sends nothing.
     */
    public void checkData() {
        if (dataInfo != null) {
            // Checks run in order: name, mobile number, emergency contact, emergency contact
            // phone. The first failure shows its toast and stops, and QQ and the description are
            // not checked.
            if (ed_username.getText().toString().isEmpty()) {
                showToast("用户名不能为空");
            } else if (!TextCheckUtil.isMobile(ed_moble.getText().toString())) {
                showToast("填写正确的手机号");
            } else if (ed_jjlxr.getText().toString().isEmpty()) {
                showToast("填写紧急联系人");
            } else if (ed_jjlxr_moble.getText().toString().isEmpty()) {
                showToast("填写紧急联系人电话");
            } else {
                dataInfo.setHP_Name(ed_username.getText().toString());
                dataInfo.setHP_Mobilephone(ed_moble.getText().toString());
                dataInfo.setHP_QQ(ed_HP_QQ.getText().toString());
                // An empty string is stored when the preferences hold no uid.
                dataInfo.setUid(sp.getString("uid",""));
                dataInfo.setHP_Description(ed_HP_Description.getText().toString());
                dataInfo.setHP_LinkMan(ed_jjlxr.getText().toString());
                dataInfo.setHP_LinkTel(ed_jjlxr_moble.getText().toString());
                if (chosed_bit!=null){
                    // The bitmap is Base64-encoded, and each + in the text is replaced by its
                    // percent-encoded form %2B, so a form-decoding step cannot turn it into a
                    // space.
                    dataInfo.setHP_ImageData(Compression64.getImageToBase64(chosed_bit).replaceAll("\\+","%2B"));
                }
                // Called only after every check passes, so a failed validation never starts a
                // request or a dialog.
                SaveCvInfo();
            }
        } else {
            showToast("无相关数据");
        }
    }

    /**
     * Industry-intention choice, from the Intention dictionary entries.
     */
    public void showCgyxChose(){
        if (cgyxDataList != null && cgyxDataList.size() > 0) {
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < cgyxDataList.size(); i++) {
                list.add(cgyxDataList.get(i).getSds_name());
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
                    tv_HP_Intention.setText(item);
                    dataInfo.setHP_Intention(cgyxDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Expected-country choice, from the country dictionary entries.
     */
    public void showQwgjchose(){
        if (qwgjDataList != null && qwgjDataList.size() > 0) {
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < qwgjDataList.size(); i++) {
                list.add(qwgjDataList.get(i).getSds_name());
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
                    tv_gj.setText(item);
                    dataInfo.setHP_ExpectCountry(qwgjDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    /**
     * Expected-salary choice, from the SalaryArea dictionary entries.
     */
    public void showQwxzChose(){
        if (qwxzDataList != null && qwxzDataList.size() > 0) {
            final ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < qwxzDataList.size(); i++) {
                list.add(qwxzDataList.get(i).getSds_name());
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
                    tv_HP_ExpectSalary.setText(item);
                    dataInfo.setHP_ExpectSalary(qwxzDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Until a requested record has loaded there is no dataInfo for the pickers to write to.
        if (dataInfo == null && v.getId() != R.id.ibBack && v.getId() != R.id.tv_title_btn) return;
        switch (v.getId()) {
            case R.id.ll_sex:
                showSexChose();
                break;
            case R.id.ll_age:
                showAgeChose();
                break;
            case R.id.ll_xl:
                showXLChose();
                break;
            case R.id.ll_nation:
                showNationChose();
                break;
            case R.id.ll_hyqk:
                showHYQKChose();
                break;
            case R.id.ll_lysl:
                showSLChose();
                break;
            case R.id.ll_height:
                showHightChose();
                break;
            case R.id.ll_weight:
                showWigthChose();
                break;
            case R.id.ll_ywfz:
                showYWFZChose();
                break;
            case R.id.tv_title_btn:
                checkData();
                break;
            case R.id.ll_now_address:
                onAddress2Picker();
                break;
            case R.id.ll_jg:
                onAddressPicker();
                break;
            case R.id.rl_tx:
                ShowChoisePhoto();
                break;
            case R.id.ibBack:
                // Back always reports RESULT_OK with an empty intent, whether or not anything was
                // saved.
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.ll_HP_ExpectSalary:
                showQwxzChose();
                break;
            case R.id.ll_HP_Intention:
                showCgyxChose();
                break;
            case R.id.ll_HP_OutYear:
                showCgnxchose();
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

            // Hands the current post ids and names to SearchGwActivity. A null value or the
            // placeholder "未填写" is sent as an empty string, and the picked posts come back to
            // onActivityResult under request code 1002.
            case R.id.ll_gw:{
                Intent intent = new Intent(AddJlActivity.this, SearchGwActivity.class);
                if (dataInfo.getHP_ExpectPost() != null) {
                    intent.putExtra("chosed_gw_ids", (dataInfo.getHP_ExpectPost().equals("未填写") ? "" : dataInfo.getHP_ExpectPost()));
                } else {
                    intent.putExtra("chosed_gw_ids", "");
                }
                if (dataInfo.getHP_ExpectPostName() != null) {
                    intent.putExtra("chosed_gw_names", (dataInfo.getHP_ExpectPostName().equals("未填写") ? "" : dataInfo.getHP_ExpectPostName()));
                } else {
                    intent.putExtra("chosed_gw_names", "");
                }
                startActivityForResult(intent, 1002);
                break;
            }
            case R.id.ll_gj:
                showQwgjchose();
                break;

        }
    }

    /**
     * Offers camera or gallery. The camera gets an EXTRA_OUTPUT uri so it writes the full-size
     * image to a file, and the gallery pick asks only for image/jpeg items.
     */
    private void ShowChoisePhoto() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DefaultDialog);
        final String[] devices = new String[]{"拍照", "相册"};
        builder.setItems(devices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //如果想通过拍照得到原画图片，需要指定Uri，否则只能得到缩略图
                if (devices[which].equals("拍照")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
                    // createImgFile must run before the camera starts, because it sets photoPath,
                    // which onActivityResult reads when the camera returns.
                    File outputImage = createImgFile();
                    // The authority is the package name plus ".fileprovider" and must match a
                    // declared FileProvider; getUriForFile throws IllegalArgumentException for a
                    // file outside that provider's configured paths.
                    photoUri = FileProvider.getUriForFile(AddJlActivity.this, getApplicationContext().getPackageName() + ".fileprovider", outputImage);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, TAKE_PHOTO_REQUEST); // TAKE_PHOTO_REQUEST是进行标识
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                    startActivityForResult(intent, TAKE_PHOTO_XC);
                }
            }
        });
        builder.show();
    }

    /**
     * Absolute path of the last file created for the camera; read back when TAKE_PHOTO_REQUEST
     * returns.
     */
    private String photoPath;

    /**
     * Builds an "img_" name from the current time down to the second, plus ".jpg". Two calls
     * within the same second get the same name, and the existing file is deleted and recreated.
     */
    private File createImgFile() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // 文件名
        String imgName = "img_" + df.format(new Date()) + ".jpg";

        File mediaStorageDir;
        // With shared storage mounted the file goes to its root directory; otherwise it goes to
        // the app-specific pictures directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = Environment.getExternalStorageDirectory();
        } else {
            mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            //在sd卡不存在的时候，存到内部目录跟file_path对应
        }

        File file = new File(mediaStorageDir, imgName);
        try {
            // 创建文件
            if (file.exists()) {
                file.delete();
            }
            // An IOException is only printed: the File is still returned and photoPath still set,
            // so the camera may be given a path it cannot write.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        photoPath = file.getAbsolutePath();

        return file;
    }

    /**
     * Filesystem path resolved from the gallery uri; kept only for the decode that follows.
     */
    private String filePath;

    /**
     * Handles three results: the camera (decode the file at photoPath), the gallery (resolve the
     * uri to a path, then decode) and the post search (1002).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling the camera or gallery leaves
        // chosed_bit and the avatar as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST:
                    try {
                        // Compression64.getimage decodes the file the camera wrote; any exception
                        // is printed and the previous bitmap is kept.
                        chosed_bit = Compression64.getimage(photoPath);
                        iv_zfhy.setImageBitmap(chosed_bit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TAKE_PHOTO_XC:
                    try {
                        // The gallery returns a content uri; ImageUtil.getRealFilePath turns it
                        // into a file path that Compression64.getimage can read. A null uri skips
                        // the decode.
                        photoUri = data.getData();
                        if (photoUri != null) {
                            filePath = ImageUtil.getRealFilePath(this, photoUri);
                            chosed_bit = Compression64.getimage(filePath);
                            iv_zfhy.setImageBitmap(chosed_bit);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Stores both the ids and the names, so that the next open of SearchGwActivity starts from
        // this selection.
        if (resultCode == RESULT_OK && requestCode == 1002) {
            String ids = data.getStringExtra("chosed_gw_ids");
            String names = data.getStringExtra("chosed_gw_names");
            tv_gw.setText(names == null ? "" : names);
            dataInfo.setHP_ExpectPost(ids);
            dataInfo.setHP_ExpectPostName(names);
        }
    }


    /**
     * Opens a new dialog, replacing whatever mDialog held, then posts the record from a worker
     * thread. The reply becomes what 6 on status "200", or what 0 otherwise, and the handler stops
     * the dialog and shows a toast.
     */
    private void SaveCvInfo() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    // fastjson serializes the whole dataInfo, including the Base64 image data when
                    // checkData set it.
                    params.put("info", JSON.toJSONString(dataInfo));
                    String result = WebSConnect_simple.sendData(params, "Save_InternalResume");
                    // A reply containing "ERROR1" counts as a network failure. A null reply makes
                    // contains throw NullPointerException, which the catch below turns into what
                    // 0.
                    if (result.contains("ERROR1")) {
                        msg.what = 0;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonHRPerson data = JSON.parseObject(result, JsonHRPerson.class);
                        if ("200".equals(data.getStatuscode())) {
                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
                        // The server's message goes to the handler either way, though the success
                        // branch shows its own fixed text instead.
                        msg.obj = data.getMsg();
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
     * Loads the whole system dictionary in one request. On status "200" baseDataList is set before
     * the message is sent, so the 2007 branch finds it filled; any failure becomes 404 or 2008.
     */
    private void getBaseData() {
        // Reuses the dialog getCvInfo may have opened moments earlier in onCreate, so at most one
        // loading dialog is on screen.
        if (mDialog == null) mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    String result = WebSConnect_simple.sendData(params, "Get_SysDictionaryAll");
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

    /**
     * Requests level 1 city info. The reply is parsed only for its status code and message, and no
     * list is stored from it.
     */
    private void getAddressData() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("level", "1");
                    String result = WebSConnect_simple.sendData(params, "Get_CityInfoAll");
                    if (result.contains("ERROR1")) {
                        msg.what = 2011;
                    } else {
                        JsonSysData data = JSON.parseObject(result, JsonSysData.class);
                        if ("200".equals(data.getStatuscode())) {
                            // Nothing in the handler acts on 2010 or 2011.
                            msg.what = 2010;
                        } else {
                            msg.what = 2011;
                        }
                        msg.obj = data.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.obj = "异常请重试";
                    msg.what = 2011;
                }
                handler.sendMessage(msg);

            }
        }).start();
    }


    /**
     * Fetches the record for uuid on a worker thread. Success becomes 2012 and every failure 2013,
     * and only the success path assigns dataInfo.
     */
    private void getCvInfo() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    // A null uuid, as in new-resume mode, is put into the map as is; getCvInfo is
                    // only called in EDIT and DETAIL mode.
                    params.put("uuid", uuid);
                    String result = WebSConnect_simple.sendData(params, "Get_InternalResumeInfo");
                    // Same "ERROR1" test as the other requests; a null reply lands in the catch
                    // below as 2013.
                    if (result.contains("ERROR1")) {
                        msg.what = 2013;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonHRPerson data = JSON.parseObject(result, JsonHRPerson.class);
                        if ("200".equals(data.getStatuscode())) {
                            // On success with an empty data list, dataInfo keeps its earlier
                            // value. In EDIT or DETAIL mode that is null, because getData does not
                            // create an HR_Person on those paths. The 2012 handler then skips
                            // setData, onClick ignores the picker taps and the save says so.
                            if (data.getData() != null && data.getData().size() > 0)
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
                    msg.what = 2013;
                }
                handler.sendMessage(msg);

            }
        }).start();

    }

    /**
     * Runs on the thread that built the activity, the main thread, so view updates from the worker
     * threads go through here. The what codes are 2012/2013 for loading the resume, 2007/2008 for
     * the dictionary, 6 for a saved resume and 0 for a failed one, and 404 for a dictionary
     * network error, handled as a failed dictionary load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every branch that ends a request stops the shared dialog first, so a failed request
            // does not leave it spinning.
            switch (msg.what) {
                case 2012:
                    // mDialog is shared: getBaseData reuses the dialog getCvInfo opened, so the
                    // first reply to arrive closes the one dialog shown.
                    if (mDialog != null) mDialog.stop();
                    if (dataInfo != null) {
                        setData();
                    }
                    break;
                case 2013:
                    if (mDialog != null) mDialog.stop();
                    // Shows the network text, the server message or the generic error text,
                    // whichever the worker put in obj.
                    showToast(String.valueOf(msg.obj));
                    break;
                case 6:
                    if (mDialog != null) mDialog.stop();
                    // A fixed success text; the activity stays open so the user can keep editing
                    // or go back.
                    showToast("保存成功");
                    break;
                case 2007:// 请求系统数据成功
                    if (mDialog != null) mDialog.stop();
                    // Each successful dictionary load rebuilds every per-field list from scratch,
                    // so entries are never duplicated across repeated loads.
                    sexDataList = new ArrayList<>();
                    birthYearDataList = new ArrayList<>();
                    sexDataList = new ArrayList<>();
                    birthYearDataList = new ArrayList<>();
                    xlDataList = new ArrayList<>();
                    nationDataList = new ArrayList<>();
                    marriageStatusDataList = new ArrayList<>();
                    lyslDataList = new ArrayList<>();
                    crimeHistoryDataList = new ArrayList<>();
                    cgyxDataList = new ArrayList<>();
                    qwgjDataList = new ArrayList<>();
                    qwxzDataList = new ArrayList<>();
                    ywhzDataList = new ArrayList<>();
                    sfjqDataList = new ArrayList<>();
                    zwwyDataList = new ArrayList<>();
                    cgjlDataList = new ArrayList<>();
                    qgnxDataList = new ArrayList<>();
                    // Each entry is tested against every code with independent ifs, not else-ifs,
                    // so one entry can join more than one list. An entry whose code matches none
                    // is dropped.
                    for (SysDataEntity dic : baseDataList) {
                        if ("sex".equals(dic.getSd_code())) {
                            sexDataList.add(dic);
                        }
                        if ("BirthYear".equals(dic.getSd_code())) {
                            birthYearDataList.add(dic);
                        }
                        if ("HRXL".equals(dic.getSd_code())) {
                            xlDataList.add(dic);
                        }
                        if ("Nation".equals(dic.getSd_code())) {
                            nationDataList.add(dic);
                        }
                        if ("hyqk".equals(dic.getSd_code())) {
                            marriageStatusDataList.add(dic);
                        }
                        if ("SL".equals(dic.getSd_code())) {
                            lyslDataList.add(dic);
                        }
                        if ("YW".equals(dic.getSd_code())) {
                            crimeHistoryDataList.add(dic);
                        }

                        if ("HZ".equals(dic.getSd_code())) {
                            ywhzDataList.add(dic);
                        }
                        if ("SF".equals(dic.getSd_code())) {
                            sfjqDataList.add(dic);
                        }
                        if ("YY".equals(dic.getSd_code())) {
                            zwwyDataList.add(dic);
                        }
                        if ("YW".equals(dic.getSd_code())) {
                            cgjlDataList.add(dic);
                        }
                        if ("Intention".equals(dic.getSd_code())) {
                            cgyxDataList.add(dic);
                        }
                        if ("country".equals(dic.getSd_code())) {
                            qwgjDataList.add(dic);
                        }
                        if ("SalaryArea".equals(dic.getSd_code())) {
                            qwxzDataList.add(dic);
                        }
                        if ("OutYear".equals(dic.getSd_code())) {
                            qgnxDataList.add(dic);
                        }
                    }
                    break;
                // A network error on the dictionary request is handled exactly like a server-side
                // failure.
                case 404:
                case 2008:// 请求系统数据失败
                    if (mDialog != null) mDialog.stop();
                    showToast(String.valueOf(msg.obj));
                    break;
                // Reached by a failed save, whether from the network, a non-200 status or an
                // exception, showing whichever text the worker put in obj.
                case 0:
                    if (mDialog != null) mDialog.stop();
                    showToast(String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
        }
    };
}
