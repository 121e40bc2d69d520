/*
 * Updates the image grid's done button each time the adapter reports a new selection count; for
 * example, a count of 3 shows "完成(3)".
 */
package com.welsaro.activity;

import com.welsaro.adapter.SelectionCountListener;

class ImageGridCountListener implements SelectionCountListener {
    final ImageGridActivity activity;

    ImageGridCountListener(ImageGridActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSelectionChanged(int count) {
        // show the selected count on the done button
        activity.confirmButton.setText("完成(" + count + ")");
    }
}
