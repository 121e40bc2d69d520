/*
 * Starts the rotate animation resource on an image view with a linear interpolator, so it spins at
 * constant speed, and returns the same view for chaining.
 */
package com.welsaro.util;

import android.app.Activity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.welsaro.R;

public class AnimationHelper {
	/**
	 * 为ImageView启动动画
	 */
	public static ImageView startAnimation(Activity activity, ImageView imageView) {

		Animation animation = AnimationUtils.loadAnimation(activity,
				R.anim.rotate);
		animation.setInterpolator(new LinearInterpolator());

		if (animation != null) {
			imageView.startAnimation(animation);
		}
		return imageView;
	}

}
