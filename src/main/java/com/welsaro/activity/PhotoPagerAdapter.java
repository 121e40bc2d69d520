/*
 * Pager adapter whose pages are the prebuilt views in the items list. Each position maps to
 * items.get(position % count). The page object is the view itself, which isViewFromObject relies
 * on. count is cached from the list, so a new list must be passed in through setItems.
 */
package com.welsaro.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {
  final PhotoActivity activity;
  private ArrayList items;
	private int count;
	private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	public PhotoPagerAdapter(PhotoActivity activity, ArrayList items) {
    this.activity = activity;
		this.items = items;
		// A null list gives a count of 0, so the pager shows no pages.
		count = (items == null) ? 0 : items.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every page rebuild on notifyDataSetChanged, so a list set through
		// setItems shows after that call.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		// addView throws if the view already has a parent; the exception is ignored and the same
		// view is still returned below.
		try {
			((ViewPager) view).addView((View) items.get(position % count), 0);
		} catch (Exception e) {
		}
		// Returning the view itself is what allows isViewFromObject to compare it with ==.
		return items.get(position % count);
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) items.get(position % count));
	}

	@Override
	public void finishUpdate(View view) {
	}

	public void setItems(ArrayList items) {
		this.items = items;
		count = (items == null) ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return count;
	}
}
