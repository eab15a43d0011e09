/*
 * An Android screen that shows and edits one person's basic profile record and saves it to a web
 * service. The record is an HR_Person passed in the launching Intent. onCreate binds the views,
 * fills them from the record and starts two background requests; the handler splits the dictionary
 * reply into per-category lists that feed the single-choice pickers. Each picker writes its chosen
 * code into the same dataInfo object that the text fields are copied into on save. Photos from the
 * camera or gallery are compressed with Luban, decoded to a Bitmap and routed by pic_type into one
 * of four image slots, then Base64-encoded into the record at save time. Every background result
 * comes back as a Message code to one main-thread Handler, which stops the shared progress dialog
 * and, after a successful save, updates the JMessage avatar and nickname.
 */
package com.belteren.tswp.fragment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.listeners.OnMoreItemPickListener;
import cn.addapp.pickers.picker.LinkagePicker;
import cn.addapp.pickers.picker.NumberPicker;
import cn.addapp.pickers.picker.SinglePicker;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.FjEntity;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.ApkConstant;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.Compression64;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.DateUtil;
import com.belteren.tswp.utils.FileUtil;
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

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements View.OnClickListener itself, so every row, image and title button registered in
 * initView is handled by the one onClick switch keyed by view id.
 */
public class PersonBaseInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_nation, ll_age, ll_hyqk, ll_main, ll_lysl, ll_height, ll_weight, ll_now_address, ll_jg;
    private LinearLayout ll_sex, ll_xl, ll_ywfz;
    private TextView tv_title_btn;
    private SharedPreferences sp;
    private RelativeLayout rl_tx;
    private EditText ed_username, ed_moble, ed_HP_QQ, ed_person_id, ed_jjlxr, ed_jjlxr_moble, ed_HP_JZD_Address;
    private TextView tv_sex, tv_age, tv_xl, tv_jg, tv_now_address, tv_HP_MarriageStatusName,
            tv_HP_NationName, tv_HP_LYSL, tv_HP_Height, tv_HP_Weight, tv_HP_CrimeHistoryName;
    private RoundImageView iv_zfhy;
    private ImageView iv_id_zm, iv_id_fm, iv_byz;

    /**
     * Dictionary lists stay null until the 2007 message is handled. baseDataList holds the full
     * reply, and the others are slices of it filtered by dictionary code. Each dictionary picker
     * method does nothing while its list is null or empty.
     */
    private List<SysDataEntity> sexDataList, birthYearDataList, xlDataList, nationDataList, marriageStatusDataList, lyslDataList, crimeHistoryDataList, baseDataList;
    /**
     * The record being edited. getData leaves it non-null, picker callbacks write codes into it as
     * soon as a choice is made, and checkData copies the text fields into it just before
     * SaveCvInfo serializes it.
     */
    private HR_Person dataInfo;
    /**
     * Launch mode read from the Intent; only the value DETAIL is checked, and it hides the save
     * button.
     */
    private String op_type = "";
    /**
     * The four chosed_ bitmaps hold images picked in this session and stay null otherwise, so
     * checkData sends image data only for the slots the user changed. photo_tx holds the latest
     * decoded compression result until the handler routes it to a slot.
     */
    private Bitmap chosed_bit, photo_tx, chosed_id_zm, chosed_id_fm, chosed_byz;//上传照片的相关Bitmap
    Uri photoUri = null;//图片URI信息
    private String localTempImgDir = "tswp/pictures";
    private String localTempImageFileName = "";
    private String photoPath;//照片地址

    /**
     * Request codes that let onActivityResult tell a camera capture, read from photoPath, from a
     * gallery pick, read from the returned Uri.
     */
    private final int TAKE_PHOTO_REQUEST = 100; //请求拍照标识
    private final int TAKE_PHOTO_XC = 101;//相册标识
    /**
     * Target slot for the next compressed image: 0 is the avatar, 1 the ID card front, 2 the ID
     * card back and 3 the byz image. onClick sets it before the chooser opens, but it is read only
     * when the 400001 message is handled, not when the pick began.
     */
    private int pic_type = 0;//当前选择的图片类型
    private TextView tvTitle;
    private ImageButton ibBack;
    private String filePath;
    /**
     * Shared progress dialog reference. getBaseData, SaveCvInfo and the compression onStart each
     * replace it with a new dialog, and the handler stops whichever dialog it points to at that
     * moment.
     */
    CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_person_base_info);
        // initView must run before getData, because setData writes into the views it looks up. The
        // two data requests run on their own threads, so the dictionary pickers stay inert until
        // the dictionary reply has been handled.
        initView();
        getData();
        getBaseData();
        getAddressData();
    }

    public void initView(){

        // Preferences file read in checkData for the uid stored into the record.
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);

        ed_username = (EditText) findViewById(R.id.ed_username);
        ed_moble = (EditText) findViewById(R.id.ed_moble);
        ed_HP_QQ = (EditText) findViewById(R.id.ed_HP_QQ);
        ed_person_id = (EditText) findViewById(R.id.ed_person_id);
        ed_jjlxr = (EditText) findViewById(R.id.ed_jjlxr);
        ed_jjlxr_moble = (EditText) findViewById(R.id.ed_jjlxr_moble);

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_title_btn = (TextView) findViewById(R.id.tv_title_btn);
        // Made visible here; getData hides it again in DETAIL mode.
        tv_title_btn.setVisibility(View.VISIBLE);
        tv_title_btn.setTextColor(getResources().getColor(R.color.black));
        tv_title_btn.setOnClickListener(this);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_jg = (TextView) findViewById(R.id.tv_jg);
        tv_now_address = (TextView) findViewById(R.id.tv_now_address);
        ed_HP_JZD_Address = (EditText) findViewById(R.id.ed_HP_JZD_Address);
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
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        rl_tx = (RelativeLayout) findViewById(R.id.rl_tx);
        rl_tx.setOnClickListener(this);
        iv_zfhy = (RoundImageView) findViewById(R.id.iv_zfhy);
        iv_id_zm = (ImageView) findViewById(R.id.iv_id_zm);
        iv_id_zm.setOnClickListener(this);
        iv_id_fm = (ImageView) findViewById(R.id.iv_id_fm);
        iv_id_fm.setOnClickListener(this);
        iv_byz = (ImageView) findViewById(R.id.iv_byz);
        iv_byz.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.black));
        tvTitle.setText("基本信息");
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
    }

    /**
     * Reads the record and the mode from the Intent. A missing record is replaced by an empty
     * HR_Person, so picker callbacks and checkData can write into it without null checks.
     */
    public void getData(){
        dataInfo = (HR_Person) getIntent().getSerializableExtra("datainfo");
        op_type = getIntent().getStringExtra("op_type");
        // Only the save button is hidden in DETAIL mode; the rows and image views keep their click
        // listeners.
        if("DETAIL".equals(op_type)){
            tv_title_btn.setVisibility(View.GONE);
        }else{
            tv_title_btn.setVisibility(View.VISIBLE);
        }
        if (dataInfo != null) {
            setData();
        } else {
            dataInfo = new HR_Person();
        }
    }

    /**
     * Copies the record into the views, showing an empty string for most null text fields.
     */
    public void setData() {

        ed_username.setText(dataInfo.getHP_Name() == null ? "" : dataInfo.getHP_Name());
        ed_moble.setText(dataInfo.getHP_Mobilephone() == null ? "" : dataInfo.getHP_Mobilephone());
        ed_HP_QQ.setText(dataInfo.getHP_QQ() == null ? "" : dataInfo.getHP_QQ());
        ed_person_id.setText(dataInfo.getHP_CardNo() == null ? "" : dataInfo.getHP_CardNo());
        ed_HP_JZD_Address.setText(dataInfo.getHP_JZD_Address() == null ? "" : dataInfo.getHP_JZD_Address());
        tv_sex.setText(dataInfo.getHP_SexName() == null ? "" : dataInfo.getHP_SexName());
        tv_xl.setText(dataInfo.getHP_XLName() == null ? "" : dataInfo.getHP_XLName());
        // The stored value is treated as a year: the label shows the current year from DateUtil
        // minus that value, so a stored Y-30 in year Y shows 30. Null, empty or the placeholder
        // text shows the placeholder; any other non-numeric value makes parseInt throw.
        if (dataInfo.getHP_Age() == null || "".equals(dataInfo.getHP_Age()) || "未填写".equals(dataInfo.getHP_Age()))
            tv_age.setText("未填写");
        else
            tv_age.setText(String.valueOf(Integer.parseInt(DateUtil.getDate("yyyy")) - Integer.parseInt(dataInfo.getHP_Age())));
        // These two labels concatenate names without null guards, and Java string concatenation
        // turns a null name into the text null.
        tv_jg.setText(dataInfo.getHP_JG_ProvinceName() + dataInfo.getHP_JG_CityName());
        tv_now_address.setText(dataInfo.getHP_JZD_ProvinceName() + dataInfo.getHP_JZD_CityName());
        tv_HP_MarriageStatusName.setText(dataInfo.getHP_MarriageStatusName() == null ? "" : dataInfo.getHP_MarriageStatusName());
        tv_HP_NationName.setText(dataInfo.getHP_NationName() == null ? "" : dataInfo.getHP_NationName());
        tv_HP_Height.setText(dataInfo.getHP_Height() == null ? "" : dataInfo.getHP_Height());
        tv_HP_Weight.setText(dataInfo.getHP_Weight() == null ? "" : dataInfo.getHP_Weight());
        tv_HP_LYSL.setText(dataInfo.getHP_LYSL() == null ? "" : dataInfo.getHP_LYSL());
        tv_HP_CrimeHistoryName.setText(dataInfo.getHP_CrimeHistoryName() == null ? "" : dataInfo.getHP_CrimeHistoryName());
        ed_jjlxr.setText(dataInfo.getHP_LinkMan() == null ? "" : dataInfo.getHP_LinkMan());
        ed_jjlxr_moble.setText(dataInfo.getHP_LinkTel() == null ? "" : dataInfo.getHP_LinkTel());
        // Each remote image loads only when its URL is non-empty; otherwise the view keeps what
        // the layout gave it. The placeholder drawable shows while Picasso loads.
        if (dataInfo.getHP_ImageUrl() != null && !"".equals(dataInfo.getHP_ImageUrl()))
            Picasso.with(this).load(dataInfo.getHP_ImageUrl()).placeholder(R.drawable.imag_mv).into(iv_zfhy);
        if (dataInfo.getHP_CardPic() != null && !"".equals(dataInfo.getHP_CardPic()))
            Picasso.with(this).load(dataInfo.getHP_CardPic()).placeholder(R.drawable.bg_id_zm).into(iv_id_zm);
        if (dataInfo.getHP_CardPic2() != null && !"".equals(dataInfo.getHP_CardPic2()))
            Picasso.with(this).load(dataInfo.getHP_CardPic2()).placeholder(R.drawable.bg_id_fm).into(iv_id_fm);
        if (dataInfo.getHP_BYZPic() != null && !"".equals(dataInfo.getHP_BYZPic()))
            Picasso.with(this).load(dataInfo.getHP_BYZPic()).placeholder(R.drawable.no_photo).into(iv_byz);
    }

    /**
     * Shows the sex dictionary as a non-looping single-choice wheel. The display list is built in
     * the same order as sexDataList, so the picked index maps straight back to the entry whose
     * code is stored: the label shows the name, the record keeps the code.
     */
    public void showSexChose() {

        if (sexDataList != null && sexDataList.size() > 0) {

            List<String> list = new ArrayList<>();

            for (int i = 0; i < sexDataList.size(); i++) {
                list.add(sexDataList.get(i).getSds_name());
            }

            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            // Always opens on the first entry, whatever value the record already holds.
            picker.setSelectedIndex(0);
            picker.setWheelModeEnable(false);
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {

                    tv_sex.setText(item);
                    dataInfo.setHP_Sex(sexDataList.get(index).getSds_code());
                }
            });

            picker.show();
        }
    }

    /**
     * Age picker over the BirthYear dictionary. The label shows an age computed from the picked
     * entry's name, while the record stores that entry's code; in year Y, a picked name of Y-25
     * makes the label read 25. A non-numeric name makes parseInt throw inside the callback.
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

                    tv_age.setText(String.valueOf(Integer.parseInt(DateUtil.getDate("yyyy")) - Integer.parseInt(item)));
                    dataInfo.setHP_Age(birthYearDataList.get(index).getSds_code());
                }
            });

            picker.show();
        }
    }

    /**
     * Education picker over the HRXL entries; shows the name and stores the code in HP_XL by
     * index, as in showSexChose.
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
     * Nation picker over the Nation entries, showing the name and storing the code in HP_Nation.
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
     * Marriage status picker over the hyqk entries, storing the code in HP_MarriageStatus.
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
     * Two-column picker for left and right eye values, with both columns offering the same SL
     * dictionary names.
     */
    public void showSLChose() {

        if (lyslDataList != null && lyslDataList.size() > 0) {

            List<String> list = new ArrayList<>();

            for (int i = 0; i < lyslDataList.size(); i++) {
                list.add(lyslDataList.get(i).getSds_name());
            }

            // Both columns return the same list whatever the first index is, so the second column
            // never depends on the first.
            LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {

                @Override
                public List<String> provideFirstData() {
                    return list;
                }

                @Override
                public List<String> provideSecondData(int firstIndex) {
                    return list;
                }

                @Override
                public boolean isOnlyTwo() {
                    // Marks the picker as two-level; provideThirdData below returns null to match.
                    return true;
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
                public void onItemPicked(String firstName, String secondName, String thirdName) {
                    // The callback receives names, not indexes, so codes are recovered by matching
                    // names against lyslDataList. With names N1 and N2 whose entries carry codes
                    // C1 and C2, the label shows N1-N2 and HP_LYSL stores C1-C2.
                    String sl_first_code = "", sl_second_code = "";
                    tv_HP_LYSL.setText(firstName + "-" + secondName);

                    // The loop does not stop at a match, so if two entries share a name, the later
                    // entry's code wins. A name with no match leaves its side empty, giving for
                    // example -C2.
                    for (SysDataEntity t : lyslDataList) {
                        if (t.getSds_name().equals(firstName))
                            sl_first_code = t.getSds_code();
                        if (t.getSds_name().equals(secondName))
                            sl_second_code = t.getSds_code();
                    }

                    dataInfo.setHP_LYSL(sl_first_code + "-" + sl_second_code);
                }
            });

            picker.show();
        }

    }

    /**
     * Height picker with whole centimetres from 120 to 200, opening at 170. The picked Number is
     * stored as its string form, so 175 becomes "175".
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
                dataInfo.setHP_Height(item + "");
            }
        });
        picker.show();
    }

    /**
     * Weight picker with whole kilograms from 40 to 120, opening at 60, stored as text like the
     * height. Neither numeric picker waits for the dictionary reply.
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
     * Crime history picker over the YW entries, storing the code in HP_CrimeHistory.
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
     * Native-place picker with province, city and county, preselected with the three names passed
     * to execute. Load failure is reported through onAddressInitFailed as a toast.
     */
    public void onAddressPicker() {
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showToast("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // When no county comes back, only a toast with province and city appears, and
                // neither the label nor the record changes. All three area ids are stored only
                // when a county is present.
                if (county == null) {
                    showToast(province.getAreaName() + city.getAreaName());
                } else {
                    tv_jg.setText(province.getAreaName() + city.getAreaName() +county.getAreaName() );
                    dataInfo.setHP_JG_Province(province.getAreaId());
                    dataInfo.setHP_JG_City(city.getAreaId());
                    dataInfo.setHP_JG_County(county.getAreaId());
                }
            }
        });
        task.execute("山东省", "泰安市","泰山区");
    }

    /**
     * Current-residence picker that stores only province and city ids. The later
     * setHideCounty(true) is the call in effect, so execute passes only two names to preselect.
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
                // The county argument is not read here.
                tv_now_address.setText(province.getAreaName() + city.getAreaName() );
                dataInfo.setHP_JZD_Province(province.getAreaId());
                dataInfo.setHP_JZD_City(city.getAreaId());
            }
        });
        task.execute("山东省", "泰安市");
    }

    /**
     * Save entry point behind the title button. Checks run in order: name non-empty, mobile
     * accepted by TextCheckUtil.isMobile, emergency contact, contact phone and detailed address.
     * The first failure shows a toast and returns before anything is copied. The ID number and QQ
     * are copied without checks.
     */
    public void checkData() {

        if (dataInfo != null) {
            if (ed_username.getText().toString().isEmpty()) {
                showToast("用户名不能为空");
                return;
            }

            if (!TextCheckUtil.isMobile(ed_moble.getText().toString())) {
                showToast("填写正确的手机号");
                return;
            }

            if (ed_jjlxr.getText().toString().isEmpty()) {
                showToast("填写紧急联系人");
                return;
            }

            if (ed_jjlxr_moble.getText().toString().isEmpty()) {
                showToast("填写紧急联系人电话");
                return;
            }

            if (ed_HP_JZD_Address.getText().toString().isEmpty()) {
                showToast("填写详细地址");
                return;
            }

            dataInfo.setHP_CardNo(ed_person_id.getText().toString());
            dataInfo.setHP_Name(ed_username.getText().toString());
            dataInfo.setHP_Mobilephone(ed_moble.getText().toString());
            dataInfo.setHP_QQ(ed_HP_QQ.getText().toString());
            // The uid comes from the userInfo preferences and is empty when none was stored.
            dataInfo.setUid(sp.getString("uid", ""));
            dataInfo.setHP_LinkMan(ed_jjlxr.getText().toString());
            dataInfo.setHP_LinkTel(ed_jjlxr_moble.getText().toString());
            dataInfo.setHP_JZD_Address(ed_HP_JZD_Address.getText().toString());

            // Base64 of each image picked this session. Every plus sign becomes %2B, so a decoder
            // that reads a bare plus as a space, as form URL decoding does, still restores the
            // original character. Slots not picked leave whatever image data the record already
            // had.
            if (chosed_bit != null)
                dataInfo.setHP_ImageData(Compression64.getImageToBase64(chosed_bit).replaceAll("\\+", "%2B"));
            if (chosed_id_zm != null)
                dataInfo.setHP_CardPicData(Compression64.getImageToBase64(chosed_id_zm).replaceAll("\\+", "%2B"));//身份证正面
            if (chosed_id_fm != null)
                dataInfo.setHP_CardPic2Data(Compression64.getImageToBase64(chosed_id_fm).replaceAll("\\+", "%2B"));//身份证背面
            if (chosed_byz != null)
                dataInfo.setHP_BYZPicData(Compression64.getImageToBase64(chosed_byz).replaceAll("\\+", "%2B"));

            // Reached only after all checks pass and the record is filled.
            SaveCvInfo();

        } else {
            showToast("无相关数据");
        }
    }

    /**
     * Offers camera or gallery; the result comes back through onActivityResult under
     * TAKE_PHOTO_REQUEST or TAKE_PHOTO_XC.
     */
    private void ShowChoisePhoto() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DefaultDialog);

        final String[] devices = {"拍照", "相册"};
        builder.setItems(devices, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (devices[which].equals("拍照")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes into this pre-created file through a FileProvider content
                    // Uri. Its authority, the package name plus .fileprovider, must match the
                    // provider declared for the app.
                    File file = createImgFile();
                    photoUri = FileProvider.getUriForFile(PersonBaseInfoActivity.this, getApplicationContext().getPackageName() + ".fileprovider", file);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                    // onActivityResult ignores the returned Intent for this request and reads
                    // photoPath, which createImgFile set.
                    startActivityForResult(intent, TAKE_PHOTO_REQUEST);

                } else {
                    // Gallery pick limited to the image/jpeg type; the chosen item's Uri comes
                    // back in the result Intent.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                    startActivityForResult(intent, TAKE_PHOTO_XC);
                }
            }
        });
        builder.show();
    }
    /**
     * Creates the empty target file for a camera capture and records its absolute path. The name
     * has one-second resolution, so a second capture within the same second deletes and recreates
     * the same file.
     */
    private File createImgFile() {
        // 创建文件
        String fileName = "img_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File fileDir = null;
        // Uses the external storage root when media is mounted; otherwise it uses the app's
        // external Pictures folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileDir = Environment.getExternalStorageDirectory();
        } else {
            fileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        File file = new File(fileDir,fileName);

        // Creation failures are only logged; the path is still recorded and the file still
        // returned.
        try {
            // 如果文件存在则删除
            if (file.exists()) {
                file.delete();
            }
            // 创建文件
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // photoPath is the only link between this file and onActivityResult, and a later capture
        // overwrites it.
        photoPath = file.getAbsolutePath();
        return file;
    }
    /**
     * 压缩拍照或相册选择的图片并显示到控件上
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Cancelled or failed results are ignored, leaving every image slot as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAKE_PHOTO_REQUEST:
                    try {
                        // Compresses the captured file into ApkConstant.MyDri; the result arrives
                        // later on the compression listener.
                        CompressImage(this,photoPath,ApkConstant.MyDri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case TAKE_PHOTO_XC:
                    try {
                        // Gallery results carry the picked Uri, which ImageUtil turns into a file
                        // path for Luban. A null Intent or a conversion error is caught and only
                        // logged.
                        photoUri = data.getData();
                        if (photoUri != null) {
                            filePath = ImageUtil.getRealFilePath(PersonBaseInfoActivity.this, photoUri);
                            CompressImage(this,filePath,ApkConstant.MyDri);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        // Passed to the superclass for every request code and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the whole record as JSON under the single key info to Save_MyResumeJBXX on a worker
     * thread. A reply containing ERROR1 posts what 0 with a network message. Otherwise, statuscode
     * 200 posts 6 and any other status posts 0, both carrying the server message. An exception
     * also posts 0.
     */
    private void SaveCvInfo() {

        // Replaces the shared dialog reference; the handler's case 0 or case 6 stops it.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    // fastjson serializes the record through its getters, so any image data set in
                    // checkData travels inside this same JSON string.
                    params.put("info", JSON.toJSONString(dataInfo));
                    String str = WebSConnect_simple.sendData(params, "Save_MyResumeJBXX");
                    if (str.contains("ERROR1")) {
                        msg.what = 0;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonHRPerson json = JSON.parseObject(str, JsonHRPerson.class);
                        if ("200".equals(json.getStatuscode())) {
                            msg.what = 6;
                        } else {
                            msg.what = 0;
                        }
                        // When the reply has no message, obj is null and the handler's
                        // String.valueOf shows the text null.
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

    /**
     * Loads every dictionary in one call. Code 2007 makes the handler split baseDataList by
     * dictionary code; code 2008 or 404 shows the error.
     */
    private void getBaseData() {

        // This dialog stays up until the handler receives 2007, 2008 or 404.
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    String str = WebSConnect_simple.sendData(params, "Get_SysDictionaryAll");
                    if (str.contains("ERROR1")) {
                        msg.what = 404;
                        msg.obj = "网络异常请重试";
                    } else {
                        JsonSysData json = JSON.parseObject(str, JsonSysData.class);
                        if ("200".equals(json.getStatuscode())) {
                            // Written on the worker thread before sendMessage; the handler reads
                            // it only in case 2007, after the message has been delivered.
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
     * Requests level-1 city data and posts 2010 or 2011.
     */
    private void getAddressData() {

        // No progress dialog is shown for this request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("level", "1");
                    String str = WebSConnect_simple.sendData(params, "Get_CityInfoAll");
                    // Unlike the other requests, the ERROR1 branch sets no obj, so the message
                    // carries null.
                    if (str.contains("ERROR1")) {
                        msg.what = 2011;
                    } else {
                        JsonSysData json = JSON.parseObject(str, JsonSysData.class);
                        if ("200".equals(json.getStatuscode())) {
                            msg.what = 2010;
                        } else {
                            msg.what = 2011;
                        }
                        msg.obj = json.getMsg();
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

    @Override
    public void onClick(View view) {
        // Every image slot sets pic_type before opening the chooser, so the later 400001 message
        // knows where to put the bitmap.
        switch (view.getId()) {
            case R.id.ibBack:
                Intent intent = new Intent();
                // The caller sees success even when leaving without saving.
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.rl_tx:
                pic_type = 0;
                ShowChoisePhoto();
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
            case R.id.iv_id_zm:
                pic_type = 1;
                ShowChoisePhoto();
                break;
            case R.id.iv_id_fm:
                pic_type = 2;
                ShowChoisePhoto();
                break;
            case R.id.iv_byz:
                pic_type = 3;
                ShowChoisePhoto();
                break;
            case R.id.ll_jg:
                onAddressPicker();
                break;
            case R.id.ll_now_address:
                onAddress2Picker();
                break;
            case R.id.ll_ywfz:
                showYWFZChose();
                break;
            // The save button; it is hidden in DETAIL mode.
            case R.id.tv_title_btn:
                checkData();
                break;

        }
    }

    /**
     * Created during construction on the main thread, so it is bound to the main Looper. Messages
     * from the worker threads and the compressor are all handled there, where views can be
     * touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Save failure: shows the server message or the fixed network or exception text.
                case 0:
                    if (mDialog != null) mDialog.stop();
                    Toast.makeText(PersonBaseInfoActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;

                // Dictionary request failures. The lists stay null, so the dictionary pickers do
                // nothing when tapped.
                case 404:
                case 2008:
                    if (mDialog != null) mDialog.stop();
                    Toast.makeText(PersonBaseInfoActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
                    break;

                // Rebuilds every dictionary list from scratch and sorts each entry by its
                // dictionary code, dropping entries with other codes. A repeated 2007 therefore
                // replaces the lists rather than adding to them.
                case 2007:
                    if (mDialog != null) mDialog.stop();

                    sexDataList = new ArrayList<>();
                    birthYearDataList = new ArrayList<>();

                    sexDataList = new ArrayList<>();
                    birthYearDataList = new ArrayList<>();
                    xlDataList = new ArrayList<>();
                    nationDataList = new ArrayList<>();
                    marriageStatusDataList = new ArrayList<>();
                    lyslDataList = new ArrayList<>();
                    crimeHistoryDataList = new ArrayList<>();

                    // Each entry is tested against every code, and codes match case-sensitively,
                    // so sex and Sex are different.
                    for (SysDataEntity entity : baseDataList) {
                        if ("sex".equals(entity.getSd_code())) {
                            sexDataList.add(entity);
                        }
                        if ("BirthYear".equals(entity.getSd_code())) {
                            birthYearDataList.add(entity);
                        }
                        if ("HRXL".equals(entity.getSd_code())) {
                            xlDataList.add(entity);
                        }
                        if ("Nation".equals(entity.getSd_code())) {
                            nationDataList.add(entity);
                        }
                        if ("hyqk".equals(entity.getSd_code())) {
                            marriageStatusDataList.add(entity);
                        }
                        if ("SL".equals(entity.getSd_code())) {
                            lyslDataList.add(entity);
                        }
                        if ("YW".equals(entity.getSd_code())) {
                            crimeHistoryDataList.add(entity);
                        }

                    }
                    break;
                // Compression succeeded: photo_tx is placed in the slot chosen by pic_type and
                // shown. If decoding failed in onSuccess, photo_tx still holds its previous value
                // or null.
                case 400001:
                    if (mDialog != null) mDialog.stop();
                    FjEntity fjEn = new FjEntity();
                    fjEn.setBase64Str(ImageUtil.bitmapToBase64(photo_tx));
                    fjEn.setFileName("");
                    fjEn.setExtension("");

                    // A pic_type outside 0 to 3 leaves every slot unchanged.
                    if (pic_type == 0) {
                        chosed_bit = photo_tx;
                        iv_zfhy.setImageBitmap(chosed_bit);
                    } else if(pic_type == 1){
                        chosed_id_zm = photo_tx;
                        iv_id_zm.setImageBitmap(photo_tx);
                    } else if(pic_type == 2){
                        chosed_id_fm = photo_tx;
                        iv_id_fm.setImageBitmap(photo_tx);
                    } else if(pic_type == 3){
                        chosed_byz = photo_tx;
                        iv_byz.setImageBitmap(photo_tx);
                    }

                    break;
                // Compression failure. onError has already toasted the exception text, and this
                // empty message carries no obj.
                case 400002:
                    if (mDialog != null) mDialog.stop();
                    showToast((String) msg.obj);
                    break;
                // Save succeeded: copies the new avatar and name to the JMessage account. The
                // avatar is uploaded only when one was picked this session, and the nickname is
                // updated only when it differs from the saved name. Both callbacks ignore their
                // results.
                case 6:
                    if (mDialog != null) mDialog.stop();
                    if(chosed_bit!= null)
                    JMessageClient.updateUserAvatar(FileUtil.getFileByBitmap(chosed_bit), new BasicCallback() {
                        @Override
                        public void gotResult(int i, String s) {

                        }
                    });

                    UserInfo userInfo = JMessageClient.getMyInfo();
                    if (!userInfo.getNickname().equals(dataInfo.getHP_Name())) {
                        userInfo.setNickname(dataInfo.getHP_Name());
                        JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {

                            }
                        });
                    }
                    showToast("保存成功");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Compresses one image file with Luban into targetDir, skipping compression for files under
     * the 100 KB ignoreBy threshold. The listener opens its own progress dialog, decodes the
     * output into photo_tx and reports through message 400001 or 400002.
     */
    public void CompressImage(Context context, String path, String targetDir){
        Luban.with(context).load(path).ignoreBy(100) .setTargetDir(targetDir).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Only non-empty paths not ending in .gif, in any letter case, pass the filter for
                // compression.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                // Replaces the shared dialog reference; the handler's 400001 or 400002 case stops
                // it.
                mDialog = new CustomProgressDialog(PersonBaseInfoActivity.this);
                mDialog.start("处理中");
            }
            @Override
            public void onSuccess(File file) {
                Uri uri = Uri.fromFile(file);
                try {
                    // Decodes the compressed file back into a full Bitmap. An IOException is only
                    // logged, and the success message is still sent.
                    photo_tx = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(400001);
            }
            @Override
            public void onError(Throwable e) {
                showToast(e.toString());
                handler.sendEmptyMessage(400002);
            }
        }).launch();

    }

}
