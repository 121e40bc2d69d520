/*
 * Refills the day wheel whenever the month wheel changes, so it offers 31, 30, 29 or 28 days.
 * Months are looked up as strings in the two given lists. Any month in neither list is treated as
 * February, and its length then depends on the year wheel's current year.
 */
package com.welsaro.news;

import com.welsaro.view.widget.WheelView;
import com.welsaro.view.widget.NumericWheelAdapter;
import com.welsaro.view.widget.OnWheelChangedListener;

import java.util.List;

class DayUpdateListener implements OnWheelChangedListener {

	final NewsListFragment fragment;

	private final List longMonths;
	private final WheelView dayWheel;
	private final List shortMonths;
	private final WheelView yearWheel;


	DayUpdateListener(NewsListFragment fragment, List longMonths, WheelView dayWheel, List shortMonths, WheelView yearWheel) {
		super();
		this.fragment = fragment;
		this.longMonths = longMonths;
		this.dayWheel = dayWheel;
		this.shortMonths = shortMonths;
		this.yearWheel = yearWheel;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		// The wheel index newValue is 0-based, so index 0 is looked up as "1".
		int month = newValue + 1;
		// The lists must hold plain month numbers as strings. For example, index 3 becomes "4", so
		// "04" in a list would never match.
		if (longMonths.contains(String.valueOf(month)))
		{
			dayWheel.setAdapter(new NumericWheelAdapter(1, 31));
		} else
			if (shortMonths.contains(String.valueOf(month)))
			{
				dayWheel.setAdapter(new NumericWheelAdapter(1, 30));
			} else
				// February: 29 days in a leap year
				if ((yearWheel.getCurrentItem() + NewsListFragment.startYear) % 4 == 0 && (yearWheel.getCurrentItem() + NewsListFragment.startYear) % 100 != 0 || (yearWheel.getCurrentItem() + NewsListFragment.startYear) % 400 == 0)
				{
					// A year divisible by 400, or by 4 but not by 100, gets 29 days.
					dayWheel.setAdapter(new NumericWheelAdapter(1, 29));
				} else
				{
					// This also covers years divisible by 100 but not by 400.
					dayWheel.setAdapter(new NumericWheelAdapter(1, 28));
				}
	}
}
