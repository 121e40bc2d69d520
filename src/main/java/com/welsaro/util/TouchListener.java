/*
 * Callbacks BannerView fires when a touch gesture starts and ends.
 */
package com.welsaro.util;

/**
 * 处理自定义ViewPager中子视图的触摸事件接口
 * 
 */
public interface TouchListener {
	public void onTouchDown();

	public void onTouchUp();
}
