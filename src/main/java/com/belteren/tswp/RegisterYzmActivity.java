/*
 * Second step of the code flow: it shows the phone number, starts a 60-second resend countdown,
 * and runs a server check once the four-character pin is complete. The op_type extra picks the
 * check: "yzm_login" logs in with the code, "reset_psd" checks it for a password reset, and any
 * other value, including null, checks it for registration. Each request runs on its own thread and
 * reports to one Handler through what codes: 2003/2004 for resending, 2005/2006 for checks and 6/4
 * for login. A passed check opens NewPwdActivity or RegisterInfoActivity, while a successful login
 * stores the user, registers an IM account and opens MyHomeActivity.
 */
package com.belteren.tswp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.entity.JsonUser;
import com.belteren.tswp.fragment.activity.RegisterInfoActivity;
import com.belteren.tswp.utils.BaseActivity;

import java.util.LinkedHashMap;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

public class RegisterYzmActivity extends BaseActivity implements View.OnClickListener {

    private PinEntryEditText pe_yzm;
    private TextView tv_get_yzm, tv_phone_num;
    private ImageView iv_back;
    private String phone_num = "";
    private String chosed_role = "";
    /**
     * sp and edit are assigned only inside yzmLogin's worker thread, before it posts code 6.
     * Handler case 6 reads sp, so it depends on that order.
     */
    private SharedPreferences sp;
    private SharedPreferences.Editor edit;
    /**
     * Like phone_num and chosed_role, this is copied from the intent in initView and only
     * forwarded to the next screen.
     */
    private String openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_yzm);
        initView();
    }


    private void initView() {
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        pe_yzm = (PinEntryEditText) findViewById(R.id.pe_yzm);
        pe_yzm.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                // The check fires only for a complete four-character code, so a shorter entry
                // sends nothing.
                if (str.length() == 4) {
                    // op_type is read from the intent again on each entry. The handler's case 2005
                    // reads it again to pick the next screen.
                    if ("yzm_login".equals(getIntent().getStringExtra("op_type"))) {
                        yzmLogin();
                    } else if ("reset_psd".equals(getIntent().getStringExtra("op_type"))) {
                        checkResetPsdYzm();
                    } else {
                        checkYzm();
                    }
                }
            }
        });
        tv_get_yzm = (TextView) findViewById(R.id.tv_get_yzm);
        // The countdown starts at once because the previous screen has just requested a code. This
        // keeps the resend label locked for the first minute.
        setTime();
        phone_num = getIntent().getStringExtra("phone_num");
        chosed_role = getIntent().getStringExtra("role");
        openid = getIntent().getStringExtra("openid");
        tv_phone_num.setText(phone_num);
    }

    public void setTime() {
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                //每隔countDownInterval秒秒方法
                tv_get_yzm.setClickable(false);
                // Integer division truncates, so 45300 ms left shows as "45s". The label counts
                // down from about 60s to 1s in one-second steps.
                tv_get_yzm.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                tv_get_yzm.setText("重新发送");
                tv_get_yzm.setClickable(true);
                // The click listener is attached only here, so the label cannot trigger a resend
                // before the first countdown ends. Clicking it later calls setTime again, whose
                // first tick makes it unclickable once more.
                tv_get_yzm.setOnClickListener(RegisterYzmActivity.this);
            }
        }.start();
    }

    /**
     * Asks the server to send a new code to phone_num. It maps the response as the first screen
     * does, but parses it as JsonUser and ends in 2003 or 2004, which the handler only toasts.
     */
    private void sendYzm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mess = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("mobile", phone_num);
                    String content = WebSConnect_simple.sendData(params, "getDxYzm");// 发送请求
                    if (content.contains("ERROR1")) {
                        mess.what = 404;
                    } else {
                        JsonUser jsonUser = JSON.parseObject(content, JsonUser.class);
                        if ("200".equals(jsonUser.getStatuscode())) {
                            mess.what = 2003;
                        } else {
                            mess.what = 2004;
                        }
                        mess.obj = jsonUser.getMsg();
                    }

                } catch (Exception e) {
                    mess.obj = "异常请重试";
                    mess.what = 2004;
                    e.printStackTrace();
                }
                handler.sendMessage(mess);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_get_yzm:
                // The countdown restarts before the request goes out, so the label is locked again
                // from the new timer's first tick while the code is sent.
                setTime();
                sendYzm();
                break;
        }
    }

    /**
     * Registration check: sends mobile and the entered code as "vericode" to the "reg_useDxYzm"
     * action. A statuscode of "200" becomes 2005; any other status or exception becomes 2006.
     */
    private void checkYzm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mess = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("mobile", phone_num);
                    params.put("vericode", pe_yzm.getText().toString());
                    String content = WebSConnect_simple.sendData(params, "reg_useDxYzm");// 发送请求
                    if (content.contains("ERROR1")) {
                        mess.what = 404;
                    } else {
                        JsonUser jsonUser = JSON.parseObject(content, JsonUser.class);
                        if ("200".equals(jsonUser.getStatuscode())) {
                            mess.what = 2005;
                        } else {
                            mess.what = 2006;
                        }
                        mess.obj = jsonUser.getMsg();
                    }

                } catch (Exception e) {
                    mess.obj = "异常请重试";
                    mess.what = 2006;
                    e.printStackTrace();
                }
                handler.sendMessage(mess);
            }
        }).start();
    }

    /**
     * Same request shape as checkYzm, but sent to the "checkDxYzm" action. Both methods post
     * 2005/2006, and the handler tells them apart only by re-reading op_type.
     */
    private void checkResetPsdYzm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mess = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("mobile", phone_num);
                    params.put("vericode", pe_yzm.getText().toString());
                    String content = WebSConnect_simple.sendData(params, "checkDxYzm");// 发送请求
                    if (content.contains("ERROR1")) {
                        mess.what = 404;
                    } else {
                        JsonUser jsonUser = JSON.parseObject(content, JsonUser.class);
                        if ("200".equals(jsonUser.getStatuscode())) {
                            mess.what = 2005;
                        } else {
                            mess.what = 2006;
                        }
                        mess.obj = jsonUser.getMsg();
                    }

                } catch (Exception e) {
                    mess.obj = "异常请重试";
                    mess.what = 2006;
                    e.printStackTrace();
                }
                handler.sendMessage(mess);
            }
        }).start();
    }

    /**
     * Login by code: sends mobile and vericode to "login_useDxYzm". A statuscode of "200" stores
     * the user and posts 6; any other status or an exception posts 4.
     */
    private void yzmLogin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mess = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("mobile", phone_num);
                    params.put("vericode", pe_yzm.getText().toString());
                    String content = WebSConnect_simple.sendData(params, "login_useDxYzm");// 发送请求
                    if (content.contains("ERROR1")) {
                        mess.what = 404;
                    } else {
                        JsonUser jsonUser = JSON.parseObject(content, JsonUser.class);
                        if ("200".equals(jsonUser.getStatuscode())) {
                            // The uid, role, IM id and user name of the first data entry are saved to
                            // "userInfo" (as LoginActivity does) before the home screen opens; an
                            // empty data list throws and is reported through the catch as failure code 4.
                            sp = getSharedPreferences("userInfo", MODE_PRIVATE);
                            edit = sp.edit();
                            edit.putString("uid", jsonUser.getData().get(0).getUid());
                            edit.putString("role", jsonUser.getData().get(0).getRole());
                            // The IM account id is the uid with a fixed "jmuser" prefix, so uid 57
                            // gives "jmuser57". Handler case 6 reads this value back to register
                            // the IM user.
                            edit.putString("imuseid", "jmuser" + jsonUser.getData().get(0).getUid());
                            edit.putString("username", jsonUser.getData().get(0).getUsername());
                            // commit writes synchronously before mess.what is set, so the stored
                            // values are in place by the time the handler reads sp.
                            edit.commit();
                            mess.what = 6;
                        } else {
                            mess.what = 4;
                        }
                        mess.obj = jsonUser.getMsg();
                    }

                } catch (Exception e) {
                    mess.obj = "异常请重试";
                    mess.what = 4;
                    e.printStackTrace();
                }
                handler.sendMessage(mess);
            }
        }).start();
    }

    /**
     * Handles the what codes posted by the four request methods. 2003, 2004, 2006 and 4 only toast
     * the message, while 2005 and 6 move to another screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2003:
                    showToast(String.valueOf(msg.obj));
                    break;
                case 2004:
                    showToast(String.valueOf(msg.obj));
                    break;
                case 2005:
                    // Both check methods post 2005, so the destination is decided here.
                    // "reset_psd" goes to the new-password screen with the number and openid, and
                    // anything else continues registration, also passing the chosen role.
                    if ("reset_psd".equals(getIntent().getStringExtra("op_type"))) {
                        Intent intent2 = new Intent(RegisterYzmActivity.this, NewPwdActivity.class);
                        intent2.putExtra("phone_num", phone_num);
                        intent2.putExtra("openid", openid);
                        startActivity(intent2);
                    } else {
                        Intent intent = new Intent(RegisterYzmActivity.this, RegisterInfoActivity.class);
                        intent.putExtra("role", chosed_role);
                        intent.putExtra("phone_num", phone_num);
                        intent.putExtra("openid", openid);
                        startActivity(intent);
                    }
                    break;
                case 2006:
                    showToast(String.valueOf(msg.obj));
                    break;
                case 4:
                    showToast(String.valueOf(msg.obj));
                    break;
                case 6:
                    // The IM id stored by yzmLogin is read back from sp. The callback's
                    // description is only shown as a toast, and its response code is not checked.
                    JMessageClient.register(sp.getString("imuseid", ""), "123456", new BasicCallback() {
                        @Override
                        public void gotResult(int responseCode, String registerDesc) {
                            showToast(registerDesc);
                        }
                    });
                    // Navigation does not wait for the IM callback: the home screen opens and this
                    // activity finishes right after the register call is made.
                    intent2Activity(MyHomeActivity.class);
                    finish();
                    break;
            }
        }
    };
}
