/*
 * Lets a user set a new password for the phone number passed in the "phone_num" extra. Save checks
 * the two entries, then posts the mobile number and password to the Save_SPPassWord service on a
 * worker thread. The outcome reaches handler as message 6 or 0. On success, handler clears the
 * stored uid and role and sends the user to LoginActivity.
 */
package com.belteren.tswp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.entity.JsonUser;
import com.belteren.tswp.utils.BaseActivity;

import java.util.LinkedHashMap;

public class NewPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageButton ibBack;
    private EditText etPwd;
    private EditText etPwdRe;
    private Button btNext;
    private Intent intent;
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;

    /**
     * init replaces this with the "phone_num" extra, which is null when the extra is absent, so
     * Save checks for both null and empty.
     */
    private String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_newpwd);
        init();
    }

    private void init() {
        sp = getSharedPreferences("userInfo",
                Context.MODE_PRIVATE); // 创建对象
        intent = getIntent();
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("新密码");
        etPwd = (EditText) findViewById(R.id.etPwd);
        etPwdRe = (EditText) findViewById(R.id.etPwdRe);
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
        btNext = (Button) findViewById(R.id.btNext);
        btNext.setOnClickListener(this);
        mobile = getIntent().getStringExtra("phone_num");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.btNext:
                Save();
                break;
        }
    }

    /**
     * Clears only uid and role in userInfo and writes them synchronously with commit before
     * starting LoginActivity and closing this screen.
     */
    public void exitSystem() {
        edit = sp.edit();
        edit.putString("uid", "");
        edit.putString("role", "");
        edit.commit();
        intent2Activity(LoginActivity.class);
        finish();
    }

    private void Save() {
        final String Pwd = etPwd.getText().toString();
        String pwdRe = etPwdRe.getText().toString();
        // Checks run in order and stop at the first failure: missing phone number, empty password,
        // empty confirmation, then mismatch. For example, "abc" and "abd" pass both empty checks
        // and fail only on the mismatch.
        if (mobile != null && !"".equals(mobile)) {
            if (Pwd.isEmpty()) {
                showToast("密码不能为空");
            } else if (pwdRe.isEmpty()) {
                showToast("确认密码不能为空");
            } else if (!Pwd.equals(pwdRe)) {
                showToast("两次输入密码不一致");
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Exactly one message is sent per attempt: 6 when the service returns
                        // status "200", and 0 for any other status, a null status, or an exception
                        // such as an unparsable response.
                        Message msg = new Message();
                        try {
                            LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                            params.put("mobile", mobile);
                            params.put("newpassword", Pwd);
                            String strResult = WebSConnect_simple.sendData(params, "Save_SPPassWord");
                            JsonUser json = JSON.parseObject(strResult, JsonUser.class);
                            if( "200".equals(json.getStatuscode() ) ){
                                msg.what = 6;
                            }else{
                                msg.what = 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            msg.what = 0;
                        }
                        handler.sendMessage(msg);
                    }
                }).start();
            }
        } else {
            showToast("无此用户");
        }
    }

    /**
     * Runs on the main thread, so the toasts and the navigation to the login screen happen there
     * rather than on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showToast("设置失败");
                    break;
                case 6:
                    showToast("密码设置成功");
                    exitSystem();
                    finish();
                    break;
            }
        }
    };
}
