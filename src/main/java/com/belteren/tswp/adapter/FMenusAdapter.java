/*
 * Fills a grid of menu tiles, each with a name, a count and, at some positions, a fixed icon, and
 * sizes every tile so the rows share the screen height. Rows are inflated once and reused through
 * a Holder kept in the view's tag. The tile height is recomputed on every bind from the screen
 * size and the list size. Clicks routed to the adapter go to the listener set with
 * setOnInnerItemOnClickListener.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.MenuEntiry;
import com.belteren.tswp.utils.SystemUtil;

import java.util.List;

public class FMenusAdapter extends BaseAdapter implements View.OnClickListener{
	private Context context;
	private List<MenuEntiry> dataList;
	private  Holder holder;
	private  InnerItemOnclickListener mListener;//声明自定义的接口
	public FMenusAdapter(Context context, List<MenuEntiry> applyEntityList) {
		super();
		this.context = context;
		this.dataList = applyEntityList;
	}
	 public   class Holder{
		 private TextView tv_menu_name,tv_del_nums;
		 private RelativeLayout rl_content;
		 private ImageView iv_pic;

	  }
	@Override
	public int getCount() {
		return dataList.size();
	}
	public void onDataChange(){
		notifyDataSetChanged();
	}
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridview_menu_items, null);
			holder.tv_menu_name=(TextView) convertView.findViewById(R.id.tv_menu_name);
			holder.tv_del_nums=(TextView) convertView.findViewById(R.id.tv_del_nums);
			holder.rl_content=(RelativeLayout) convertView.findViewById(R.id.rl_content);
			holder.iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		}else{
			holder=(Holder) convertView.getTag();
		}
		holder.tv_menu_name.setText(dataList.get(position).getBsf_rname());
		holder.tv_del_nums.setText(dataList.get(position).getDel_nums());
		 // Icons are chosen by position, not by item data, so only positions 3 through 6 get a
		 // drawable here, and reordering the list changes which tile gets which icon.
		 switch (position){
			 case 3:
				 holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_bxgl));
				 break;
			 case 4:
				 holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_xmsk));
				 break;
			 case 5:
				 holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_xmfk));
				 break;
			 case 6:
				 holder.iv_pic.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_xmld));
				 break;
		 }
		// item height: usable screen height shared by the rows of a two-column grid
		int itemHeight=(int)((((SystemUtil.getScreenWidthHight(context, 1)-
				             SystemUtil.getStatusBarHeight(context)-230)/(dataList.size()/2))*0.92));
		// Set on every bind because the row was inflated without a parent, so its XML root layout
		// params are not applied; width fills the column and height is itemHeight.
		AbsListView.LayoutParams lp=new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
		convertView.setLayoutParams(lp);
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
