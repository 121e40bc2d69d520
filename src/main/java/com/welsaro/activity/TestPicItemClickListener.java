/*
 * Opens the image grid for the tapped album. The items list of the picList entry at that position
 * is passed as the "imagelist" extra, and then this activity finishes and transition 1 is applied.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welsaro.view.UIHelper;

import java.io.Serializable;

/**
 * 照片列表
 * 
 */
class TestPicItemClickListener implements AdapterView.OnItemClickListener {
    final TestPicActivity activity;

    TestPicItemClickListener(TestPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // The list must implement Serializable, or this cast throws ClassCastException before the
        // extra is added.
        intent.putExtra("imagelist",
                (Serializable) activity.picList.get(position).items);
        activity.startActivity(intent);
        activity.finish();
        UIHelper.applyTransition(1, activity);
    }

}
