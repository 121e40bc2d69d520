/*
 * Shows a paged banner whose pages carry three image layers that slide at different speeds as the
 * user swipes, and checks for an app update when the screen opens. onCreate reads the version,
 * message and download URL from the launching Intent, starts AbstructActivityLoadTask, and may
 * show an UpgradeDialog. applyParallax moves the layers of the page being left and the page coming
 * in, using the list pageViews and the three offset fields. onKeyDown decides from the same
 * updateVersion whether Back closes the screen.
 */
package com.welsaro.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.util.BannerView;
import com.welsaro.util.CirclePagerIndicator;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.UIHelper;
import com.welsaro.view.UpgradeDialog;

import java.util.ArrayList;
import java.util.List;

public class AbstructActivity extends BaseActivity{
	BannerView banner;
	CirclePagerIndicator pagerIndicator;
	/**
	 * Holds the pager's pages by position; applyParallax expects each one to contain layer_one,
	 * layer_two and layer_three ImageViews whose layout params are MarginLayoutParams.
	 */
	List pageViews = new ArrayList();
	List slideViews = new ArrayList();
	List slideImages = new ArrayList();
	List slideTitles = new ArrayList();
	List slideLinks = new ArrayList();
	/**
	 * The outgoing shift is offset*2*p*p, so at a full swipe (p = 1) this layer moves 2600 px,
	 * against 3200 and 7200 for the next two layers.
	 */
	int layerOneOffset = 1300;// 第一层视差大小
	private int layerTwoOffset = 1600;// 第二层视差大小
	private int layerThreeOffset = 3600;// 第三层视差大小

	boolean autoScroll = true;
	boolean dragging = false;
	boolean looping = true;
	private String currentVersion;
	private String updateVersion;
	String updateMessage;
	String downloadUrl;

	private Handler handler = new AbstructActivityHandler(this);
	View rootView;

	/**
	 * 滑动过程中不断调用 把每一层的数据传递过去 同时进行移动画面显示
	 */
	void applyParallax(int position, float positionOffset) {
		// Each block checks its page index, so when position is -1 or the last page only the existing
		// neighbour is moved. The outgoing page shifts left by offset*2*p*p; with p = 0.5 and 1300
		// that is 650 px.
		if( (position > -1) && (position < pageViews.size())){
			// The page at position is the one being swiped away, so its layer gets a negative left
			// edge and slides out to the left.
			View outView = (View) this.pageViews.get(position);
			// 第一层视差大小
			int outShift = (int) (layerOneOffset * 2 * positionOffset * positionOffset);
			ImageView outLayer = (ImageView) outView.findViewById(R.id.layer_one);
			ViewGroup.MarginLayoutParams outParams = (ViewGroup.MarginLayoutParams) outLayer.getLayoutParams();
			int outLeft = -outShift;
			// layout() places the view directly: it keeps the top margin and the last measured
			// size, and changes only the horizontal position.
			outLayer.layout(outLeft, outParams.topMargin, outLeft
					+ outLayer.getMeasuredWidth(), outParams.topMargin
					+ outLayer.getMeasuredHeight());
		}
		// The next page's layer starts offset*2 to the right and reaches 0 at p = 1; with p = 0.25
		// that is 1300*2*0.5625, or 1462 px after truncation.
		if(((1 + position) > -1) && (position + 1 < pageViews.size())){
			View inView = (View) this.pageViews.get(position + 1);
			int inLeft = (int) (layerOneOffset * 2 * (1.0F - positionOffset) * (1.0F - positionOffset));
			ImageView inLayer = (ImageView) inView.findViewById(R.id.layer_one);
			ViewGroup.MarginLayoutParams inParams = (ViewGroup.MarginLayoutParams) inLayer.getLayoutParams();
			inLayer.layout(inLeft, inParams.topMargin, inLeft
					+ inLayer.getMeasuredWidth(), inParams.topMargin
					+ inLayer.getMeasuredHeight());
		}
		
		// Same formula as the first layer, but with 1600, so at p = 0.5 this layer is shifted 800
		// px instead of 650.
		if((position > -1) &&(position < pageViews.size() )){
			View outView = (View) this.pageViews.get(position);
			// 第二层视差大小
			int outShift = (int) (layerTwoOffset * 2 * positionOffset * positionOffset);
			ImageView outLayer = (ImageView) outView.findViewById(R.id.layer_two);
			ViewGroup.MarginLayoutParams outParams = (ViewGroup.MarginLayoutParams) outLayer.getLayoutParams();
			int outLeft = -outShift;
			outLayer.layout(outLeft, outParams.topMargin, outLeft
					+ outLayer.getMeasuredWidth(), outParams.topMargin
					+ outLayer.getMeasuredHeight());
			
		}
		
		if(position + 1>-1&&(position + 1 < pageViews.size() )){
			View inView = (View) this.pageViews.get(position + 1);
			int inLeft = (int) (layerTwoOffset * 2 * (1.0F - positionOffset) * (1.0F - positionOffset));
			ImageView inLayer = (ImageView) inView.findViewById(R.id.layer_two);
			ViewGroup.MarginLayoutParams inParams = (ViewGroup.MarginLayoutParams) inLayer.getLayoutParams();
			inLayer.layout(inLeft, inParams.topMargin, inLeft
					+ inLayer.getMeasuredWidth(), inParams.topMargin
					+ inLayer.getMeasuredHeight());
		}
		
		// The third layer's offset of 3600 gives 1800 px at p = 0.5, so it moves farthest of the
		// three layers.
		if(position > -1 && (position < pageViews.size())){
			View outView = (View) this.pageViews.get(position);
			// 第三层视差大小
			int outShift = (int) (layerThreeOffset * 2 * positionOffset * positionOffset);
			ImageView outLayer = (ImageView) outView.findViewById(R.id.layer_three);
			ViewGroup.MarginLayoutParams outParams = (ViewGroup.MarginLayoutParams) outLayer.getLayoutParams();
			int outLeft = -outShift;
			outLayer.layout(outLeft, outParams.topMargin, outLeft
					+ outLayer.getMeasuredWidth(), outParams.topMargin
					+ outLayer.getMeasuredHeight());
			
		}
		
		if (position+1>-1 && (position + 1 < pageViews.size())){
			View inView = (View) this.pageViews.get(position + 1);
			int inLeft = (int) (layerThreeOffset * 2 * (1.0F - positionOffset) * (1.0F - positionOffset));
			ImageView inLayer = (ImageView) inView.findViewById(R.id.layer_three);
			ViewGroup.MarginLayoutParams inParams = (ViewGroup.MarginLayoutParams) inLayer.getLayoutParams();
			inLayer.layout(inLeft, inParams.topMargin, inLeft
					+ inLayer.getMeasuredWidth(), inParams.topMargin
					+ inLayer.getMeasuredHeight());
		}
		

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abstract);
		
		banner = (BannerView) findViewById(R.id.bannerView);
		pagerIndicator = (CirclePagerIndicator) findViewById(R.id.pagerIndicator);
		// updateVersion is used both for the update check below and in onKeyDown; the value "0"
		// turns off the dialog and Back handling.
		updateVersion = getIntent().getExtras().getString("version");
		updateMessage = getIntent().getExtras().getString("message");
		downloadUrl = getIntent().getExtras().getString("apkurl");
		new AbstructActivityLoadTask(this).execute();
		
		// The check runs only when a network is available and the first-running value from
		// UserPrefs is not 1.
		if (NetworkUtil.isNetworkAvailable(this)
				&& 1 != UserPrefs.getFirstRunning(this)) {
			try {
				currentVersion = getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
				// For example, installed "1.2" with extra "1.3" and a non-empty URL shows the
				// dialog; an extra of "0" or an empty URL shows nothing.
				if (!currentVersion.equals(updateVersion)
						&& !updateVersion.equals("0")
						&& !TextUtils.isEmpty(downloadUrl)
						&& !TextUtils.isEmpty(downloadUrl)) {

					new UpgradeDialog(this,"更新提示", downloadUrl, updateMessage).show();
				}
			} catch (PackageManager.NameNotFoundException e) {
				// If package info can't be found, the trace is printed and no dialog is shown.
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Back finishes with transition 2 only when updateVersion is not "0". The method always
	 * returns false and never calls super, so BaseActivity's own Back handling does not run here.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(!updateVersion.equals("0")){
				finish();
				UIHelper.applyTransition(2,
						AbstructActivity.this);
			}
		}
		
		return false;
	}

}
