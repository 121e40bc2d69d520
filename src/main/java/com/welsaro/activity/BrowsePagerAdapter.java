/*
 * Pages a fixed list of prebuilt views for a ViewPager. Each position maps to items.get(position %
 * count), that view is added to the container on instantiation and removed on destroy, and
 * isViewFromObject compares by identity because the page object is the view itself.
 */
package com.welsaro.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class BrowsePagerAdapter extends PagerAdapter
{
	  public BrowsePagerAdapter(BrowsePicActivity activity, ArrayList array)
	  {
		  this.activity = activity;
		  items = array;
		  // The count is read once here, so later size changes in the list are not seen by
		  // getCount.
		  count = (items == null ? 0 : items.size());
	  }

	  @Override
	  public void destroyItem(View container, int position, Object object)
	  {
	    ((ViewPager)container).removeView((View)items.get(position % count));
	  }

	  @Override
	  public void finishUpdate(View container)
	  {
	  }

	  @Override
	  public int getCount()
	  {
	    return count;
	  }

	  @Override
	  public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
		// destroys and re-instantiates them.
		return POSITION_NONE;
	  }
	  
	  @Override
	  public Object instantiateItem(View container, int position)
	  {
	    try
	    {
	      ((ViewPager)container).addView((View)items.get(position % count), 0);
	    }catch (Exception e) {
			//IGNORE
		}
	    return items.get(position % count);
	  }

	  @Override
	  public boolean isViewFromObject(View view, Object object)
	  {
	    return view == object;
	  }

	  private int count;
	  private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	  private ArrayList items;
	  final BrowsePicActivity activity;
	}
