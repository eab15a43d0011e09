/*
 * Shows the read-only details of one job application, taken from the GwEntity passed in the
 * "datainfo" intent extra, with a back button that closes the screen. onCreate binds the views,
 * then reads the extra, then fills the views. That order is needed because setData writes into the
 * views that initView looks up.
 */
package com.belteren.tswp.fragment.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.utils.BaseActivity;

/**
 * 岗位简历资料Activity(投递简历)
 */
public class GwYpDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private ImageButton ibBack;

    private TextView tv_WP_Name;
    private TextView tv_WP_SalaryName;
    private TextView tv_WP_CountryName;
    private TextView tv_WP_TagName;
    private TextView tv_WP_BUName;
    private TextView tv_WP_PostName;
    private TextView tv_WA_OPDate;
    private TextView tv_WA_Status;

    /**
     * Null when the launching intent has no "datainfo" extra; setData then writes nothing and the
     * views keep their layout text.
     */
    private GwEntity dataInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gw_yp_detail);

        initView();
        getData();
        setData();
    }

    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("详情");

        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_WP_Name = (TextView) findViewById(R.id.tv_WP_Name);
        tv_WP_SalaryName = (TextView) findViewById(R.id.tv_WP_SalaryName);
        tv_WP_CountryName = (TextView) findViewById(R.id.tv_WP_CountryName);
        tv_WP_TagName = (TextView) findViewById(R.id.tv_WP_TagName);
        tv_WP_BUName = (TextView) findViewById(R.id.tv_WP_BUName);
        tv_WP_PostName = (TextView) findViewById(R.id.tv_WP_PostName);
        tv_WA_OPDate = (TextView) findViewById(R.id.tv_WA_OPDate);
        tv_WA_Status = (TextView) findViewById(R.id.tv_WA_Status);

    }

    private void getData() {
        // The cast assumes any extra present under this key is a GwEntity; another Serializable
        // type would throw ClassCastException here.
        dataInfo = (GwEntity) getIntent().getSerializableExtra("datainfo");
    }

    private void setData() {
        if (dataInfo != null) {
            // A null field is shown as an empty string instead of passing null to setText, so a
            // missing value leaves that view blank.
            tv_WP_Name.setText(dataInfo.getWP_Name()==null?"":dataInfo.getWP_Name());
            tv_WP_SalaryName.setText(dataInfo.getWP_SalaryName()==null?"":dataInfo.getWP_SalaryName());
            tv_WP_CountryName.setText(dataInfo.getWP_CountryName()==null?"":dataInfo.getWP_CountryName());
            tv_WP_TagName.setText(dataInfo.getWP_TagName()==null?"":dataInfo.getWP_TagName());
            tv_WP_BUName.setText(dataInfo.getWP_BUName()==null?"":dataInfo.getWP_BUName());
            tv_WP_PostName.setText(dataInfo.getWP_PostName()==null?"":dataInfo.getWP_PostName());
            tv_WA_OPDate.setText(dataInfo.getWA_OPDate()==null?"":dataInfo.getWA_OPDate());
            tv_WA_Status.setText(dataInfo.getWA_Status()==null?"":dataInfo.getWA_Status());

        }

    }
}
