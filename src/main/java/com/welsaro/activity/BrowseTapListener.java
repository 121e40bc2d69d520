/*
 * Each photo tap toggles the activity's toolbar: hides it when toolbarVisible is true, otherwise
 * shows it; tap coordinates are ignored.
 */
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
  public void onPhotoTap(View view, float x, float y)
  {
    if (activity.toolbarVisible) {
    	activity.hideToolbar();	
    } else {
    	activity.showToolbar();	
    }
  }
  final BrowsePicActivity activity;
}
