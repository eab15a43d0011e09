/*
 * Sign-in method picker: on creation it builds a WeChat API object and registers the app with
 * WeChat. Tapping the WeChat entry first checks that the WeChat client is installed, then sends an
 * authorization request for the user-info scope. The QQ entry's click case runs no code.
 */
package com.belteren.tswp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.belteren.tswp.utils.BaseActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SelectSfLoginActivity extends BaseActivity implements OnClickListener{

	private TextView tv_qq_login,tv_wx_login;
	/**
	 * The same id is used to create the API object and to register the app, so the two must match.
	 */
	private static final String APP_ID = "YOUR_WX_APP_ID";
	private IWXAPI api;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_sf_login);
		init();
	}
	
	public void init(){
		tv_qq_login=(TextView) findViewById(R.id.tv_qq_login);
		tv_qq_login.setOnClickListener(this);
		tv_wx_login=(TextView) findViewById(R.id.tv_wx_login);
		tv_wx_login.setOnClickListener(this);
		regToWx();
	}
	
	/*
	 * 向微信注册应用
	 */
	private void regToWx() {
		// 初始化api
		api = WXAPIFactory.createWXAPI(this, APP_ID,true);
		// 将我们的应用注册到微信
		api.registerApp(APP_ID);
	}
	
	@SuppressLint("InlinedApi")
	private void LoginWx(){
		boolean isAvailable = api.isWXAppInstalled();
		if(!isAvailable){
			showToast("您还未安装微信客户端");
			return;
		}
		// 向微信平台请求获取授权码
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		// Under the WeChat SDK the state value is sent back with the authorization response, so a
		// reply can be matched to this request.
		req.state = "com_belteren_whllcz_login";
		api.sendReq(req);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_qq_login:
			
			break;
		case R.id.tv_wx_login:
			LoginWx();
			break;
		}
	}

}
