/*
 * Shows one resume fetched from the server and lets its owner hide or show it, open its sections,
 * or start a chat. onCreate builds the views and reads the uuid extra, then calls getCvInfo. Its
 * worker thread stores the first returned HR_Person and posts 2007, so setData fills the screen on
 * the main thread. Toggling the switch sends the new show status through hiddenJl, whose reply
 * arrives as 6 or 0. The section screens receive the loaded HR_Person, and any return from them
 * (request code 1001) fetches the resume again.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;

import com.alibaba.fastjson.JSON;
import com.belteren.controls.SwitchButton;
import com.belteren.im.SingleConverstationActivity;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.DateUtil;
import com.belteren.util.ui.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;

/**
 * 我的简历详情
 */
public class MyCvDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the signed-in uid, which both requests send; an empty string if it is absent.
	 */
	private SharedPreferences sp;

	private LinearLayout ll_base_info,ll_qzyx,ll_jbtj;
	private RoundImageView iv_zfhy;

	private TextView tv_username,tv_sex,tv_age,tv_xl,tv_mobile,tv_now_address,tv_jg,tv_HP_ExpectPost,
		tv_HP_IntentionName,tv_HP_ExpectCountryName,tv_HP_PassportName,tv_HP_DenyVisaName,tv_HP_languagesName,
		tv_HP_GoabroadName,tv_HP_Description;

	private ImageButton ibBack;
	private TextView tvTitle;
	private SwitchButton sb_jl;
	private CompoundButton.OnCheckedChangeListener sb_jl_listener;
	private Button btn_send_message;

	/**
	 * 1 means shown and 0 means hidden. The switch listener sets it immediately before hiddenJl
	 * reads it on its worker thread.
	 */
	private int show_status=1;

	/**
	 * Filled from the "uuid" intent extra by getData, and null if the extra is absent; getCvInfo
	 * sends it as "uuid".
	 */
	private String uuid="";

	/**
	 * Written by the worker thread in getCvInfo and read on the main thread after 2007 arrives. It
	 * stays null until the first successful load, and keeps the older value when a reload fails.
	 */
	private HR_Person hr_person=null;

	/**
	 * Each request replaces it with a new dialog; the handler stops whichever dialog is current.
	 */
	CustomProgressDialog mDialog;

	/**
	 * Bound to the main thread's looper when the activity is built, so the view updates here run
	 * on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 6:
					if (mDialog != null)
						mDialog.stop();
					showToast("操作成功");
					// falls through to also show the server message
				case 2008:
				case 0:
					if (mDialog != null)
						mDialog.stop();
					showToast(String.valueOf(msg.obj));
					break;
				// Resume loaded: fills the views; the server message in msg.obj is not shown.
				case 2007:
					if (mDialog != null)
						mDialog.stop();
					setData();
					break;
				default:
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_cv_detail);

		// The order matters: initView opens sp and getData sets uuid before getCvInfo's thread
		// reads both.
		initView();
		getData();
		getCvInfo();
	}

	private void initView() {
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);

		ll_base_info = (LinearLayout) findViewById(R.id.ll_base_info);
		ll_base_info.setOnClickListener(this);

		ll_qzyx = (LinearLayout) findViewById(R.id.ll_qzyx);
		ll_qzyx.setOnClickListener(this);

		ll_jbtj = (LinearLayout) findViewById(R.id.ll_jbtj);
		ll_jbtj.setOnClickListener(this);

		iv_zfhy = (RoundImageView) findViewById(R.id.iv_zfhy);
		tv_username=(TextView) findViewById(R.id.tv_username);
		tv_sex=(TextView) findViewById(R.id.tv_sex);
		tv_age=(TextView) findViewById(R.id.tv_age);
		tv_xl=(TextView) findViewById(R.id.tv_xl);
		tv_mobile=(TextView) findViewById(R.id.tv_mobile);
		tv_now_address=(TextView) findViewById(R.id.tv_now_address);
		tv_jg=(TextView) findViewById(R.id.tv_jg);
		tv_HP_ExpectPost=(TextView) findViewById(R.id.tv_HP_ExpectPost);
		tv_HP_IntentionName=(TextView) findViewById(R.id.tv_HP_IntentionName);
		tv_HP_ExpectCountryName=(TextView) findViewById(R.id.tv_HP_ExpectCountryName);
		tv_HP_PassportName=(TextView) findViewById(R.id.tv_HP_PassportName);
		tv_HP_DenyVisaName=(TextView) findViewById(R.id.tv_HP_DenyVisaName);
		tv_HP_languagesName=(TextView) findViewById(R.id.tv_HP_languagesName);
		tv_HP_GoabroadName=(TextView) findViewById(R.id.tv_HP_GoabroadName);
		tv_HP_Description=(TextView) findViewById(R.id.tv_HP_Description);



		ibBack = (ImageButton) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setTextColor(getResources().getColor(
				R.color.black));
		tvTitle.setText("简历详情");

		sb_jl=(SwitchButton)findViewById(R.id.sb_jl);
		sb_jl_listener=new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// Checked hides the resume (0) and unchecked shows it (1). The request is sent
					// right away, and a failed request leaves the switch in its new position.
					show_status=0;
				}else{
					show_status=1;
				}
				hiddenJl();
			}
		};
		sb_jl.setOnCheckedChangeListener(sb_jl_listener);

		btn_send_message = (Button) findViewById(R.id.btn_send_message);
		btn_send_message.setOnClickListener(this);
	}

	public void getData(){
		uuid=getIntent().getStringExtra("uuid");
	}

	public void setData(){
		if(hr_person!=null){
			// A null text field is shown as an empty string rather than "null".
			tv_username.setText(hr_person.getHP_Name()==null?"":hr_person.getHP_Name());
			tv_sex.setText(hr_person.getHP_SexName()==null?"":hr_person.getHP_SexName());
			// The age field holds a birth year, so the age is the current year minus it; for
			// example 2024 - 1990 gives 34. A missing, empty or non-numeric value shows nothing.
			tv_age.setText(hr_person.getHP_Age()==null||!hr_person.getHP_Age().matches("\\d+")?"":String.valueOf(Integer.parseInt(DateUtil.getDate("yyyy")) - Integer.parseInt(hr_person.getHP_Age())));
			tv_xl.setText(hr_person.getHP_XLName()==null?"":hr_person.getHP_XLName());
			tv_mobile.setText(hr_person.getHP_Mobilephone()==null?"":hr_person.getHP_Mobilephone());
			// Province and city names are joined without a separator; for example, province "A"
			// and city "B" show as "AB". A missing part is left out.
			tv_now_address.setText((hr_person.getHP_JZD_ProvinceName()==null?"":hr_person.getHP_JZD_ProvinceName())+(hr_person.getHP_JZD_CityName()==null?"":hr_person.getHP_JZD_CityName()));
			tv_jg.setText((hr_person.getHP_JG_ProvinceName()==null?"":hr_person.getHP_JG_ProvinceName())+(hr_person.getHP_JG_CityName()==null?"":hr_person.getHP_JG_CityName()));

			tv_HP_ExpectPost.setText(hr_person.getHP_ExpectPostName()==null?"":hr_person.getHP_ExpectPostName());
			tv_HP_IntentionName.setText(hr_person.getHP_IntentionName()==null?"":hr_person.getHP_IntentionName());
			tv_HP_ExpectCountryName.setText(hr_person.getHP_ExpectCountryName()==null?"":hr_person.getHP_ExpectCountryName());
			tv_HP_PassportName.setText(hr_person.getHP_PassportName()==null?"":hr_person.getHP_PassportName());
			tv_HP_DenyVisaName.setText(hr_person.getHP_DenyVisaName()==null?"":hr_person.getHP_DenyVisaName());
			tv_HP_languagesName.setText(hr_person.getHP_languagesName()==null?"":hr_person.getHP_languagesName());
			tv_HP_GoabroadName.setText(hr_person.getHP_GoabroadName()==null?"":hr_person.getHP_GoabroadName());
			tv_HP_Description.setText(hr_person.getHP_Description()==null?"":hr_person.getHP_Description());
			// The switch shows the stored state (isShow "0" = hidden = checked) without sending it back.
			sb_jl.setOnCheckedChangeListener(null);
			sb_jl.setChecked("0".equals(hr_person.getIsShow()));
			sb_jl.setOnCheckedChangeListener(sb_jl_listener);

			// Without an image URL, the view keeps whatever drawable the layout gives it.
			if(hr_person.getHP_ImageUrl() != null){
				Picasso.with(this).load(hr_person.getHP_ImageUrl())
						.placeholder(R.drawable.imag_mv)
						.into(iv_zfhy);
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_base_info:
				// The three section screens share request code 1001 and receive the current
				// hr_person, which is still null if the resume has not loaded yet.
				Intent intent=new Intent(MyCvDetailActivity.this,PersonBaseInfoActivity.class);
				intent.putExtra("op_type","DETAIL");
				intent.putExtra("datainfo",hr_person);
				startActivityForResult(intent,1001);
				break;
			case R.id.ll_jbtj:
				Intent intent_jbtj=new Intent(MyCvDetailActivity.this,JbtjDetailActivity.class);
				intent_jbtj.putExtra("op_type","DETAIL");
				intent_jbtj.putExtra("datainfo",hr_person);
				startActivityForResult(intent_jbtj,1001);
				break;
			case R.id.ll_qzyx:
				Intent intent_qzyx=new Intent(MyCvDetailActivity.this,QzyxDetailActivity.class);
				intent_qzyx.putExtra("op_type","DETAIL");
				intent_qzyx.putExtra("datainfo",hr_person);
				startActivityForResult(intent_qzyx,1001);
				break;
			case R.id.btn_send_message:
				// hr_person is null until the resume has loaded, so tapping before then does nothing.
				// The chat peer id is "jmuser" followed by the person's spid.
				if(hr_person==null) break;
				// The conversation's target id and app key are passed on so the chat screen opens
				// the same peer.
				Conversation conv = Conversation.createSingleConversation("jmuser"+hr_person.getSpid(), "");
				Intent intent_liao=new Intent(MyCvDetailActivity.this,SingleConverstationActivity.class);
				intent_liao.putExtra("targetId",conv.getTargetId());
				intent_liao.putExtra("targetAppKey",conv.getTargetAppKey());
				startActivity(intent_liao);
				break;
			case R.id.ibBack:
				finish();
				break;
		}
	}


	/**
	 * 获取简历
	 */
	private void getCvInfo() {
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {

					LinkedHashMap<String, Object> objs = new LinkedHashMap<String, Object>();
					objs.put("uuid", uuid);
					objs.put("uid", sp.getString("uid", "")); // MyCvInfoActivity 没有 uuid：按登录者 uid 取自己的简历

					String sMethodName = "Get_ResumeInfo";
					String strResult = WebSConnect_simple.sendData(objs,
							sMethodName);

					// A reply containing "ERROR1" is reported as a network error without being
					// parsed.
					if (strResult.contains("ERROR1")) {
						msg.what = 2008;
						msg.obj = "网络异常请重试";
					} else {
						JsonHRPerson json = JSON.parseObject(strResult,
								JsonHRPerson.class);
						if ("200".equals(json.getStatuscode())) {
							// Only the first entry of the data list is used. An empty or null list
							// throws here, and the catch block reports it as 2008.
							hr_person=json.getData().get(0);
							msg.what = 2007;
						} else {
							msg.what = 2008;
						}
						// Stored for both outcomes; only 2008 shows it.
						msg.obj = json.getMsg();
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = "异常请重试";
					msg.what = 2008;
				}
				handler.sendMessage(msg);
			}
		}).start();


	}

	/**
	 * 切换隐藏状态
	 */
	private void hiddenJl() {
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = new Message();
				try {

					LinkedHashMap<String, Object> objs = new LinkedHashMap<String, Object>();

					objs.put("uid", sp.getString("uid", ""));
					// Sent as an integer, 0 or 1, taken from the switch state.
					objs.put("ShowStatus", show_status);
					String sMethodName = "Update_MyResumeShowStatus";
					String strResult = WebSConnect_simple.sendData(objs,
							sMethodName);

					if (strResult.contains("ERROR1")) {
						msg.what = 0;
						msg.obj = "网络异常请重试";
					} else {
						// The reply is parsed as JsonHRPerson only for its status code and
						// message.
						JsonHRPerson json = JSON.parseObject(strResult,
								JsonHRPerson.class);
						if ("200".equals(json.getStatuscode())) {
							// Success is case 6, which shows a fixed success toast and then the
							// server message.
							msg.what = 6;
						} else {
							msg.what = 0;
						}
						msg.obj = json.getMsg();
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = "异常请重试";
					msg.what = 0;
				}
				handler.sendMessage(msg);
			}
		}).start();


	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code for request 1001, including a cancelled screen, triggers a fresh fetch.
		switch (requestCode) {
			case 1001:
				getCvInfo();
				break;
		}
	}
}
