/*
 * Registration screen that collects a phone number, password and SMS verification code and sends
 * them to the server. The code request and the registration request each run on a new worker
 * thread. Each thread stores the reply in the shared fields result, object and msg, turns it into
 * a numeric msg.what, and posts it to handler. On the UI thread, handler dismisses any progress
 * dialog and shows a toast, a car-type picker, or a success dialog. Requesting a code also starts
 * a 60-second countdown that keeps the code button from being clicked again.
 */
package com.belteren.tswp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belteren.net.HttpServerUtil;
import com.belteren.tswp.entity.RegisterEntity;
import com.belteren.tswp.entity.TypeEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.ApkConstant;
import com.belteren.tswp.utils.CustomDialog;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.HttpSendDataServer;
import com.belteren.tswp.utils.JsonDataAnalysis;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisteredActivity extends BaseActivity implements OnClickListener{
	
	
	private EditText etPhone,etPwd,et_yzm;
	private TextView tv_get_yzm,tv_change_rl;
	private ImageButton btBack;
	private Button btRegister;
	private TextView tvProtocol;
	private Button myCarType;
	/**
	 * Index of the car type last picked in ShowChoise, matching the position in list.
	 */
	private int subscript;
	private RegisterEntity reEntity;
	/**
	 * Set on the UI thread just before a worker thread starts, then read by that thread when it
	 * builds the request.
	 */
	private String Phone,Pwd,ConPwd,CarNum,Validation,CarType;
	private CustomProgressDialog mDialog;
	private String result;
	private JSONObject object;
	private List<TypeEntity> list;
	/**
	 * Path handed to HttpSendDataServer.getOne together with the type key, for example car.
	 */
	private String url="api/querySelectData/";
	/**
	 * Shared by all worker threads; each one replaces it before calling handler.sendMessage.
	 */
	private Message msg;
	private String car="car_type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_regiter_new);
		init();
	}
	
	private void init() {
		etPhone=(EditText) findViewById(R.id.et_username);
		etPwd=(EditText) findViewById(R.id.et_password);
		et_yzm=(EditText) findViewById(R.id.et_yzm);
		tv_get_yzm=(TextView) findViewById(R.id.tv_get_yzm);
		tv_get_yzm.setOnClickListener(this);
		tv_change_rl=(TextView) findViewById(R.id.tv_change_rl);
		tv_change_rl.setOnClickListener(this);
		btRegister=(Button) findViewById(R.id.btRegister);
		btRegister.setOnClickListener(this);
		tvProtocol=(TextView) findViewById(R.id.tvProtocol);
		tvProtocol.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btBack:
			finish();
			break;
		case R.id.btRegister:
			Register();
			break;
		case R.id.tv_change_rl:
			intent2Activity(LoginActivity.class);
			finish();
			break;
		case R.id.tv_get_yzm:
			Validation();
			break;
		}
	}

	/**
	 * 选择车型
	 */
	private void ShowChoise(final String[] items) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Dialog);
		builder.setTitle("选择一个车型");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row, so it indexes both items and list.
				subscript = which;
				myCarType.setText(items[which]);
			}
		});
		builder.show();
	}

	/**
	 * 车辆类型
	 */
	private void type(final String type) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					String json = HttpSendDataServer.getOne
										(RegisteredActivity.this, url, type);
					msg = new Message();
					// A null reply, an empty JSON array, or any text containing "error" counts as
					// failure and becomes code -1.
					if (json == null || "[]".equals(json) || json.contains("error")) {
						msg.what = -1;
					} else {
						list = JsonDataAnalysis.QueryType(json);
						// Names are copied in list order, so a dialog row index equals its
						// position in list.
						String items[] = new String[list.size()];
						for (int i = 0; i < list.size(); i++) {
							items[i] = list.get(i).getName();
						}
						msg.what = 99;
						msg.obj = items;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private void Validation() {
		Phone=etPhone.getText().toString();
		if (!Phone.isEmpty()) {
			if (!isMobileNO(Phone)) {
				showToast("手机号格式不正确");
				return;
			} else{
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						msg=Message.obtain();
						try {
							LinkedList< String> list=new LinkedList<String>();
							list.add(Phone);
							result= HttpServerUtil.sendRestData(ApkConstant.SERVER_URL_GETYZM, list);
							// An empty reply or "ERROR1" becomes code 0 without JSON parsing;
							// otherwise only a "result" of "ok" gives code 5.
							if("".equals(result)||"ERROR1".equals(result)){
								msg.what=0;
							}else{
								object=new JSONObject(result);
								if (object.getString("result").equals("ok")) {
									msg.what=5;
								}else{
									msg.what=0;
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							msg.what=0;
						}
						handler.sendMessage(msg);
					}
				}).start();
				// Starts right after the request thread, whatever the outcome. It ticks once a
				// second for 60 s, and integer division turns 45500 ms into the label "45s".
				new CountDownTimer(60000, 1000) {

	                public void onTick(long millisUntilFinished) {
	                	tv_get_yzm.setClickable(false);
	                    tv_get_yzm.setText((millisUntilFinished) / 1000 + "s");
	                }

	                public void onFinish() {
	                	tv_get_yzm.setText("重新发送");
	                	tv_get_yzm.setClickable(true);
	                }
	            }.start();
			}
		}else{
			showToast("手机号不能为空");
			return;
		}
	}

	private boolean isMobileNO(String Phone) {
		// Matches exactly 11 digits starting 13x, 17x, 18x, or 15 plus any digit except 4. The
		// class [^4,\D] also excludes a comma and non-digits. So "15912345678" passes and
		// "15412345678" fails.
		Pattern p = Pattern.compile("^((13[0-9])|(17[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(Phone);
		return m.matches();
	}


	private void Register() {
		Phone=etPhone.getText().toString();
		Pwd=etPwd.getText().toString();
		Validation=et_yzm.getText().toString();
		// Fields are checked in the order phone, password, code; the first empty one shows a toast
		// and stops before any network call.
		if (Phone.isEmpty()) {
			showToast("手机号不能为空");
			return;
		}else if (Pwd.isEmpty()) {
			showToast("密码不能为空");
			return;
		}else if (Validation.isEmpty()) {
			showToast("验证码不能为空");
			return;
		}else {
			// Dismissed by handler when any message arrives, success or failure.
			mDialog=new CustomProgressDialog(this);
			mDialog.start("操作中...");
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					HashMap<String,String> map=new HashMap<String, String>();
					map.put("hy_account", Phone);
					map.put("hy_password", Pwd);
					map.put("yzm", Validation);
					result = HttpServerUtil.sendDataPostFrom(ApkConstant.SERVER_URL_RESGISTER, map);
					// Message.obtain gives what 0, so a reply with neither "error" nor "result" is
					// reported as the generic exception toast.
					msg = Message.obtain();
					try {
						object=new JSONObject(result);
						// An "error" key takes priority: error003 gives 3 and anything else gives
						// 4. Under "result", ok gives 6, error001 gives 1, error002 gives 2,
						// error003 gives 3, and others give 4. Unparsable or null replies throw
						// and give 0.
						if(object.has("error")){
							if (object.getString("error").equals("error003")) {
								msg.what=3;
							}else{
								msg.what=4;
							}
						}else if(object.has("result")){
							if(object.getString("result").equals("ok")){
								msg.obj=object.getString("result");
								msg.what=6;
							}else if(object.getString("result").equals("error001")){
								msg.what=1;
							}else if(object.getString("result").equals("error002")){
								msg.what=2;
							}else if(object.getString("result").equals("error003")){
								msg.what=3;
							}else{
								msg.what=4;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						msg.what=0;
					}
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// mDialog stays null until the first registration attempt, so verification-code
			// replies reach here with nothing to dismiss.
			if(mDialog!=null){
				mDialog.dismiss();
			}
			switch (msg.what) {
			case -1:
				showToast("查询失败");
				break;
			case 99:
				String[] items= (String[]) msg.obj;
				ShowChoise(items);
				break;
			case 0:
				showToast("出现异常");
				break;
			case 1:
				showToast("手机号已注册");
				break;
			case 2:
				showToast("验证码超时");
				break;
			case 3:
				showToast("验证码错误");
				break;
			case 4:
				showToast("注册异常");
				break;
			case 5:
				showToast("发送验证码成功");
				break;
			case 6:
				// Code 6 shows a dialog whose confirm button closes this screen with a fade
				// transition.
				CustomDialog.Builder builder=new CustomDialog.Builder(RegisteredActivity.this);
				builder.setMessage("账户注册成功");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						overridePendingTransition(R.anim.enteralpha, R.anim.outalpha);
						finish();
					}
				});
				builder.create().show();
				
				
				break;
			default:
				break;
			}
		}
	};

}
