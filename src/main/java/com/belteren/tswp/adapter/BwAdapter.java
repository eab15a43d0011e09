/*
 * Fills list rows with the business name, date and note of each BwEntity, recycling row views
 * through a Holder kept as the row's tag. Null fields are shown as empty text. As a click listener
 * it forwards clicks to the InnerItemOnclickListener registered through
 * setOnInnerItemOnClickListener.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.BwEntity;

import java.util.List;

public class BwAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private List<BwEntity> dataList;

	public BwAdapter(Context context, List<BwEntity> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public void onDataChange() {
		notifyDataSetChanged();
	}

	public class Holder {
		private TextView tv_BW_BUName;
		private TextView tv_BW_Date;
		private TextView tv_BW_BZ;
	}
	private Holder holder;
	/**
	 * The three text views are looked up only when a row is first inflated; recycled rows reuse
	 * them from the tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder=new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bw_item, null);
			holder.tv_BW_BUName=convertView.findViewById(R.id.tv_BW_BUName);
			holder.tv_BW_Date=convertView.findViewById(R.id.tv_BW_Date);
			holder.tv_BW_BZ=convertView.findViewById(R.id.tv_BW_BZ);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every field is set on each call, so a recycled row never keeps the previous entity's
		// text.
		holder.tv_BW_BUName.setText(dataList.get(position).getBW_BUName()==null?"":dataList.get(position).getBW_BUName());
		holder.tv_BW_Date.setText(dataList.get(position).getBW_Date()==null?"":dataList.get(position).getBW_Date());
		holder.tv_BW_BZ.setText(dataList.get(position).getBW_Note()==null?"":dataList.get(position).getBW_Note());

		return convertView;
	}

	@Override
	public void onClick(View v) {
		// A listener must be registered before any click reaches this method, or mListener is
		// null.
		mListener.itemClick(v);
	}

	public interface InnerItemOnclickListener{
		void itemClick(View v);
	}
	private InnerItemOnclickListener mListener;
	public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
		this.mListener=listener;
	}

}
