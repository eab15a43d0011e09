/*
 * Presents a filter panel in a full-width drop-down popup with three grids: car type, car length
 * and distance. Each grid has its own BaseDataAdapter over a list owned by this class. addItems
 * copies the caller's entries into those lists and refreshes all three grids. The reset button
 * clears every chosen flag, and the confirm button turns the chosen entries into text and id
 * strings and then calls the listener. Callers read the results through the getters once
 * comfirmChose fires.
 */
package com.belteren.util.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belteren.tswp.R;
import com.belteren.tswp.adapter.BaseDataAdapter;
import com.belteren.tswp.entity.BaseData;

import java.util.ArrayList;
import java.util.List;

public class PopMenu {

	private Context context; // 上下文对象
	private PopupWindow popupWindow; // popupWindow对象
	private Drawable drawbleItem; // item背景
	/**
	 * The three lists are created once in the constructor and handed to the adapters there; later
	 * loads refill them rather than replacing them.
	 */
	private List<BaseData> carTypeList; // item文本内容
	private List<BaseData> carLengthList; // item文本内容
	private List<BaseData> distinceList;
	private ArrayList<Drawable> drawableList; // item图片资源

	public BaseDataAdapter popAdapter;
	private MyGridView mGridView;
	
	public BaseDataAdapter popAdapter2;
	private MyGridView mGridView2;
	
	public BaseDataAdapter popAdapter3;
	private MyGridView mGridView3;

	boolean isChose =false;

	private Button btn_comfire;
	private Button btn_reset;
	
	private MyClickListener choseListener;
	/**
	 * Result strings, rebuilt from scratch each time confirm is tapped.
	 */
	private String selected_items="";
	private String selected_car_type="";
	private String selected_car_length="";
	private String selected_car_distince="";
	/**
	 * After a confirm, this holds the type ids and length ids joined by an underscore, for example
	 * 3,7_-1.
	 */
	private String selected_items_ids="-1,-1";
	

	public String getSelected_car_distince() {
		return selected_car_distince;
	}

	public void setSelected_car_distince(String selected_car_distince) {
		this.selected_car_distince = selected_car_distince;
	}

	public String getSelected_items_ids() {
		return selected_items_ids;
	}

	public void setSelected_items_ids(String selected_items_ids) {
		this.selected_items_ids = selected_items_ids;
	}

	public String getSelected_items() {
		return selected_items;
	}

	public void setSelected_items(String selected_items) {
		this.selected_items = selected_items;
	}

	public MyClickListener getChoseListener() {
		return choseListener;
	}

	public void setChoseListener(MyClickListener choseListener) {
		this.choseListener = choseListener;
	}

	public interface MyClickListener { 
		public void comfirmChose(View view);
		public void cancelChose(View view);
	}
	
	/**
	 * Only the car-type grid gets this listener; the length and distance grids are not given one
	 * here.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener mlistener){
		mGridView.setOnItemClickListener(mlistener);
	}
	
	public PopMenu(Context context) {
		this.context = context;
		carTypeList = new ArrayList<BaseData>();
		carLengthList = new ArrayList<BaseData>();
		distinceList = new ArrayList<BaseData>();
		drawableList = new ArrayList<Drawable>();
		
		View view = LayoutInflater.from(context).inflate(R.layout.chose_list, null);
		mGridView = (MyGridView) view.findViewById(R.id.gv_list);
		
		popAdapter = new BaseDataAdapter(context,carTypeList);
		mGridView.setAdapter(popAdapter);
		
		
		
		mGridView2 = (MyGridView) view.findViewById(R.id.gv_list_carlength);
		
		popAdapter2 = new BaseDataAdapter(context,carLengthList);
		mGridView2.setAdapter(popAdapter2);
		
		
		mGridView3 = (MyGridView) view.findViewById(R.id.gv_list_distance);
		
		popAdapter3 = new BaseDataAdapter(context,distinceList);
		mGridView3.setAdapter(popAdapter3);
		
		btn_reset = (Button) view.findViewById(R.id.btn_reset);
		btn_reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the flags change. The popup stays open, and the result strings keep their
				// last values until the next confirm.
				for (BaseData data : carTypeList) {
					data.setIs_chose(false);
				}
				for (BaseData data : carLengthList) {
					data.setIs_chose(false);
				}
				for (BaseData data : distinceList) {
					data.setIs_chose(false);
				}
				
				popAdapter.notifyDataSetChanged();
				popAdapter2.notifyDataSetChanged();
				popAdapter3.notifyDataSetChanged();
			}
		});
		btn_comfire = (Button) view.findViewById(R.id.btn_comfire);
		btn_comfire.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// Every result is cleared first, so nothing from an earlier confirm survives into
				// this one.
				selected_items="";
				selected_car_type="";
				selected_car_length="";
				selected_items_ids="-1_-1";
				selected_car_distince="";
				String temp_car_type_ids="";
				String temp_car_length_ids="";
				
				
				// Each chosen entry appends its text and id, each followed by a comma; the
				// trailing comma is cut off below.
				for (BaseData data : carTypeList) {
					if (data.isIs_chose()) {
						selected_car_type+=data.getText()+",";
						temp_car_type_ids+=data.getId()+",";
					}
				}
				
				for (BaseData data : carLengthList) {
					if (data.isIs_chose()) {
						selected_car_length+=data.getText()+",";
						temp_car_length_ids+=data.getId()+",";
					}
				}
				
				
				// Distance collects text only; no id string is built for it.
				for (BaseData data : distinceList) {
					if (data.isIs_chose()) {
						selected_car_distince+=data.getText()+",";
					}
				}
				
				//不选择车类型情况下车类型默认为全部
				if (!"".equals(selected_car_type)) {
					// Drops the final comma. For example, text A,B, becomes A,B and ids 3,7,
					// become 3,7.
					selected_car_type = selected_car_type.substring(0,selected_car_type.length()-1);
					temp_car_type_ids = temp_car_type_ids.substring(0,temp_car_type_ids.length()-1);
				}else {
					// When no type is chosen, the text falls back to 全部 and the id to -1.
					selected_car_type = "全部";
					temp_car_type_ids = "-1";
				}
				
				//不选择车长情况下车长默认为全部 
				if (!"".equals(selected_car_length)) {
					selected_car_length = selected_car_length.substring(0,selected_car_length.length()-1);
					temp_car_length_ids = temp_car_length_ids.substring(0,temp_car_length_ids.length()-1);
				}else {
					selected_car_length = "全部";
					temp_car_length_ids = "-1";
				}
				
				//不选择距离情况下距离默认为10公里
				if (!"".equals(selected_car_distince)) {
					selected_car_distince = selected_car_distince.substring(0,selected_car_distince.length()-1);
				}else {
					selected_car_distince="10km";
				}
				
				//最终选择
				selected_items = selected_car_type+"|"+selected_car_length;
				selected_items_ids = temp_car_type_ids+"_"+temp_car_length_ids;
				
				
				// setChoseListener must have been called before confirm is tapped, or this throws
				// NullPointerException.
				choseListener.comfirmChose(view);
			}
		});
		
		// Spans the full parent width, with a height that wraps the three grids and buttons.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	public void addItems(List<BaseData> list1,List<BaseData> list2,List<BaseData> list3) {
		
		// Clearing and refilling in place keeps the same list objects that were handed to the
		// adapters in the constructor.
		carTypeList.clear();
		carLengthList.clear();
		distinceList.clear();
		for (BaseData s : list1) {
			carTypeList.add(s);
		}
		for (BaseData s : list2) {
			carLengthList.add(s);
		}
		for (BaseData s : list3) {
			distinceList.add(s);
		}
		popAdapter.notifyDataSetChanged();
		popAdapter2.notifyDataSetChanged();
		popAdapter3.notifyDataSetChanged();
	}

	public void showAsDropDown(View parent) {
		// Shifted 10 pixels right and down by the popmenu_yoff dimension. Focus and outside touch
		// are set after showing, and update() then applies them.
		popupWindow.showAsDropDown(parent, 10, context.getResources().getDimensionPixelSize(R.dimen.popmenu_yoff));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// 刷新状态 
		popupWindow.update();
	}

	// 隐藏菜单
	public void dismiss() {
		popupWindow.dismiss();
	}

}
