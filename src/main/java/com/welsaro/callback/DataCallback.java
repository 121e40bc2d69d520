package com.welsaro.callback;

/**
 * Told when a data request starts and when it has finished.
 */
public interface DataCallback {

	void onRequestStart();

	void onRequestFinished();
}
