/*
 * Shows a searchable, filterable list of resumes fetched from a web service. On view creation it
 * starts two background requests. One loads the system dictionary, whose country and OutYear rows
 * become the first two dropdown menus. The other loads the resume list using the current filter
 * fields. Worker threads only fill shared fields and post a code to the main-thread handler, which
 * then builds the menus or rebinds the list. Each filter pick, search tap, pull-to-refresh or
 * return to visibility re-sends the list request with every select_ field, and tapping a row opens
 * the detail screen with that resume's uuid.
 */
package com.belteren.tswp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.belteren.net.WebSConnect_simple;
import com.belteren.tswp.R;
import com.belteren.tswp.adapter.GirdDropDownAdapter;
import com.belteren.tswp.adapter.JlAdapter;
import com.belteren.tswp.entity.HR_Person;
import com.belteren.tswp.entity.JsonHRPerson;
import com.belteren.tswp.entity.JsonSysData;
import com.belteren.tswp.entity.SysDataEntity;
import com.belteren.tswp.fragment.activity.MyCvDetailActivity;
import com.belteren.tswp.utils.CustomProgressDialog;
import com.belteren.tswp.utils.LoadListView;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves as its own row-click, load-more and refresh listener for the LoadListView, and showList
 * wires all three up.
 */
public class SearchJLFragment extends Fragment implements AdapterView.OnItemClickListener,LoadListView.ILoadListener,LoadListView.IReflashListener{
	private View myview;
	private List<View> popupViews = new ArrayList<>();
	DropDownMenu mDropDownMenu;
	private LoadListView ls_data;
	private View listview;
	private ScrollView sv_contet;
	private TextView tv_search;
	private CustomProgressDialog mDialog;
	private SharedPreferences sp;
	private List<HR_Person> dataList;
	private JlAdapter jlAdapter;
	private List<SysDataEntity> baseDataList,countyDataList,cgnxDataList;
	private String[] headers = { "工作国家", "出国年限", "排序" };
	/**
	 * Both start empty and are replaced, each with a leading "不限" entry, when the dictionary
	 * arrives; if a category has no rows, its menu keeps the empty array.
	 */
	private String[] countys = new String[]{},outyears = new String[]{};
	private String[] sorts = new String[]{"不限","薪酬","发布时间"};
	GirdDropDownAdapter sortAdapter,countysAdapter,outyearAdapter;
	/**
	 * Holds the current query, where an empty string means no filter for that field; select_post
	 * and select_salary are never reassigned here, so they always go out empty.
	 */
	private String select_key = "", select_post = "", select_country = "", select_salary = "", select_orderfield = "",select_outyear="";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		myview = inflater.inflate(R.layout.search_fragment, container, false);
		mDropDownMenu  = (DropDownMenu) myview.findViewById(R.id.dropDownMenu);
		tv_search = (TextView) myview.findViewById(R.id.tv_search);
		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select_key = ((TextView) myview.findViewById(R.id.ed_search_content)).getText().toString();
				getJLDataList();
			}
		});
		// The list layout is inflated with no parent and kept apart from myview because getMenus
		// hands it to the DropDownMenu as its content view.
		listview=LayoutInflater.from(getActivity()).inflate(R.layout.gw_list, null,false);
		ls_data = (LoadListView) listview.findViewById(R.id.ls_data);
		sp=getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		// Both requests run on their own threads, so their replies can reach the handler in either
		// order.
		getBaseData();
		getJLDataList();
		return myview;
	}
	/**
	 * dropdown
	 */
	public void getMenus() {
		ListView lv_gj=new ListView(getActivity());
		countysAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(countys));
		lv_gj.setDividerHeight(0);
		lv_gj.setAdapter(countysAdapter);
		popupViews.add(lv_gj);
		lv_gj.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				countysAdapter.setCheckItem(position);
				// Index 0 is the "不限" entry, so choosing it puts the tab's header title back
				// instead of showing that word.
				mDropDownMenu.setTabText(position == 0?headers[0]:countys[position]);
				mDropDownMenu.closeMenu();
				// A named country is turned into its dictionary code by matching sds_name against
				// countyDataList; for example, picking index 2 looks up countys[2], which was
				// filled from countyDataList.get(1).
				if(!"不限".equals(countys[position])){
					for(SysDataEntity data:countyDataList){
						if(data.getSds_name().equals(countys[position])){
							select_country=data.getSds_code();
							break;
						}
					}
				}else{
					select_country="";
				}
				getJLDataList();
			}
		});
		ListView lv_cgnx=new ListView(getActivity());
		outyearAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(outyears));
		lv_cgnx.setDividerHeight(0);
		lv_cgnx.setAdapter(outyearAdapter);
		popupViews.add(lv_cgnx);
		lv_cgnx.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				outyearAdapter.setCheckItem(position);
				mDropDownMenu.setTabText(position == 0?headers[1]:outyears[position]);
				mDropDownMenu.closeMenu();
				if(!"不限".equals(outyears[position])){
					// Uses the same name-to-code lookup as the country menu, over the OutYear
					// rows.
					for(SysDataEntity data:cgnxDataList){
						if(data.getSds_name().equals(outyears[position])){
							select_outyear=data.getSds_code();
							break;
						}
					}
				}else{
					select_outyear="";
				}
				getJLDataList();
			}
		});
		ListView lv_px=new ListView(getActivity());
		sortAdapter = new GirdDropDownAdapter(getActivity(), Arrays.asList(sorts));
		lv_px.setDividerHeight(0);
		lv_px.setAdapter(sortAdapter);
		popupViews.add(lv_px);
		lv_px.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sortAdapter.setCheckItem(position);
				mDropDownMenu.setTabText(position == 0?headers[2]:sorts[position]);
				mDropDownMenu.closeMenu();
				if("不限".equals(sorts[position])){
					select_orderfield="";
				}else{
					// Unlike the other menus, the sort value sent is the displayed label itself,
					// not a dictionary code.
					select_orderfield=sorts[position];
				}
				getJLDataList();
			}
		});
		// Headers and popups line up by index, so the three popups must be added in the same order
		// as the header titles.
		mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, listview);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),MyCvDetailActivity.class);
		// Row positions run one ahead of dataList indexes, so position 1 opens the first resume.
		intent.putExtra("uuid", dataList.get(position-1).getUuid());
		startActivity(intent);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// myview is null until onCreateView runs, so a visibility change before then starts no
		// request.
		if (myview != null && !hidden) {
			getJLDataList();
		}
	}
	public void showList(){
		if(dataList!=null&&dataList.size()>0){
			ls_data.setVisibility(View.VISIBLE);
			// A new JlAdapter is built on each successful reply instead of updating the old one,
			// so the list is bound to the latest dataList.
			ls_data.setInterface(this,this);
			jlAdapter = new JlAdapter(getActivity(), dataList);
			ls_data.setAdapter(jlAdapter);
			ls_data.setOnItemClickListener(this);
		}else{
			// An empty or missing result hides the list entirely.
			ls_data.setVisibility(View.GONE);
		}
	}
	/**
	 * Loading more fetches nothing; it only ends the list's loading state.
	 */
	public void onLoad() {
		if(ls_data != null)ls_data.loadComplete();
	}
	public void onReflash() {
		getJLDataList();
	}
	/**
	 * Handler created on the main thread. Worker threads post results here, and all view updates
	 * happen in this method. Codes 0 and 6 come from the resume list; 2007 and 2008 come from the
	 * dictionary, 404 from a dictionary network failure. Replies that come after the fragment
	 * has left its activity are dropped.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getActivity() == null) return;
			switch (msg.what) {
			case 0:
				if (mDialog != null)mDialog.stop();
				Toast.makeText(getActivity(), String
						.valueOf(msg.obj)
						, Toast.LENGTH_SHORT)
						.show();
				break;
			case 6:
				if (mDialog != null)mDialog.stop();
				showList();
				break;
			case 2007:
				// Both lists are rebuilt from scratch on each dictionary reply, and rows whose
				// sd_code matches neither category are dropped.
				countyDataList=new ArrayList<SysDataEntity>();
				cgnxDataList=new ArrayList<SysDataEntity>();
				for (SysDataEntity basedata : baseDataList) {
					if("country".equals(basedata.getSd_code())){
						countyDataList.add(basedata);
					}
					if("OutYear".equals(basedata.getSd_code())){
						cgnxDataList.add(basedata);
					}
				}
				if(countyDataList!=null&&countyDataList.size()>0){
					// The array gets one extra slot; for example, 3 countries give a length-4
					// array with "不限" at 0 and the names at 1 to 3.
					countys=new String[countyDataList.size()+1];
					countys[0]="不限";
					for(int i=0;i<countyDataList.size();i++){
						countys[i+1]=countyDataList.get(i).getSds_name();
					}
				}
				if(cgnxDataList!=null&&cgnxDataList.size()>0){
					outyears=new String[cgnxDataList.size()+1];
					outyears[0]="不限";
					for(int i=0;i<cgnxDataList.size();i++){
						outyears[i+1]=cgnxDataList.get(i).getSds_name();
					}
				}
				// The menus are built once the dictionary request has finished, because the
				// adapters wrap the arrays as they are at this moment. Later reassignment of
				// countys or outyears would not reach them.
				getMenus();
				break;
			case 404:
			case 2008:
				Toast.makeText(getActivity(),String.valueOf(msg.obj),Toast.LENGTH_SHORT).show();
				// The menus hold the result list, so they are built without the dictionary's rows too.
				getMenus();
				break;
			default:
				break;
			}
			// This runs after every message handled, including errors and unknown codes, so a
			// pull-to-refresh spinner never stays stuck.
			if (ls_data != null)ls_data.reflashComplete();
		}
	};
	/**
	 * 获取简历列表
	 */
	private void getJLDataList(){
		// Each request creates and starts its own progress dialog and stores it in mDialog, which
		// the handler stops when a code 0 or 6 reply arrives.
		mDialog = new CustomProgressDialog(getActivity());
		mDialog.start("加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					LinkedHashMap<String, Object> valuePairs = new LinkedHashMap<String, Object>();
					// The filter fields are read on the worker thread, so the request uses
					// whatever values they hold when the thread runs.
					valuePairs.put("uid", sp.getString("uid", ""));
					valuePairs.put("key", select_key);
					valuePairs.put("post", select_post);
					valuePairs.put("country", select_country);
					valuePairs.put("outyear", select_outyear);
					valuePairs.put("salary", select_salary);
					valuePairs.put("orderfield", select_orderfield);
					String result = WebSConnect_simple.sendData(valuePairs, "Get_ResumeAllList");
					// An "ERROR1" marker anywhere in the raw reply counts as a network failure and
					// skips JSON parsing.
					if (result.contains("ERROR1")) {
						msg.obj = "网络异常请重试";
						msg.what = 0;
					} else {
						JsonHRPerson jsondata = JSON.parseObject(result, JsonHRPerson.class);
						if ("200".equals(jsondata.getStatuscode())) {
							// dataList is only replaced on status "200", so a failed call leaves
							// the previous list in place.
							dataList = jsondata.getData();
							msg.what = 6;
						}else{
							msg.what = 0;
						}
						// The message is set for both outcomes, but the handler only shows it as a
						// toast for code 0.
						msg.obj = jsondata.getMsg();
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
	/**
	 * 获取基础参数
	 */
	private void getBaseData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					LinkedHashMap<String, Object> valuePairs = new LinkedHashMap<String, Object>();
					// The dictionary request sends an empty parameter map.
					String result = WebSConnect_simple.sendData(valuePairs,"Get_SysDictionaryAll");
					if(result.contains("ERROR1")){
						msg.what=404;
						msg.obj = "网络异常请重试";
					}else{
						JsonSysData jsondata = JSON.parseObject(result, JsonSysData.class);
						if("200".equals(jsondata.getStatuscode())){
							baseDataList = jsondata.getData();
							msg.what = 2007;
						}else{
							msg.what = 2008;
						}
						msg.obj = jsondata.getMsg();
					}
				} catch (Exception e) {
					e.printStackTrace();
					msg.obj = "异常请重试";
					// Failures here map to 2008, which, like 404, shows a toast and still builds
					// the menus.
					msg.what = 2008;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
