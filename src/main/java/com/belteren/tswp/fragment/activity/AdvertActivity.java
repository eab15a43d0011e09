/*
 * Shows the web page named by the "url" intent extra in a full-screen WebView. init sets up a
 * WebViewClient that shows the progress dialog while each page loads and blocks one fixed address.
 * It also sets up a WebChromeClient that turns page alerts into native dialogs, and exposes this
 * activity to page script under the name android. The hardware back key steps back through the
 * WebView history before it leaves the screen.
 */
package com.belteren.tswp.fragment.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belteren.tswp.R;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

/**
 * 类描述：web浏览器
 */
public class AdvertActivity extends BaseActivity {

    private WebView advert_webview;
    private Button btn_query;
    private ImageButton ib_back;
    private SharedPreferences sp;
    private TextView tv_title;
    private ProgressBar progressBar;
    private CustomProgressDialog mpd;
    private String advert_url = "";

    /***
     * web页面加载监听
     */
    private WebViewClient webViewClient=new WebViewClient(){

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mpd!=null) {
                mpd.stop();
            }
        }

        // Each page start shows the dialog and onPageFinished hides it, so the dialog covers every
        // navigation, not only the first load.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (mpd != null) {
                mpd.start("加载中");

            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截指定url，其余交由默认处理
            Log.i("ansen", "拦截url:" + url);
            // Only an exact match on this one address is blocked, with a toast, and returning true
            // stops the WebView from loading it. Any other URL goes to the default handling, which
            // lets the WebView load it itself.
            if (url.equals("http://www.google.com/")) {
                Toast.makeText(AdvertActivity.this,"国内不能访问google,拦截该url",Toast.LENGTH_LONG).show();
                return true;//表示我已经处理过了
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
            ;
    /***
     *
     * 网页内部js交互，以及网页标题显示
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

            AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
            b.setMessage(message).setPositiveButton("确定", null);
            b.setCancelable(false);
            b.create().show();
            // The result is confirmed at once, so page script carries on without waiting for the
            // user to tap the button.
            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {


        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("ansen", "网页标题:" + title);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advert);

        init();
        // init must run first, because getDate loads the URL into the WebView that init binds.
        getDate();
    }

    /****
     * 获取传递数据
     */
    public void getDate() {
        advert_url = getIntent().getStringExtra("url");
        advert_webview.loadUrl(advert_url);
    }

    /***
     * 控件实例化
     */
    @SuppressLint({"JavascriptInterface", "NewApi"})
    public void init() {
        sp = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        progressBar = findViewById(R.id.progressbar);
        mpd=new CustomProgressDialog(this);
        advert_webview = (WebView) findViewById(R.id.advert_webview);
        btn_query = (Button) findViewById(R.id.btn_query);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // The header shows the stored hy_account value, or nothing if none is saved.
        tv_title.setText(sp.getString("hy_account", ""));
        ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });


        //与js交互
        advert_webview.addJavascriptInterface(this, "android");
        //设置自定义的WebChromeClient
        advert_webview.setWebChromeClient(webChromeClient);
        //设置自定义的WebViewClient
        advert_webview.setWebViewClient(webViewClient);


        WebSettings settings = advert_webview.getSettings();

        settings.setJavaScriptEnabled(true);//javascript执行
        settings.setDisplayZoomControls(false);//隐藏原声缩放控件
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        settings.setSupportZoom(true);//支持放大缩小
        settings.setBuiltInZoomControls(true);//执行放大缩小
    }


    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("ansen", "是否有上一个页面:" + advert_webview.canGoBack());
        //改写物理按键——返回的逻辑
        if (advert_webview.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            advert_webview.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /****
     * 供网页js调用的客户端方法
     * @param jsonData
     */
    @JavascriptInterface
    public void getClient(String jsonData) {


        // WebView calls interface methods on a background thread, not the main thread, so any UI
        // work added here must be posted to the main thread.
        Log.i("ansen", "html调用客户端:" + jsonData);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        // The WebView is destroyed after the activity's own teardown, and the reference is
        // dropped.
        advert_webview.destroy();
        advert_webview = null;
    }

}
