/*
 * Builds each tab's label view for HomeFragment's tab strip, inflating a new view on every call
 * and taking the text from tabTitles at the given position.
 */
package com.welsaro.news;

import android.view.View;
import android.widget.TextView;

import com.welsaro.R;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.ViewProvider;

class   TabTitleAdapter implements  ViewProvider{
    final HomeFragment home;

    TabTitleAdapter(HomeFragment home){
        super();
        this.home = home;
    }

    @Override
    public View getCurrentView() {
        return null;
    }

    @Override
    public View getViewAt(int position) {
        View view = View.inflate(home.getActivity(), R.layout.index_tab_layout,
                null);
        TextView tabTextView = (TextView) view.findViewById(R.id.title);
        // with few tabs, spread them over the screen width
        if (home.tabTitles.size() <= 4) {
            // Each tab gets the screen width divided by the tab count, plus 2. For example, 1080
            // px and 3 tabs give 362 px. With more than 4 tabs, the inflated width is kept.
            tabTextView
                    .setWidth((NetworkUtil.getScreenWidth(home.getActivity()) / home.tabTitles
                            .size())+2 );
        }
        tabTextView.setText((CharSequence) home.tabTitles.get(position));
        return view;
    }
    }
