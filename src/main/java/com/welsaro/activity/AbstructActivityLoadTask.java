/*
 * Loads the slide resources and page views in the background, then wires up the activity's pager
 * and indicator. onPreExecute turns autoScroll off, doInBackground fills the activity's shared
 * lists and records the screen width, and onPostExecute attaches the indicator, adapter and page
 * listener before turning autoScroll back on. All results go onto the activity's fields, so the
 * String passed between the two phases carries nothing. Each run appends three more entries to
 * every slide list, because only pageViews is cleared.
 */
package com.welsaro.activity;

import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;

import com.welsaro.R;

class AbstructActivityLoadTask extends AsyncTask<String, Void, String> {

    final AbstructActivity activity;
    AbstructActivityLoadTask(AbstructActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the slide views in the background.
     *
     * @return always null
     */
    protected String prepareViews(String... params) {
        // The list of resources for displaying slides
        activity.slideViews.add(R.drawable.splash_intro_img1);
        activity.slideViews.add(R.drawable.splash_intro_img2);
        activity.slideViews.add(R.drawable.splash_intro_img3);
        activity.slideImages.add(R.drawable.slideimg1);
        activity.slideImages.add(R.drawable.slideimg2);
        activity.slideImages.add(R.drawable.slideimg3);
        activity.slideTitles.add(R.drawable.text1);
        activity.slideTitles.add(R.drawable.text2);
        activity.slideTitles.add(R.drawable.text3);
        activity.slideLinks.add(R.drawable.text1_link);
        activity.slideLinks.add(R.drawable.text2_link);
        activity.slideLinks.add(R.drawable.text3_link);

        // Create and add the view to the page adapter's list.
        activity.pageViews.clear();
        // One page per slideViews entry: index 0 inflates transition_view, 1 slide_view and 2
        // footer_view. An index of 3 or more inflates nothing and adds the previous rootView
        // again.
        for (int i = 0; i < activity.slideViews.size(); i++) {
            if (0 == i) {
                activity.rootView = LayoutInflater.from(activity).inflate(R.layout.transition_view, null);
            } else if (1 == i) {
                activity.rootView = LayoutInflater.from(activity).inflate(R.layout.slide_view, null);
            } else if (2 == i) {
                activity.rootView = LayoutInflater.from(activity).inflate(R.layout.footer_view, null);
            }

            activity.pageViews.add(activity.rootView);
        }

        // The offset of slide
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // layerOneOffset is the display width in pixels, e.g. 1080 on a screen 1080 pixels wide.
        activity.layerOneOffset = dm.widthPixels;

        return null;
    }

    /**
     * 绑定数据
     */
    protected void setupPager(String response) {
        // Pager and indicator are linked in both directions before the adapter is set.
        activity.pagerIndicator.setViewPager(activity.banner);
        activity.banner.setIndicator(activity.pagerIndicator);
        // Set the page adapter
        activity.banner.setAdapter(new AbstructPagerAdapter(activity, activity, activity.pageViews));
        // The page listener receives this task, not the activity.
        activity.banner.setOnPageChangeListener(new PagerScrollListener(this));

        // autoScroll becomes true only after the adapter is attached, undoing the reset in
        // onPreExecute.
        activity.autoScroll = true;
    }

    @Override
    protected String doInBackground(String... params) {
        return prepareViews(params);
    }

    @Override
    protected void onPostExecute(String result) {
        // result is always null here, and setupPager does not use it.
        setupPager(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.autoScroll = false;
    }
}
