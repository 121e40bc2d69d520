package com.welsaro.activity;

import android.support.v4.view.cc;

class PagerScrollListener implements cc {
	final AbstructActivityLoadTask owner;

	PagerScrollListener(AbstructActivityLoadTask owner) {
		this.owner = owner;
	}

	@Override
	public void a(int position) {
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
		this.owner.activity.applyParallax(position, positionOffset);
	}

	@Override
	public void b(int position) {
	}
}
