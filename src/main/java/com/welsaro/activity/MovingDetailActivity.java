/*
 * Shows an event page in a WebView with a sign-up form for name and mobile number. onCreate reads
 * the event id and page link from the intent and fills the "$uid" placeholder with the saved user
 * id or "0". loadContent then loads the page and requests share texts, which onResponse (key 1)
 * copies into static ShareHelper fields. A valid submit sends the join request (key 2), whose
 * reply reloads the page, shows a toast or opens a dialog that logs the user out. When a login
 * screen returns result code 1, onActivityResult rebuilds the link from originalLink with the new
 * user id and reloads.
 */
package com.welsaro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.view.SingleButtonDialog;
import com.welsaro.view.UIHelper;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import org.json.JSONObject;

public class MovingDetailActivity extends BaseActivity implements HttpCallback {

	private static String TAG = "MovingDetailActivity";
	public static Bitmap shareBitmap;
	/**
	 * Static, so it is shared across instances, and onResume resets it to false.
	 */
	public static boolean needRefresh = false;
	
	private RelativeLayout backLayout;
	private RelativeLayout contentLayout;
	private View shareView;
	View commentPanel;
	private View emptyArea;
	EditText nameEdit;
	private EditText mobileEdit;
	
	private Button submitButton;
	private SingleButtonDialog loginDialog;
	
	WebView webView;
	View retryView;
	ImageView loadingImage;
	int state;
	
	private String title;
	private String activityId;
	private String beginTime;
	private String endTime;
	private String activityStatus;
	private String link;
	private String realName;
	private String mobile;
	private String appToken;
	
	String userId;
	
	/**
	 * Keeps the link with "$uid" still in it, so the placeholder can be filled again after login.
	 */
	private String originalLink;
	InputMethodManager inputMethodManager = null;
	
	/**
	 * Holds the last parsed resCode from either request.
	 */
	private int resCode;
	private Button actionButton;
	
    private Handler handler = new MovingDetailHandler(this);

	private void initViews() {
		
		setTitleText(title);
		
		backLayout = (RelativeLayout) findViewById(R.id.layout_btnBack);
		contentLayout = (RelativeLayout) findViewById(R.id.layout_normalPage);
		contentLayout.setVisibility(View.VISIBLE);
				
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		retryView = findViewById(R.id.layout_retry);
		actionButton = (Button) findViewById(R.id.button_bottomAction);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		shareView = findViewById(R.id.layout_btnShare);
		commentPanel = findViewById(R.id.comment_panel);
		emptyArea = findViewById(R.id.empty_area);
		nameEdit = (EditText) findViewById(R.id.name_edit);
		mobileEdit = (EditText) findViewById(R.id.mobile_edit);		
		submitButton = (Button) findViewById(R.id.submit_btn);
		
		// Pre-fills the mobile field with the phone number saved in UserPrefs when there is one.
		if (!TextUtils.isEmpty(mobile)) {
			mobileEdit.setText(mobile);
		}
		loginDialog = new SingleButtonDialog(this);
		// The dialog's button reports to this activity's onClick, where the dialog_button_ok1 case
		// handles it.
		loginDialog.getButton().setOnClickListener(this);
	}
	
	private void setListeners() {
		backLayout.setOnClickListener(this);
		retryView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		commentPanel.setOnClickListener(this);
		emptyArea.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
		nameEdit.addTextChangedListener(new MovingDetailTextWatcher(this));
		mobileEdit.addTextChangedListener(new MovingDetailInputWatcher(this));
	}
	
	/*
	 * 只能输入一些常用字符
	 */
	private boolean hasNoSpecialChars(String checkString) {
		// Returns false if any character of the input matches one in symbol, though the loops keep
		// scanning to the end. Letters, digits, spaces and Chinese characters pass. For example,
		// "张三" gives true, "a.b" gives false because of '.', and an empty string gives true.
		char[] symbol = { '~', '!', '@', '#', '$', '%', '^', '&', '*', '(',
				')', '`', ';', ':', '"', '[', ']', '\\', '{', '/', '}', '|', ',', '.', '<',
				'>', '?', '_', '+', '-', '=', '，', '。', '？', '、', '~', '@',
				'！', '#', '￥', '%', '…', '&', '*', '（', '）', '=' };
		boolean flag = true;

		char[] charArray = checkString.toCharArray();

		for (int i = 0; i < charArray.length; i++) {
			for (int j = 0; j < symbol.length; j++) {
				if (charArray[i] == symbol[j]) {
					flag = false;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Called on every reload. Each call installs new clients, loads the current link and refreshes
	 * the submit button's look.
	 */
	private void initWebView() {
		
		webView.setWebChromeClient(new MovingDetailChromeClient(this));
		webView.setWebViewClient(new MovingDetailWebViewClient(this));
		
		WebSettings webSetting = webView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDefaultTextEncodingName("utf-8");
		webView.loadUrl(link);
		
		updateSubmitButton();
	}
	
	/**
	 * Uses the plain color background only when both fields are empty. Text in either field
	 * switches it to the drawable background.
	 */
	final void updateSubmitButton() {		
		
		if (TextUtils.isEmpty(nameEdit.getText().toString()) && TextUtils.isEmpty(mobileEdit.getText().toString())) {
			submitButton.setBackgroundResource(R.color.button_red_bg_nostroke);
		}else {
			submitButton.setBackgroundResource(R.drawable.button_red_bg);
		}
	}	
    
	/**
	 * 分享
	 */
	private void requestShare() {

		// The reply comes back in onResponse with key 1.
		HttpRequest req = HttpRequest.create(MovingDetailActivity.this, "http://www.news-portal.example/api.php");
		req.addParam("task", "plugin/shareActivity");
		req.addParam("activity_id", activityId);
		req.setCallback(1, this);

		NetworkUtil.addCommonParams(req, MovingDetailActivity.this);
		req.execute();
	}
	
	/**
	 * 参加活动
	 */
	private void joinActivity() {
		// Sends realName and mobile as set by the submit handler, and the reply arrives with key
		// 2.
		HttpRequest req = HttpRequest.create(MovingDetailActivity.this, "https://www.news-portal.example/api.php");
		req.addParam("task", "plugin/joinActivity");
		req.addParam("uid", userId);
		req.addParam("activity_id", activityId);
		req.addParam("real_name", realName);
		req.addParam("mobile", mobile);
		req.addParam("appToken", appToken);
		req.setCallback(2, this);

		NetworkUtil.addCommonParams(req, MovingDetailActivity.this);
		req.execute();
	}
	
	@Override
	public void onProgress(int key, int code) {
	}
	
	@Override
	public void onResponse(int key, byte[] data) {
		try {
			String resultString = new String(data, "UTF-8");
			Log.e(TAG, resultString);
			JSONObject object = new JSONObject(resultString);
			// resCode is stored in the field before branching. A non-numeric value throws into the
			// catch, which only prints the trace.
			resCode = Integer.parseInt(object.getString("resCode"));
			
			// 分享
			if (1 == key) {
				
				if (1 == resCode) {
					
					// Every section read with getJSONObject or getString must exist, or the read
					// throws. ShareHelper fields assigned before that point keep their new values,
					// while later ones keep whatever they held before.
					JSONObject shareObject = object.getJSONObject("body");
					JSONObject sinaWeiboObject = shareObject.getJSONObject("weibo");
					ShareHelper.sinaText = sinaWeiboObject.getString("content");
					
					// The image URL is replaced and sent to the handler as message 11 only when
					// the weibo image is non-empty. Otherwise the earlier static value stays.
					if (!TextUtils.isEmpty(sinaWeiboObject.getString("image"))) {
						ShareHelper.sinaImageUrl = sinaWeiboObject.getString("image");
						handler.sendMessage(handler.obtainMessage(11, ShareHelper.sinaImageUrl));
					}
					ShareHelper.tencentWeiboText = shareObject.getJSONObject("qq_weibo").getString("content");
					
					JSONObject qqZoneObject = shareObject.getJSONObject("qq_zone");
					ShareHelper.qzoneTitle = qqZoneObject.getString("title");
					ShareHelper.qzoneTitleUrl = qqZoneObject.getString("url");
					ShareHelper.qzoneSite = qqZoneObject.getString("site");
					ShareHelper.qzoneSiteUrl = qqZoneObject.getString("fromUrl");
					ShareHelper.qzoneComment = qqZoneObject.getString("comment");
					ShareHelper.qzoneText = qqZoneObject.getString("summary");
					ShareHelper.qzoneImageUrl = qqZoneObject.getString("image");
					
					JSONObject qqFriendObject = shareObject.getJSONObject("qq_friend");
					ShareHelper.qqTitle = qqFriendObject.getString("title");
					ShareHelper.qqTitleUrl = qqFriendObject.getString("url");
					ShareHelper.qqSiteUrl = qqFriendObject.getString("site");
					ShareHelper.qqSite = qqFriendObject.getString("fromUrl");
					ShareHelper.qqComment = qqFriendObject.getString("comment");
					ShareHelper.qqText = qqFriendObject.getString("summary");
					ShareHelper.qqImageUrl = qqFriendObject.getString("image");
					
					JSONObject weixinFriendObject = shareObject.getJSONObject("weixin_friend");
					ShareHelper.wechatTitle = weixinFriendObject.getString("title");
					ShareHelper.wechatUrl = weixinFriendObject.getString("url");
					ShareHelper.wechatSite = weixinFriendObject.getString("site");
					ShareHelper.wechatSiteUrl = weixinFriendObject.getString("fromUrl");
					ShareHelper.wechatComment = weixinFriendObject.getString("comment");
					ShareHelper.wechatText = weixinFriendObject.getString("summary");
					ShareHelper.wechatImageUrl = weixinFriendObject.getString("image");
					
					JSONObject weixinZoneObject = shareObject.getJSONObject("weixin_zone");
					ShareHelper.momentsTitle = weixinZoneObject.getString("title");
					ShareHelper.momentsUrl = weixinZoneObject.getString("url");
					ShareHelper.momentsSite  = weixinZoneObject.getString("site");
					ShareHelper.momentsSiteUrl = weixinZoneObject.getString("fromUrl");
					ShareHelper.momentsComment = weixinZoneObject.getString("comment");
					ShareHelper.momentsText = weixinZoneObject.getString("summary");
					ShareHelper.momentsImageUrl = weixinZoneObject.getString("image");
				}
				
			// 参加活动
			} else {
												 
				// Success and the "already joined" codes (-5, -6, -2) all hide the form, toggle
				// the keyboard, show a toast and reload the page. -105 and -107 stop the spinner
				// and show the login dialog, -4 shows a mobile error, and any other code does
				// nothing.
				if (1 == resCode) {
					commentPanel.setVisibility(View.INVISIBLE);
					if (inputMethodManager != null) {
						inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				
					showTextToast(R.string.submit_success);
					
					loadingImage.setVisibility(View.VISIBLE);
					// startAnimation returns the view, and that return value replaces the field.
					loadingImage = AnimationHelper.startAnimation(this, loadingImage);
					retryView.setVisibility(View.GONE);
					initWebView();
					
				}else if (-105 == resCode || -107 == resCode) {//用户已失效
				
					loadingImage.clearAnimation();
					loadingImage.setVisibility(View.INVISIBLE);
					loginDialog.show();
					
				}else if (-5 == resCode || -6 == resCode) {//已经参加过
				
					commentPanel.setVisibility(View.INVISIBLE);
					if (inputMethodManager != null) {
						inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
				
					showTextToast(R.string.already_joined);
					
					loadingImage.setVisibility(View.VISIBLE);
					loadingImage = AnimationHelper.startAnimation(this, loadingImage);
					retryView.setVisibility(View.GONE);
					initWebView();
					
				}else if (-2 == resCode) {
				
					commentPanel.setVisibility(View.INVISIBLE);
					if (inputMethodManager != null) {
						inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					}
					
					showTextToast(R.string.already_joined);
					
					loadingImage.setVisibility(View.VISIBLE);
					loadingImage = AnimationHelper.startAnimation(this, loadingImage);
					retryView.setVisibility(View.GONE);
					initWebView();
					
				}else if (-4 == resCode) {//手机号码格式错误
					showTextToast(R.string.mobile_error);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void loadContent() {
		// When offline, it shows the retry view and skips both the page load and the share
		// request. When online, it starts the spinner, loads the page and then requests share
		// content.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingImage.setVisibility(View.GONE);
			loadingImage.clearAnimation();
			retryView.setVisibility(View.VISIBLE);
			showTextToast(R.string.network_unavailable);
		} else {
			loadingImage.setVisibility(View.VISIBLE);
			loadingImage = AnimationHelper.startAnimation(this, loadingImage);
			retryView.setVisibility(View.GONE);
			initWebView();
			
			requestShare();
		}
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only result code 1, as set by LoginActivity after a successful login, triggers the
        // reload. User id and token are read again because login changed them.
        if(resultCode == 1){
        	
        	userId = UserPrefs.getUid(this);
    		appToken = UserPrefs.getAppToken(this);
    		
    		// Rebuilds from originalLink, since link no longer holds "$uid" once onCreate has
    		// substituted it.
    		link = originalLink.replace("$uid", userId);
    		
    		loadingImage.setVisibility(View.VISIBLE);
			loadingImage = AnimationHelper.startAnimation(this, loadingImage);
			retryView.setVisibility(View.GONE);
			initWebView();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.layout_btnBack:
			// MainActivity sets mainActivityOpen to 1 when created and to 0 on its exit path, so a
			// 0 here reopens it before this screen closes.
			if (AppContext.mainActivityOpen == 0) {
				startActivity(new Intent(this, MainActivity.class));
			}
			AppConfig.detailState = 0;
			finish();
			UIHelper.applyTransition(2, this);
			break;
			
		case R.id.layout_retry:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.network_unavailable);
			}		
			// The handler message is sent even when offline, right after the toast.
			handler.sendEmptyMessage(1);
			break;
			
		case R.id.layout_btnShare:
			UIHelper.showShare(this);
			break;
			
		case R.id.comment_panel:
			commentPanel.setVisibility(View.INVISIBLE);
			if (inputMethodManager != null) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
			}
			break;
			
		case R.id.submit_btn:
			// Checks run in order and stop at the first failure: offline, both fields empty
			// (returns silently), blank name after trim, a name containing a listed symbol, blank
			// mobile, then mobile length. The length check uses the untrimmed text, so "
			// 12345678901" (12 chars) is rejected even though its trimmed value has 11.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.network_unavailable);
			}else if (TextUtils.isEmpty(nameEdit.getText().toString()) && TextUtils.isEmpty(mobileEdit.getText().toString())) {
				return;
			}else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
				showTextToast(R.string.enter_name_hint);
			}else if (!hasNoSpecialChars(nameEdit.getText().toString().trim())) {
				showTextToast(R.string.encrypt_name_hint);
			}else if (TextUtils.isEmpty(mobileEdit.getText().toString().trim())) {
				showTextToast(R.string.enter_mobile_hint);
			}else if(mobileEdit.getText().toString().length() != 11){
				showTextToast(R.string.mobile_format_hint);
			}else {
				
				realName = nameEdit.getText().toString().trim();
				mobile = mobileEdit.getText().toString().trim();
				
				joinActivity();
			}
			break;
			
		case R.id.dialog_button_ok1:
			// Marks AppContext.lastError as "1" and clears the saved login through
			// UserPrefs.logout before closing the dialog.
			AppContext.lastError = "1";
			UserPrefs.logout(this);
			loginDialog.dismiss();
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moving_detail);
		
		title = "活动详情";
		
		// getExtras() must be non-null and movingLink must be present, since link.contains below
		// is called on it.
		activityId = getIntent().getExtras().getString("movingId");
		link = originalLink = getIntent().getExtras().getString("movingLink");
		beginTime = getIntent().getExtras().getString("begin_time");
		endTime = getIntent().getExtras().getString("end_time");	
		activityStatus = getIntent().getExtras().getString("activity_status");
	
		mobile = UserPrefs.getUserPhone(this);
		userId = UserPrefs.getUid(this);
		appToken = UserPrefs.getAppToken(this);
		
		// With a saved uid, the placeholder gets that id. Without one it gets "0" so the page
		// still loads, and originalLink keeps the template for onActivityResult.
		if (link.contains("$uid")) {
			
			if (!TextUtils.isEmpty(userId)) {
				link = link.replace("$uid", userId);
				Log.e("movingLink1", link);
			}else {
				originalLink = link;
				link =  link.replace("$uid", "0");
				Log.e("movingLink2", link);
			}
		}
		Log.e("movingLink3", link);
		// initViews must run before loadContent, which uses the views it finds.
		initViews();
		setListeners();
		loadContent();		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume, including the first one after onCreate.
		needRefresh = false;
	}

}
