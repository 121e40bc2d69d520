package com.welsaro.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ae;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class PhotoPagerAdapter extends ae {
  final PhotoActivity activity;
  private ArrayList items;
	private int count;
	private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	public PhotoPagerAdapter(PhotoActivity activity, ArrayList items) {
    this.activity = activity;
		this.items = items;
		count = (items == null) ? 0 : items.size();
	}

	@Override
	public int a(Object object) {
		return -2;
	}

	@Override
	public Object a(View view, int position) {
		try {
			((ViewPager) view).addView((View) items.get(position % count), 0);
		} catch (Exception e) {
		}
		return items.get(position % count);
	}

	@Override
	public void a(View view, int position, Object object) {
		((ViewPager) view).removeView((View) items.get(position % count));
	}

	@Override
	public void b(View view) {
	}

	public void setItems(ArrayList items) {
		this.items = items;
		count = (items == null) ? 0 : items.size();
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public int b() {
		return count;
	}
}
