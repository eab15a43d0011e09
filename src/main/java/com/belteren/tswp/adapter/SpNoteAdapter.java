/*
 * Binds a list of spEntity records to list rows, one row per record in list order. getView reuses
 * a recycled row when the framework passes one in. It looks up the row's seven text views once,
 * through a ViewHolder stored in the view's tag. It then copies the record's fields into those
 * views, showing empty text wherever a field is null. The adapter keeps a reference to the
 * caller's list, so edits to that list appear only after the owner calls notifyDataSetChanged.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.spEntity;

import java.util.List;

public class SpNoteAdapter extends BaseAdapter {
	private Context context;
	private List<spEntity> list;
	private LayoutInflater inflater;
	private spEntity childData;
	private List<Boolean> boolList;

	public SpNoteAdapter(Context context, List<spEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// childData is overwritten on every call and only holds the record for the row being bound
		// right now.
		childData = list.get(position);
		// A null convertView means no recycled row is available: a new row is inflated and its
		// views are looked up once and cached in the tag. Otherwise the cached holder is reused
		// and no lookups are repeated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tablelistview, null);
			holder.tv_spzt = (TextView) convertView.findViewById(R.id.tv_spzt);
            holder.tv_spr = (TextView) convertView.findViewById(R.id.tv_spr);
            holder.tv_sprq = (TextView) convertView.findViewById(R.id.tv_sprq);
            holder.tv_spyj = (TextView) convertView.findViewById(R.id.tv_spyj);
			holder.tv_hjspr = (TextView) convertView.findViewById(R.id.tv_hjspr);
			holder.tv_sfyxjs = (TextView) convertView.findViewById(R.id.tv_sfyxjs);
			holder.tv_sfjs = (TextView) convertView.findViewById(R.id.tv_sfjs);
            holder.linContent= (LinearLayout) convertView.findViewById(R.id.lin_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field is set on every bind, even to empty text, so a recycled row never keeps text
		// from the record it showed before.
		holder.tv_spzt.setText(childData.getSPC_CheckState()==null?"":childData.getSPC_CheckState());
        holder.tv_spr.setText(childData.getSPC_CheckOPName()==null?"":childData.getSPC_CheckOPName());
        holder.tv_sprq.setText(childData.getCheckDate()==null?"":childData.getCheckDate());
        holder.tv_spyj.setText(childData.getSPC_Note()==null?"":childData.getSPC_Note());
		holder.tv_hjspr.setText(childData.getIsTC() == null ? "" : childData.getIsTC());
		holder.tv_sfyxjs.setText(childData.getIsYXFinish() == null ? "" : childData.getIsYXFinish());
		holder.tv_sfjs.setText(childData.getIsFinish() == null ? "" : childData.getIsFinish());
		return convertView;
	}

	class ViewHolder {
		LinearLayout linContent;
		TextView tv_spzt;
        TextView tv_spr;
        TextView tv_sprq;
        TextView tv_spyj;
        TextView tv_hjspr;
		TextView tv_sfyxjs;
		TextView tv_sfjs;
        
	}
}
