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
		  count = (items == null ? 0 : items.size());
	  }

	  @Override
	  public void destroyItem(View arg0, int arg1, Object arg2)
	  {
	    ((ViewPager)arg0).removeView((View)items.get(arg1 % count));
	  }

	  @Override
	  public void finishUpdate(View arg0)
	  {
	  }

	  @Override
	  public int getCount()
	  {
	    return count;
	  }

	  @Override
	  public int getItemPosition(Object object) {
		return -2;
	  }
	  
	  /**
	   * Positions wrap modulo count, so with 3 items position 4 uses item 1, and count must be
	   * nonzero. Exceptions from addView are ignored, and the view is still returned.
	   */
	  @Override
	  public Object instantiateItem(View arg0, int arg1)
	  {
	    try
	    {
	      ((ViewPager)arg0).addView((View)items.get(arg1 % count), 0);
	    }catch (Exception e) {
			//IGNORE
		}
	    return items.get(arg1 % count);
	  }

	  /**
	   * The page objects are the item views themselves, so an identity check is enough.
	   */
	  @Override
	  public boolean isViewFromObject(View arg0, Object arg1)
	  {
	    return arg0 == arg1;
	  }

	  private int count;
	  private ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
	  private ArrayList items;
	  final BrowsePicActivity activity;
	}
