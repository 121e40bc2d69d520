package com.welsaro.news;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.LinkedList;

public class ImagePagerAdapter extends PagerAdapter {

	private LinkedList items; 
	final NewsListFragment2 fragment;
	
	public ImagePagerAdapter(NewsListFragment2 fragment,LinkedList items) {
		this.fragment = fragment;
		this.items = items;
		fragment.renderBannerDots();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE; 
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// two sets of banner views alternate so that neighbouring pages never share a view
		if(items.size() == 1) {
			((ViewPager) container).addView(fragment.bannerImages[position / items.size() % 2][position % items.size()], 0);
			return fragment.bannerImages[position / items.size() % 2][0];
		} else {
			((ViewPager) container).addView(fragment.bannerImages[position / items.size() % 2][position % items.size()], 0);
			return fragment.bannerImages[position / items.size() % 2][position % items.size()];
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (items.size() > 1){
			((ViewPager) container).removeView((View) object);
			((ViewPager) container).removeView(fragment.bannerImages[position / items.size() % 2][position % items.size()]);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE; 
	}

}
