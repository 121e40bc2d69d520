/*
 * Shows one e-paper page in a WebView, loaded from the "url" intent extra, under a tab bar with a
 * single "版次" tab backed by a ViewLeftRight date switcher. onCreate reads the extras, binds the
 * views, starts loading through checkNetworkAndLoad, then builds the tab bar and its listener.
 * handleSelection closes the popup, updates the tab label, and reloads from the globally stored
 * AppConfig URL. The back key and the back button both close an open popup before leaving. The
 * refresh view sends message 1 to the handler while online.
 */
package com.welsaro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.ExpandTabView;
import com.welsaro.view.UIHelper;
import com.welsaro.view.ViewLeftRight;
import com.shifang.http.HttpCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class EpaperActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpCallback {
		private View backButton;
		private View refreshButton;
		ImageView loadingIndicator;
		WebView webView;
		private String epaperId;
		private String url;
    	private String issueDate;
    	private ImageView coverImage;
    	private int    defaultType     = 1;
		private ExpandTabView expandTabView;
		/**
		 * Tab views, in the same order as the labels given to setupTabs; indexOfView finds them by
		 * reference.
		 */
		private ArrayList tabViews = new ArrayList();
		ViewLeftRight dateSwitcher;

		private Handler handler  = new EpaperHandler(this);
		private String defaultCategory    = "999";
		
		/**
		 * Linear search using ==, not equals, so only the exact view instance matches; returns -1
		 * when absent, for example 0 for dateSwitcher.
		 */
		private int indexOfView(View view) {
			
			for (int i = 0; i < tabViews.size(); ++i) {
				if (tabViews.get(i) == view)
					return i;
			}
			return -1;
		};

		/**
		 * The label is set only when the view is found and its text differs, which avoids
		 * redundant updates.
		 */
		void handleSelection(View view, String showText) {
			expandTabView.hidePopupIfShowing();
			int index = indexOfView(view);
		    if (index >= 0 && !expandTabView.getButtonText(index).equals(showText)) {
		        expandTabView.setButtonText(showText, index);
		    }

		    Log.e("AppPassVaule.url", String.valueOf(AppConfig.url));
		    // The page reloads only when AppConfig.pageChangeState is 1, and then it uses
		    // AppConfig.url.
		    if (AppConfig.pageChangeState==1 
		    		) {

		    	// The new URL is stored in the field, so later calls to loadPage and
		    	// checkNetworkAndLoad use it too.
		    	this.url = AppConfig.url;
				loadPage();
		    }   	    
		}

		/**
		 * The switcher is built with epaperId, so loadIntentExtras must have run before this.
		 */
		private void initExpandTab() {
			expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
			expandTabView.setVisibility(View.VISIBLE);
			
		    dateSwitcher = new ViewLeftRight(this,epaperId);
		}
		
		/**
		 * The label list and the view list each hold one entry, index 0, which is why the initial
		 * label is written to index 0 from the switcher.
		 */
		private void setupTabs() {
			
			tabViews.add(dateSwitcher);
		

			ArrayList tabLabels = new ArrayList();
			
			tabLabels.add("版次");

			expandTabView.setupTabs(tabLabels, tabViews);
			expandTabView.setButtonText(dateSwitcher.getShowText(), 0);
		}	

		private void setupListeners() {
			dateSwitcher
					.setOnSelectListener(new EpaperCallbackListener(this));

		}


	// 加载网页
	private void loadPage() {
        webView.setWebChromeClient(new EpaperChromeClient(this));
        webView.setWebViewClient(new EpaperWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        if (!TextUtils.isEmpty(url)) {
        	webView.loadUrl(url);
        } 
	}


	@Override
	public void onProgress(int requestId, int code) {}

	// 数据回调
	@Override
	public void onResponse(int requestId, byte[] response) {

		String result;

		try {
			result = new String(response, "utf-8");
			JSONObject json = new JSONObject(result);
			int resCode = Integer.parseInt(json
					.getString("resCode"));

	        Log.e("strRecvMsg1111111111", result);
			if (1 == resCode) {
				JSONObject body = (JSONObject) json.get("body");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}



	/**
	 * Missing extras throw NullPointerException, and a null idate fails at contains.
	 */
	public void loadIntentExtras() {
		epaperId = getIntent().getExtras().getString("eid");
    	this.url = getIntent().getExtras().getString("url");
    	this.issueDate = getIntent().getExtras().getString("idate");
    	if (issueDate.contains("00:00:00")) {
        	Log.e("idate", issueDate);

        	// For "YYYY-MM-DD 00:00:00" the time is removed, leaving "YYYY-MM-DD ", and the split
        	// gives ["YYYY", "MM", "DD "], so issueDate becomes "MM-DD " with the trailing space
        	// kept.
        	String[] list = issueDate.replace("00:00:00", "").split("-");
        	String month = list[1];
        	String date = list[2];

        	Log.e("idate1", month);
        	Log.e("idate2", date);
        	issueDate = month + '-'+ date;

    	}      	
    	
        Log.e("url", url); 

	}

	/**
	 * Same WebView settings as the other detail screens, including an 8,388,608-byte app cache;
	 * the cover image starts visible and the spinner hidden.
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
        

        this.coverImage = (ImageView)findViewById(R.id.epaper_cover);
        coverImage.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
	}

	public void setClickListeners() {
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}

	public void checkNetworkAndLoad() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingIndicator.setVisibility(View.GONE);
			loadingIndicator.clearAnimation();
			refreshButton.setVisibility(View.VISIBLE); //显示错误提示界面，显示刷新按钮
			showTextToast(R.string.network_error);
		} else {
			// The spinner is shown and the error view hidden before the required values are
			// checked; the failing branch below undoes both.
			loadingIndicator.setVisibility(View.VISIBLE);
			loadingIndicator = AnimationHelper.startAnimation(this, loadingIndicator);
			refreshButton.setVisibility(View.GONE);
			
			// Both epaperId and url must be set; otherwise the refresh button shows.
			if (!TextUtils.isEmpty(epaperId) && !TextUtils.isEmpty(url)) {
				loadPage();
			} else {
				loadingIndicator.setVisibility(View.GONE);
				loadingIndicator.clearAnimation();
				refreshButton.setVisibility(View.VISIBLE); //显示错误提示界面，显示刷新按钮
				showTextToast(R.string.load_data_error);
			}
		}
	}
	/**
	 * hidePopupIfShowing returns true when it closed a popup, so the first press closes it and
	 * only a press with no popup finishes.
	 */
	@Override
    public void onBackPressed() {
    	if (!expandTabView.hidePopupIfShowing()) {
    		finish();    	
    	}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			expandTabView.hidePopupIfShowing();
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
		}

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_for_epaper);
		loadIntentExtras();
		initViews();
		setClickListeners();
		// Loading starts before the tab bar exists; expandTabView stays null until initExpandTab,
		// which must precede setupTabs because that uses both the tab view and dateSwitcher.
		checkNetworkAndLoad();
		
	    initExpandTab();
	    setupTabs();
	    setupListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open popup; otherwise it finishes, and the event still goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true here consumes the key, so super never sees a press that only closed a
			// popup.
			if (expandTabView.hidePopupIfShowing()) return true;
			finish();
            UIHelper.applyTransition(2, this);
		}
		return super.onKeyDown(keyCode, event);
	}

}
