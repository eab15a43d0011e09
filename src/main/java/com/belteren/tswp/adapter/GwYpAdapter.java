/*
 * Binds a job seeker's GwEntity applications to rows of six text fields: post name, company,
 * salary, country, application date and status. A Holder stored in each row's tag saves repeating
 * the view lookups.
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
 * 求职者的应聘记录：岗位、公司、薪资、国家、应聘时间和状态。
 */
public class GwYpAdapter extends BaseAdapter {
	private Context context;
	private List<GwEntity> dataList;

	public GwYpAdapter(Context context, List<GwEntity> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public class Holder {
		/**
		 * Created once for each inflated row and reused through that row's tag.
		 */
		private TextView tv_WP_Name, tv_WP_BUName, tv_WP_SalaryName, tv_WP_CountryName, tv_WA_OPDate, tv_WA_Status;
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
		// A null convertView means no row is being recycled, so a new row and holder are built.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.gw_yp_item, null);
			holder.tv_WP_Name = (TextView) convertView.findViewById(R.id.tv_WP_Name);
			holder.tv_WP_BUName = (TextView) convertView.findViewById(R.id.tv_WP_BUName);
			holder.tv_WP_SalaryName = (TextView) convertView.findViewById(R.id.tv_WP_SalaryName);
			holder.tv_WP_CountryName = (TextView) convertView.findViewById(R.id.tv_WP_CountryName);
			holder.tv_WA_OPDate = (TextView) convertView.findViewById(R.id.tv_WA_OPDate);
			holder.tv_WA_Status = (TextView) convertView.findViewById(R.id.tv_WA_Status);
			// Stored here so that getTag on a recycled view returns this holder.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The fields are bound on every call, because a recycled row still holds text from another
		// item.
		GwEntity item = dataList.get(position);
		// Each null field becomes empty text; e.g. an item with no status shows a blank status,
		// not the status of the row's previous item.
		holder.tv_WP_Name.setText(item.getWP_Name() == null ? "" : item.getWP_Name());
		holder.tv_WP_BUName.setText(item.getWP_BUName() == null ? "" : item.getWP_BUName());
		holder.tv_WP_SalaryName.setText(item.getWP_SalaryName() == null ? "" : item.getWP_SalaryName());
		holder.tv_WP_CountryName.setText(item.getWP_CountryName() == null ? "" : item.getWP_CountryName());
		holder.tv_WA_OPDate.setText(item.getWA_OPDate() == null ? "" : item.getWA_OPDate());
		holder.tv_WA_Status.setText(item.getWA_Status() == null ? "" : item.getWA_Status());
		return convertView;
	}
}
