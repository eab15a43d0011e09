/*
 * Shows the protocol screen without a title bar, binding the protocol text view and a back button
 * whose click closes the activity. The handler ignores code 6. For any other code it shows a toast
 * and stops mDialog when one has been assigned.
 */
package com.belteren.tswp.fragment.activity;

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

import com.belteren.tswp.R;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

public class MyProtocol extends BaseActivity implements View.OnClickListener {

    private String url = "api/fpgl/add_fp/";

    private EditText etnsrName;// 纳税人名称
    private EditText etnsrSbh;// 纳税人识别号
    private EditText etbank;// 开户银行
    private EditText etAddress;// 开户地址


    private String[] bank;

    private ImageButton ibBack;


    private TextView tvAccount;// 银行账号
    private TextView tvType;// 发票类型
    private TextView tvPatment;// 付款方式
    private TextView tvTime;// 开票时间
    private Button btAdd;

    private static int ACCOUT_QUERY_ERROR = -1;

    private String nsrName;
    private String nsrSbh;
    private String bankAccount;
    private String address;
    private Double jq;
    private int hb;
    private int fs;
    private TextView tv_prorocl_content;

    private SharedPreferences sp;

    /**
     * Stays null until assigned; the handler calls stop only when it is non-null.
     */
    private CustomProgressDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_protocol);

        init();
    }

    private void init() {
        // Only this text view and the back button are looked up here; the other view fields stay
        // null.
        tv_prorocl_content = (TextView) findViewById(R.id.tv_prorocl_content);


        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 6:

                    break;
                // Any code other than 6, including unknown ones, ends in a toast, so a new code
                // must be given its own case to avoid one.
                default:
                    showToast("");
                    if (mDialog != null) {
                        mDialog.stop();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                // Closes the screen with finish and sets no result for the caller.
                finish();
                break;

            default:
                break;
        }
    }
}
