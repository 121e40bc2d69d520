package com.welsaro.adapter;

import android.view.View;

/**
 * Receives the tapped edit view and the row position captured when the row was bound.
 */
public interface ItemEditListener {
	public void onItemEdit(View view, int position);

}
