/*
 * Binds HR_Person résumés to rows holding a photo and six text fields, keeping a Holder in each
 * row's tag. Picasso loads the photo when HP_ImageUrl is non-empty, with the imag_mv drawable as a
 * placeholder. When the URL is null or empty, the photo is set straight to that drawable.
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
import com.belteren.tswp.entity.HR_Person;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 简历列表：照片、姓名、性别、学历，期望工种、期望国家、期望薪资。
 */
public class JlAdapter extends BaseAdapter {
	private Context context;
	private List<HR_Person> dataList;

	public JlAdapter(Context context, List<HR_Person> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * Holds one row's views so they are looked up only once per inflated row.
	 */
	public class Holder {
		private ImageView iv_HP_Image;
		private TextView tv_HP_Name, tv_HP_SexName, tv_HP_XLName, tv_HP_ExpectPostName, tv_HP_ExpectCountryName, tv_HP_ExpectSalaryName;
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
		// A null convertView means a new row is inflated and its seven views are looked up once.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.jl_item, null);
			holder.iv_HP_Image = (ImageView) convertView.findViewById(R.id.iv_HP_Image);
			holder.tv_HP_Name = (TextView) convertView.findViewById(R.id.tv_HP_Name);
			holder.tv_HP_SexName = (TextView) convertView.findViewById(R.id.tv_HP_SexName);
			holder.tv_HP_XLName = (TextView) convertView.findViewById(R.id.tv_HP_XLName);
			holder.tv_HP_ExpectPostName = (TextView) convertView.findViewById(R.id.tv_HP_ExpectPostName);
			holder.tv_HP_ExpectCountryName = (TextView) convertView.findViewById(R.id.tv_HP_ExpectCountryName);
			holder.tv_HP_ExpectSalaryName = (TextView) convertView.findViewById(R.id.tv_HP_ExpectSalaryName);
			// The tag ties the view to its holder for later reuse.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		HR_Person item = dataList.get(position);
		// Both null and empty URLs skip Picasso; setting the drawable directly also replaces a
		// photo left on a recycled row.
		if (item.getHP_ImageUrl() != null && !"".equals(item.getHP_ImageUrl())) {
			// The placeholder covers a recycled row's old photo until the new one loads.
			Picasso.with(context).load(item.getHP_ImageUrl()).placeholder(R.drawable.imag_mv).into(holder.iv_HP_Image);
		} else {
			holder.iv_HP_Image.setImageResource(R.drawable.imag_mv);
		}
		// Each text field maps null to empty text, so no value from a recycled row remains.
		holder.tv_HP_Name.setText(item.getHP_Name() == null ? "" : item.getHP_Name());
		holder.tv_HP_SexName.setText(item.getHP_SexName() == null ? "" : item.getHP_SexName());
		holder.tv_HP_XLName.setText(item.getHP_XLName() == null ? "" : item.getHP_XLName());
		holder.tv_HP_ExpectPostName.setText(item.getHP_ExpectPostName() == null ? "" : item.getHP_ExpectPostName());
		holder.tv_HP_ExpectCountryName.setText(item.getHP_ExpectCountryName() == null ? "" : item.getHP_ExpectCountryName());
		holder.tv_HP_ExpectSalaryName.setText(item.getHP_ExpectSalaryName() == null ? "" : item.getHP_ExpectSalaryName());
		return convertView;
	}
}
