/*
 * Binds NoticeEntity items to rows of title, publisher name and publish date, with the three views
 * held in a Holder stored in each row's tag.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.NoticeEntity;

import java.util.List;

/**
 * 政策、公告列表：标题、发布人、发布时间（与详情页读的字段相同）。
 */
public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private List<NoticeEntity> dataList;

	public NoticeAdapter(Context context, List<NoticeEntity> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public class Holder {
		/**
		 * Filled once for each inflated row, then reused through the row's tag.
		 */
		private TextView tv_st_title, tv_opname, tv_opdate;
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
		Holder holder;
		// Only a new row is inflated and searched for its views; a recycled row takes its holder
		// from its tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.notice_item, null);
			holder.tv_st_title = (TextView) convertView.findViewById(R.id.tv_st_title);
			holder.tv_opname = (TextView) convertView.findViewById(R.id.tv_opname);
			holder.tv_opdate = (TextView) convertView.findViewById(R.id.tv_opdate);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NoticeEntity item = dataList.get(position);
		// Null fields show as empty text, so a recycled row never keeps the previous notice's
		// value; e.g. a notice with no publisher leaves that field blank.
		holder.tv_st_title.setText(item.getSt_title() == null ? "" : item.getSt_title());
		holder.tv_opname.setText(item.getOpname() == null ? "" : item.getOpname());
		holder.tv_opdate.setText(item.getOpdate() == null ? "" : item.getOpdate());
		return convertView;
	}
}
