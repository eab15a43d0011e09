/*
 * Base class for the app's screens. Every instance adds itself to one static list when created and
 * leaves it when destroyed, which lets removeALLActivity finish every live screen.
 */
package com.belteren.tswp.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 各页面的基类：记录打开的页面，提供提示和跳转的便捷方法
 */
public class BaseActivity extends Activity {

	// 当前打开的全部页面，removeALLActivity 一次关闭
	private static final List<Activity> activityList = new ArrayList<Activity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		activityList.remove(this);
		super.onDestroy();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void intent2Activity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * 关闭所有记录的页面
	 */
	public void removeALLActivity() {
		// Iterates over a copy, so removals made by onDestroy cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
	}

	/**
	 * 子类在这里设置监听
	 */
	protected void setListener() {
	}
}
