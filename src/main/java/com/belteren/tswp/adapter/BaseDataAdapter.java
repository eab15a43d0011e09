/*
 * Shows BaseData items as buttons that toggle a chosen flag on the entity. Tapping a chosen button
 * clears it. Tapping an unchosen one chooses it and clears every other item, so clicks keep at
 * most one item chosen. The background of each button reflects the flag every time the row is
 * drawn.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.BaseData;

import java.util.List;

public class BaseDataAdapter extends BaseAdapter {

	private Context context;
	private List<BaseData> itemList;
	private boolean is_checkbox=false;

	public BaseDataAdapter(Context context, List<BaseData> itemList) {
		this.context = context;
		this.itemList = itemList;
	}

	public int getCount() {
		return itemList.size();
	}

	public Object getItem(int arg0) {
		return itemList.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public void onDataChange() {
		notifyDataSetChanged();
	}

	public class Holder {
		private Button groupItem;	
	}
	/**
	 * Holder is a single shared field that is reassigned on each getView call; it is only valid
	 * during that call.
	 */
	private Holder holder;
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.chose_item, null);
			holder = new Holder();
			convertView.setTag(holder);
			holder.groupItem = (Button) convertView.findViewById(R.id.btn_chose_item);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.groupItem.setText(itemList.get(position).getText());
		// The position is stored on the button so the click listener reads the row's index from
		// the view, since rows are recycled.
		holder.groupItem.setTag(position);
		if(itemList.get(position).isIs_chose()){
			holder.groupItem.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_chosed));
		}else{
			holder.groupItem.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_unchose));
		}
		holder.groupItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deselecting touches only this row, so its background is updated directly without
				// a redraw.
				if(itemList.get((int)v.getTag()).isIs_chose()){
					v.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_unchose));
					itemList.get((int)v.getTag()).setIs_chose(false);
				}else{
					v.setBackground(context.getResources().getDrawable(R.drawable.bg_btn_chosed));
					itemList.get((int)v.getTag()).setIs_chose(true);
					for (int i=0;i<itemList.size();i++){
						if(i!=(int)v.getTag()){
							itemList.get(i).setIs_chose(false);
						}
					}
					// Selecting clears every other item, so the whole list is redrawn. For
					// example, if item 0 is chosen and item 2 is tapped, 2 becomes chosen, 0 is
					// cleared and both rows repaint.
					notifyDataSetChanged();
				}
			}
		});


		return convertView;
	}

}
