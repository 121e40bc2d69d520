/*
 * Feeds the activity's prebuilt page views to a ViewPager and fills four image slots on each page
 * from the activity's parallel resource-id lists at the same index. The pages belong to
 * activity.pageViews; the adapter only attaches them to the container and detaches them again.
 * When the last page is instantiated, it sets the activity's looping flag to false and makes that
 * page clickable to leave the guide.
 */
package com.welsaro.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsaro.R;

import java.util.List;

class AbstructPagerAdapter extends PagerAdapter {

    final AbstructActivity activity;

    private Context context;

    public AbstructPagerAdapter(AbstructActivity activity, Context context,
            List<View> views) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // pageViews, slideViews, slideImages, slideTitles and slideLinks are all read at this
        // position, so each list needs at least getCount() entries, and the casts expect a View
        // and Integer resource ids.
        View view = (View) activity.pageViews.get(position);

        ImageView image = (ImageView) view.findViewById(R.id.abstruct_img);
        image.setImageResource((Integer) activity.slideViews.get(position));
        ImageView subTitle = (ImageView) view
                .findViewById(R.id.abstruct_title_sub);
        subTitle.setImageResource((Integer) activity.slideImages
                .get(position));
        ImageView title = (ImageView) view
                .findViewById(R.id.abstruct_title_main);
        title.setImageResource((Integer) activity.slideTitles.get(position));
        ImageView next = (ImageView) view.findViewById(R.id.abstruct_next);
        next.setImageResource((Integer) activity.slideLinks.get(position));
        container.addView(view); // 添加进view
        // 当进行引导页到最后一页的时候
        if (position == (activity.pageViews.size() - 1)) {
            activity.looping = false;
            view.setOnClickListener(new SplashNextClickListener(this));
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the same pooled view that instantiateItem attached, so the page can be added
        // again when it comes back into range.
        container.removeView((View) activity.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public int getCount() {
        // A null pageViews list gives zero pages instead of an exception.
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

}
