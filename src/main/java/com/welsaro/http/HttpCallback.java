package com.welsaro.http;

/**
 * A view inside an ExpandTabView popup that is told when the popup shows and hides.
 */
public interface HttpCallback {

	void onPopupShow();

	void onPopupHide();
}
