/*
 * Reuses the résumé detail screen for the user's own résumé: it runs the parent setup, then
 * changes the title and hides the message button.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belteren.tswp.R;

/**
 * 我的简历：求职者自己的简历（MyInfoFragment 打开，不带参数）。与 MyCvDetailActivity 同一布局与代码：
 * 不带 uuid，Get_ResumeInfo 按登录者 uid 取简历；隐藏开关发送自己的 uid；基本信息、基本条件、求职意向
 * 以 op_type "EDIT" 打开，可以保存，返回后重新加载。
 */
public class MyCvInfoActivity extends MyCvDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run first, because it sets the layout that the views looked up below belong to.
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.tvTitle)).setText("我的简历");
		// 自己的简历，不给自己发消息
		findViewById(R.id.btn_send_message).setVisibility(View.GONE);
	}

	/** 三个子页面在这里是编辑 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Only a DETAIL launch is switched to EDIT; other op_type values, and intents without one,
		// pass through unchanged.
		if ("DETAIL".equals(intent.getStringExtra("op_type"))) {
			intent.putExtra("op_type", "EDIT");
		}
		super.startActivityForResult(intent, requestCode);
	}
}
