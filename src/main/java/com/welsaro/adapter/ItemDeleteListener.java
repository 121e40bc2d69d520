package com.welsaro.adapter;

import android.view.View;

/**
 * Receives the tapped delete view and the row position captured when the row was bound.
 */
public interface ItemDeleteListener {
	public void onItemDelete(View view, int position);

}
