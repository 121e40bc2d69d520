/*
 * Handles taps in the report photo grid. The trailing add cell hides the keyboard and opens the
 * photo-choice popup. Any other cell opens the full-screen viewer at that photo's index.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welsaro.util.ImageUtil;
import com.welsaro.view.UIHelper;

class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
    final MyReportActivity activity;

    PhotoGridItemClickListener(MyReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == ImageUtil.loadedBitmaps.size()) // 如果是最后一个
        {
            // The keyboard is dismissed before the bottom popup appears; this step is skipped when
            // the activity has no input method manager.
            if (this.activity.inputMethodManager != null) {
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.headerButton.getWindowToken(), 0);
            }
            new ChoosePhotoPopup(this.activity, this.activity, this.activity.photoGrid);
        } else {
            this.activity.firstResume = true;
            Intent toPhoto = new Intent(this.activity, PhotoActivity.class);
            // The grid position is passed as the "ID" extra and matches the photo's index in
            // ImageUtil.loadedBitmaps.
            toPhoto.putExtra("ID", position);
            this.activity.startActivity(toPhoto);
            UIHelper.applyTransition(1, this.activity);
        }
    }
}
