package com.welsaro.news;

import android.view.View;
import android.widget.AdapterView;

import com.welsaro.model.MediaItem;
import com.welsaro.view.UIHelper;

/**
 * The position indexes newsList directly, which matches the grid because its adapter was built on
 * the same list.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsListFragment owner;

	NewsItemClickListener(final NewsListFragment fragment){
		owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		UIHelper.showEpaper(owner.getActivity(), ((MediaItem) owner.newsList.get(position)).getEid(),
				((MediaItem) owner.newsList.get(position)).getUrl(),
				((MediaItem) owner.newsList.get(position)).getIdate());

	}

}
