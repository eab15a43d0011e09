/*
 * Shows a selectable list of GwEntity names, colouring an entry sys_blue when its checked flag is
 * set and black otherwise. Rows are inflated once and reused through a Holder in the view's tag.
 * The caller toggles the flags in the shared list and calls onDataChange to repaint.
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

import java.util.List;

public class GwChosedAdapter extends BaseAdapter implements View.OnClickListener {
 	private Context context;
	private List<GwEntity> dataList;
	private  Holder holder;
    private InnerItemOnclickListener mListener;//声明自定义的接口
	public GwChosedAdapter(Context context, List<GwEntity> applyEntityList) {
		super();
		this.context = context;
		this.dataList = applyEntityList;
	}
	 public   class Holder{
		 private  TextView tv_gw_name;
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
					.inflate(R.layout.gw_item,null);
			holder.tv_gw_name=(TextView) convertView.findViewById(R.id.tv_gw_name);
			convertView.setTag(holder);
		}else{
			holder =(Holder) convertView.getTag();
		}
		holder.tv_gw_name.setText(dataList.get(position).getBw_name());
		// Both branches set the colour, so a reused row never keeps the previous item's highlight.
		if(dataList.get(position).isIs_cheked())
			holder.tv_gw_name.setTextColor(context.getResources().getColor(R.color.sys_blue));
		else
			holder.tv_gw_name.setTextColor(context.getResources().getColor(R.color.black));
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
