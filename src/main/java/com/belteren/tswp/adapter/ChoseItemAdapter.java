/*
 * Shows each SysDataEntity's name with a check-mark image when its chosen flag is set. The flag is
 * only read here, so whoever changes it must call onDataChange to redraw the rows. Click handling
 * is forwarded to a registered InnerItemOnclickListener.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.SysDataEntity;

import java.util.List;

public class ChoseItemAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private List<SysDataEntity> dataList;

	public ChoseItemAdapter(Context context, List<SysDataEntity> dataList) {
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
		private ImageView image_chosed;
		private TextView tv_tv_name;
	}
	private Holder holder;
	/**
	 * Row views are recycled; the Holder stored as the tag keeps the looked-up image and text
	 * views.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chose_item_layout, null);
			holder.image_chosed=(ImageView) convertView.findViewById(R.id.image_chosed);
			holder.tv_tv_name=convertView.findViewById(R.id.tv_tv_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		if(dataList.get(position).isIs_chosed()){
			holder.image_chosed.setImageDrawable(context.getResources().getDrawable(R.drawable.drop_down_checked));
		}else{
			// Clearing the drawable removes a check mark left over from the row's previous use.
			holder.image_chosed.setImageDrawable(null);
		}
		holder.tv_tv_name.setText(dataList.get(position).getSds_name());
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Requires setOnInnerItemOnClickListener to have been called first, or mListener is null.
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
