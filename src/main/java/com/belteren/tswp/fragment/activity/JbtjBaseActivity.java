/*
 * Shows the activity_jbtj_base layout and nothing more; onCreate only calls super and sets the
 * content view.
 */
package com.belteren.tswp.fragment.activity;

import android.app.Activity;
import android.os.Bundle;

import com.belteren.tswp.R;

/**基本条件设置*/

public class JbtjBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbtj_base);

    }
}
