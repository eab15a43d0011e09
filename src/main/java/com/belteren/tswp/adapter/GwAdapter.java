/*
 * Lists GwEntity items with name, salary, country, tag, business unit and a formatted publish
 * date. Rows are inflated once and reused through a Holder kept in the view's tag. The caller's
 * list is held by reference, so the caller changes it and calls onDataChange to redraw. Clicks
 * routed to the adapter are passed to the listener set with setOnInnerItemOnClickListener.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.GwEntity;
import com.belteren.tswp.utils.DateUtil;

import java.util.List;

public class GwAdapter extends BaseAdapter implements View.OnClickListener {
 	private Context context;
	private List<GwEntity> dataList;
	private  Holder holder;
    private InnerItemOnclickListener mListener;//声明自定义的接口
	public GwAdapter(Context context, List<GwEntity> applyEntityList) {
		super();
		this.context = context;
		this.dataList = applyEntityList;
	}
	 public   class Holder{
		 private  TextView tv_gw_name,tv_WP_SalaryName,tv_WP_CountryName,tv_WP_TagName,tv_WP_BUName,tv_fbsj;
	  }
	public int getCount() {
		return dataList.size();
	}
	public void onDataChange(){
		notifyDataSetChanged();
	}
	public Object getItem(int position) {
		return dataList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView ==null){
			holder =new  Holder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.gw_list_item,null);
			holder.tv_gw_name=(TextView) convertView.findViewById(R.id.tv_gw_name);
			holder.tv_WP_SalaryName=(TextView) convertView.findViewById(R.id.tv_WP_SalaryName);
			holder.tv_WP_CountryName=(TextView) convertView.findViewById(R.id.tv_WP_CountryName);
			holder.tv_WP_TagName=(TextView) convertView.findViewById(R.id.tv_WP_TagName);
			holder.tv_WP_BUName=(TextView) convertView.findViewById(R.id.tv_WP_BUName);
			holder.tv_fbsj=(TextView) convertView.findViewById(R.id.tv_fbsj);
			convertView.setTag(holder);
		}else{
			holder =(Holder) convertView.getTag();
		}
		// A null field shows as empty text, so a reused row never keeps the previous item's value.
		holder.tv_gw_name.setText(dataList.get(position).getWP_Name()==null?"":dataList.get(position).getWP_Name());
		holder.tv_WP_SalaryName.setText(dataList.get(position).getWP_SalaryName()==null?"":dataList.get(position).getWP_SalaryName());
		holder.tv_WP_CountryName.setText(dataList.get(position).getWP_CountryName()==null?"":dataList.get(position).getWP_CountryName());
		holder.tv_WP_TagName.setText(dataList.get(position).getWP_TagName()==null?"":dataList.get(position).getWP_TagName());
		holder.tv_WP_BUName.setText(dataList.get(position).getWP_BUName()==null?"":dataList.get(position).getWP_BUName());
		// Every "/" in the date string is replaced with "-" before DateUtil.fomatTime, so "a/b/c"
		// becomes "a-b-c". When the date is null, tv_fbsj is not set in this call.
		if(dataList.get(position).getWP_SJDate() != null)
			holder.tv_fbsj.setText(DateUtil.fomatTime(dataList.get(position).getWP_SJDate().replaceAll("/","-")));
		return convertView;
	}
	public interface InnerItemOnclickListener {
		void  itemClick(View v);
	}

	@Override
	public void onClick(View v) {
		// Passes any click routed to the adapter on to the registered listener unchanged.
		mListener.itemClick(v);
	}
	public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
		this.mListener=listener;
	}
}
