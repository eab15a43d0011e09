package com.belteren.tswp.fragment.activity;

import android.os.Bundle;

import com.amap.api.maps2d.MapView;
import com.belteren.tswp.R;
import com.belteren.tswp.utils.BaseActivity;

/**
 * Minimal screen hosting a 2D map view.
 */
public class MapTestActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_test);
		MapView mMapView = (MapView) findViewById(R.id.map);
		// The MapView needs the saved state forwarded before the map is used.
		mMapView.onCreate(savedInstanceState);

		mMapView.getMap();
	}

}
