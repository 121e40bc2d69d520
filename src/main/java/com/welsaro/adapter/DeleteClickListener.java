/*
 * Forwards a tap on a row's delete area to the adapter's delete listener, with the position
 * captured at bind time; with no listener set, the tap does nothing.
 */
package com.welsaro.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
		final ArticleAdapter adapter;
		private final int position;

		public DeleteClickListener(ArticleAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (adapter.deleteListener != null)
            {
            	adapter.deleteListener.onItemDelete(v, position);
            }
		}
	}
