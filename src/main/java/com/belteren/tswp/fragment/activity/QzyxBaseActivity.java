/*
 * Shows the activity_qzyx_base layout and adds no fields or behaviour of its own.
 */
package com.belteren.tswp.fragment.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belteren.tswp.R;

public class QzyxBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qzyx_base);
	}

	
}
