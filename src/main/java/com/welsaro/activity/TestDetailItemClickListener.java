package com.welsaro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welsaro.util.ImageUtil;
import com.welsaro.view.UIHelper;

/**
 * 图片展示的点击事件
 * 
 */
class TestDetailItemClickListener implements AdapterView.OnItemClickListener {

    final TestDetailActivity activity;

    TestDetailItemClickListener(TestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The cell at index loadedBitmaps.size() is the trailing add cell. Tapping it hides the
        // keyboard for both edits, then opens the camera and album popup over picGrid.
        if (position == ImageUtil.loadedBitmaps.size()) {
            if (activity.inputMethodManager != null) {
                activity.inputMethodManager.hideSoftInputFromWindow(
                        activity.contentEdit.getWindowToken(), 0);
                activity.inputMethodManager.hideSoftInputFromWindow(
                        activity.mobileEdit.getWindowToken(), 0);
            }

            new ImagePopupWindow(activity, activity, activity.picGrid);
        } else {
            // Any other cell opens PhotoActivity, with the tapped index passed as "ID".
            Intent intent = new Intent(activity, PhotoActivity.class);
            intent.putExtra("ID", position);
            activity.startActivity(intent);
            UIHelper.applyTransition(1, activity);
        }
    }

}
