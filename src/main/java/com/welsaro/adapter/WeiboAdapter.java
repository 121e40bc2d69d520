/*
 * Customises the ShareSDK authorisation page on creation: it turns off the pop-up animation, hides
 * the title bar, and gives the body's parent a 500 ms animation that translates it from its own
 * position up by its full height.
 */
package com.welsaro.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class WeiboAdapter extends AuthorizeAdapter
{
  public void onCreate()
  {
    disablePopUpAnimation();
    getTitleLayout().setVisibility(View.GONE);
    View bodyParent = (View)getBodyView().getParent();
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
    animation.setDuration(500L);
    bodyParent.setAnimation(animation);
  }
}
