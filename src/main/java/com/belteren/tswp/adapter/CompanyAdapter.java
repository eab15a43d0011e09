/*
 * Fills company rows with name, note and a round header image that Picasso loads from the entity's
 * URL, with imag_mv as the placeholder. Row views are recycled through a Holder tag, and null text
 * fields are shown as empty. Clicks received as a click listener are passed to the registered
 * InnerItemOnclickListener.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.CompanyEntity;
import com.belteren.util.ui.RoundImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CompanyAdapter extends BaseAdapter implements View.OnClickListener{

	private Context context;
	private List<CompanyEntity> dataList;

	public CompanyAdapter(Context context, List<CompanyEntity> dataList) {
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
		private TextView tv_BU_Name;
		private TextView tv_BU_Note;
		private RoundImageView iv_header;
	}
	private Holder holder;
	/**
	 * Views are found once per inflated row and reused from the tag afterwards.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder=new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.company_item, null);
			holder.tv_BU_Name=convertView.findViewById(R.id.tv_BU_Name);
			holder.tv_BU_Note=convertView.findViewById(R.id.tv_BU_Note);
			holder.iv_header=convertView.findViewById(R.id.iv_header);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Null name or note becomes "", so text from a recycled row is always replaced.
		holder.tv_BU_Name.setText(dataList.get(position).getBU_Name()==null?"":dataList.get(position).getBU_Name());
		holder.tv_BU_Note.setText(dataList.get(position).getBU_Note()==null?"":dataList.get(position).getBU_Note());
		// When the URL is null, a recycled row's pending load is cancelled and the placeholder shown,
		// so it does not keep the previous company's picture.
		if(dataList.get(position).getBU_ImageUrl()!=null){
			// Picasso cancels any earlier request targeting the same ImageView and shows the
			// placeholder until this image arrives, so a fast scroll does not show a stale
			// picture.
			Picasso.with(context).load(dataList.get(position).getBU_ImageUrl()).placeholder(R.drawable.imag_mv).into(holder.iv_header);
		} else {
			Picasso.with(context).cancelRequest(holder.iv_header);
			holder.iv_header.setImageResource(R.drawable.imag_mv);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// mListener must be set through setOnInnerItemOnClickListener before a click arrives.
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
