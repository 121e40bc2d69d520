/*
 * Shows the comment page of one article in a WebView and lets a logged-in user post a new comment
 * to it. onCreate reads the link and the article ids from the intent, configures the WebView and
 * the input views, wires the listeners, then calls loadData. loadData shows the page or an error
 * view that doubles as a refresh button. The submit button checks the network, the comment length
 * and the login state before submitComment posts to the API. onResponse reads resCode from the
 * reply, shows a toast and reloads the page on success. onResume refreshes the token and user id
 * that the post uses.
 */
package com.welsaro.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.welsaro.ActivityManager;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.UIHelper;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import org.json.JSONObject;

public class DisscountActivity extends BaseActivity implements View.OnClickListener,
		HttpCallback {

    private static String TAG = "DisscountActivity";
    /**
     * Static, so any other class can set it; every onResume resets it to false.
     */
    public static boolean pendingRefresh = false;

    private View              backButton;

    WebView                   webView;
    private View              loadingView;
    private String            linkUrl;
    private String            mediaId;
    private String            articleId;

    private View              headerView;
    View                      submitButton;
    EditText                  commentInput;
    /**
     * Stays null until initViews, which is why every keyboard-hiding call checks it first.
     */
    InputMethodManager        inputMethodManager = null;
    ImageView                 loadingIndicator;
    View                      sendArea;
    
	/**
	 * Filled only in onResume and only when logged in; otherwise the values from an earlier
	 * resume, or null, stay here.
	 */
	private String            token;
    private String            userId;
    /**
     * Captured from the input at submit time, so later edits to the input do not change a request
     * already sent.
     */
    private String            commentContent;

    /**
     * The refresh button posts message 1 to this handler instead of reloading directly.
     */
    private Handler           handler            = new DisscountHandler(this);

    // 加载网页
    private void loadWebPage() {
        webView.setWebChromeClient(new DisscountChromeClient(this));
        webView.setWebViewClient(new DisscountWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(linkUrl);
    }

    // 提交评论
    private void submitComment() {
        // The request carries the article ids, the user's token and id and the text; common
        // parameters are added after these and just before execute.
        HttpRequest request = HttpRequest.create(this, "https://api.news-site.example/api.php");
        request.addParam("task", "info/addComment");
        request.addParam("appToken", token);
        request.addParam("mid", mediaId);
        request.addParam("aid", articleId);
        request.addParam("uid", userId);
        request.addParam("content", commentContent);
        // Request id 1 tags the reply that reaches onResponse.
        request.setCallback(1, this);
        NetworkUtil.addCommonParams(request, this);
        request.execute();
    }

    /**
     * While the WebView is not visible, each progress callback triggers loadData again.
     */
    @Override
	public void onProgress(int requestId, int code) { if (webView.getVisibility() != View.VISIBLE) loadData(); }

    // 提交评论后返回
	@Override
	public void onResponse(int requestId, byte[] response) {

        try {

            // The spinner is stopped first, so it is cleared even when the parsing below fails.
            loadingIndicator.clearAnimation();
            loadingIndicator.setVisibility(View.GONE);
            String result = new String(response, "utf-8");
            JSONObject json = new JSONObject(result);
            // resCode arrives as a string and is parsed to an int; a missing key or a non-numeric
            // value jumps to the catch block.
            int resCode = Integer.parseInt(json.getString("resCode"));
            if (inputMethodManager != null) { inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0); }
            // 1 clears the input and reloads the page so the new comment is shown; -5 and -7 show
            // their own toasts; any other code only hides the keyboard.
            if (1 == resCode) {
                commentInput.setText("");
                showTextToast(R.string.comment_submit_success);                
                webView.loadUrl(linkUrl);
            } else if (-5 == resCode) {
                showTextToast(R.string.comment_submit_waiting);
            } else if (-7 == resCode) {
                showTextToast(R.string.comment_length_limit);
            }
        } catch (Exception e) {
            // On a failed parse the keyboard is still hidden, so a bad reply does not leave it
            // open.
            if (inputMethodManager != null) { inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0); }
            e.printStackTrace();
        }
    }


    /**
     * Missing extras throw NullPointerException; missing keys leave the fields null, which
     * loadData later treats as an error.
     */
    public void loadIntentExtras() {
    	setTitleText("全部评论");
        linkUrl = getIntent().getExtras().getString("link_comment");
        mediaId = getIntent().getExtras().getString("mid");
        articleId = getIntent().getExtras().getString("aid");
    }

    /**
     * The app cache limit is 8 * 1024 * 1024 = 8,388,608 bytes and lives in the app's cache
     * directory; the views bound here are all used by setListeners, so this must run first.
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
    	
        inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = findViewById(R.id.back_btn);
        loadingView = findViewById(R.id.webview_loading_view);
        headerView = findViewById(R.id.header_view);
        submitButton = findViewById(R.id.submit_button);
        commentInput = (EditText)findViewById(R.id.comment_input);
        loadingIndicator = (ImageView)findViewById(R.id.loadingIndicator);
        sendArea = findViewById(R.id.send_area);

		commentInput.setOnFocusChangeListener(new DisscountFocusListener(this));

       	webView.setOnTouchListener(new DisscountTouchListener(this));

    }

    // 加载网页内容
    public void loadData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            loadingIndicator.setVisibility(View.GONE);
            loadingIndicator.clearAnimation();
            loadingView.setVisibility(View.VISIBLE); // 显示错误提示界面，显示刷新按钮
            showTextToast(R.string.network_error);
        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
            // startAnimation returns the view to use, so the field is reassigned with the result.
            loadingIndicator = AnimationHelper.startAnimation(this, loadingIndicator);
            loadingView.setVisibility(View.GONE);

            // Only the two ids are checked, not linkUrl itself.
            if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(articleId)) {
                loadWebPage();
            } else {
                loadingIndicator.setVisibility(View.GONE);
                loadingIndicator.clearAnimation();
                loadingView.setVisibility(View.VISIBLE); // 显示错误提示界面，显示刷新按钮
                showTextToast(R.string.load_data_error);
            }
        }
    }

    /**
     * The input takes focus as soon as the screen opens, and setSelectAllOnFocus selects its whole
     * text whenever it regains focus.
     */
    public void setListeners() {
        backButton.setOnClickListener(this);
        loadingView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        commentInput.addTextChangedListener(new DisscountTextWatcher(this));
        commentInput.setFocusable(true);
        commentInput.requestFocus();
        commentInput.setFocusableInTouchMode(true);
        commentInput.setSelectAllOnFocus(true);
        commentInput.setOnClickListener(new DisscountSoftInputClickListener(this));

    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {

            case R.id.submit_button:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showTextToast(R.string.network_error);
                    break;
                }

                // Counts characters: 100 is accepted and 101 is rejected before login is checked.
                if (commentInput.getText().toString().length() > 100) {
                    showTextToast(R.string.comment_max_length);
                    break;
                }

                // A status of "0" means logged out; fromType 2 is set on LoginActivity before the
                // login screen is shown. Empty input while logged in does nothing.
                if ("0".equals(UserPrefs.getLoginStatus(this))) {

                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                    }

                    LoginActivity.fromType = 2; 
                    UIHelper.showLogin(this);
                    
                } else if (!TextUtils.isEmpty(commentInput.getText().toString())) {
                    commentContent = commentInput.getText().toString();
                    loadingIndicator.setVisibility(View.VISIBLE);
                    // The spinner runs until onResponse clears it.
                    loadingIndicator = AnimationHelper.startAnimation(this, loadingIndicator);
                    
                    submitComment();
                }
                break;

            case R.id.back_btn:
                if (inputMethodManager != null) { inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0); }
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
		setContentView(R.layout.activity_disscount);
		// Extras must be read before loadData, which checks the ids, and initViews must run before
		// setListeners, which uses the views it binds.
		loadIntentExtras();
		initViews();
		setListeners();
		loadData();

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (inputMethodManager != null) { inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0); }
        // Removes this activity from the shared activity list after the keyboard is hidden.
        ActivityManager.getInstance().removeActivity(this);
    }

	@Override
	protected void onResume() {
		super.onResume();		
		// Read on every resume, so a login completed on the login screen is used by the next
		// submit.
		if (!"0".equals(UserPrefs.getLoginStatus(this))) {
			// 已登录
			token = UserPrefs.getAppToken(this);
			userId = UserPrefs.getUid(this);
		}

		pendingRefresh = false;
	}

}
