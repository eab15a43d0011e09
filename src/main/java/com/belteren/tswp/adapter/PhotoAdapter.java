/*
 * A grid of images from a list of URL strings. Each cell loads its URL through Picasso into the
 * photo view and shows no_photo until the image arrives.
 */
package com.belteren.tswp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belteren.tswp.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 图片附件网格：每格按地址用 Picasso 加载一张图。
 */
public class PhotoAdapter extends BaseAdapter {
	private Context context;
	private List<String> urlList;

	public PhotoAdapter(Context context, List<String> urlList) {
		this.context = context;
		this.urlList = urlList;
	}

	public int getCount() {
		return urlList.size();
	}

	/**
	 * Returns the URL string itself.
	 */
	public Object getItem(int position) {
		return urlList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
		}
		ImageView iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
		// Loading on every bind makes a recycled cell show the placeholder first and then its own
		// image.
		Picasso.with(context).load(urlList.get(position)).placeholder(R.drawable.no_photo).into(iv_photo);
		return convertView;
	}
}
