/*
 * Shows read-only details of one company passed in through the "datainfo" Serializable extra.
 * onCreate must run initView before setData so the text views exist, and getData reads the extra
 * in between. Each text field falls back to an empty string when its value is null. The logo is
 * loaded with Picasso only when an image URL is present, showing a placeholder while it loads. If
 * the extra is absent, every view keeps what the layout defines.
 */
package com.belteren.tswp.fragment.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.util.ui.RoundImageView;
import com.squareup.picasso.Picasso;

public class CompanyDetailActivity extends BaseActivity {
    private TextView tvTitle;
    private ImageButton ibBack;
    private TextView tv_BU_Name;
    private TextView tv_BU_SocialCreditCode;
    private TextView tv_BU_Note;
    private TextView tv_BU_LinkMan;
    private TextView tv_BU_LinkTel;
    private TextView tv_BU_Address;
    private CompanyEntity dataInfo;
    private RoundImageView iv_tx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_company_detail);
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
        tv_BU_Name = (TextView) findViewById(R.id.tv_BU_Name);
        tv_BU_SocialCreditCode = (TextView) findViewById(R.id.tv_BU_SocialCreditCode);
        tv_BU_Note = (TextView) findViewById(R.id.tv_BU_Note);
        tv_BU_LinkMan = (TextView) findViewById(R.id.tv_BU_LinkMan);
        tv_BU_LinkTel = (TextView) findViewById(R.id.tv_BU_LinkTel);
        tv_BU_Address = (TextView) findViewById(R.id.tv_BU_Address);
        iv_tx = (RoundImageView) findViewById(R.id.iv_tx);
    }

    private void getData() {
        // The extra must hold a CompanyEntity, otherwise the cast throws; a missing extra gives
        // null, which setData skips.
        dataInfo = (CompanyEntity) getIntent().getSerializableExtra("datainfo");
    }

    public void setData() {
        if (dataInfo != null) {
            // The null checks keep empty fields blank instead of showing the text "null".
            tv_BU_Name.setText(dataInfo.getBU_Name() == null ? "" : dataInfo.getBU_Name());
            tv_BU_SocialCreditCode.setText(dataInfo.getBU_SocialCreditCode() == null ? "" : dataInfo.getBU_SocialCreditCode());
            tv_BU_Note.setText(dataInfo.getBU_Note() == null ? "" : dataInfo.getBU_Note());
            tv_BU_LinkMan.setText(dataInfo.getBU_LinkMan() == null ? "" : dataInfo.getBU_LinkMan());
            tv_BU_LinkTel.setText(dataInfo.getBU_LinkTel() == null ? "" : dataInfo.getBU_LinkTel());
            tv_BU_Address.setText(dataInfo.getBU_Address() == null ? "" : dataInfo.getBU_Address());
            // With no URL, the image view keeps its layout image rather than the placeholder.
            if (dataInfo.getBU_ImageUrl() != null) {
                Picasso.with(this).load(dataInfo.getBU_ImageUrl()).placeholder(R.drawable.imag_mv).into(iv_tx);
            }
        }
    }
}
