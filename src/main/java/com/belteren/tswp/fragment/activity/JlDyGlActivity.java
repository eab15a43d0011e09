/*
 * Shows the signed-in user's resume subscriptions in a pull-to-refresh list and lets the user add,
 * edit or delete them. Each server call (load or delete) runs on a new worker thread, which posts
 * one Message to handler. The message code decides the outcome: 6 rebuilds the list, 2012 reloads
 * after a delete, and 0 or 2013 shows the error as a toast. The uid comes from the "userInfo"
 * preferences opened in initView, so initView must run before any request. The add and edit
 * screens are started with request code 1000, and a successful return reloads the list.
 */
package com.belteren.tswp.fragment.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.belteren.tswp.adapter.GwDyAdapter;
import com.belteren.tswp.entity.DyEntity;
import com.belteren.tswp.entity.JsonDy;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;

import java.util.LinkedHashMap;
import java.util.List;

public class JlDyGlActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, LoadListView.ILoadListener,LoadListView.IReflashListener {

	/**
	 * Opened in initView; both worker threads read "uid" from it, falling back to an empty string.
	 */
	private SharedPreferences sp;
	private TextView tv_title_btn;
	private ImageButton ibBack;
	private TextView tvTitle;

	private LoadListView ls_data;
	private GwDyAdapter dyAdapter;
	/**
	 * Replaced by the worker thread in getJlDyDataList only on status "200". It is read on the
	 * main thread after the message arrives, so the handler sees the new list.
	 */
	private List<DyEntity> dataList;

	private CustomProgressDialog mDialog;

	/**
	 * Set in the delete confirmation just before del() is called; del() sends it as "uuid".
	 */
	private String select_uuid = "";
	private int sj_op_type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gw_dy_gl);
		initView();
		getJlDyDataList();
	}

	public void initView() {

		ls_data = (LoadListView) findViewById(R.id.ls_data);
		ls_data.setOnItemClickListener(this);

		sp = getSharedPreferences("userInfo", MODE_PRIVATE);

		ibBack = (ImageButton) findViewById(R.id.ibBack);
		ibBack.setOnClickListener(this);

		tv_title_btn = (TextView) findViewById(R.id.tv_title_btn);
		tv_title_btn.setVisibility(View.VISIBLE);
		tv_title_btn.setText("新增");
		tv_title_btn.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("简历订阅");
	}

	public void showList() {

		// A null or empty list hides the view entirely. A failed load posts 0, which never reaches
		// this method, so the previous rows stay on screen.
		if (dataList != null && dataList.size() > 0) {
			ls_data.setVisibility(View.VISIBLE);
			// Registers this activity for both the load-more and pull-to-refresh callbacks.
			ls_data.setInterface(this,this);
			// Each successful load builds a new adapter rather than updating the old one.
			dyAdapter = new GwDyAdapter(this, dataList);
			dyAdapter.setOnInnerItemOnClickListener(new GwDyAdapter.InnerItemOnclickListener() {
				@Override
				public void itemClick(View v) {
					// The adapter tags the clicked view with its row index. The index is captured
					// as final so the dialog callback can look up the row later.
					final int index=(Integer)v.getTag();
					switch (v.getId()){
						case R.id.tv_del:
							new AlertDialog.Builder(JlDyGlActivity.this)
									.setTitle("提示")
									.setMessage("是否删除该信息？")
									.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													// The uuid is read only when the user confirms. It
													// must be stored before del(), because del()'s
													// worker thread reads the field.
													select_uuid=dataList.get(index).getUuid();
													del();
												}
											})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
												}
											}).create().show();
							break;
					}
				}
			});
			ls_data.setAdapter(dyAdapter);
			ls_data.setOnItemClickListener(this);

		} else {
			ls_data.setVisibility(View.GONE);
		}

	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; the worker
	 * threads only send messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Delete succeeded: the list is reloaded, which shows a new progress dialog and
				// ends in message 6 or 0.
				case 2012:
					if (mDialog != null) {
						mDialog.stop();
					}
					showToast("操作成功");
					getJlDyDataList();
					break;
				case 2013:
					if (mDialog != null) {
						mDialog.stop();
					}
					showToast(String.valueOf(msg.obj));
					break;
				case 6:
					if (mDialog != null) {
						mDialog.stop();
					}
					showList();
					break;
				case 0:
					if (mDialog != null) {
						mDialog.stop();
					}
					showToast(String.valueOf(msg.obj));
					break;
			}
			// Runs after every message, so the pull-to-refresh header is reset whether the request
			// succeeded or failed.
			if(ls_data!=null){
				ls_data.reflashComplete();
			}
		}
	};


	/**获取简历订阅列表*/
	private void getJlDyDataList() {
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					LinkedHashMap<String, Object> objs = new LinkedHashMap<String, Object>();
					objs.put("uid", sp.getString("uid", ""));
					String sMethodName = "Get_ResumeSubScriberList";
					String strResult = WebSConnect_simple.sendData(objs, sMethodName);
					// A reply containing "ERROR1" is treated as a network failure and is not
					// parsed as JSON.
					if (strResult.contains("ERROR1")) {
						msg.obj = "网络异常请重试";
						msg.what = 0;
					} else {
						JsonDy sd = JSON.parseObject(strResult, JsonDy.class);
						if ("200".equals(sd.getStatuscode())) {
							dataList=sd.getData();
							msg.what = 6;
						} else {
							msg.what = 0;
						}
						// The server message is stored for both branches; case 6 ignores it.
						msg.obj = sd.getMsg();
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

	/**删除订阅*/
	private void del() {
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					LinkedHashMap<String, Object> objs = new LinkedHashMap<String, Object>();
					objs.put("uuid", select_uuid);
					objs.put("uid", sp.getString("uid", ""));
					String sMethodName = "Delete_SubScriber";
					String strResult = WebSConnect_simple.sendData(objs, sMethodName);
					if (strResult.contains("ERROR1")) {
						msg.obj = "网络异常请重试";
						msg.what = 0;
					} else {
						JsonDy sd = JSON.parseObject(strResult, JsonDy.class);
						if ("200".equals(sd.getStatuscode())) {
							// A successful delete uses 2012, so the handler reloads the list; any
							// other status uses 2013, which only shows the message.
							msg.what = 2012;
						} else {
							msg.what = 2013;
						}
						msg.obj = sd.getMsg();
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = "异常请重试";
					msg.what = 2013;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(JlDyGlActivity.this, AddJlDyActivity.class);
		// List positions run one ahead of dataList, so tapping position 1 edits dataList.get(0).
		// The uuid tells the edit screen which subscription to open.
		intent.putExtra("uuid", dataList.get(position-1).getUuid());
		intent.putExtra("op_type", "EDIT");
		startActivityForResult(intent, 1000);
	}

	@Override
	public void onLoad() {
		// There is no paging: a load-more request ends at once without fetching anything.
		ls_data.loadComplete();
	}

	@Override
	public void onReflash() {
		// Pull-to-refresh reloads the whole list; handler calls reflashComplete once the reply
		// arrives.
		getJlDyDataList();
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibBack:
				finish();
				break;
			case R.id.tv_title_btn:
				Intent intent = new Intent(JlDyGlActivity.this, AddJlDyActivity.class);
				intent.putExtra("op_type", "ADD");
				startActivityForResult(intent, 1000);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1000 covers both add and edit. A cancelled screen leaves the list as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1000:
					getJlDyDataList();
					break;
			}
		}
	}
}
