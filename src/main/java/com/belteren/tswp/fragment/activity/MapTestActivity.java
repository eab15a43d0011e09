/*
 * Hosts a 2D AMap MapView and forwards each activity lifecycle call (create, resume, pause, save
 * state, destroy) to it, so the view can manage its map.
 */
package com.belteren.tswp.fragment.activity;

import android.os.Bundle;

import com.amap.api.maps2d.MapView;
import com.belteren.tswp.R;
import com.belteren.tswp.utils.BaseActivity;

public class MapTestActivity extends BaseActivity {

	private MapView mMapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_test);
		mMapView = (MapView) findViewById(R.id.map);
		// Passing the saved bundle lets the map restore the state it wrote in onSaveInstanceState.
		mMapView.onCreate(savedInstanceState);

		mMapView.getMap();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}

}
