/*
 * Shows the activity_my_info_center layout and does nothing beyond the standard onCreate.
 */
package com.belteren.tswp.fragment.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belteren.tswp.R;

public class MyInfoCenterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info_center);
    }
}
