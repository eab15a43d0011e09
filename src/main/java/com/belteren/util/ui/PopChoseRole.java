/*
 * Shows a grid of selectable role entries in a popup that drops down below an anchor view. The
 * constructor inflates the layout, attaches the inner adapter to the grid and builds the
 * PopupWindow once. Callers then fill or replace the entry list, call onDataChange to redraw, and
 * show or dismiss the popup. Each cell reads its entry's chosen flag to pick blue text, a blue
 * border and a visible marker layout, or black text with the default border. The flag itself is
 * changed only by whatever item click listener the caller installs.
 */
package com.belteren.util.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.ChoseItemEntriy;

import java.util.ArrayList;
import java.util.List;

public class PopChoseRole {

	private Context context; // 上下文对象
	private PopupWindow popupWindow; // popupWindow对象
	private Drawable drawbleItem; // item背景
	private List<ChoseItemEntriy> itemList; // item文本内容
	private ArrayList<Drawable> drawableList; // item图片资源

	public PopAdapter popAdapter;
	private GridView mGridView;
	/**
	 * Shared by every getView call and overwritten on each one, so it only ever points at the
	 * holder of the cell most recently bound.
	 */
	private Holder holder;
	boolean isChose =false;

	private Button btn_comfire;
	private Button btn_reset;
	
	private MyClickListener choseListener;
	private String selected_items="";
	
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
	}
	
	/**
	 * Works only after construction, because the grid is created in the constructor. The listener
	 * receives the grid position, which is also the index into the entry list.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener mlistener){
		mGridView.setOnItemClickListener(mlistener);
	}
	
	public PopChoseRole(final Context context) {
		this.context = context;
		itemList = new ArrayList<ChoseItemEntriy>();
		drawableList = new ArrayList<Drawable>();
		
		View view = LayoutInflater.from(context).inflate(R.layout.role_change_layout, null);
		mGridView = (GridView) view.findViewById(R.id.gv_list);
		
		popAdapter = new PopAdapter();
		mGridView.setAdapter(popAdapter);
		
		// Fixed width of 800 pixels, with a height that wraps the grid's content.
		popupWindow = new PopupWindow(view, 800, ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background is set so that the outside-touch setting applied in showAsDropDown can take
		// effect.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	// 直接替换为传入的列表，drawables 未使用
	public void addItems(List<ChoseItemEntriy> list,Drawable[] drawables) {
		itemList = list;
	}
	/**
	 * Like the two-argument form, the grid then reads the caller's own list object, so later edits
	 * to that list appear after onDataChange.
	 */
	public void addItems(List<ChoseItemEntriy> list) {
		itemList = list;
	}
	
	public void addItem(ChoseItemEntriy item, Drawable drawable) {
		itemList.add(item);
		drawableList.add(drawable);
	}

	/**
	 * Neither addItem form redraws the grid; onDataChange has to follow.
	 */
	public void addItem(ChoseItemEntriy item) {
		itemList.add(item);
	}
	public void onDataChange(){
		popAdapter.notifyDataSetChanged();
	}
	
	public void showAsDropDown(View parent) {
		// Shifted 10 pixels right of the anchor and down by the popmenu_yoff dimension. Focus and
		// outside touch are set after the popup is showing, so update() follows to apply them to
		// the live window.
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

	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads whichever list itemList points to at call time, so a list swapped in by
			// addItems is used on the next refresh.
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public void onDataChange(){
			this.notifyDataSetChanged();
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled cell already carries its holder as a tag. A new cell is inflated and its
			// two child views are looked up once.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.role_change_item, null);
				holder = new Holder();
				convertView.setTag(holder);
				holder.role_name = (TextView) convertView.findViewById(R.id.role_name);
				holder.rl_chose_role=(RelativeLayout) convertView.findViewById(R.id.rl_chose_role);
			}else {
				holder=(Holder) convertView.getTag();
			}
			holder.role_name.setText(itemList.get(position).getItem_name());
			// The name view is re-tagged on every bind, so after recycling its tag always holds
			// the row now shown.
			holder.role_name.setTag(position);
			// Both branches set visibility, text colour and background. A recycled cell therefore
			// never keeps the look of the entry it showed before.
			if (itemList.get(position).isItem_ischose() ) {
				holder.rl_chose_role.setVisibility(View.VISIBLE);
				holder.role_name.setTextColor(context.getResources().getColor(R.color.logo_blue));
				// 设置边框为蓝色
				holder.role_name.setBackground(context.getResources().getDrawable(R.drawable.bg_text_circle_blue));
			}else{  
				holder.rl_chose_role.setVisibility(View.INVISIBLE);
				holder.role_name.setTextColor(Color.BLACK);
				// 设置默认边框
				holder.role_name.setBackground(context.getResources().getDrawable(R.drawable.bg_text_circle));
			}
				
			return convertView;
		}
	}

	// 模板 对象
	public class Holder {
		private TextView role_name;
		private RelativeLayout rl_chose_role;
	}
	
}
