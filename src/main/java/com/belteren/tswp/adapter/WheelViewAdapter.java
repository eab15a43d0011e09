/*
 * Defines what a wheel-style picker needs from its data source: an item count, a view for each
 * index, an empty placeholder view, and observer registration for data changes.
 */
package com.belteren.tswp.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);
}
