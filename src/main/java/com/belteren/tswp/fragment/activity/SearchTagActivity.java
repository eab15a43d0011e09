/*
 * Lets the user pick tags for a calling screen: it reads any tags already chosen from the
 * launching intent, shows them as removable chips, loads the full tag list on a worker thread and
 * lists it for tapping. The worker parses the JSON reply and posts a message code to a main-thread
 * handler, which closes the progress dialog and either binds the list or shows a toast. Tapping a
 * list row adds a chip unless that id is already chosen. Confirming joins the chosen ids and names
 * into comma-separated extras and returns them as the result.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.TagAdapter;
import com.belteren.tswp.entity.JsonTagEntity;
import com.belteren.tswp.entity.TagEntity;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.tswp.utils.CustomProgressDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SearchTagActivity extends BaseActivity implements View.OnClickListener {
	
	
	private DrawerLayout drawer_layout;
	private TextView tv_tip_select;
	private LinearLayout ll_chosed_gw;
	private TextView tv_comfrim;
	private TextView tv_select_num;
	private CustomProgressDialog mDialog;
	private ListView lv_gw_1;
	private TagAdapter tagAdapter;
	private String select_type = "";
	private String fid="0";
	private int gw_level = 1;
	/**
	 * Filled by the worker thread on a successful reply and read by the handler and by row clicks;
	 * row positions index into it.
	 */
	private List<TagEntity> dataList;
	/**
	 * Chosen tags in the same order as the chip views in ll_chosed_gw; each delete button relies
	 * on a chip's child index equalling its index here.
	 */
	private List<TagEntity> chosedList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
		setContentView(R.layout.activity_search_gw);
		
		// initView must run first because getData writes to tv_select_num and adds chips to
		// ll_chosed_gw.
		initView();
		
		getData();
		
		getTagData();
		
	}
	
	
	public void initView() {
		
		drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ll_chosed_gw = (LinearLayout) findViewById(R.id.ll_chosed_gw);
		
		tv_comfrim = (TextView) findViewById(R.id.tv_comfrim);
		tv_comfrim.setOnClickListener(this);
		
		tv_select_num = (TextView) findViewById(R.id.tv_select_num);
		tv_tip_select = (TextView) findViewById(R.id.tv_tip_select);
		tv_tip_select.setText("选择标签");
		
		lv_gw_1 = (ListView) findViewById(R.id.lv_gw_1);
		lv_gw_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {//lv_gw_1点击，添加到已选标签
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into dataList because the adapter is built on that
				// same list.
				addViewTag(dataList.get(position));
				
			}
		});
		
		
	}
	
	
	public void getData() {
		
		select_type = getIntent().getStringExtra("select_type");
		if ("single".equals(select_type)) {
			tv_select_num.setText("(只能选择1个)");
		} else {
			tv_select_num.setText("(最多选择3个)");
		}
		
		String chosed_tag_ids = getIntent().getStringExtra("chosed_tag_ids");
		String chosed_tag_names = getIntent().getStringExtra("chosed_tag_names");
		
		// Nothing is preselected when the names extra is missing or empty.
		if (chosed_tag_names == null || "".equals(chosed_tag_names)) {
			
		} else {
			// Ids and names are paired by index, so both extras must hold the same number of
			// comma-separated entries; for example "3,7" and "A,B" give two chips.
			String[] names = chosed_tag_names.split(",");
			String[] ids = chosed_tag_ids.split(",");
			
			for (int i = 0; i < ids.length; i++) {
				TagEntity tagEntity = new TagEntity();
				tagEntity.setBT_ID(ids[i]);
				tagEntity.setBT_Name(names[i]);
				addViewTag(tagEntity);//在init的时候要把已有的选择出来
			}
		}
	}
	
	public void showDataList() {
		if (dataList != null) {
			tagAdapter = new TagAdapter(this, dataList);
			lv_gw_1.setAdapter(tagAdapter);
		}
	}
	
	
	private void getTagData() {
		mDialog = new CustomProgressDialog(this);
		mDialog.start("加载中。。。");
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				
				// The code is 404 when the reply contains ERROR1, 2007 on status "200", and 2008
				// on any other status or on an exception.
				Message msg = new Message();
				try {
					LinkedHashMap<String, Object> columnmap = new LinkedHashMap<String, Object>();
					
					String respresult = WebSConnect_simple.sendData(columnmap, "Get_TagAll");
					if (respresult.contains("ERROR1")) {
						msg.obj = "网络异常请重试";
						msg.what = 404;
					} else {
						JsonTagEntity jsonTagEntity = JSON.parseObject(respresult, JsonTagEntity.class);
						if ("200".equals(jsonTagEntity.getStatuscode())) {
							dataList = jsonTagEntity.getData();
							msg.what = 2007;
						} else {
							msg.what = 2008;
						}
						msg.obj = jsonTagEntity.getMsg();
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
	 * Created with the activity on the main thread, so it runs there and may touch views; each
	 * branch stops the dialog before showing the list or a toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
				case 2007:
					if (mDialog != null) {
						mDialog.stop();
					}
					showDataList();
					break;
				case 404:
				case 2008:
					if (mDialog != null) {
						mDialog.stop();
					}
					showToast(String.valueOf(msg.obj));
					break;
			}
			
		}
	};
	
	
	public void addViewTag(final TagEntity tagEntity) {
		
		// Duplicates are judged by BT_ID only, so a tag with the same name but a different id is
		// still added.
		boolean isCanAdd = true;
		for (TagEntity entity : chosedList) {
			if (tagEntity.getBT_ID().equals(entity.getBT_ID())) {
				isCanAdd = false;
				break;
			}
		}
		if (isCanAdd) {
			View mView = View.inflate(this, R.layout.chosed_gw_item, null);
			TextView tv_gw_name = (TextView) mView.findViewById(R.id.tv_gw_name_selected);
			
			tv_gw_name.setText(tagEntity.getBT_Name() == null? "" : tagEntity.getBT_Name());
			ll_chosed_gw.addView(mView);
			
			chosedList.add(tagEntity);
			
			// Rebinds every delete button so the new chip gets its own index.
			sortViewItem();
			
		} else {
			showToast("已存在");
		}
	}
	
	
	//重新绑定每个已选项的删除按钮，使位置与chosedList保持一致
	private void sortViewItem() {
		for (int i = 0; i < ll_chosed_gw.getChildCount(); i++) {
			final View mView = ll_chosed_gw.getChildAt(i);
			final int pos = i;
			ImageButton ib_close = (ImageButton) mView.findViewById(R.id.ib_close);
			ib_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					ll_chosed_gw.removeView(mView);
					
					// pos must equal this chip's current child index, and removing the view first
					// and rebinding afterwards keeps that true. For example, with three chips,
					// deleting the first moves the third to index 1; without the rebind, its
					// button would still remove index 2, past the end of the list.
					chosedList.remove(pos);
					sortViewItem();
				}
			});
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_comfrim:
				
				String chosed_tag_ids = "";
				String chosed_tag_names = "";
				if (chosedList != null && chosedList.size() > 0) {
					for (TagEntity tagEntity : chosedList) {
						// Each entry is followed by a comma and the last comma is cut below, so
						// ids 5 and 9 build "5,9," and become "5,9".
						chosed_tag_ids += (tagEntity.getBT_ID() + ",");
						chosed_tag_names += (tagEntity.getBT_Name() + ",");
					}
					chosed_tag_ids = chosed_tag_ids.substring(0, chosed_tag_ids.length() - 1);
					chosed_tag_names = chosed_tag_names.substring(0, chosed_tag_names.length() - 1);
				}
				
				Intent mIntent = new Intent();
				mIntent.putExtra("chosed_tag_ids", chosed_tag_ids);
				mIntent.putExtra("chosed_tag_names", chosed_tag_names);
				// An empty selection still returns RESULT_OK, with two empty strings.
				setResult(RESULT_OK, mIntent);
				finish();
				break;
		}
	}
}
