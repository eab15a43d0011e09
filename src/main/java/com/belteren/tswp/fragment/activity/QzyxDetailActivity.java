/*
 * Shows a job-seeking intention record passed in by the intent and lets the user change its post,
 * intention, country, salary and years abroad, then save it. onCreate wires the views, loads the
 * record and starts a background load of dictionary data. The handler later splits that data into
 * per-category lists that feed the picker dialogs. Post and country are chosen in other activities
 * whose results return through onActivityResult under request codes 1002 and 1001. Pickers and
 * result handlers write codes into the shared dataInfo record while the labels show names, and
 * both worker threads report back to the same handler by message code.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 求职意向详情。
 */
public class QzyxDetailActivity extends BaseActivity implements OnClickListener {

	private TextView tv_gw;
	private LinearLayout ll_gw;
	private LinearLayout ll_HP_Intention;
	private TextView tv_HP_Intention;
	private LinearLayout ll_gj;
	private TextView tv_gj;
	private LinearLayout ll_HP_ExpectSalary;
	private TextView tv_HP_ExpectSalary;
	private LinearLayout ll_HP_OutYear;
	private TextView tv_HP_OutYear;
	private ImageView iv_back;
	private TextView tv_save;

	/**
	 * Record being edited and later sent as JSON on save. After getData it is never null, because
	 * a missing extra is replaced by an empty HR_Person.
	 */
	private HR_Person dataInfo;
	/**
	 * Only the exact value "DETAIL" hides the save button; a missing extra (null) leaves it
	 * visible.
	 */
	private String op_type = "";

	private CustomProgressDialog mDialog;// 加载中动画。
	/**
	 * Assigned on the base-data worker thread before message 2007 is sent, and read by the handler
	 * only when that message arrives.
	 */
	private List<SysDataEntity> baseDataList;			// 基础数据
	/**
	 * These four lists stay null until message 2007 arrives. Until then, the picker methods return
	 * without showing anything.
	 */
	private List<SysDataEntity> cgyxDataList;			// 求职意向
	private List<SysDataEntity> qwgjDataList;			// 期望工作国家
	private List<SysDataEntity> qwxzDataList;			// 期望薪资
	private List<SysDataEntity> qgnxDataList;			// 出国年限

	
	/**
	 * initView must run before getData, because getData and setData write to tv_save and the
	 * labels that initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.activity_qzyx_detail);
		initView();
		getData();
		getBaseData();
	}

	/**
	 * 初始化控件。
	 */
	public void initView() {
		ll_gw = (LinearLayout) findViewById(R.id.ll_gw);
		ll_gw.setOnClickListener(this);
		ll_HP_Intention = (LinearLayout) findViewById(R.id.ll_HP_Intention);
		ll_HP_Intention.setOnClickListener(this);
		ll_gj = (LinearLayout) findViewById(R.id.ll_gj);
		ll_gj.setOnClickListener(this);
		ll_HP_ExpectSalary = (LinearLayout) findViewById(R.id.ll_HP_ExpectSalary);
		ll_HP_ExpectSalary.setOnClickListener(this);
		ll_HP_OutYear = (LinearLayout) findViewById(R.id.ll_HP_OutYear);
		ll_HP_OutYear.setOnClickListener(this);

		tv_HP_OutYear = (TextView) findViewById(R.id.tv_HP_OutYear);
		tv_gw = (TextView) findViewById(R.id.tv_gw);
		tv_HP_Intention = (TextView) findViewById(R.id.tv_HP_Intention);
		tv_gj = (TextView) findViewById(R.id.tv_gj);
		tv_HP_ExpectSalary = (TextView) findViewById(R.id.tv_HP_ExpectSalary);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_save.setOnClickListener(this);
	}

	/**
	 * Reads the record and mode from the intent. Existing values are shown in the labels, and
	 * otherwise a blank record is created so later setters have a target.
	 */
	public void getData() {
		dataInfo = (HR_Person) getIntent().getSerializableExtra("datainfo");
		op_type = getIntent().getStringExtra("op_type");

		if ("DETAIL".equals(op_type)) {
			tv_save.setVisibility(View.GONE);
		} else {
			tv_save.setVisibility(View.VISIBLE);
		}
		if (dataInfo != null) {
			setData();
		} else {
			dataInfo = new HR_Person();
		}
	}

	/**
	 * 设置数据填充。
	 */
	public void setData() {
		// Each null name is shown as an empty label rather than the text "null".
		tv_gw.setText(dataInfo.getHP_ExpectPostName() == null ? "" : dataInfo.getHP_ExpectPostName());
		tv_HP_Intention.setText(dataInfo.getHP_IntentionName() == null ? "" : dataInfo.getHP_IntentionName());
		tv_gj.setText(dataInfo.getHP_ExpectCountryName() == null ? "" : dataInfo.getHP_ExpectCountryName());
		tv_HP_OutYear.setText(dataInfo.getHP_OutYearName() == null ? "" : dataInfo.getHP_OutYearName());
		tv_HP_ExpectSalary.setText(dataInfo.getHP_ExpectSalaryName() == null ? "" : dataInfo.getHP_ExpectSalaryName());
	}

	/**
	 * 保存数据。
	 */
	public void checkData() {
		// getData has already replaced a missing record with a new one, so the save button reaches
		// SaveCvInfo.
		if (dataInfo != null) {
			// 发起请求，提交数据。
			SaveCvInfo();
		} else {
			showToast("无相关数据");
		}
	}

	/**
	 * 显示意向下拉框。
	 */
	public void showCgyxChose() {
		// A click before base data arrives, or when no dictionary item has the "Intention" code,
		// does nothing.
		if (cgyxDataList != null && cgyxDataList.size() > 0) {
			ArrayList<String> listName = new ArrayList<String>();
			for (int i = 0; i < cgyxDataList.size(); i++) {
				listName.add(cgyxDataList.get(i).getSds_name());
			}
	        SinglePicker<String> picker = new SinglePicker<>(this, listName);
	        picker.setCanLoop(false);//禁用循环
	        picker.setLineVisible(true);
	        picker.setTextSize(16);
	        // The wheel always opens on the first entry, not on the value currently stored in the
	        // record.
	        picker.setSelectedIndex(0);
	        picker.setWheelModeEnable(false);
	        picker.setOnItemPickListener(new OnItemPickListener<String>() {
	            @Override
	            public void onItemPicked(int index, String item) {
	                tv_HP_Intention.setText(item);
	                // The picker index matches the list index because listName was filled in the
	                // same order. The label shows the name, while dataInfo keeps the Sds_code.
	                dataInfo.setHP_Intention(cgyxDataList.get(index).getSds_code());
	            }
	        });
	        picker.show();
		}
	}

	/**
	 * 显示期望国家下拉框。
	 */
	public void showQwgjchose() {
		if (qwgjDataList != null && qwgjDataList.size() > 0) {
			ArrayList<String> listName = new ArrayList<String>();
			for (int i = 0; i < qwgjDataList.size(); i++) {
				listName.add(qwgjDataList.get(i).getSds_name());
			}
	        SinglePicker<String> picker = new SinglePicker<>(this, listName);
	        picker.setCanLoop(false);//禁用循环
	        picker.setLineVisible(true);
	        picker.setTextSize(16);
	        picker.setSelectedIndex(0);
	        picker.setWheelModeEnable(false);
	        picker.setOnItemPickListener(new OnItemPickListener<String>() {
	            @Override
	            public void onItemPicked(int index, String item) {
	            	tv_gj.setText(item);
	            	dataInfo.setHP_ExpectCountry(qwgjDataList.get(index).getSds_code());
	            }
	        });
	        picker.show();
		}
	}
	
	/**
	 * 显示出国年限下拉框。
	 */
	public void showCgnxchose() {
		// Same pattern as the intention picker, but driven by the "OutYear" list and writing the
		// chosen code to HP_OutYear.
		if (qgnxDataList != null && qgnxDataList.size() > 0) {
			ArrayList<String> listName = new ArrayList<String>();
			for (int i = 0; i < qgnxDataList.size(); i++) {
				listName.add(qgnxDataList.get(i).getSds_name());
			}
	        SinglePicker<String> picker = new SinglePicker<>(this, listName);
	        picker.setCanLoop(false);//禁用循环
	        picker.setLineVisible(true);
	        picker.setTextSize(16);
	        picker.setSelectedIndex(0);
	        picker.setWheelModeEnable(false);
	        picker.setOnItemPickListener(new OnItemPickListener<String>() {
	            @Override
	            public void onItemPicked(int index, String item) {
	            	tv_HP_OutYear.setText(item);
	            	dataInfo.setHP_OutYear(qgnxDataList.get(index).getSds_code());
	            }
	        });
	        picker.show();
		}
	}
	
	/**
	 * 显示期望薪资下拉框。
	 */
	public void showQwxzChose() {
		// Same pattern again, driven by the "SalaryArea" list and writing the chosen code to
		// HP_ExpectSalary.
		if (qwxzDataList != null && qwxzDataList.size() > 0) {
			ArrayList<String> listName = new ArrayList<String>();
			for (int i = 0; i < qwxzDataList.size(); i++) {
				listName.add(qwxzDataList.get(i).getSds_name());
			}
	        SinglePicker<String> picker = new SinglePicker<>(this, listName);
	        picker.setCanLoop(false);//禁用循环
	        picker.setLineVisible(true);
	        picker.setTextSize(16);
	        picker.setSelectedIndex(0);
	        picker.setWheelModeEnable(false);
	        picker.setOnItemPickListener(new OnItemPickListener<String>() {
	            @Override
	            public void onItemPicked(int index, String item) {
	            	tv_HP_ExpectSalary.setText(item);
	            	dataInfo.setHP_ExpectSalary(qwxzDataList.get(index).getSds_code());
	            }
	        });
	        picker.show();
		}		
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		// Intention, years and salary open in-place pickers. Post and country open separate
		// screens whose answers return in onActivityResult.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_save:
			checkData();
			break;
		// 意向
		case R.id.ll_HP_Intention:
			showCgyxChose();
			break;
		// 岗位
		case R.id.ll_gw:
			intent = new Intent(this, SearchGwActivity.class);
			// Both ids and names are compared to the placeholder "未填写" so the search screen starts
			// with an empty choice instead of that text. A resume without posts (null) passes null.
			intent.putExtra("chosed_gw_ids", "未填写".equals(dataInfo.getHP_ExpectPost()) ? "" : dataInfo.getHP_ExpectPost());
			intent.putExtra("chosed_gw_names", "未填写".equals(dataInfo.getHP_ExpectPostName()) ? "" : dataInfo.getHP_ExpectPostName());
			// Request code 1002 is matched in onActivityResult to read the chosen post ids and
			// names.
			startActivityForResult(intent, 1002);
			break;
		// 国家
		case R.id.ll_gj:
			intent = new Intent(this, ChoseCountryActivity.class);
			// Passes the current label text, so the country screen receives whatever name is
			// displayed, or an empty string.
			intent.putExtra("country", tv_gj.getText());
			// Request code 1001 is matched in onActivityResult to read the chosen country names
			// and ids.
			startActivityForResult(intent, 1001);
			break;
		// 年限
		case R.id.ll_HP_OutYear:
			showCgnxchose();
			break;
		// 薪资
		case R.id.ll_HP_ExpectSalary:
			showQwxzChose();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Hold the last country result; they are written only in onActivityResult.
	 */
	private String chosedCountryIDs = "";
	private String chosedCountry = "";

	// 定义handler
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The Handler is created with the main thread's looper during construction, so these
			// cases can touch views and show toasts. Every handled code first stops the progress
			// dialog.
			switch (msg.what) {
			// 6 is the save-success code. 0 is the save-failure code, and 2008 and 404 are the
			// base-data failure codes.
			case 6:
				if (mDialog != null) {
					mDialog.stop();
				}
				showToast("保存成功");
				break;
			case 404:
			case 2008:
				if (mDialog != null) {
					mDialog.stop();
				}
				showToast(String.valueOf(msg.obj));
				break;
			case 0:
				if (mDialog != null) {
					mDialog.stop();
				}
				showToast(String.valueOf(msg.obj));
				break;
			// 刷新基础数据。
			case 2007:
				if (mDialog != null) {
					mDialog.stop();
				}
				// The lists are rebuilt from scratch on each load. Every item goes into at most
				// one list according to its Sd_code, and items with other codes are dropped; for
				// example, an item with Sd_code "country" lands only in qwgjDataList.
				cgyxDataList = new ArrayList<SysDataEntity>();
				qwgjDataList = new ArrayList<SysDataEntity>();
				qwxzDataList = new ArrayList<SysDataEntity>();
				qgnxDataList = new ArrayList<SysDataEntity>();
				for (SysDataEntity item : baseDataList) {
					if ("Intention".equals(item.getSd_code())) {
						cgyxDataList.add(item);
					}
					if ("country".equals(item.getSd_code())) {
						qwgjDataList.add(item);
					}
					if ("SalaryArea".equals(item.getSd_code())) {
						qwxzDataList.add(item);
					}
					if ("OutYear".equals(item.getSd_code())) {
						qgnxDataList.add(item);
					}
				}
				break;
			}
		}

	};

	/**
	 * 获取基础数据。
	 */
	private void getBaseData() {
		// A new dialog replaces the field on each call, so the handler stops the most recently
		// started one.
		mDialog = new CustomProgressDialog(QzyxDetailActivity.this);
		mDialog.start("加载中。。。");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A new Message starts with what equal to 0, but every path below sets what
				// explicitly.
				Message msg = new Message();
				try {
					String methodName = "Get_SysDictionaryAll";
					// 参数
					Map<String, Object> parameters = new LinkedHashMap<String, Object>();
					String retStr = WebSConnect_simple.sendData(parameters, methodName);
					// A response containing "ERROR1" is treated as a network failure and is not
					// parsed. A null response throws, and the catch reports it as 2008.
					if (retStr.contains("ERROR1")) {
						msg.what = 404;
						msg.obj = "网络异常请重试";
					} else {
						JsonSysData json = JSON.parseObject(retStr, JsonSysData.class);
						// The status code is compared as the string "200". Any other value,
						// including a missing one, leads to 2008.
						if ("200".equals(json.getStatuscode())) {
							baseDataList = json.getData();
							msg.what = 2007;
						} else {
							msg.what = 2008;
						}
						// The server message is attached for both outcomes, but case 2007 does not
						// display it.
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
	 * 保存求职意向信息。
	 */
	private void SaveCvInfo() {
		mDialog = new CustomProgressDialog(QzyxDetailActivity.this);
		mDialog.start("加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String methodName = "Save_MyResumeQZYX";
					// 参数
					Map<String, Object> parameters = new LinkedHashMap<String, Object>();
					// The whole record is serialized when the thread runs, so it includes every
					// pick made before the save click.
					parameters.put("info", JSON.toJSONString(dataInfo));
					String retStr = WebSConnect_simple.sendData(parameters, methodName);
					if (retStr.contains("ERROR1")) {
						// Network errors and server rejections both use code 0, and the handler
						// shows the attached text for either.
						msg.what = 0;
						msg.obj = "网络异常请重试";
					} else {
						JsonHRPerson json = JSON.parseObject(retStr, JsonHRPerson.class);
						if ("200".equals(json.getStatuscode())) {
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
		// Cancelled screens are ignored. With RESULT_OK, data is dereferenced without a null
		// check.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1002) {
				String gw_ids = data.getStringExtra("chosed_gw_ids");
				String gw_names = data.getStringExtra("chosed_gw_names");

				// A null name clears the label, but null is still stored in both post fields of
				// the record.
				tv_gw.setText(gw_names == null ? "" : gw_names);
				dataInfo.setHP_ExpectPost(gw_ids);
				dataInfo.setHP_ExpectPostName(gw_names);

			} else if (requestCode == 1001) {
				chosedCountry = data.getStringExtra("country");
				chosedCountryIDs = data.getStringExtra("chosedCountryIDs");
				// "-1" from the country screen means no choice. In that case the label and record
				// keep their old values, although the two fields above still hold the returned
				// values.
				if (!"-1".equals(chosedCountry)) {
					tv_gj.setText(chosedCountry);
					dataInfo.setHP_ExpectCountryName(chosedCountry);
					dataInfo.setHP_ExpectCountry(chosedCountryIDs);
				}
				
			}
		}
	}

}
