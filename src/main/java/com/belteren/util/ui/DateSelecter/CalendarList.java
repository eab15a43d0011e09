/*
 * Builds, once in the constructor, a scrolling column of six months starting with the current one.
 * Each month has a title, a Sunday-first weekday row and a day grid. Every real day cell is tagged
 * with its yyyy-MM-dd string and kept in dayViews. onClick turns taps into a start and end date by
 * comparing those strings, repaints every cell, and calls back once both dates are set.
 */
package com.belteren.util.ui.DateSelecter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 从本月起连续几个月的日历。先点开始日期，再点结束日期，选好一个区间后回调 yyyy-MM-dd 格式的两个日期。
 */
public class CalendarList extends ScrollView implements View.OnClickListener {

	private static final int MONTHS = 6;
	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private final List<TextView> dayViews = new ArrayList<TextView>();
	private String startDate;
	private String endDate;
	private OnDateSelected onDateSelected;

	public interface OnDateSelected {
		void selected(String startDate, String endDate);
	}

	public CalendarList(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		addView(content);
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		for (int m = 0; m < MONTHS; m++) {
			TextView title = cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
			title.setTextSize(17);
			content.addView(title);
			LinearLayout row = new LinearLayout(context);
			content.addView(row);
			for (String w : WEEK) {
				row.addView(cell(w), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			// DAY_OF_WEEK counts Sunday as 1, so a month starting on a Wednesday (4) gets 3 blank
			// cells first.
			int blanks = month.get(Calendar.DAY_OF_WEEK) - 1;
			int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
			// Rounds up to whole weeks: 3 blanks plus 31 days is 34, and (34 + 6) / 7 * 7 gives 35
			// cells in 5 rows.
			int cells = (blanks + days + 6) / 7 * 7;
			for (int i = 0; i < cells; i++) {
				if (i % 7 == 0) {
					row = new LinearLayout(context);
					content.addView(row);
				}
				TextView day = cell("");
				int d = i - blanks + 1;
				if (d >= 1 && d <= days) {
					month.set(Calendar.DAY_OF_MONTH, d);
					day.setText(String.valueOf(d));
					day.setTag(format.format(month.getTime()));
					day.setOnClickListener(this);
					dayViews.add(day);
				}
				row.addView(day, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			}
			// The day loop left the date on the month's last day, so it goes back to day 1 before
			// the next month. The next title and blank count are read from that day.
			month.set(Calendar.DAY_OF_MONTH, 1);
			month.add(Calendar.MONTH, 1);
		}
	}

	private TextView cell(String text) {
		TextView tv = new TextView(getContext());
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.BLACK);
		tv.setPadding(0, 20, 0, 20);
		return tv;
	}

	public void setOnDateSelected(OnDateSelected onDateSelected) {
		this.onDateSelected = onDateSelected;
	}

	@Override
	public void onClick(View v) {
		String date = (String) v.getTag();
		// Restarts when nothing is picked, when a range is already complete, or when the tap is
		// before the start. Otherwise the tap becomes the end, even on the start day itself. The
		// fixed-width strings compare in date order.
		if (startDate == null || endDate != null || date.compareTo(startDate) < 0) {
			startDate = date;
			endDate = null;
		} else {
			endDate = date;
		}
		for (TextView day : dayViews) {
			String d = (String) day.getTag();
			boolean edge = d.equals(startDate) || d.equals(endDate);
			boolean inside = endDate != null && d.compareTo(startDate) > 0 && d.compareTo(endDate) < 0;
			// Both ends get the edge fill, and days strictly between them get the inside fill.
			// Before an end is chosen, endDate is null, so only the start is marked.
			day.setBackgroundColor(edge ? 0xFF1E88E5 : inside ? 0xFFBBDEFB : Color.TRANSPARENT);
			day.setTextColor(edge ? Color.WHITE : Color.BLACK);
		}
		if (endDate != null && onDateSelected != null) {
			onDateSelected.selected(startDate, endDate);
		}
	}
}
