/*
 * Shows a single e-paper article URL from the intent in a WebView, with back, refresh and share
 * buttons. onCreate reads the URL, binds the views and starts loading through checkNetworkAndLoad.
 * prepareShare fills the static ShareHelper fields with the title and a share form of the URL. The
 * static openedUrl is cleared whenever the screen is left by the back button or the back key.
 */
package com.welsaro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.welsaro.R;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.view.UIHelper;

import java.net.URLDecoder;
import java.util.ArrayList;

public class EpaperDetailActivity extends BaseActivity implements
		View.OnClickListener {
		private View backButton;
		private View shareButton;
		private View refreshButton;
		ImageView loadingIndicator;
		String title;
		WebView webView;
		private String url;
    	/**
    	 * Static, so it outlives this screen; both exit paths reset it to "".
    	 */
    	public static String openedUrl = "";
		private int    defaultPageNumber = 1;
		private String defaultCategory    = "999";
		 
		private ArrayList shareTargets = new ArrayList(); 

		/**
		 * The refresh view posts message 1 to this handler instead of reloading directly.
		 */
		private Handler handler  = new EpaperDetailHandler(this);

    // 加载网页
    private void loadPage() {
        webView.setWebChromeClient(new EpaperDetailChromeClient(this));
        webView.setWebViewClient(new EpaperDetailWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (!TextUtils.isEmpty(url)) {
                    	
        	webView.loadUrl(url);
        }
    	
    }

    
    /**
     * title must be non-null, since equals is called on it; the share icon is shown only for a
     * non-empty title.
     */
    final void prepareShare() {
    	if(!title.equals("")){
    		this.setHeaderIcon(R.drawable.share_white);		
    	}    	
    	
        // Replaces every "nc/0", for example ".../nc/0/id/5" becomes ".../nc/1/share/1/id/5"; the
        // result has no "nc/0" left, so a second call changes nothing, and later page loads use
        // this new URL.
        url = url.replace("nc/0", "nc/1/share/1");
       
	    // The one-argument decode uses the platform default charset and turns "+" into a space,
	    // for example "A%20B+C" becomes "A B C".
	    title = URLDecoder.decode(title);	        
	    // Sina and Tencent Weibo texts are the title and URL joined by one space.
	    ShareHelper.sinaText = title + " " +url;	   
	    ShareHelper.sinaImageUrl = "";
	    // Every image URL field below is set to "" and the static bitmap on MovingDetailActivity
	    // is cleared.
	    MovingDetailActivity.shareBitmap = null;

	    ShareHelper.tencentWeiboText = title+" "+url;

	    ShareHelper.qzoneTitle = title;
	    ShareHelper.qzoneTitleUrl = url;
	    ShareHelper.qzoneSite = "示例新闻";
	    ShareHelper.qzoneSiteUrl = "http://www.news-site.example";
	    ShareHelper.qzoneComment = "";
	    ShareHelper.qzoneText = title;
	    ShareHelper.qzoneImageUrl = "";
	     
	    ShareHelper.qqTitle = title+" "+url;
	    ShareHelper.qqTitleUrl = url;
	    ShareHelper.qqSiteUrl = "示例新闻";
	    ShareHelper.qqSite = "http://www.news-site.example";
	    ShareHelper.qqComment = title;
	    ShareHelper.qqText = title;
	    ShareHelper.qqImageUrl = "";

	    ShareHelper.wechatTitle = title;
	    ShareHelper.wechatUrl = url;
	    ShareHelper.wechatSite = "示例新闻";
	    ShareHelper.wechatSiteUrl = "http://www.news-site.example";
	    ShareHelper.wechatComment = "";
	    ShareHelper.wechatText = title;
	    ShareHelper.wechatImageUrl = "";
	   
	    ShareHelper.momentsTitle = title;
	    ShareHelper.momentsUrl = url;
	    ShareHelper.momentsSite = "示例新闻";
	    ShareHelper.momentsSiteUrl = "http://www.news-site.example";
	    ShareHelper.momentsComment = "";
	    ShareHelper.momentsText = title;
	    ShareHelper.momentsImageUrl = "";
    	
    }
	

    public void loadIntentExtras() {
    	this.url = getIntent().getExtras().getString("url");
    }

	/**
	 * The spinner is made visible before checkNetworkAndLoad runs; the app cache is capped at 8 *
	 * 1024 * 1024 = 8,388,608 bytes.
	 */
	public void initViews() {

		webView = (WebView)findViewById(R.id.epaper_detail_webview);
     	webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);         // 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上    
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能  
		webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath(); 
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);	
        
        backButton = findViewById(R.id.back_btn);
        refreshButton = findViewById(R.id.webview_loading_view);
        loadingIndicator = (ImageView)findViewById(R.id.loadingIndicator);
        loadingIndicator.setVisibility(View.VISIBLE);
        this.shareButton = findViewById(R.id.share_btn);
        
	}

	public void setClickListeners() {
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
	}

	/**
	 * Only the URL is required here; an empty one shows the refresh view and a load error toast.
	 */
	public void checkNetworkAndLoad() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingIndicator.setVisibility(View.GONE);
			loadingIndicator.clearAnimation();
			refreshButton.setVisibility(View.VISIBLE); //显示错误提示界面，显示刷新按钮
			showTextToast(R.string.network_error);
		} else {
			loadingIndicator.setVisibility(View.VISIBLE);
			loadingIndicator = AnimationHelper.startAnimation(this, loadingIndicator);
			refreshButton.setVisibility(View.GONE);
			
			if (!TextUtils.isEmpty(url)) {
				loadPage();
			} else {
				loadingIndicator.setVisibility(View.GONE);
				loadingIndicator.clearAnimation();
				refreshButton.setVisibility(View.VISIBLE); //显示错误提示界面，显示刷新按钮
				showTextToast(R.string.load_data_error);
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			openedUrl = "";
			this.finish();
            UIHelper.applyTransition(2, this);
			break;
		case R.id.webview_loading_view: // 点击刷新按钮，重新加载
			if (!NetworkUtil.isNetworkAvailable(this)) {
                showTextToast(R.string.network_error);
                break;
            } else {
            	// The reload is done by the handler on message 1.
            	handler.sendEmptyMessage(1);
            }
			break;
        case R.id.share_btn:	
        	UIHelper.showShare(this);
			break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same layout as EpaperActivity, so both bind the same view ids.
		setContentView(R.layout.activity_detail_for_epaper);
		loadIntentExtras();

		initViews();
		setClickListeners();
		checkNetworkAndLoad();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// openedUrl is cleared before finishing, as the back button does, and the event is
			// still passed to super.
			openedUrl = "";
			finish();
            UIHelper.applyTransition(2, this);
		}
		return super.onKeyDown(keyCode, event);
	}

}
