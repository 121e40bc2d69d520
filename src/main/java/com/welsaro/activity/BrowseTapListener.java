package com.welsaro.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class BrowseTapListener
  implements PhotoViewAttacher.OnPhotoTapListener
{

  BrowseTapListener(BrowsePicActivity activity) {
	this.activity = activity;  
  }
  @Override
  public void onPhotoTap(View arg0, float arg1, float arg2)
  {
    // The toggle reads toolbarVisible, so hideToolbar and showToolbar must keep that flag in step
    // with the toolbar.
    if (activity.toolbarVisible) {
    	activity.hideToolbar();	
    } else {
    	activity.showToolbar();	
    }
  }
  final BrowsePicActivity activity;
}
