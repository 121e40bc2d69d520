package com.welsaro.news;

import android.support.v4.view.ViewPager;

import com.welsaro.R;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final NewsListFragment2 fragment;
	PageChangeListener(NewsListFragment2 fragment){
		this.fragment = fragment;
	} 

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if(fragment.singleBanner) {
			showPage(0);
		} else if(0 == fragment.bannerList.size()){
			return;
		}else{
			showPage(position%fragment.bannerList.size());
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	public void showPage(int position){
		if(fragment.singleBanner) {
			fragment.bannerPosition = position;
			fragment.indexButton.setText("0" + (position + 1));
			fragment.bannerTitle.setText(fragment.bannerList.get(position).subject);
			fragment.imageLoader.displayImage(fragment.bannerList.get(position).coverPic,fragment.bannerImage,fragment.displayOptions);

			fragment.dotViews[fragment.bannerPosition].setBackgroundResource(R.drawable.dot_current);
		} else {
			fragment.bannerPosition = position;
			fragment.indexButton.setText("0" + (position + 1));
			fragment.bannerTitle.setText(fragment.bannerList.get(position).subject);
			fragment.imageLoader.displayImage(fragment.bannerList.get(position).coverPic, fragment.bannerImage, fragment.displayOptions);
			for (int i = 0; i < fragment.bannerList.size(); i++) {
				if (i == position) {
					fragment.dotViews[i].setBackgroundResource(R.drawable.dot_current);
				} else {
					fragment.dotViews[i].setBackgroundResource(R.drawable.dot_normal);
				}
			}
		}
	}

}
