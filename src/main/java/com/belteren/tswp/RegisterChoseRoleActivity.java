/*
 * Lets the user pick one of two registration roles, by tapping either a row or its checkbox, and
 * keeps the two checkboxes mutually exclusive while storing the matching role code. The next
 * button passes that code, together with the openid received from the launching intent, on to
 * RegisterNewActivity. If no role has been picked yet, it shows a prompt instead.
 */
package com.belteren.tswp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belteren.tswp.utils.BaseActivity;

public class RegisterChoseRoleActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox cb_lwry, cb_zjjg;
    private TextView tv_next;
    private ImageView iv_back;
    private RelativeLayout rl_role_zjjg, rl_role_lwry;
    /**
     * Empty until a row or checkbox is tapped. onClick treats the empty string as "no role chosen"
     * and blocks the next step until one is picked.
     */
    private String chosed_role_code = "";
    /**
     * Read from the launching intent's "openid" extra and only passed on. It becomes null when
     * that extra was not set.
     */
    private String openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_chose_role);
        initView();
        getData();
    }

    private void initView() {
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rl_role_zjjg = (RelativeLayout) findViewById(R.id.rl_role_zjjg);
        rl_role_zjjg.setOnClickListener(this);
        rl_role_lwry = (RelativeLayout) findViewById(R.id.rl_role_lwry);
        rl_role_lwry.setOnClickListener(this);
        cb_lwry = (CheckBox) findViewById(R.id.cb_lwry);
        cb_lwry.setOnClickListener(this);
        cb_zjjg = (CheckBox) findViewById(R.id.cb_zjjg);
        cb_zjjg.setOnClickListener(this);
        getData();
    }

    public void getData() {
        openid = getIntent().getStringExtra("openid");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // The empty-string check works because chosed_role_code starts as "" and is only
                // ever replaced by a non-empty code.
                if ("".equals(chosed_role_code)) {
                    showToast("选择角色");
                } else {
                    Intent intent = new Intent(this, RegisterNewActivity.class);
                    intent.putExtra("role", chosed_role_code);
                    intent.putExtra("openid", openid);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // A checkbox and its surrounding row set the same state, so tapping either picks that
            // role. Setting both boxes explicitly overrides the CheckBox's own toggle, so tapping
            // an already-checked box leaves it checked and the other one cleared.
            case R.id.cb_lwry:
                cb_lwry.setChecked(true);
                cb_zjjg.setChecked(false);
                // The code is an opaque string. It is forwarded unchanged as the "role" extra and
                // later handed on by the following screens.
                chosed_role_code = "223";
                break;
            case R.id.cb_zjjg:
                cb_lwry.setChecked(false);
                cb_zjjg.setChecked(true);
                chosed_role_code = "224";
                break;
            case R.id.rl_role_lwry:
                cb_lwry.setChecked(true);
                cb_zjjg.setChecked(false);
                chosed_role_code = "223";
                break;
            case R.id.rl_role_zjjg:
                cb_lwry.setChecked(false);
                cb_zjjg.setChecked(true);
                chosed_role_code = "224";
                break;
        }
    }
}
