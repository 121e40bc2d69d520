package com.welsaro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of tabs, one per page of the ViewPager, built by the tab adapter.
 * Tapping a tab shows its page; a page change selects its tab, scrolls it into the middle and is
 * reported to the page-selected listener.
 */
public class ScrollableTabView extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private final LinearLayout tabContainer;
	private ViewProvider tabAdapter;
	private IndexSelectedListener pageSelectedListener;
	ViewPager viewPager;
	TabClickListener tabClickListener;

	public ScrollableTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setTabAdapter(ViewProvider adapter) {
		tabAdapter = adapter;
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		viewPager.setOnPageChangeListener(this);
		initTabs();
	}

	public void setPageSelectedListener(IndexSelectedListener listener) {
		pageSelectedListener = listener;
	}

	/** One tab per page, each tagged with its index; setTabAdapter comes first. */
	private void initTabs() {
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			View tab = tabAdapter.getViewAt(i);
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(new ScrollableTabClickListener(this, tab));
			tabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		selectTab(viewPager.getCurrentItem());
	}

	/** Marks the tab at position selected (the others not) and scrolls it to the middle. */
	private void selectTab(int position) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			tabContainer.getChildAt(i).setSelected(i == position);
		}
		View tab = tabContainer.getChildAt(position);
		if (tab != null) {
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	/** A tap on the tab that is already showing: brings it back to the middle. */
	void onCurrentTabClicked(int position) {
		selectTab(position);
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		pageSelectedListener.onIndexSelected(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
