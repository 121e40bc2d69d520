/*
 * Opens the detail screen for a tapped news row, passing link, comment link, aid and mid from the
 * matching ProductInfo in the fragment's newsList.
 */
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
			// With no header, which follows a failed banner reply, list positions match newsList
			// indexes one to one.
			UIHelper.openNewsDetail(fragment.getHostContext(), ((ProductInfo) fragment.newsList.get(position))
							.getLink(),
					((ProductInfo) fragment.newsList.get(position)).linkComment,
					((ProductInfo) fragment.newsList.get(position)).getAid(),
					((ProductInfo) fragment.newsList.get(position)).mid, "0");
		} else {
			// Every field is read with the same shifted index, e.g. list position 3 reads newsList
			// item 2.
			UIHelper.openNewsDetail(fragment.getHostContext(), ((ProductInfo) fragment.newsList.get(position - 1))
							.getLink(),
					((ProductInfo) fragment.newsList.get(position - 1)).linkComment,
					((ProductInfo) fragment.newsList.get(position - 1)).getAid(),
					((ProductInfo) fragment.newsList.get(position - 1)).mid, "0");
		}
	}

}
