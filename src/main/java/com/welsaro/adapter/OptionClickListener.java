/*
 * Handles a tap on a filter row: it takes the position from the row's tag, selects it (which
 * redraws the list), then passes the position to the selection listener if one is set.
 */
package com.welsaro.adapter;

import android.view.View;

class OptionClickListener implements View.OnClickListener {
		final FilterOptionAdapter adapter;

		public OptionClickListener(FilterOptionAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v) {

			// The tag holds an Integer set in getView; unboxing a missing tag throws
			// NullPointerException.
			adapter.selectedIndex = (Integer) v.getTag();
			adapter.selectOption(adapter.selectedIndex);

			if (adapter.selectedListener != null) {
				adapter.selectedListener.onItemClick(v, adapter.selectedIndex);
			}
		}
	}
