/*
 * Full-screen calendar range picker that returns a start and end date string to the caller. The
 * CalendarList callback stores the latest range in two fields, and the confirm button returns them
 * as "startDate" and "endDate" extras.
 */
package com.belteren.tswp.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.belteren.tswp.R;
import com.belteren.tswp.utils.BaseActivity;
import com.belteren.util.ui.DateSelecter.CalendarList;

public class DateSelecterActivity extends BaseActivity {
    private ImageButton ib_close;

    private Button btn_comfrim;
    /**
     * Empty defaults, so confirming before any selection returns two empty strings.
     */
    private String startDateStr = "";
    private String endDateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_date_selecter);
        ib_close = (ImageButton) findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.putExtra("startDate", "-1");
                it.putExtra("endDate", "-1");
                // Closing also returns RESULT_OK, so callers detect cancel by the "-1" extras.
                setResult(RESULT_OK, it);
                finish();

            }
        });

        CalendarList calendarList = (CalendarList) findViewById(R.id.calendarList);

        // Each callback overwrites both fields, so only the most recent selection is returned.
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate) {
                startDateStr = startDate;
                endDateStr = endDate;
            }
        });

        btn_comfrim = (Button) findViewById(R.id.btn_comfrim);

        btn_comfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dates are passed exactly as CalendarList produced them, without parsing or
                // validation here.
                Intent it = new Intent();
                it.putExtra("startDate", startDateStr);
                it.putExtra("endDate", endDateStr);
                setResult(RESULT_OK, it);
                finish();
            }
        });

    }

}
