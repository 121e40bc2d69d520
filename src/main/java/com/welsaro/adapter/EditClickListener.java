/*
 * Forwards a tap on a row's edit area to the adapter's current edit listener, with the position
 * captured at bind time; with no listener set, nothing happens.
 */
package com.welsaro.adapter;

import android.view.View;

class EditClickListener implements View.OnClickListener {
		final ArticleAdapter adapter;
		private final int position;

		public EditClickListener(ArticleAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (adapter.editListener != null) {

				adapter.editListener.onItemEdit(v, position);
			}
		}
	}
