/*
 * Full-screen viewer whose only controls are a back button and a WebView. onCreate reads both
 * extras once, so showing another document needs a new launch.
 */
package com.belteren.tswp.fragment.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.utils.BaseActivity;

/**
 * 阅读附件：标题为 doc_title，在网页控件里打开 doc_url
 */
public class ReaderActivity extends BaseActivity implements View.OnClickListener {

    // 标题
    private TextView tvTitle;
    // 返回
    private ImageButton ibBack;
    // 显示文件
    private WebView wv_doc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reader);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("doc_title"));
        ibBack = (ImageButton) findViewById(R.id.ibBack);
        ibBack.setOnClickListener(this);

        wv_doc = (WebView) findViewById(R.id.wv_doc);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to an external browser.
        wv_doc.setWebViewClient(new WebViewClient());
        wv_doc.loadUrl(getIntent().getStringExtra("doc_url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;

            default:
                break;
        }
    }
}
