/*
 * Runs the fragment's UI updates chosen by message code: 1 restarts the loading animation and
 * reloads, 2 installs a banner adapter built from bannerList, and 3 attaches or refreshes the news
 * list adapter. NewsListFragment2 sends these codes after clicks and after parsing replies.
 */
package com.welsaro.news;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welsaro.adapter.NewsAdapter;

/**
 * 界面消息处理
 */
class BannerHandler extends Handler {
	final NewsListFragment2 fragment;

	BannerHandler(NewsListFragment2 newsListFragment2) {
		super();
		this.fragment = newsListFragment2;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// 显示加载动画并重新加载
			if (fragment.loadingAnimation != null) {
				fragment.loadingImage.startAnimation(fragment.loadingAnimation);
			}
			fragment.loadAll();
			return;

		case 2:
			// 显示广告
			fragment.bannerAdapter = new ImagePagerAdapter(fragment, fragment.bannerList);
			fragment.bannerPager.setAdapter(fragment.bannerAdapter);
			break;

		case 3:
			// 显示新闻列表
			if (fragment.newsAdapter == null) {
				fragment.newsAdapter = new NewsAdapter(fragment.getHostContext(), fragment.newsList);
				fragment.listView.setAdapter(fragment.newsAdapter);
			}
			fragment.newsAdapter.notifyDataSetChanged();
			if (fragment.newsList.size() > 0) {
				fragment.listView.setVisibility(View.VISIBLE);
				fragment.emptyView.setVisibility(View.GONE);
			}
			break;
		}
	}

}
