/*
 * Shows the user's name, masked mobile number and avatar from the get_UserInfo web call, and opens
 * a separate activity for each menu row tapped. getUserInfo reads uid from the "userInfo"
 * preferences and calls the service on a worker thread. It keeps the first returned user in
 * userInfo and posts a code to handler, which calls setData for 2007 and toasts msg.obj for 2008
 * or 404. The fetch runs when the view is created and again each time the fragment is unhidden.
 */
package com.belteren.tswp.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.JsonUser;
import com.belteren.tswp.entity.UserNewEntity;
import com.belteren.tswp.fragment.activity.JgYpJlActivity;
import com.belteren.tswp.fragment.activity.JlDyGlActivity;
import com.belteren.tswp.fragment.activity.MyCompanyActivity;
import com.belteren.tswp.fragment.activity.MyGwListActivity;
import com.belteren.tswp.fragment.activity.MySettingActivity;
import com.belteren.tswp.fragment.activity.MyTsListActivity;
import com.belteren.tswp.fragment.activity.RckGlActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.SystemUtil;
import com.belteren.util.ui.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;

public class MyCompanyInfoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Null until onCreateView, which lets onHiddenChanged skip fetches before the views exist.
	 */
	View myview;

	private ImageButton ib_setting;// 设置
	private RoundImageView iv_zfhy;// 个人照片
	private TextView tv_user_mobile;// 用户电话
	private TextView user_name;// 用户名称
	private LinearLayout ll_my_info;// 编辑个人信息
	private RelativeLayout rl_rck;// 人才库管理
	private RelativeLayout rl_ypjl; // 邀约简历
	private RelativeLayout rl_wddy;// 我的订阅
	private RelativeLayout rl_myinfo;// 我的信息
	private RelativeLayout rl_jlyp;// 简历邀约
	private RelativeLayout rl_ckts;// 查看投诉


	/**
	 * Written by the worker thread and read by setData on the main thread; a failed fetch leaves
	 * the last good value in place.
	 */
	private UserNewEntity userInfo;
	CustomProgressDialog mDialog;
	/**
	 * Source of the uid sent to the service; a missing uid is sent as an empty string.
	 */
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myview = inflater.inflate(R.layout.mycompanyinfo, container, false);
		user_name=(TextView)myview.findViewById(R.id.user_name);
		ib_setting = (ImageButton) myview.findViewById(R.id.ib_setting);
		ib_setting.setOnClickListener(this);
		tv_user_mobile=(TextView)myview.findViewById(R.id.tv_user_mobile);
		iv_zfhy=(RoundImageView)myview.findViewById(R.id.iv_zfhy);
		ll_my_info=(LinearLayout)myview.findViewById(R.id.ll_my_info);
		ll_my_info.setOnClickListener(this);
		rl_rck=(RelativeLayout)myview.findViewById(R.id.rl_rck);
		rl_rck.setOnClickListener(this);
		rl_ypjl=(RelativeLayout)myview.findViewById(R.id.rl_ypjl);
		rl_ypjl.setOnClickListener(this);
		rl_wddy=(RelativeLayout)myview.findViewById(R.id.rl_wddy);
		rl_wddy.setOnClickListener(this);
		rl_myinfo=(RelativeLayout)myview.findViewById(R.id.rl_myinfo);
		rl_myinfo.setOnClickListener(this);
		rl_jlyp=(RelativeLayout)myview.findViewById(R.id.rl_jlyp);
		rl_jlyp.setOnClickListener(this);
		rl_ckts=(RelativeLayout)myview.findViewById(R.id.rl_ckts);
		rl_ckts.setOnClickListener(this);
		// Must be assigned before getUserInfo below, because the worker thread reads sp straight
		// away.
		sp = getActivity().getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
		getUserInfo();
		return myview;
	}
	/**
	 * Refetches on every unhide, so the header is refreshed each time the fragment is shown again.
	 */
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(myview != null){
			if(!hidden){
				getUserInfo();
			}
		}
	}
	/**
	 * Leaves the header untouched while userInfo is null; a null username becomes an empty string,
	 * and a null imghead keeps whatever image the view already holds.
	 */
	public void setData() {
		if (userInfo != null) {
			user_name.setText(userInfo.getUsername()==null?"":userInfo.getUsername());
			tv_user_mobile.setText(SystemUtil.HiddenPhoneNum(userInfo.getMobile()));
			if (userInfo.getImghead() != null) {// 设置图像
				Picasso.with(getActivity()).load(userInfo.getImghead()).placeholder(R.drawable.imag_mv).into(iv_zfhy);
			}
		}

	}

	/**
	 * Bound to the Looper of the thread that constructs the fragment, so setData and the toasts
	 * run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg); 
			if (getActivity() == null) return;
			switch (msg.what) {
			case 2007:
				setData();
				break;
			case 404:
			case 2008:
				// msg.obj is the service's msg field or a fixed string; a null msg appears as
				// "null" through String.valueOf.
				Toast.makeText(getActivity(), String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	/**
	 * 加载用户信息
	 */
	private void getUserInfo() {
		// Fetches the profile off the UI thread and reports through handler. 2007 means success
		// and 2008 or 404 (an "ERROR1" reply) means a toast showing msg.obj.
		new Thread(new Runnable() {
			public void run() {
				Message message = new Message();
				try {
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("uid", sp.getString("uid", ""));
					String result = WebSConnect_simple.sendData(params, "get_UserInfo");
					// A null result throws here and falls into the catch, which reports 2008 with
					// the generic text.
					if (result.contains("ERROR1")) {
						message.what = 404;
						message.obj = "网络异常请重试";
					} else {
						JsonUser jsonusers = JSON.parseObject(result,JsonUser.class);
						// Comparing from the literal keeps a null status code from throwing.
						if("200".equals(jsonusers.getStatuscode())){
							// Takes the first entry; a null or empty data list throws, so the
							// catch reports it as 2008 instead of success.
							userInfo=jsonusers.getData().get(0);
							message.what = 2007;
						}else{
							message.what = 2008;
						}
						// Set on both branches, though handler only displays it for 2008.
						message.obj=jsonusers.getMsg();
					}
				} catch (Exception e) {
					e.printStackTrace();
					message.obj = "异常请重试";
					message.what = 2008;
				}
				// Sent even if the fragment has been detached; handler's getActivity check drops
				// it then.
				handler.sendMessage(message);
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ib_setting:// 设置
			intent = new Intent(getActivity(), MySettingActivity.class);  
			startActivity(intent);
			break;
		case R.id.ll_my_info:// 跳转到个人信息页
			intent = new Intent(getActivity(), MyCompanyActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_rck://人才库管理
			intent = new Intent(getActivity(), RckGlActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_ypjl://邀约简历
			intent = new Intent(getActivity(), MyGwListActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_wddy://我的订阅
			intent = new Intent(getActivity(), JlDyGlActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_myinfo://我的信息
			intent = new Intent(getActivity(), MyCompanyActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_jlyp://简历邀约
			intent = new Intent(getActivity(), JgYpJlActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_ckts://查看投诉
			intent = new Intent(getActivity(), MyTsListActivity.class);  
			startActivity(intent);
			break;


		default:
			break;
		}
	}
}
