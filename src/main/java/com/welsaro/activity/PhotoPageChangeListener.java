package com.welsaro.activity;

import android.support.v4.view.cc;

class PhotoPageChangeListener implements cc {
    final PhotoActivity activity;

    PhotoPageChangeListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position) {
        this.activity.currentPosition = position;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }
}
