/*
 * A ScrollView meant to sit inside another ScrollView. Once a parent is set, a touch down stops
 * that parent from intercepting so this view keeps the gesture, and a touch up lets the parent
 * intercept again.
 */
package com.welsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollviewEdit extends ScrollView {
	int downY = 0 ;
	private ScrollView parentScrollView;
	
	public ScrollviewEdit( Context context,
            AttributeSet attrs) {
		super(context, attrs);
	}

	  /**
	   * Needs a parent set through setParent_scrollview first; true clears and false sets the
	   * disallow flag on that parent, which ViewGroup also passes up to its ancestors.
	   */
	  private void setParentScrollAble(boolean flag) {
	  	parentScrollView.requestDisallowInterceptTouchEvent(!flag);
	  }
	public ScrollView getParent_scrollview() {
		return parentScrollView;
	}
	public void setParent_scrollview(ScrollView parent_scrollview) {
		this.parentScrollView = parent_scrollview;
	}
	
	  @Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		  boolean intercept = true ;
		  if(parentScrollView == null) {
			  intercept = super.onInterceptTouchEvent(ev) ;
		  }else { 
			    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			    	 downY  = (int)ev.getY() ;
			         setParentScrollAble(false);
			         intercept =  super.onInterceptTouchEvent(ev);
			    } else if (ev.getAction() == MotionEvent.ACTION_UP) {
			        setParentScrollAble(true);
			        intercept = super.onInterceptTouchEvent(ev);
			    } else {
			        ev.getAction();
			        intercept = super.onInterceptTouchEvent(ev);
			    }
		  }
		  return intercept ;
	}
	  
}
