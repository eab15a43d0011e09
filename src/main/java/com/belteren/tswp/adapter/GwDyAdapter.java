/*
 * Binds DyEntity subscriptions to rows of five text fields plus a delete control, keeping a Holder
 * in each row's tag. The delete control carries its row position as its tag and passes clicks on
 * to the InnerItemOnclickListener set through setOnInnerItemOnClickListener. The page reads that
 * tag to learn which item was chosen.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.DyEntity;

import java.util.List;

/**
 * 订阅列表（岗位订阅、简历订阅共用）：名称、关键字、工种、国家、薪资，行尾“删除”。
 * 删除控件的 tag 是行号，点击交给 InnerItemOnclickListener。
 */
public class GwDyAdapter extends BaseAdapter implements View.OnClickListener {
	private Context context;
	private List<DyEntity> dataList;
	/**
	 * Must be set before any delete control is clicked, because onClick calls it directly.
	 */
	private InnerItemOnclickListener mListener;

	public GwDyAdapter(Context context, List<DyEntity> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public class Holder {
		private TextView tv_WS_Name, tv_WS_KeyWords, tv_WS_PostName, tv_WS_CountryName, tv_WS_SalaryName, tv_del;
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
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gw_dy_item, null);
			holder.tv_WS_Name = (TextView) convertView.findViewById(R.id.tv_WS_Name);
			holder.tv_WS_KeyWords = (TextView) convertView.findViewById(R.id.tv_WS_KeyWords);
			holder.tv_WS_PostName = (TextView) convertView.findViewById(R.id.tv_WS_PostName);
			holder.tv_WS_CountryName = (TextView) convertView.findViewById(R.id.tv_WS_CountryName);
			holder.tv_WS_SalaryName = (TextView) convertView.findViewById(R.id.tv_WS_SalaryName);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			// Storing the holder lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DyEntity item = dataList.get(position);
		// A null field shows as empty text, so a recycled row never keeps an old value.
		holder.tv_WS_Name.setText(item.getWS_Name() == null ? "" : item.getWS_Name());
		holder.tv_WS_KeyWords.setText(item.getWS_KeyWords() == null ? "" : item.getWS_KeyWords());
		holder.tv_WS_PostName.setText(item.getWS_PostName() == null ? "" : item.getWS_PostName());
		holder.tv_WS_CountryName.setText(item.getWS_CountryName() == null ? "" : item.getWS_CountryName());
		holder.tv_WS_SalaryName.setText(item.getWS_SalaryName() == null ? "" : item.getWS_SalaryName());
		// The tag is reset on every bind because a recycled row may have held another position;
		// e.g. row 7 reusing row 0's view must report 7.
		holder.tv_del.setTag(position);
		holder.tv_del.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		mListener.itemClick(v);
	}

	public interface InnerItemOnclickListener {
		void itemClick(View v);
	}

	public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener) {
		this.mListener = listener;
	}
}
