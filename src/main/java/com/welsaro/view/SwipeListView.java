package com.welsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView of rows that can be shifted sideways; initSwipe and resetSwipe put every shown row
 * back in place.
 */
public class SwipeListView extends ListView {

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initSwipe() {
		resetSwipe();
	}

	public void resetSwipe() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).scrollTo(0, 0);
		}
	}
}
