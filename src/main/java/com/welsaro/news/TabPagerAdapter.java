/*
 * Serves HomeFragment's prebuilt page fragments to the ViewPager by index. FragmentPagerAdapter
 * asks getItem only for pages not yet added, and the count follows the fragments list.
 */
package com.welsaro.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

 class  TabPagerAdapter extends  FragmentPagerAdapter {
    final HomeFragment home;

    public TabPagerAdapter(HomeFragment home, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.home = home;
    }

    @Override
    public Fragment getItem(int index) {
        return (Fragment) home.fragments.get(index);
    }
    @Override
    public int getCount() {
        return home.fragments.size();
    }
}
