/*
 * Lists GwEntity rows by bw_name and colors every occurrence of the search key in sys_blue using
 * spans.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.GwEntity;

import java.util.List;

/**
 * 工种搜索结果：显示 bw_name（“大类 | 中类 | 工种”），其中与搜索词相同的文字标蓝。
 */
public class GwSearchAdapter extends BaseAdapter {
	private Context context;
	private List<GwEntity> dataList;
	/**
	 * Set only in the constructor, so a different search term needs a new adapter.
	 */
	private String key;

	public GwSearchAdapter(Context context, List<GwEntity> dataList, String key) {
		this.context = context;
		this.dataList = dataList;
		this.key = key;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.gw_item, null);
		}
		TextView tv_gw_name = (TextView) convertView.findViewById(R.id.tv_gw_name);
		String name = dataList.get(position).getBw_name();
		// A fresh SpannableString is built on every bind, so spans from a recycled row's earlier
		// text are not carried over.
		SpannableString text = new SpannableString(name);
		int color = context.getResources().getColor(R.color.sys_blue);
		// Each search starts just after the previous match, so matches never overlap; e.g. key
		// "aa" in "aaaa" is marked at 0 and 2.
		for (int i = name.indexOf(key); i >= 0; i = name.indexOf(key, i + key.length())) {
			text.setSpan(new ForegroundColorSpan(color), i, i + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tv_gw_name.setText(text);
		return convertView;
	}
}
