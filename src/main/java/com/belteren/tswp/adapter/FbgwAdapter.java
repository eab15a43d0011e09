/*
 * Lists GwEntity items with name, salary, country, tag and status text, plus one action button
 * whose label and colour depend on the status. Rows are inflated once and reused through a Holder
 * in the view's tag. Each button carries its row position as its tag and sends clicks to this
 * adapter. The adapter passes the button on to the listener set with
 * setOnInnerItemOnClickListener, which can read the position back from the tag.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.GwEntity;

import java.util.List;

public class FbgwAdapter extends BaseAdapter implements View.OnClickListener {
 	private Context context;
	private List<GwEntity> dataList;
	private  Holder holder;
    private InnerItemOnclickListener mListener;//声明自定义的接口
	public FbgwAdapter(Context context, List<GwEntity> applyEntityList) {
		super();
		this.context = context;
		this.dataList = applyEntityList;
	}
	 public   class Holder{
		 private  TextView tv_gw_name,tv_WP_SalaryName,tv_WP_CountryName,tv_WP_TagName,tv_status;
         private  Button btn_sj;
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
					.inflate(R.layout.fb_gw_item,null);
			holder.tv_gw_name=(TextView) convertView.findViewById(R.id.tv_gw_name);
			holder.tv_WP_SalaryName=(TextView) convertView.findViewById(R.id.tv_WP_SalaryName);
			holder.tv_WP_CountryName=(TextView) convertView.findViewById(R.id.tv_WP_CountryName);
			holder.tv_WP_TagName=(TextView) convertView.findViewById(R.id.tv_WP_TagName);
			holder.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
			holder.btn_sj=(Button) convertView.findViewById(R.id.btn_sj);
			convertView.setTag(holder);
		}else{
			holder =(Holder) convertView.getTag();
		}
		// A null field shows as empty text, so a reused row never keeps the previous item's value.
		holder.tv_gw_name.setText(dataList.get(position).getWP_Name()==null?"":dataList.get(position).getWP_Name());
		holder.tv_WP_SalaryName.setText(dataList.get(position).getWP_SalaryName()==null?"":dataList.get(position).getWP_SalaryName());
		holder.tv_WP_CountryName.setText(dataList.get(position).getWP_CountryName()==null?"":dataList.get(position).getWP_CountryName());
		holder.tv_WP_TagName.setText(dataList.get(position).getWP_TagName()==null?"":dataList.get(position).getWP_TagName());
		holder.tv_status.setText(dataList.get(position).getWPStatus()==null?"":dataList.get(position).getWPStatus());
        // The tag and listener are reset on every bind because a reused button may have belonged
        // to another position.
        holder.btn_sj.setTag(position);
        holder.btn_sj.setOnClickListener(this);
        // Literals are compared first, so a null status falls to the last branch and hides the
        // button. Status "上架" shows "下架" in red, "下架" shows "上架" in green, "正操作" shows "提交" in
        // green, and "待审核" shows "取消提交" in red.
        if("上架".equals(dataList.get(position).getWPStatus())){
			holder.btn_sj.setVisibility(View.VISIBLE);
			holder.btn_sj.setText("下架");
			holder.btn_sj.setBackgroundColor(context.getResources().getColor(R.color.red));
		}else if("下架".equals(dataList.get(position).getWPStatus())){
			holder.btn_sj.setVisibility(View.VISIBLE);
			holder.btn_sj.setText("上架");
			holder.btn_sj.setBackgroundColor(context.getResources().getColor(R.color.green));
		}else  if("正操作".equals(dataList.get(position).getWPStatus())){
			holder.btn_sj.setVisibility(View.VISIBLE);
			  holder.btn_sj.setText("提交");
			holder.btn_sj.setBackgroundColor(context.getResources().getColor(R.color.green));
		}else  if("待审核".equals(dataList.get(position).getWPStatus())){
			holder.btn_sj.setVisibility(View.VISIBLE);
			holder.btn_sj.setText("取消提交");
			holder.btn_sj.setBackgroundColor(context.getResources().getColor(R.color.red));
		}else{
			holder.btn_sj.setVisibility(View.GONE);
		}

		return convertView;
	}
	public interface InnerItemOnclickListener {
		void  itemClick(View v);
	}

	@Override
	public void onClick(View v) {
		// Receives clicks from btn_sj; v is the button, and its tag holds the Integer row
		// position.
		mListener.itemClick(v);
	}
	public void setOnInnerItemOnClickListener(InnerItemOnclickListener listener){
		this.mListener=listener;
	}
}
