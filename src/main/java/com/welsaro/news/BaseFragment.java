package com.welsaro.news;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the main screen's fragments.
 */
public class BaseFragment extends Fragment {

	/** The hosting activity. */
	public Activity getHostContext() {
		return getActivity();
	}

	public String getStringRes(int resId) {
		return getString(resId);
	}

	public void showToast(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}
}
