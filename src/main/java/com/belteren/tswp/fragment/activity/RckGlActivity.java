/*
 * Loads the talent-pool résumé list on a worker thread and shows it in a LoadListView.
 * getJLDataList shows a progress dialog and posts to Get_ResumeAllList with the stored uid and
 * empty filter fields. It stores the parsed list in dataList and reports through handler, which
 * runs on the main thread. The handler closes the dialog, sets a JlAdapter or shows the error
 * text, and collapses the refresh header. Pull-to-refresh repeats the same request, and load-more
 * ends at once, so the list is never paged.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.JlAdapter;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 人才库管理：对本机构公开的简历（Get_ResumeAllList，不带筛选条件），点一条打开简历详情
 */
public class RckGlActivity extends BaseActivity implements AdapterView.OnItemClickListener, LoadListView.ILoadListener, LoadListView.IReflashListener {

	private LoadListView ls_data;
	private List<HR_Person> dataList;
	private CustomProgressDialog mDialog;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rck_gl);
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		((TextView) findViewById(R.id.tvTitle)).setText("人才库管理");
		((ImageButton) findViewById(R.id.ibBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ls_data = (LoadListView) findViewById(R.id.ls_data);
		ls_data.setInterface(this, this);
		ls_data.setOnItemClickListener(this);
		getJLDataList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第 0 行是下拉刷新的头部
		Intent intent = new Intent(this, MyCvDetailActivity.class);
		intent.putExtra("uuid", dataList.get(position - 1).getUuid());
		startActivity(intent);
	}

	public void onLoad() {
		// There are no further pages, so the footer is hidden right after LoadListView shows it.
		ls_data.loadComplete();
	}

	public void onReflash() {
		getJLDataList();
	}

	/**
	 * 6：简历列表已取到；0：失败，提示 obj
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mDialog != null) {
				mDialog.stop();
			}
			if (msg.what == 6) {
				// dataList was assigned on the worker thread before the message was sent, so it is
				// ready here.
				ls_data.setAdapter(new JlAdapter(RckGlActivity.this, dataList));
			} else {
				showToast(String.valueOf(msg.obj));
			}
			// Called on success and on failure, so the refresh header always collapses.
			ls_data.reflashComplete();
		}
	};

	private void getJLDataList() {
		// Each call creates a new dialog, and the handler closes whichever one mDialog holds when
		// the reply arrives.
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				try {
					LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
					params.put("uid", sp.getString("uid", ""));
					params.put("key", "");
					params.put("post", "");
					params.put("country", "");
					params.put("outyear", "");
					params.put("salary", "");
					params.put("orderfield", "");
					String result = WebSConnect_simple.sendData(params, "Get_ResumeAllList");
					// A reply containing ERROR1 is reported as a network failure. A null reply or
					// non-JSON text throws and ends in the catch block below.
					if (result.contains("ERROR1")) {
						msg.obj = "网络异常请重试";
						msg.what = 0;
					} else {
						JsonHRPerson jsondata = JSON.parseObject(result, JsonHRPerson.class);
						// Only status "200" fills dataList; any other status shows the server's
						// msg.
						if ("200".equals(jsondata.getStatuscode())) {
							dataList = jsondata.getData();
							msg.what = 6;
						} else {
							msg.obj = jsondata.getMsg();
							msg.what = 0;
						}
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
}
