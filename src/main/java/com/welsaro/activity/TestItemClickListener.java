/*
 * Any row tap opens the test detail screen through UIHelper.showTestDetail. Position and id are
 * not passed on, so every row leads to the same call.
 */
package com.welsaro.activity;

import android.view.View;
import android.widget.AdapterView;

import com.welsaro.view.UIHelper;

/**
 * 列表的点击事件
 * 
 */
class TestItemClickListener implements AdapterView.OnItemClickListener {

    final TestActivty activity;

    TestItemClickListener(TestActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        UIHelper.showTestDetail(activity);
    }

}
