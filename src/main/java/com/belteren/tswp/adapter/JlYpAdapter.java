/*
 * Binds the applications an organization has received, as GwEntity items, to rows showing post
 * name, applicant, date and status. A Holder in each row's tag saves the view lookups when rows
 * are recycled.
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

/**
 * 机构收到的应聘记录：应聘岗位、应聘人、应聘时间和状态。
 */
public class JlYpAdapter extends BaseAdapter {
	private Context context;
	private List<GwEntity> dataList;

	public JlYpAdapter(Context context, List<GwEntity> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public class Holder {
		/**
		 * The four text views of one row, found once when the row is inflated.
		 */
		private TextView tv_WP_Name, tv_WA_SPName, tv_WA_OPDate, tv_WA_Status;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.jl_yp_item, null);
			holder.tv_WP_Name = (TextView) convertView.findViewById(R.id.tv_WP_Name);
			holder.tv_WA_SPName = (TextView) convertView.findViewById(R.id.tv_WA_SPName);
			holder.tv_WA_OPDate = (TextView) convertView.findViewById(R.id.tv_WA_OPDate);
			holder.tv_WA_Status = (TextView) convertView.findViewById(R.id.tv_WA_Status);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder it was given when it was inflated.
			holder = (Holder) convertView.getTag();
		}
		GwEntity item = dataList.get(position);
		// All four fields are rewritten, with null mapped to empty text, so nothing from the row's
		// last item remains.
		holder.tv_WP_Name.setText(item.getWP_Name() == null ? "" : item.getWP_Name());
		holder.tv_WA_SPName.setText(item.getWA_SPName() == null ? "" : item.getWA_SPName());
		holder.tv_WA_OPDate.setText(item.getWA_OPDate() == null ? "" : item.getWA_OPDate());
		holder.tv_WA_Status.setText(item.getWA_Status() == null ? "" : item.getWA_Status());
		return convertView;
	}
}
