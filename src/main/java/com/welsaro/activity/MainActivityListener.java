/*
 * PageCallback for the main activity that stores its activity and declares no methods of its own.
 */
package com.welsaro.activity;

import com.welsaro.news.PageCallback;

class MainActivityListener implements PageCallback {

    final MainActivity activity;
    MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
}
