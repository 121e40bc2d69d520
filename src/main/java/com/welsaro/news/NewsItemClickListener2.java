package com.welsaro.news;

import android.view.View;
import android.widget.AdapterView;

import com.welsaro.model.ProductInfo;
import com.welsaro.view.UIHelper;

class NewsItemClickListener2 implements AdapterView.OnItemClickListener {

	final NewsListFragment2 fragment;

	NewsItemClickListener2(NewsListFragment2 newsListFragment2) {
		this.fragment = newsListFragment2;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// With the banner header in the list it takes position 0, so news item n sits at list
		// position n + 1.
		if (0 == fragment.listView.getHeaderViewsCount()) {
			UIHelper.openNewsDetail(fragment.getHostContext(), ((ProductInfo) fragment.newsList.get(position))
							.getStock(),
					((ProductInfo) fragment.newsList.get(position)).tag,
					((ProductInfo) fragment.newsList.get(position)).getCode(),
					((ProductInfo) fragment.newsList.get(position)).brand, "0");
		} else {
			UIHelper.openNewsDetail(fragment.getHostContext(), ((ProductInfo) fragment.newsList.get(position - 1))
							.getStock(),
					((ProductInfo) fragment.newsList.get(position - 1)).tag,
					((ProductInfo) fragment.newsList.get(position - 1)).getCode(),
					((ProductInfo) fragment.newsList.get(position - 1)).brand, "0");
		}
	}

}
