/*
 * Collects a phone number and checks its format locally. It then asks the server, on a background
 * thread, to send a verification code to that number through the "getDxYzm" action. The thread's
 * result comes back to the main thread as a Handler message whose what field carries a status
 * code. On success it opens RegisterYzmActivity, forwarding the number plus the role, op_type and
 * openid extras this screen was started with; otherwise it shows the server's message.
 */
package com.belteren.tswp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.entity.JsonBaseData;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.TextCheckUtil;

import java.util.LinkedHashMap;

public class RegisterNewActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_phone_num;
    private TextView tv_next;
    private ImageView iv_back;
    /**
     * These three extras are read once in initView and are only forwarded. Each is null when the
     * caller did not set it; for example, the role screen sets no op_type.
     */
    private String chosed_role = "";
    private String op_type = "";
    private String openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_new);
        initView();
    }

    private void initView() {
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ed_phone_num = (EditText) findViewById(R.id.ed_phone_num);
        chosed_role = getIntent().getStringExtra("role");
        op_type = getIntent().getStringExtra("op_type");
        openid = getIntent().getStringExtra("openid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Only numbers accepted by TextCheckUtil start a request, so input with a bad
                // format never reaches the server.
                if (TextCheckUtil.isChinaPhoneLegal(ed_phone_num.getText().toString())) {
                    sendYzm();
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Runs the network call off the main thread. Both the normal path and the catch end at the
     * single sendMessage, so each tap posts exactly one message to handler.
     */
    private void sendYzm() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mess = new Message();
                try {
                    LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
                    params.put("mobile", ed_phone_num.getText().toString());
                    String content = WebSConnect_simple.sendData(params, "getDxYzm");// 发送请求
                    // A response containing "ERROR1" is tagged 404 without being parsed. Otherwise
                    // a statuscode of "200" maps to 2003 and any other value to 2004, with the
                    // server's msg as obj.
                    if (content.contains("ERROR1")) {
                        mess.what = 404;
                    } else {
                        JsonBaseData jsonUser = JSON.parseObject(content, JsonBaseData.class);
                        if ("200".equals(jsonUser.getStatuscode())) {
                            mess.what = 2003;
                        } else {
                            mess.what = 2004;
                        }
                        mess.obj = jsonUser.getMsg();
                    }

                } catch (Exception e) {
                    // A null response (contains throws), a JSON parse error or a network failure
                    // all end here as 2004, carrying a generic retry message in place of a server
                    // msg.
                    mess.obj = "异常请重试";
                    mess.what = 2004;
                    e.printStackTrace();
                }
                handler.sendMessage(mess);
            }
        }).start();
    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may show toasts and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2003:
                    showToast(String.valueOf(msg.obj));
                    Intent intent = new Intent(RegisterNewActivity.this, RegisterYzmActivity.class);
                    // The number is read from the field again at this point, so it is the field's
                    // current text that gets forwarded, even if it was edited while the request
                    // ran.
                    intent.putExtra("phone_num", ed_phone_num.getText().toString());
                    intent.putExtra("role", chosed_role);
                    intent.putExtra("op_type", op_type);
                    intent.putExtra("openid", openid);
                    startActivity(intent);
                    break;
                case 2004:
                    showToast(String.valueOf(msg.obj));
                    break;
            }
        }
    };
}
