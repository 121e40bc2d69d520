package com.welsaro.news;

import android.support.v4.view.ViewPager;

import com.welsaro.R;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final NewsListFragment2 activity;
	PageChangeListener(NewsListFragment2 activity){
		this.activity = activity;
	} 

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if(activity.singleBanner) {
			showPage(0);
		} else if(0 == activity.bannerList.size()){
			return;
		}else{
			showPage(position%activity.bannerList.size());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void showPage(int position){
		if(activity.singleBanner) {
			activity.bannerPosition = position;
			activity.indexButton.setText("0" + (position + 1));
			activity.bannerTitle.setText(activity.bannerList.get(position).subject);
			activity.imageLoader.displayImage(activity.bannerList.get(position).coverPic,activity.bannerImage,activity.displayOptions);

			activity.dotViews[activity.bannerPosition].setBackgroundResource(R.drawable.dot_current);
		} else {
			activity.bannerPosition = position;
			activity.indexButton.setText("0" + (position + 1));
			activity.bannerTitle.setText(activity.bannerList.get(position).subject);
			activity.imageLoader.displayImage(activity.bannerList.get(position).coverPic, activity.bannerImage, activity.displayOptions);
			for (int i = 0; i < activity.bannerList.size(); i++) {
				if (i == position) {
					activity.dotViews[i].setBackgroundResource(R.drawable.dot_current);
				} else {
					activity.dotViews[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}

}
