/*
 * Shows the user's name, masked mobile number and avatar from the get_UserInfo web call, and opens
 * a separate activity for each menu row tapped. getUserInfo reads uid from the "userInfo"
 * preferences and calls the service on a worker thread. It keeps the first returned user in
 * userInfo and posts a code to handler, which calls setData for 2007 and toasts msg.obj for 2008
 * or 404. A 200 reply carrying no user still reports 2007, so setData then shows whatever an
 * earlier fetch stored. The fetch runs when the view is created and again each time the fragment
 * is unhidden.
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
import com.belteren.tswp.fragment.activity.BlackWhiteListActivity;
import com.belteren.tswp.fragment.activity.GwDyGlActivity;
import com.belteren.tswp.fragment.activity.MyCvInfoActivity;
import com.belteren.tswp.fragment.activity.MySettingActivity;
import com.belteren.tswp.fragment.activity.MyYpJlActivity;
import com.belteren.tswp.fragment.activity.ZxtsGlActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.SystemUtil;
import com.belteren.util.ui.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedHashMap;

public class MyInfoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Null until onCreateView, so onHiddenChanged skips fetches before the views exist.
	 */
	View myview;

	private ImageButton ib_setting;// 设置
	private RoundImageView iv_zfhy;// 个人照片
	private TextView tv_user_mobile;// 用户电话
	private TextView user_name;// 用户名称
	private LinearLayout ll_my_info;// 编辑个人信息
	private RelativeLayout rl_ypjl;// 面试邀约
	private RelativeLayout rl_wddy;// 我的订阅
	private RelativeLayout rl_bw;// 订阅广告
	private RelativeLayout rl_zxts;// 咨询投诉
	private RelativeLayout rl_wdjl;// 我的简历

	/**
	 * Written by the worker thread and read by setData on the main thread; it keeps the last user
	 * fetched until a new one replaces it.
	 */
	private UserNewEntity userInfo;
	CustomProgressDialog mDialog;
	/**
	 * Holds the uid sent to the service; a missing uid is sent as an empty string.
	 */
	private SharedPreferences sp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myview = inflater.inflate(R.layout.activity_my_info_center, container, false);
		user_name=(TextView)myview.findViewById(R.id.user_name);
		tv_user_mobile=(TextView)myview.findViewById(R.id.tv_user_mobile);
		iv_zfhy=(RoundImageView)myview.findViewById(R.id.iv_zfhy);
		ll_my_info=(LinearLayout)myview.findViewById(R.id.ll_my_info);
		ll_my_info.setOnClickListener(this);
		rl_ypjl=(RelativeLayout)myview.findViewById(R.id.rl_ypjl);
		rl_ypjl.setOnClickListener(this);
		rl_wddy=(RelativeLayout)myview.findViewById(R.id.rl_wddy);
		rl_wddy.setOnClickListener(this);
		rl_bw=(RelativeLayout)myview.findViewById(R.id.rl_bw);
		rl_bw.setOnClickListener(this);
		rl_zxts=(RelativeLayout)myview.findViewById(R.id.rl_zxts);
		rl_zxts.setOnClickListener(this);
		rl_wdjl=(RelativeLayout)myview.findViewById(R.id.rl_wdjl);
		rl_wdjl.setOnClickListener(this);

		ib_setting = (ImageButton) myview.findViewById(R.id.ib_setting);
		ib_setting.setOnClickListener(this);
		// Must be assigned before getUserInfo below, because the worker thread reads sp straight
		// away.
		sp = getActivity().getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
		getUserInfo();
		return myview;
	}
	/**
	 * Refetches each time the fragment becomes visible; hiding it does nothing.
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
	 * Does nothing while userInfo is null; a null username is shown as an empty string, and a null
	 * imghead leaves the current image in place.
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
	 * Bound to the Looper of the thread that constructs the fragment, so the UI updates below run
	 * there.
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
				// String.valueOf turns a null msg.obj into the text "null".
				Toast.makeText(getActivity(), String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	/**
	 * 加载用户信息
	 */
	private void getUserInfo() {
		// Fetches on a worker thread. An "ERROR1" reply (what 404) shows its toast as 2008 does.
		new Thread(new Runnable() {
			public void run() {
				Message message = new Message();
				try {
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("uid", sp.getString("uid", ""));
					String result = WebSConnect_simple.sendData(params, "get_UserInfo");
					// A null result throws here and is reported by the catch as 2008 with the
					// generic text.
					if (result.contains("ERROR1")) {
						message.what = 404;
						message.obj = "网络异常请重试";
					} else {
						JsonUser jsonusers = JSON.parseObject(result,JsonUser.class);
						// Comparing from the literal keeps a null status code from throwing.
						if("200".equals(jsonusers.getStatuscode())){
							// Guards the read, so a 200 reply with a null or empty data list still
							// reports 2007, and setData redraws the earlier profile, or nothing if
							// none was loaded.
							if(jsonusers.getData()!=null && jsonusers.getData().size()>0){
								userInfo=jsonusers.getData().get(0);
							}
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
				// Sent even if the fragment is detached; handler drops it through its getActivity
				// check.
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
			intent = new Intent(getActivity(), MyCvInfoActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_ypjl://面试邀约
			intent = new Intent(getActivity(), MyYpJlActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_wddy://我的订阅
			intent = new Intent(getActivity(), GwDyGlActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_bw://订阅广告
			intent = new Intent(getActivity(), BlackWhiteListActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_zxts://我的咨询投诉
			intent = new Intent(getActivity(), ZxtsGlActivity.class);  
			startActivity(intent);
			break;
		case R.id.rl_wdjl://我的简历
			intent = new Intent(getActivity(), MyCvInfoActivity.class);  
			startActivity(intent);
			break;



		default:
			break;
		}
	}
}
