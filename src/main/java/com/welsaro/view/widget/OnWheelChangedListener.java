package com.welsaro.view.widget;

public interface OnWheelChangedListener {

	/** Called when the current item of the wheel changes from oldValue to newValue. */
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
