/*
 * Collects the remaining registration details for either a person or an organisation, then submits
 * them to the server. The role extra picks which form is shown and which entity is filled, and the
 * phone number and openid extras come from the previous screen. On start a worker thread fetches
 * the system dictionary, and the Handler splits it into per-category lists that the sex,
 * birth-year and years pickers read. Picking a value or returning from the country and post search
 * screens writes codes into the person entity. Save validates the active form and serialises its
 * entity to JSON on another worker thread, and the Handler either reports the error or opens the
 * login screen.
 */
package com.belteren.tswp.fragment.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.belteren.tswp.LoginActivity;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.tswp.entity.JsonBaseData;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.PersonEntity;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.DateUtil;
import com.belteren.tswp.utils.TextCheckUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registered as the click listener for the picker rows, the save text and the back icon, and
 * onClick dispatches on the view id.
 */
public class RegisterInfoActivity extends BaseActivity implements View.OnClickListener{
    private AlertDialog alertDialog;

    /**
     * baseDataList is set by the loading thread. The five subsets are built from it in the
     * Handler's 2007 case and stay null until then, which is what the pickers test before opening.
     */
    private List<SysDataEntity> baseDataList,sexDataList,birthYearDataList,gwDataList,countryDataList,qgnxDataList;

    /**
     * Set from the role extra. The value "223" selects the person form, and every other value,
     * null included, selects the organisation form, both here and when validating and reporting
     * success.
     */
    String role_chosed = "";

    /**
     * Person payload, into which the pickers and the search screens' results write codes, and
     * which checkData completes with the password and openid.
     */
    private PersonEntity dataEntity = new PersonEntity();//推送的参数
    private CompanyEntity dataCompanyEntity = new CompanyEntity();//推送的机构实体类
    /**
     * Last values returned by the country search. A name of "-1" means no country is applied to
     * the entity.
     */
    private String chosedCountry = "";
    private String chosedCountryIDs = "";
    /**
     * Post ids and names from the post search, handed back to it as extras each time it is
     * launched again.
     */
    private String chosed_gw_ids = "";
    private String chosed_gw_names = "";
    /**
     * Null when the extra is absent, and checkData sends an empty string in that case.
     */
    private String openid = "";

    /**
     * Replaced by each network call and stopped by whichever Handler case answers that call.
     */
    private CustomProgressDialog mDialog;
    private SharedPreferences sp;

    private EditText ed_psd ,ed_jgpsd;
    private ImageView iv_back;
    private TextView tv_sex ,tv_age ,tv_HP_OutYear,tv_gw ,tv_gj ,tv_save;
    private LinearLayout ll_sex,ll_age ,ll_HP_OutYear,ll_gj,ll_gw,ll_content_person ,ll_role_jg;

    //机构专属的内容
    private EditText ed_company_name ,ed_socialcreditcode ,ed_legalperson ,ed_legalpersoncardno,ed_certificate1code,ed_certificate3code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_info);
        initView();
    }

    private void initView() {
        sp = getSharedPreferences("userInfo", MODE_PRIVATE);

        ll_sex = findViewById(R.id.ll_sex);
        ll_sex.setOnClickListener(this);
        ll_age = findViewById(R.id.ll_age);
        ll_age.setOnClickListener(this);
        ll_gw = findViewById(R.id.ll_gw);
        ll_gw.setOnClickListener(this);
        ll_gj = findViewById(R.id.ll_gj);
        ll_gj.setOnClickListener(this);
        tv_sex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        tv_gw = findViewById(R.id.tv_gw);
        tv_gj = findViewById(R.id.tv_gj);
        ll_HP_OutYear = findViewById(R.id.ll_HP_OutYear);
        ll_HP_OutYear.setOnClickListener(this);
        tv_HP_OutYear = findViewById(R.id.tv_HP_OutYear);

        tv_save = findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        ed_psd = findViewById(R.id.ed_psd);
        ll_content_person = findViewById(R.id.ll_content_person);
        ll_role_jg = findViewById(R.id.ll_role_jg);
        ed_jgpsd = findViewById(R.id.ed_jgpsd);
        ed_company_name = findViewById(R.id.ed_company_name);
        ed_socialcreditcode = findViewById(R.id.ed_socialcreditcode);
        ed_legalperson = findViewById(R.id.ed_legalperson);
        ed_legalpersoncardno = findViewById(R.id.ed_legalpersoncardno);
        ed_certificate1code = findViewById(R.id.ed_certificate1code);
        ed_certificate3code = findViewById(R.id.ed_certificate3code);
        // Read after every view is found, because the role decides which container is visible.
        role_chosed = getIntent().getStringExtra("role");
        openid = getIntent().getStringExtra("openid");
        if ("223".equals(role_chosed)){//用户
            ll_content_person.setVisibility(View.VISIBLE);
            ll_role_jg.setVisibility(View.GONE);
            // The phone number goes only into the entity of the active role, and the person branch
            // of checkData refuses to submit without it.
            dataEntity.setMobile(getIntent().getStringExtra("phone_num"));
        }else{//机构
            ll_content_person.setVisibility(View.GONE);
            ll_role_jg.setVisibility(View.VISIBLE);
            dataCompanyEntity.setMobile(getIntent().getStringExtra("phone_num"));
        }

        //更新基本数据
        getBaseData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                checkData();
                break;
            case R.id.ll_sex:
                showSexAlertDialog();
                break;
            case R.id.ll_age:
                showBirthYearAlertDialog();
                break;
            case R.id.ll_HP_OutYear:
                showCgnxchose();
                break;
            case R.id.ll_gj:
                // Request codes 1001 and 1002 are matched in onActivityResult, and the country
                // text currently shown is sent along as the "country" extra.
                Intent intentC = new Intent(RegisterInfoActivity.this , ChoseCountryActivity.class);
                intentC.putExtra("country",tv_gj.getText());
                startActivityForResult(intentC , 1001);
                break;
            case R.id.ll_gw://意向岗位
                Intent intent = new Intent(RegisterInfoActivity.this , SearchGwActivity.class);
                intent.putExtra("chosed_gw_ids",chosed_gw_ids);
                intent.putExtra("chosed_gw_names",chosed_gw_names);
                startActivityForResult(intent , 1002);
                break;
        }
    }

    /**
     * 性别选择框
     */
    public void showSexAlertDialog() {
        // Item positions line up with sexDataList, so which indexes both the label shown and the
        // code stored.
        if (sexDataList != null && sexDataList.size() > 0) {
            String[] items = new String[sexDataList.size()];
            for (int i = 0; i < sexDataList.size(); i++) {
                items[i] = sexDataList.get(i).getSds_name();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择性别");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    tv_sex.setText(items[which]);
                    dataEntity.setSex(sexDataList.get(which).getSds_code());
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            showToast("无相数据");
        }
    }
    public void showBirthYearAlertDialog() {
        if (birthYearDataList != null && birthYearDataList.size() > 0) {
            String[] items = new String[birthYearDataList.size()];
            for (int i = 0; i < birthYearDataList.size(); i++) {
                items[i] = birthYearDataList.get(i).getSds_name();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择出生年份");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The field shows an age, not the year: the current year minus the chosen item
                    // name, so a name 30 below the current year shows 30. Both strings must be
                    // numeric or parseInt throws on the UI thread. The entity receives the item's
                    // code, not the displayed age.
                    tv_age.setText((Integer.parseInt(DateUtil.getDate("yyyy")) - Integer.parseInt(items[which])) + "");
                    dataEntity.setBirthyear(birthYearDataList.get(which).getSds_code());
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            showToast("无相数据");
        }
    }
    /**
     * 年限选择框
     */
    public void showCgnxchose() {
        // Unlike the dialog pickers, an empty or unloaded list opens nothing and shows no toast.
        if (qgnxDataList != null && qgnxDataList.size() > 0) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < qgnxDataList.size(); i++) {
                list.add(qgnxDataList.get(i).getSds_name());
            }
            SinglePicker<String> picker = new SinglePicker<>(this, list);
            picker.setCanLoop(false);//禁用循环
            picker.setLineVisible(true);//显示横线
            picker.setTextSize(16);
            picker.setSelectedIndex(0);//默认选中第一项
            picker.setWheelModeEnable(false);//取消立体效果
            // The index handed to the listener is the position in list, which mirrors qgnxDataList
            // because list was built from it in order.
            picker.setOnItemPickListener(new OnItemPickListener<String>() {
                @Override
                public void onItemPicked(int index, String item) {
                    tv_HP_OutYear.setText(item);
                    dataEntity.setOutyear(qgnxDataList.get(index).getSds_code());
                }
            });
            picker.show();
        }
    }
    /**
     * Stores a single dictionary code as the expected post, whereas the post row stores whatever
     * id string the search screen returns.
     */
    public void showGwAlertDialog() {
        if (gwDataList != null && gwDataList.size() > 0) {
            String[] items = new String[gwDataList.size()];
            for (int i = 0; i < gwDataList.size(); i++) {
                items[i] = gwDataList.get(i).getSds_name();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择岗位");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    tv_gw.setText(items[which]);
                    dataEntity.setExpectpost(gwDataList.get(which).getSds_code());
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            showToast("无相数据");
        }
    }
    /**
     * Stores a single dictionary code as the expected country, whereas the country row stores the
     * id string returned by the search screen.
     */
    public void showCoutryAlertDialog() {
        if (countryDataList != null && countryDataList.size() > 0) {
            String[] items = new String[countryDataList.size()];
            for (int i = 0; i < countryDataList.size(); i++) {
                items[i] = countryDataList.get(i).getSds_name();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择意向国家");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    tv_gj.setText(items[which]);
                    dataEntity.setExpectcountry(countryDataList.get(which).getSds_code());
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            showToast("无相数据");
        }
    }


    /**
     * Validates only the form of the active role and stops at the first failing rule, showing its
     * toast. Only a full pass starts a network call.
     */
    public void checkData() {
        if ("223".equals(role_chosed)){
            if (dataEntity!=null){
                if (dataEntity.getMobile()!=null&&!dataEntity.getMobile().equals("")){
                    // Checks run in the order empty, character mix, then length, so a
                    // six-character password that passes isRPsd is still rejected by the length
                    // rule.
                    if (ed_psd.getText().toString().isEmpty()){
                        showToast("密码不能为空");
                    } else if (!TextCheckUtil.isRPsd(ed_psd.getText().toString())) {
                        showToast("密码必须包含数字和字母");
                    } else if (ed_psd.getText().toString().length()<7) {
                        showToast("密码长度不小于7位");
                    }  else {
                        dataEntity.setPassword(ed_psd.getText().toString());
                        dataEntity.setOpenid(openid==null?"":openid);
                        //推送入库
                        saveUser();
                    }
                }else {
                    showToast("手机号为空");
                }
            }else {
                showToast("无相关数");
            }
        }else {
            // Password rules match the person form. Legal person and legal person card number may
            // be left blank.
            if (ed_jgpsd.getText().toString().isEmpty()){
                showToast("请填写密码");
            } else if (!TextCheckUtil.isRPsd(ed_jgpsd.getText().toString())) {
                showToast("密码必须包含数字和字母");
            } else if (ed_jgpsd.getText().toString().length()<7) {
                showToast("密码长度不小于7位");
            }else if (ed_company_name.getText().toString().isEmpty()){
                showToast("请填写公司名称");
            }else if (ed_socialcreditcode.getText().toString().isEmpty()){
                showToast("请填写社会统一信用代码");
            }else if (ed_certificate1code.getText().toString().isEmpty()&&ed_certificate3code.getText().toString().isEmpty()){
                showToast("对外劳务合作经营资格证书编号或对外承包工程资格证书编号至少填写一个");
            }
            else {
                // Guards the entity before every field is copied from the form, so the payload
                // always mirrors the current inputs.
                if (dataCompanyEntity == null){
                    dataCompanyEntity = new CompanyEntity();
                }
                dataCompanyEntity.setPassword(ed_jgpsd.getText().toString());
                dataCompanyEntity.setCompanyname(ed_company_name.getText().toString());
                dataCompanyEntity.setSocialcreditcode(ed_socialcreditcode.getText().toString());
                dataCompanyEntity.setLegalperson(ed_legalperson.getText().toString());
                dataCompanyEntity.setLegalpersoncardno(ed_legalpersoncardno.getText().toString());
                dataCompanyEntity.setCertificate1code(ed_certificate1code.getText().toString());
                dataCompanyEntity.setCertificate3code(ed_certificate3code.getText().toString());
                // A missing openid is sent as an empty string rather than omitted.
                dataCompanyEntity.setOpenid(openid==null?"":openid);

                saveCompany();
            }
        }
    }

    /**
     * Sends an empty parameter map to Get_SysDictionaryAll. A response containing ERROR1 anywhere
     * maps to 404, a status of "200" maps to 2007 after the list is stored, and any other status
     * maps to 2008. Both 2007 and 2008 carry the server message, while an exception sends 2008
     * with a fixed text.
     */
    private void getBaseData() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中。。。");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    LinkedHashMap<String, Object> parmar = new LinkedHashMap<>();
                    String response = WebSConnect_simple.sendData(parmar, "Get_SysDictionaryAll");
                    if ((response.contains("ERROR1"))) {
                        message.obj = "网络异常请重试";
                        message.what = 404;
                    } else {
                        JsonSysData data = JSON.parseObject(response, JsonSysData.class);
                        if ("200".equals(data.getStatuscode())) {
                            // Assigned on this thread before sendMessage, so the Handler sees the
                            // list when it processes 2007.
                            baseDataList = data.getData();
                            message.what = 2007;
                        } else {
                            message.what = 2008;
                        }
                        message.obj = data.getMsg();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = "异常请重试";
                    message.what = 2008;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * The whole person entity travels as one JSON string under the "info" key. Here only an empty
     * body or a body exactly equal to ERROR1 counts as a network failure. Anything else is parsed,
     * and a body that fails to parse lands in the catch with code 4.
     */
    public void saveUser() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                try {
                    LinkedHashMap<String, Object> parmars = new LinkedHashMap<>();
                    parmars.put("info", JSON.toJSONString(dataEntity));
                    String response = WebSConnect_simple.sendData(parmars, "reg_User");
                    if ("".equals(response) || "ERROR1".equals(response)) {
                        message.obj = "网络异常或未知异常";
                        message.what = 4;
                    } else {
                        JsonBaseData data = JSON.parseObject(response, JsonBaseData.class);
                        if ("200".equals(data.getStatuscode())) {
                            message.what = 6;
                        } else {
                            // Falls back to a fixed text when the server sends no message, so the
                            // toast always has something to show.
                            message.obj = data.getMsg() == null ? "操作失败" : data.getMsg();
                            message.what = 4;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = e.getMessage();
                    message.what = 4;
                }
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Mirrors saveUser step for step and uses the same result codes, differing only in the
     * organisation entity and the reg_Company method name.
     */
    public void saveCompany() {
        mDialog = new CustomProgressDialog(this);
        mDialog.start("加载中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain();
                try {
                    LinkedHashMap<String, Object> parmars = new LinkedHashMap<>();
                    parmars.put("info", JSON.toJSONString(dataCompanyEntity));
                    String response = WebSConnect_simple.sendData(parmars, "reg_Company");
                    if ("".equals(response) || "ERROR1".equals(response)) {
                        message.obj = "网络异常或未知异常";
                        message.what = 4;
                    } else {
                        JsonBaseData data = JSON.parseObject(response, JsonBaseData.class);
                        if ("200".equals(data.getStatuscode())) {
                            message.what = 6;
                        } else {
                            message.obj = data.getMsg() == null ? "操作失败" : data.getMsg();
                            message.what = 4;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    message.obj = e.getMessage();
                    message.what = 4;
                }
                handler.sendMessage(message);
            }
        }).start();
    }
    /**
     * 页面回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search returns a result code other than OK, which leaves every earlier
        // choice in place.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                chosed_gw_ids = data.getStringExtra("chosed_gw_ids");
                chosed_gw_names = data.getStringExtra("chosed_gw_names");
                // A null name string shows as empty text, but the ids still overwrite the stored
                // post code even when they are null.
                tv_gw.setText(chosed_gw_names==null?"":chosed_gw_names);
                dataEntity.setExpectpost(chosed_gw_ids);
            }else if (requestCode == 1001){
                chosedCountry = data.getStringExtra("country");
                chosedCountryIDs = data.getStringExtra("chosedCountryIDs");
                // The name "-1" keeps the displayed country and the stored code unchanged,
                // although the two fields above are already overwritten with the returned values.
                if (!"-1".equals(chosedCountry)){
                    tv_gj.setText(chosedCountry);
                    dataEntity.setExpectcountry(chosedCountryIDs);
                }
            }
        }
    }

    /**
     * 处理请求结果
     */
    private Handler handler = new Handler() {
        // Runs on the main thread, so every UI change for the worker threads happens here. Codes
        // 2007 and 2008 (404 on a network failure) answer the dictionary load; 6 and 4 answer either
        // registration call, since only one runs from a given screen role.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2007:
                    // Every case stops the progress dialog first, so the loading indicator is
                    // cleared whichever reply arrives.
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // An empty or null dictionary leaves the subsets as they were, which is null
                    // on the first load, so the pickers then report that there is no data.
                    if (baseDataList != null && baseDataList.size() > 0) {
                        // New lists are built on each successful load, so a later load replaces
                        // the earlier categories instead of appending to them.
                        sexDataList = new ArrayList<>();
                        birthYearDataList = new ArrayList<>();
                        gwDataList = new ArrayList<>();
                        countryDataList = new ArrayList<>();
                        qgnxDataList = new ArrayList<>();
                        // Each entry is tested against all five category codes, and an entry
                        // matching none is ignored. Order within each subset follows the server's
                        // order, which is the order the pickers display.
                        for (SysDataEntity sysDataEntity : baseDataList){
                            if ("sex".equals(sysDataEntity.getSd_code())){
                                sexDataList.add(sysDataEntity);
                            }
                            if ("BirthYear".equals(sysDataEntity.getSd_code())){
                                birthYearDataList.add(sysDataEntity);
                            }
                            if ("gw".equals(sysDataEntity.getSd_code())){
                                gwDataList.add(sysDataEntity);
                            }
                            if ("country".equals(sysDataEntity.getSd_code())){
                                countryDataList.add(sysDataEntity);
                            }
                            if ("OutYear".equals(sysDataEntity.getSd_code())){
                                qgnxDataList.add(sysDataEntity);
                            }
                        }
                    }
                    break;
                case 404:
                case 2008:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // The 2008 text may be the server message or the fixed exception text, both
                    // set by getBaseData.
                    showToast(String.valueOf(msg.obj));
                    break;

                case 6:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // The organisation wording differs from the person wording, and both paths
                    // then leave for the login screen.
                    if ("223".equals(role_chosed)){
                        showToast("注册成功");
                    }else {
                        showToast("注册成功，等待审核");
                    }
                    intent2Activity(LoginActivity.class);
                    // Finishing after opening the login screen removes this form from the back
                    // stack, so Back does not return to it.
                    finish();
                    break;
                case 4:
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    // Shows the server message, the fixed fallback or the exception text set by
                    // saveUser or saveCompany. The form stays open so the user can correct it and
                    // save again.
                    showToast(String.valueOf(msg.obj));
                    break;
            }
        }
    };
}
