/*
 * Shows one news article in a WebView and drives a bottom bar of comment, favorite and share
 * buttons from server replies. onCreate reads the article link, the comment link and the mid and
 * aid ids from the intent extras, then loadContent either shows the error view when offline or
 * starts the page load and the share-info request. Four requests go to the same api.php endpoint
 * and come back through onResponse, told apart by the task id given to setCallback: 1 checks the
 * favorite state, 2 adds it, 3 removes it and 4 fetches share text. A successful share-info reply
 * fills the static fields of ShareHelper and starts the favorite check for a logged-in user, so
 * the favorite state is only known after share info arrives. Each reply's resCode is kept in a
 * field that onClick reads to decide whether to act or to show the login dialog.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.news.RightFragment;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.view.SingleButtonDialog;
import com.welsaro.view.UIHelper;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @ClassName: NewsDetailActivity
 * @Description: 新闻详细 页面
 */
public class NewsDetailActivity extends BaseActivity implements HttpCallback,
		PlatformActionListener {

	/**
	 * Tag under which onResponse logs every raw server reply.
	 */
	private final static String logTag = NewsDetailActivity.class
			.getSimpleName();
	/**
	 * Button of the latest login dialog; onClick recognises it by the id dialog_button_ok1.
	 */
	private Button dialogButton;
	/**
	 * Replaced by a new dialog on every showLoginDialog call; onClick dismisses only the most
	 * recent one.
	 */
	private SingleButtonDialog loginDialog;
	/** 收藏 */
	private Button collectButton;
	/**
	 * Bound to the view id news_favorite_btn; a click on that id opens the comment screen with
	 * commentLink, articleId and messageId.
	 */
	private Button commentButton;
	/**
	 * initViews hides this container when the aid and mid extras are both empty or missing.
	 */
	private View commentLayout;
	/** 分享 */
	private Button shareButton;

	/** 返回 */
	private RelativeLayout backLayout;
	private Button menuButton;
	/**
	 * Its chrome and view clients are attached in loadWebPage, just before newsLink is loaded.
	 */
	WebView webView;
	/** 错误界面 */
	View errorView;
	/**
	 * Spins while content loads; whenever the error view is shown, it is hidden and its animation
	 * is cleared.
	 */
	ImageView loadingImage;

	/**
	 * Value of the aid extra, sent as aid with every favorite and share request.
	 */
	private String articleId;
	private String newsId;
	private String sourceFrom;
	/**
	 * Value of the mid extra, sent next to aid in every request.
	 */
	private String messageId;
	/**
	 * userId and appToken come from UserPrefs in onCreate and are read again in onActivityResult
	 * when resultCode is 1, so a login made on another screen is used for the recheck.
	 */
	private String userId;
	private String appToken;
	/**
	 * Value of the newslink extra, loaded by loadWebPage.
	 */
	private String newsLink;
	/** 评论链接 */
	private String commentLink;
	/** 是否已收藏 */
	private boolean favorited = false;
	/**
	 * Greyed icons that are swapped in when the favorite check replies -4 or -5.
	 */
	private Drawable shareDisabledIcon;
	private Drawable commentDisabledIcon;
	/** 收藏按钮图片 */
	private Drawable collectOffIcon;
	/** 收藏按钮图片 */
	private Drawable collectOnIcon;
	private Drawable collectDisabledIcon;
	private String appName;
	/**
	 * Built with a reference to this activity; it receives message 11 with the share image URL and
	 * an empty message 1 from the error view.
	 */
	private Handler handler = new NewsDetailHandler(this);
	/**服务器返回状态，-105为未登录，-107为登录已失效
	 */
	private int resCode;
	int lastState;
	/**
	 * Static flag that is cleared whenever any instance of this screen resumes.
	 */
	public static boolean pendingRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		appName = "示例新闻";
		// getExtras() must be non-null, so an intent started with no extras throws a
		// NullPointerException here.
		newsLink = getIntent().getExtras().getString("newslink");
		commentLink = getIntent().getExtras().getString("link_comment");
		messageId = getIntent().getExtras().getString("mid");
		articleId = getIntent().getExtras().getString("aid");
		sourceFrom = getIntent().getExtras().getString("from");
		// The login identity is copied once here, and requests built later use these copies until
		// onActivityResult refreshes them.
		userId = UserPrefs.getUid(this);
		appToken = UserPrefs.getAppToken(this);

		collectOffIcon = this.getResources().getDrawable(R.drawable.btn_news_detail_buttoncollect);
		collectOnIcon = this.getResources().getDrawable(R.drawable.btn_news_detail_buttoncollect1);
		// Bounds are set from the minimum size because setCompoundDrawables, unlike
		// setCompoundDrawablesWithIntrinsicBounds, draws each drawable at its own bounds; without
		// them the icons would have zero size.
		collectOffIcon.setBounds(0, 0, collectOffIcon.getMinimumWidth(),
				collectOffIcon.getMinimumHeight());
		collectOnIcon.setBounds(0, 0, collectOnIcon.getMinimumWidth(),
				collectOnIcon.getMinimumHeight());
		commentDisabledIcon = this.getResources().getDrawable(R.drawable.news_detail_comment1);
		shareDisabledIcon = this.getResources().getDrawable(R.drawable.news_detail_share1);
		collectDisabledIcon = this.getResources().getDrawable(R.drawable.news_detail_collect1);
		commentDisabledIcon.setBounds(0, 0, commentDisabledIcon.getMinimumWidth(),
				commentDisabledIcon.getMinimumHeight());
		shareDisabledIcon.setBounds(0, 0, shareDisabledIcon.getMinimumWidth(),
				shareDisabledIcon.getMinimumHeight());
		collectDisabledIcon.setBounds(0, 0, collectDisabledIcon.getMinimumWidth(),
				collectDisabledIcon.getMinimumHeight());

		// Order matters: initViews uses the icons prepared above, bindListeners uses the views
		// that initViews found, and loadContent uses loadingImage and errorView.
		initViews();
		bindListeners();
		loadContent();

	}

	private void initViews() {
		commentButton = (Button) findViewById(R.id.news_favorite_btn);
		shareButton = (Button) findViewById(R.id.news_share_btn);
		collectButton = (Button) findViewById(R.id.news_collect_btn);
		// The button starts in the not-favorited look, and only a task 1 reply with resCode 1
		// switches it on.
		collectButton.setCompoundDrawables(null, collectOffIcon, null, null);
		backLayout = (RelativeLayout) findViewById(R.id.news_detail_back_btn);
		webView = (WebView) findViewById(R.id.news_detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		errorView = findViewById(R.id.error_view);
		menuButton = (Button) findViewById(R.id.title_menu);
		loadingImage = (ImageView) findViewById(R.id.loading_image);
		commentLayout = findViewById(R.id.news_detail_comment_layout);
		// TextUtils.isEmpty treats a missing extra (null) the same as an empty string.
		if (TextUtils.isEmpty(articleId) && TextUtils.isEmpty(messageId)) {
			commentLayout.setVisibility(View.GONE);
		} else {
			commentLayout.setVisibility(View.VISIBLE);
		}

	}

	private void bindListeners() {
		// The activity itself is the click listener, and onClick dispatches on the view id.
		commentButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		errorView.setOnClickListener(this);
	}

	/**
	 * @Title: loadWebPage
	 * @Description: 加载新闻网页
	 * @return void
	 */
	private void loadWebPage() {
		webView.setWebChromeClient(new NewsDetailChromeClient(this));
		webView.setWebViewClient(new NewsDetailWebViewClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		Log.e("news_address", newsLink);
		webView.loadUrl(this.newsLink);
	}

	/**
	 * @Title: checkFavorite
	 * @Description: 检查是否已收藏
	 * @return void
	 */
	private void checkFavorite() {
		// Task 1 asks whether this mid/aid pair is among the user's favorites; all three favorite
		// requests send type "1".
		HttpRequest req = HttpRequest.create(this, "https://api.news.example/api.php");
		req.addParam("task", "info/isFavorite");
		req.addParam("appToken", appToken);
		req.addParam("mid", messageId);
		req.addParam("aid", articleId);
		req.addParam("uid", userId);
		req.addParam("type", "1");
		// The first argument of setCallback is the task id that onResponse gets back: 1 here, 2 in
		// addFavorite, 3 in removeFavorite and 4 in requestShareInfo.
		req.setCallback(1, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();

	}

	/**
	 * @Title: addFavorite
	 * @Description: 添加收藏
	 * @return void
	 */
	private void addFavorite() {
		// Task 2 sends the same parameters as checkFavorite and differs only in the task name; a
		// reply with resCode 1 turns the icon on.
		HttpRequest req = HttpRequest.create(this, "https://api.news.example/api.php");
		req.addParam("task", "info/infoFavorite");
		req.addParam("appToken", appToken);
		req.addParam("mid", messageId);
		req.addParam("aid", articleId);
		req.addParam("uid", userId);
		req.addParam("type", "1");
		req.setCallback(2, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();

	}

	/**
	 * @Title: removeFavorite
	 * @Description: 取消收藏
	 * @return void
	 */
	private void removeFavorite() {
		// Task 3 removes the favorite; resCode 1 turns the icon off and -2 shows a failure toast.
		HttpRequest req = HttpRequest.create(this, "https://api.news.example/api.php");
		req.addParam("task", "info/favoriteDelete");
		req.addParam("appToken", appToken);
		req.addParam("mid", messageId);
		req.addParam("aid", articleId);
		req.addParam("uid", userId);
		req.addParam("type", "1");
		req.setCallback(3, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();

	}

	/**
	 * @Title: requestShareInfo
	 * @Description: 请求分享数据
	 * @return void
	 */
	private void requestShareInfo() {
		// Task 4 sends only mid and aid, with no uid or token, so it runs whether or not the user
		// is logged in.
		HttpRequest req = HttpRequest.create(this, "http://api.news.example/api.php");
		req.addParam("task", "info/infoShare");
		req.addParam("mid", messageId);
		req.addParam("aid", articleId);
		req.setCallback(4, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();

	}

	/**
	 * A new dialog is built on each call, and a click on its button reaches onClick as
	 * dialog_button_ok1.
	 */
	private void showLoginDialog() {
		loginDialog = new SingleButtonDialog(this);
		dialogButton = loginDialog.getButton();
		dialogButton.setOnClickListener(this);
		loginDialog.show();
	}

	/**
	 * 请求进度回调
	 */
	@Override
	public void onProgress(int taskId, int code) {
		// The error view appears whenever a progress callback arrives while the WebView is not
		// visible, whatever the task id or code.
		if (webView.getVisibility() != View.VISIBLE) {
			loadingImage.setVisibility(View.GONE);
			loadingImage.clearAnimation();
			errorView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResponse(int taskId, byte[] respData) {
		try {
			// The reply is decoded as UTF-8 and parsed as JSON, then resCode is read as a string
			// and parsed to an int; a missing or non-numeric resCode throws into the catch and
			// leaves the previous resCode in place.
			String response = new String(respData, "utf-8");
			Log.e(logTag, response);
			JSONObject dataJson = new JSONObject(response);
			// resCode is stored before any branch, so onClick always sees the latest reply of any
			// task; for example, a -107 from the share request makes later favorite and comment
			// clicks open the login dialog.
			resCode = Integer.parseInt(dataJson.getString("resCode"));
			// 未登录或登录已失效时不处理
			if (-105 == resCode || -107 == resCode) {
			} else if (1 == taskId) {
				if (1 == resCode) {
					// Makes all three buttons clickable again, which undoes an earlier -4/-5
					// reply.
					commentButton.setClickable(true);
					collectButton.setClickable(true);
					shareButton.setClickable(true);
					collectButton.setCompoundDrawables(null, collectOnIcon,
							null, null);
					favorited = true;
				} else if (-3 == resCode) {
					collectButton.setCompoundDrawables(null, collectOffIcon,
							null, null);
					favorited = false;
				} else if (-4 == resCode || -5 == resCode) {
					// On -4 or -5 a toast shows, greyed icons replace the normal ones (comment and
					// share on the left side, favorite on top) and all three buttons stop taking
					// clicks.
					showTextToast(R.string.pull_to_refresh_date_lost);
					commentButton.setCompoundDrawables(commentDisabledIcon, null,
							null, null);
					collectButton.setCompoundDrawables(null, collectDisabledIcon,
							null, null);
					shareButton.setCompoundDrawables(shareDisabledIcon, null,
							null, null);
					commentButton.setClickable(false);
					collectButton.setClickable(false);
					shareButton.setClickable(false);
				}
			} else if (2 == taskId) {
				if (1 == resCode) {

					showToastWithIcon("收藏成功", R.drawable.collect_toast_ok);
					collectButton.setCompoundDrawables(null, collectOnIcon,
							null, null);
					favorited = true;
				}
			} else if (3 == taskId) {
				if (1 == resCode) {
					showToastWithIcon("已取消收藏", R.drawable.collect_toast_cancel);
					collectButton.setCompoundDrawables(null, collectOffIcon,
							null, null);
					favorited = false;
				} else if (-2 == resCode) {
					showToast("取消收藏失败");
				}
			} else if (4 == taskId) {
				if (1 == resCode) {
					// The favorite state is fetched only after share info succeeds and only when
					// the login status is not "0".
					if (!UserPrefs.getLoginStatus(this).equals("0")) {
						checkFavorite();
					}
					// Every block below is required: getJSONObject and getString throw on a
					// missing key, so a reply without, say, qq_zone stops there, with the earlier
					// ShareHelper fields already overwritten and the later ones still holding
					// their previous values.
					JSONObject bodyObject = dataJson.getJSONObject("body");

					// 设置新浪微博分享内容
					JSONObject sinaObject = bodyObject.getJSONObject("weibo");
					ShareHelper.sinaText = sinaObject.getString("content");
					// The image URL is stored and sent as message 11 only when it is non-empty;
					// otherwise sinaImageUrl keeps its previous value.
					if (!TextUtils.isEmpty(sinaObject.getString("image"))) {
						ShareHelper.sinaImageUrl = sinaObject
								.getString("image");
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
			}

		} catch (Exception e) {
			// Any failure is only printed, and the UI stays as it was.
			e.printStackTrace();
		}

	}

	/**
	 * @Title: loadContent
	 * @Description: 载入网页数据,请求分享文本
	 * @return void
	 */
	public void loadContent() {
		// Offline, the spinner stops and the error view shows; tapping that view later posts
		// message 1 to the handler.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			loadingImage.setVisibility(View.GONE);
			loadingImage.clearAnimation();
			errorView.setVisibility(View.VISIBLE);
			showTextToast(R.string.pull_to_refresh_network_error);
		} else {
			loadingImage.setVisibility(View.VISIBLE);
			// The view that startAnimation returns replaces the field, so later clearAnimation
			// calls act on that view.
			loadingImage = AnimationHelper.startAnimation(this, loadingImage);
			errorView.setVisibility(View.GONE);
			// The page load and the share-info request start together, and their results arrive
			// independently.
			loadWebPage();
			requestShareInfo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode 为 1 时重新读取用户信息并检查是否已收藏
		if (resultCode == 1) {
			userId = UserPrefs.getUid(this);
			appToken = UserPrefs.getAppToken(this);
			checkFavorite();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.news_collect_btn:
			// Checks run in order: the network first; then login status "0", which marks
			// RightFragment for refresh and opens login; then the last resCode, which picks
			// between toggling and the login dialog.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.pull_to_refresh_network_error);
			} else if (UserPrefs.getLoginStatus(this).equals("0")) {
				RightFragment.needRefresh = true;
				UIHelper.showLogin(this);
			} else {
				if (-105 != resCode
						&& -107 != resCode) {
					// favorited picks the request, but the icon and the flag flip only when the
					// reply has resCode 1, so a failed request leaves both unchanged.
					if (favorited) {
						// This is set only before a removal; adding a favorite does not set it.
						AppConfig.needRefresh = 1;

						removeFavorite();
					} else {
						addFavorite();
					}
				} else {
					showLoginDialog();
				}
			}

			break;
		case R.id.news_detail_back_btn:
			// MainActivity is started only when AppContext.mainActivityOpen is 0; then tab 0 is
			// selected and the screen finishes with transition 2, and onKeyDown repeats these
			// steps for the back key.
			if (AppContext.mainActivityOpen == 0) {
				startActivity(new Intent(this, MainActivity.class));
			}
			AppConfig.currentTab = 0;
			finish();
			UIHelper.applyTransition(2,this);
			break;
		case R.id.error_view:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.pull_to_refresh_network_error);
			}
			// The message is posted even when offline, right after the toast.
			handler.sendEmptyMessage(1);
			break;
		case R.id.news_share_btn:
			// The toast shows only when offline and the last reply was not 1; for example, offline
			// with resCode 1 takes the else branch and opens sharing.
			if (!NetworkUtil.isNetworkAvailable(this) && 1 != resCode) {
				showTextToast(R.string.pull_to_refresh_network_error);
			} else {
				if (-105 != resCode
						&& -107 != resCode) {
					// Sets the origin for LoginActivity before the share screen opens.
					LoginActivity.fromType = 1;
					UIHelper.showShare(this);
				} else {
					showLoginDialog();
				}
			}

			break;
		case R.id.news_favorite_btn:
			if (-105 != resCode
					&& -107 != resCode) {
				RightFragment.needRefresh = true;
				UIHelper.showComment(this, commentLink, articleId, messageId);
			} else {
				showLoginDialog();
			}

			break;
		// Records lastError "1", selects tab 0, logs out through UserPrefs and dismisses the
		// dialog that showLoginDialog stored.
		case R.id.dialog_button_ok1:
			AppContext.lastError = "1";
			AppConfig.currentTab = 0;
			UserPrefs.logout(this);
			loginDialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap result) {

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the same exit steps as the back button, then still passes the event to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppContext.mainActivityOpen == 0) {
				startActivity(new Intent(this, MainActivity.class));
			}
			AppConfig.currentTab = 0;
			finish();
			UIHelper.applyTransition(2,this);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any pending refresh is dropped once this screen resumes.
		pendingRefresh=false;

	}
}
