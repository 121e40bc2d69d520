/*
 * Shows a full-screen, swipeable gallery of images whose URLs come from the list held by the
 * application object. onCreate first sets up the shared ImageLoader and the display options, then
 * builds one zoomable PhotoView per URL, in list order. It hands those views to a pager adapter
 * and opens the pager at the index given by the "pagerPosition" intent extra. The toolbar fades in
 * at start, and a page-change listener is attached to the pager. The back key finishes the screen
 * with transition type 2.
 */
package com.welsaro.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.UIHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class BrowsePicActivity extends BaseActivity implements View.OnClickListener {
    private ViewGroup 	   toolbar;
    private View     	   closeButton;
    private ViewPager 	   viewPager;    
    private BrowsePagerAdapter pagerAdapter;   
    /**
     * Created on the first addPhoto call; page i of the pager shows the image at imageUrls index
     * i, because pages are appended in URL order.
     */
    private ArrayList 	   photoViews = null;
    int currentIndex;
    private AppContext appContext;
    private int startPosition;
    /**
     * Replaced in onCreate by a reference to the application's list, so this initial empty list is
     * only the value before onCreate runs.
     */
    public  List imageUrls      = new ArrayList();
    public  List pendingUrls = new ArrayList();
    public  List loadedPhotos   = new ArrayList();
  
    private Context  context = this;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    private MessageDialog dialog;
    
    /**
     * Set by showToolbar and hideToolbar, so it always matches the last of the two that was
     * called.
     */
    boolean toolbarVisible = false;
    
    /**
     * Fades the toolbar from alpha 0 to 1 over 500 ms; setFillAfter keeps the end alpha once the
     * animation stops.
     */
    final void showToolbar() {
        AlphaAnimation fadeAnimation = new AlphaAnimation(0f, 1f);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setDuration(500);
        toolbar.startAnimation(fadeAnimation);    
        toolbarVisible = true;
        toolbar.setVisibility(View.VISIBLE);
    }
    
    /**
     * Mirror of showToolbar with alpha going 1 to 0, but the view is set to GONE in the same call
     * rather than after the animation ends.
     */
    final void hideToolbar() {
    	AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0f);
    	fadeAnimation.setFillAfter(true);
    	fadeAnimation.setDuration(500);
		toolbar.startAnimation(fadeAnimation);    
    	toolbarVisible = false;
    	toolbar.setVisibility(View.GONE);
    }

    /**
     * Appends one page for the URL; the bitmap arrives asynchronously, so the view is added to the
     * list before its image is ready.
     */
    private void addPhoto(String url) {
    	if(photoViews == null) {
    		photoViews = new ArrayList();
    	}
    	
    	PhotoView photoView = new PhotoView(this);
    	photoView.setBackgroundColor(Color.BLACK);
    	
    	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
    			ViewGroup.LayoutParams.WRAP_CONTENT);
    	photoView.setLayoutParams(params);   	
    	
		// displayOptions must already be built, which onCreate does before the loop that calls
		// this; default_2 is shown while loading, on an empty URI, or on failure.
		imageLoader.displayImage(url, photoView, displayOptions);    		    	
        // Each page gets its own tap listener bound to this activity.
        photoView.setOnPhotoTapListener(new BrowseTapListener(this)); 
    	photoViews.add(photoView);
    }

    protected DisplayImageOptions displayOptions;
 
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browse_photo);
        // The singleton loader must be initialised before any displayImage call, so this runs
        // before the addPhoto loop.
        imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and IN_SAMPLE_INT decodes
        // at an integer down-sampling factor; both cut memory for full-screen images, which are
        // also cached in memory and on disk.
        displayOptions = new DisplayImageOptions.Builder()
                                             .showImageOnLoading(R.drawable.default_2)					            
                                             .showImageForEmptyUri(R.drawable.default_2)
                                             .showImageOnFail(R.drawable.default_2)
                                             .cacheInMemory(true)
                                             .cacheOnDisk(true)	
                                             .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                                             .bitmapConfig(Bitmap.Config.RGB_565)
                                             .build();
 
        //获取toolbar
        toolbar = (ViewGroup)findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.toolbar_bg);
        closeButton = findViewById(R.id.back_btn);
        // A view keeps only one click listener, so the BrowseCloseListener set on the next line
        // replaces this one.
        closeButton.setOnClickListener(this);
        //点击事件
        closeButton.setOnClickListener(new BrowseCloseListener(this));
        //获取viewpager
        viewPager = (ViewPager) findViewById(R.id.browse_pager);   
        // The listener field is assigned by its field initializer when the activity is
        // constructed, so it is already non-null when onCreate reaches this line.
        viewPager.setOnPageChangeListener(pageChangeListener);
       //获取全局变量
      	appContext =(AppContext)getApplication();

      	// The position arrives as a string; for example "3" opens the fourth image. A non-numeric
      	// value throws NumberFormatException, and missing extras throw NullPointerException.
      	startPosition =Integer.valueOf(getIntent().getExtras().getString("pagerPosition"));
      	Log.e("pagerPosition", getIntent().getExtras().getString("pagerPosition"));
      	
        // The reference is taken, not a copy, so changes to the application's list are seen
        // through imageUrls.
        imageUrls = appContext.imageUrls;
        
        for (int i=0; i<imageUrls.size(); i++) {
        	addPhoto((String) imageUrls.get(i));
        } 
        
        //设置适配器  
        pagerAdapter = new BrowsePagerAdapter(this,this.photoViews);
        viewPager.setAdapter(pagerAdapter);
        // Must come after setAdapter; ViewPager clamps an index outside 0..count-1 to the nearest
        // valid page.
        viewPager.setCurrentItem(startPosition);
       	showToolbar();
   }

    private ViewPager.OnPageChangeListener pageChangeListener = new BrowsePageChangeListener(this);  

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){ 
            finish();
            UIHelper.applyTransition(2, this);
        }
        // Returns false for every key, including back, so the event is never reported as consumed
        // here.
        return false;
    }

}
