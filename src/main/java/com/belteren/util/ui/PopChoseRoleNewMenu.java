/*
 * Builds a text-only menu shown in a bubble popup from the BubblePopupWindow library. The
 * constructor creates the adapter, inflates the menu layout, binds the list view and hands that
 * layout to the bubble window at a width of 280. Strings added through addItems or addItem are
 * read by the adapter each time it builds a row. addItems also measures every row to work out a
 * list height, and showAsDropDown places the bubble against the anchor view. Item taps go to the
 * listener set with setOnItemClickListener, and each tap carries the row index into the string
 * list.
 */
package com.belteren.util.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.yuyh.library.BubblePopupWindow;

import java.util.ArrayList;

public class PopChoseRoleNewMenu {

	private Context context; // 上下文对象
	private PopupWindow popupWindow;
	private Drawable drawbleItem; // item背景
	private ArrayList<String> itemList; // item文本内容
	private ArrayList<Drawable> drawableList; // item图片资源

	LayoutInflater inflater;
	private GridView mGridView;

	public PopAdapter popAdapter;
	private ListView listView;
	boolean isChose = false;

	private Button btn_comfire;
	private Button btn_reset;

	private MyClickListener choseListener;
	private String selected_items = "";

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

	// 取消监听 选中监听
	public interface MyClickListener {
		public void comfirmChose(View view);
		public void cancelChose(View view);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public PopChoseRoleNewMenu(final Context context) {
		this.context = context;
		// Creating the adapter before itemList exists is fine, because the adapter reads the list
		// only when rows are requested.
		popAdapter = new PopAdapter();
		// A capacity of 5 is only a sizing hint; the list grows past it as needed.
		itemList = new ArrayList<String>(5);
		drawableList = new ArrayList<Drawable>(5);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.popmenu, null);
		listView = (ListView) view.findViewById(R.id.menu_listview);
		listView.setAdapter(popAdapter);
		rightTopWindow = new BubblePopupWindow(context);
		// Width 280, with a height that wraps the bubble content.
		rightTopWindow.setParam(280, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightTopWindow.setBubbleView(view);
	}

	public void addItems(String[] strings) {
		for (int i = 0; i < strings.length; i++) {
			itemList.add(strings[i]);
		}
		// An empty array adds nothing and skips the height pass.
		if (strings.length > 0) {
			setHeight();
		}
	}

	// 设置listView的高度
	public void setHeight() {
		int totalHeight = 0; // 总高度
		int count = popAdapter.getCount();
		// Each row is built fresh with a null convertView and measured with unspecified specs, so
		// the sum is the natural height of all rows. For example, three rows of 40 pixels give
		// 120.
		for (int i = 0; i < count; i++) {
			View listItem = popAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = totalHeight;

	}

	/**
	 * Unlike addItems, this does not recompute the height.
	 */
	public void addItem(String string) {
		itemList.add(string);
	}

	public void showAsDropDown(View parent) {
		// The anchor and the two placement values are passed straight to the library window;
		// update() then refreshes it.
		rightTopWindow.show(parent, 80, 0.0F);
		rightTopWindow.update();
	}

	// 隐藏菜单
	public void dismiss() {
		rightTopWindow.dismiss();
	}

	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// The holder is stored as the row's tag, so a recycled row skips the findViewById
			// lookup.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.menu_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.groupItem = (TextView) convertView
						.findViewById(R.id.menu_name);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.groupItem.setText(itemList.get(position));
			return convertView;
		}

		private final class ViewHolder {
			TextView groupItem;
		}
	}

	BubblePopupWindow rightTopWindow;
}
