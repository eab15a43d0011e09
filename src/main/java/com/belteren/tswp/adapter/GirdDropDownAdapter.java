/*
 * A single-choice list for a drop-down menu. Every row shows its string. The row at
 * checkItemPosition gets blue text and a check icon on the right, and every other row gets black
 * text and no icon. setCheckItem moves the mark and redraws the list.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;

import java.util.List;

/**
 * 下拉菜单的单选列表：选中的一行蓝字并带勾，初始选中第一行（“不限”）。
 */
public class GirdDropDownAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	/**
	 * Starts at 0, so the first row stays marked until setCheckItem is called.
	 */
	private int checkItemPosition = 0;

	public GirdDropDownAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	public void setCheckItem(int position) {
		checkItemPosition = position;
		notifyDataSetChanged();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drop_down_item, null);
		}
		TextView tv_drop_text = (TextView) convertView.findViewById(R.id.tv_drop_text);
		tv_drop_text.setText(list.get(position));
		if (position == checkItemPosition) {
			tv_drop_text.setTextColor(context.getResources().getColor(R.color.sys_blue));
			tv_drop_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.drop_down_checked, 0);
		} else {
			// Both branches set the color and the icon, because a recycled row may still carry the
			// checked look.
			tv_drop_text.setTextColor(context.getResources().getColor(R.color.black));
			tv_drop_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		return convertView;
	}
}
