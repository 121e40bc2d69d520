/*
 * Shows an event page in a WebView with a JavaScript bridge and offers sharing from the title bar.
 * onCreate reads newslink, scratch_id and subject from the intent extras and sets the title, then
 * loadContent either shows the error view when offline or loads the page and sends two requests to
 * api.php. Replies come back through onResponse, keyed by the task id given to setCallback: 1
 * fills ShareHelper's static share fields and 3 stores the value and now fields of the
 * security_key config. Each reply's resCode is kept and read when the share entry is clicked.
 */
package com.welsaro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.news.RightFragment;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.view.UIHelper;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import org.json.JSONObject;

/**
 * @ClassName: NewsEventsActivity
 * @Description: 活动页面
 */
@SuppressLint("HandlerLeak")
public class NewsEventsActivity extends BaseActivity implements HttpCallback {
	private RelativeLayout backLayout;
	WebView webView;
	/** 网络不可用加载页面 */
	View errorView;
	ImageView loadingImage;
	/**
	 * Value of the newslink extra, loaded by loadPage.
	 */
	private String pageUrl;
	private String pageSubject;
	/**
	 * Value of the scratch_id extra, sent to fetch the share text.
	 */
	private String scratchId;
	/**
	 * Title-bar layout that initViews makes visible and that acts as the share button.
	 */
	private RelativeLayout loginLayout;
	int lastState;
	/**
	 * resCode of the latest reply of any task.
	 */
	private int resCode;
	/**
	 * scoreValue and scoreNow hold body.value and body.now from the task 3 reply.
	 */
	String scoreValue;
	String scoreNow;
	boolean winning=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_events_detail);
		pageUrl = getIntent().getExtras().getString("newslink");
		scratchId = getIntent().getExtras().getString("scratch_id");
		pageSubject = getIntent().getExtras().getString("subject");
		setTitleText(pageSubject);
		initViews();
		bindListeners();
		loadContent();

	}

	@JavascriptInterface
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.news_detail_back_btn);
		loginLayout = (RelativeLayout) findViewById(R.id.title_user_layout);
		loginLayout.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.news_detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes a JsBridge bound to this activity to page scripts under the global name dk; page
		// JavaScript must be enabled, as done just above, for scripts to reach it.
		webView.addJavascriptInterface(new JsBridge(this), "dk");
		errorView = findViewById(R.id.error_view);
		loadingImage = (ImageView) findViewById(R.id.loading_image);

	}

	private void bindListeners() {
		backLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		errorView.setOnClickListener(this);

	}

	/**
	 * Task 3 reads the server config variable security_key.
	 */
	private void fetchConfig() {
		HttpRequest req = HttpRequest.create(this, "http://api.news.example/api.php");
		req.addParam("task", "config/get");
		req.addParam("var_name", "security_key");
		req.setCallback(3, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();

	}

	/**
	 * 从后台获取服务器分享文本
	 */
	private void shareScratch() {
		// Task 1 fetches share text for scratchId; a reply with resCode 1 fills ShareHelper.
		HttpRequest req = HttpRequest.create(this, "http://api.news.example/api.php");
		req.addParam("task", "plugin/shareScratch");
		req.addParam("scratch_id", scratchId);
		req.setCallback(1, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage() {
		// The clients are attached before loadUrl, so the first navigation already uses them.
		webView.setWebChromeClient(new NewsEventsChromeClient(this));
		webView.setWebViewClient(new NewsEventsWebViewClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webView.loadUrl(pageUrl);
	}

	/**
	 * Exit path for both the back button and the back key: start MainActivity only when
	 * AppContext.mainActivityOpen is 0, select tab 0, finish and apply transition 2.
	 */
	private void exitToMain() {
		if (AppContext.mainActivityOpen == 0) {
			startActivity(new Intent(this, MainActivity.class));
		}
		AppConfig.currentTab = 0;
		finish();
		UIHelper.applyTransition(2,this);
	}

	@Override
	public void onProgress(int taskId, int code) {
	}

	@Override
	public void onResponse(int taskId, byte[] respData) {
		try {
			String response = new String(respData, "utf-8");
			JSONObject dataJson = new JSONObject(response);
			// resCode is stored before branching; -105 or -107 skips all handling but still stays
			// as the latest code.
			resCode = Integer.parseInt(dataJson.getString("resCode"));
			// 未登录或登录已失效时不处理
			if (-105 == resCode
					|| -107 == resCode) {
			} else if (1 == taskId) {
				if (1 == resCode) {
					// getJSONObject and getString throw on a missing key, so a partial reply
					// leaves the earlier ShareHelper fields updated and the later ones holding
					// their previous values.
					JSONObject bodyObject = dataJson.getJSONObject("body");

					// 设置新浪微博分享内容
					JSONObject sinaObject = bodyObject.getJSONObject("weibo");
					ShareHelper.sinaText = sinaObject.getString("content");
					// The image is stored and sent as message 11 only when it is non-empty.
					if (!TextUtils.isEmpty(sinaObject.getString("image"))) {
						ShareHelper.sinaImageUrl = sinaObject
								.getString("image");
						// handler is set during construction, before any reply can arrive, even
						// though it is declared later in the class.
						handler.sendMessage(handler.obtainMessage(
								11, ShareHelper.sinaImageUrl));
					}
					// 设置腾讯微博分享内容
					JSONObject qqWeiboObject = bodyObject
							.getJSONObject("qq_weibo");
					ShareHelper.tencentWeiboText = qqWeiboObject
							.getString("content");
					// 设置QQ空间分享信息
					JSONObject qqZoneObject = bodyObject
							.getJSONObject("qq_zone");
					ShareHelper.qzoneTitle = qqZoneObject
							.getString("title");
					ShareHelper.qzoneTitleUrl = qqZoneObject
							.getString("url");
					ShareHelper.qzoneSite = qqZoneObject
							.getString("site");
					ShareHelper.qzoneSiteUrl = qqZoneObject
							.getString("fromUrl");
					ShareHelper.qzoneComment = qqZoneObject
							.getString("comment");
					ShareHelper.qzoneText = qqZoneObject
							.getString("summary");
					ShareHelper.qzoneImageUrl = qqZoneObject
							.getString("image");

					// 设置QQ好友分享信息
					JSONObject qqFriendObject = bodyObject
							.getJSONObject("qq_friend");
					ShareHelper.qqTitle = qqFriendObject.getString("title");
					ShareHelper.qqTitleUrl = qqFriendObject.getString("url");
					ShareHelper.qqSite = qqFriendObject.getString("site");
					ShareHelper.qqSiteUrl = qqFriendObject.getString("fromUrl");
					ShareHelper.qqComment = qqFriendObject.getString("comment");
					ShareHelper.qqText = qqFriendObject.getString("summary");
					ShareHelper.qqImageUrl = qqFriendObject.getString("image");

					// 设置微信好友分享数据
					JSONObject wxFriendObject = bodyObject
							.getJSONObject("weixin_friend");
					ShareHelper.wechatTitle = wxFriendObject
							.getString("title");
					ShareHelper.wechatUrl = wxFriendObject.getString("url");
					ShareHelper.wechatSite = wxFriendObject.getString("site");
					ShareHelper.wechatSiteUrl = wxFriendObject
							.getString("fromUrl");
					ShareHelper.wechatComment = wxFriendObject
							.getString("comment");
					ShareHelper.wechatText = wxFriendObject.getString("summary");
					ShareHelper.wechatImageUrl = wxFriendObject
							.getString("image");

					// 设置微信朋友圈分享数据
					JSONObject wxZoneObject = bodyObject
							.getJSONObject("weixin_zone");
					ShareHelper.momentsTitle = wxZoneObject.getString("title");
					ShareHelper.momentsUrl = wxZoneObject.getString("url");
					ShareHelper.momentsSite = wxZoneObject.getString("site");
					ShareHelper.momentsSiteUrl = wxZoneObject.getString("fromUrl");
					ShareHelper.momentsComment = wxZoneObject
							.getString("comment");
					ShareHelper.momentsText = wxZoneObject.getString("summary");
					ShareHelper.momentsImageUrl = wxZoneObject
							.getString("image");
				}
			} else if (taskId == 2) {
				RightFragment.needRefresh = true;
			} else if (taskId == 3) {
				// This branch does not check resCode; only -105 and -107 skip it.
				JSONObject  body=dataJson.getJSONObject("body");
				scoreValue=body.getString("value");
				scoreNow=body.getString("now");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadContent() {
		// Offline, the spinner stops, the error view shows and a toast explains why.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingImage.setVisibility(View.GONE);
			loadingImage.clearAnimation();
			errorView.setVisibility(View.VISIBLE);
			showTextToast(R.string.pull_to_refresh_network_error);
		} else {
			loadingImage.setVisibility(View.VISIBLE);
			loadingImage = AnimationHelper.startAnimation(this, loadingImage);
			errorView.setVisibility(View.GONE);
			// The page load and both requests start at once, and their replies may arrive in any
			// order.
			loadPage();
			shareScratch();
			fetchConfig();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_detail_back_btn:
			exitToMain();
			break;
		case R.id.title_user_layout:
			// Sharing opens even offline when the last reply was 1; for example, a successful
			// share-text reply makes that true.
			if (!NetworkUtil.isNetworkAvailable(this) && 1 != resCode) {
				showTextToast(R.string.pull_to_refresh_network_error);
			} else {
				UIHelper.showShare(this);
			}
			break;
		case R.id.error_view:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.pull_to_refresh_network_error);
			}
			// Message 1 is posted even when offline, right after the toast.
			handler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}

	final Handler uiHandler = new Handler();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitToMain();
			// Returning true consumes the back key, so the superclass does not handle it as well.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Built with a reference to this activity; it receives message 11 with the share image URL and
	 * an empty message 1 from the error view.
	 */
	private Handler handler = new NewsEventsHandler(this);

}
