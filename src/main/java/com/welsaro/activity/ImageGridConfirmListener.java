/*
 * Click handler for the image grid's done button. It copies the adapter's selected paths into
 * ImageUtil.chosenPaths, which is a static list capped at five entries. It then closes the grid
 * with transition 2.
 */
package com.welsaro.activity;

import android.view.View;

import com.welsaro.util.ImageUtil;
import com.welsaro.view.UIHelper;

import java.util.ArrayList;
import java.util.Iterator;

class ImageGridConfirmListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageGridConfirmListener(ImageGridActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        ArrayList<String> selectedPhotos = new ArrayList<String>();

        // Paths are taken in the iteration order of the selectedUrls map's values.
        Iterator<String> it = activity.adapter.selectedUrls.values().iterator();
        while (it.hasNext()) {
            selectedPhotos.add(it.next());
        }
        // ImageUtil.cacheEnabled is turned off before any path is added.
        if (ImageUtil.cacheEnabled) {
            ImageUtil.cacheEnabled = false;
        }
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // Example: with 3 paths already chosen and 4 selected, only the first 2 are added and
            // the other 2 are dropped.
            if (ImageUtil.chosenPaths.size() < 5) {
                ImageUtil.chosenPaths.add(selectedPhotos.get(i));
            }
        }
        activity.finish();

        UIHelper.applyTransition(2, activity);
    }
}
