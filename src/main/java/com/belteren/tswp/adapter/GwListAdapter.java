/*
 * RecyclerView adapter for PersonCard items. Each card takes its image height from the card's
 * imgHeight, loads avatarUrl through Picasso with a placeholder, and shows the name.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belteren.tswp.R;
import com.belteren.tswp.entity.PersonCard;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 瀑布流卡片：图片（高度取 imgHeight）和标题。
 */
public class GwListAdapter extends RecyclerView.Adapter<GwListAdapter.Holder> {
	private Context context;
	private List<PersonCard> dataList;

	public GwListAdapter(Context context, List<PersonCard> dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	public static class Holder extends RecyclerView.ViewHolder {
		private ImageView iv_card;
		private TextView tv_card_name;

		public Holder(View itemView) {
			super(itemView);
			iv_card = (ImageView) itemView.findViewById(R.id.iv_card);
			tv_card_name = (TextView) itemView.findViewById(R.id.tv_card_name);
		}
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated against the parent but not attached, so the layout params come from the
		// RecyclerView.
		return new Holder(LayoutInflater.from(context).inflate(R.layout.gw_card_item, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		PersonCard card = dataList.get(position);
		// The height is set on each bind because a recycled holder keeps the previous card's
		// height; requestLayout makes the new height take effect.
		holder.iv_card.getLayoutParams().height = card.imgHeight;
		holder.iv_card.requestLayout();
		// no_photo shows until the image has loaded.
		Picasso.with(context).load(card.avatarUrl).placeholder(R.drawable.no_photo).into(holder.iv_card);
		holder.tv_card_name.setText(card.name);
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}
}
