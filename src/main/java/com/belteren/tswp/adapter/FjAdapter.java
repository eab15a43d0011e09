/*
 * Lists FjEntity items as rows with one text view each, showing the file name, or empty text when
 * the name is null.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.FjEntity;

import java.util.List;

/**
 * 附件列表：每行一个文件名，点开由页面处理。
 */
public class FjAdapter extends BaseAdapter {
	private Context context;
	private List<FjEntity> dataList;

	public FjAdapter(Context context, List<FjEntity> dataList) {
		this.context = context;
		this.dataList = dataList;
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
			// A recycled row is reused as it is; only a new row is inflated, with no parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.fj_item, null);
		}
		TextView tv_fileName = (TextView) convertView.findViewById(R.id.tv_fileName);
		// The text is set on every call, because a recycled row still shows its previous file
		// name.
		tv_fileName.setText(dataList.get(position).getFileName() == null ? "" : dataList.get(position).getFileName());
		return convertView;
	}
}
