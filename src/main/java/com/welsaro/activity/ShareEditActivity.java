/*
 * Lets the user edit the text of a share before it goes to the platform stored in
 * ShareHelper.platformType (1 to 6). initShareData copies that platform's text and image URL from
 * ShareHelper's static fields. initViews shows them with a count of characters left out of 140.
 * The share button writes the edited text back to ShareHelper and calls share. Platform callbacks
 * become numbered messages for ShareEditHandler, and onDestroy writes originalContent back, so
 * edits stay in ShareHelper only while this page exists.
 */
package com.welsaro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.news.RightFragment;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.view.UIHelper;
import com.shifang.log.LogUtil;

import java.util.HashMap;

/**
 * 分享编辑页面
 */
@SuppressLint("HandlerLeak")
public class ShareEditActivity extends BaseActivity implements TextWatcher,
		View.OnTouchListener, PlatformActionListener {
	/** 分享文本内容 */
	private String shareContent;
	/** 图片链接 */
	private String url;

	/** 分享按钮 */
	private Button shareButton;
	/** 用户名称 */
	TextView userNameView;
	/** 可输入的字数 */
	private TextView wordCountView;
	/** 分享内容 */
	private EditText contentEditText;
	/** 分享图片 */
	private ImageView pictureView;

	protected DisplayImageOptions imageOptions;// 图片属性显示选项
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	/** 剩余字数 */
	private int remainingCount = 0;

	private Handler handler;
	private static String TAG = "ShareActivity";
	String userName;
	private LinearLayout rootLayout;
	private ColorStateList normalColor;
	private ColorStateList overLimitColor;
	/**
	 * Value that onDestroy writes back into the field this platform edits.
	 */
	private String originalContent = "";

	/**
	 * 获取共享数据
	 */
	private void initShareData() {
		// Images are cached on disk only and decoded with in-sample scaling and RGB_565. The
		// default image stands in while loading, for an empty URI and on failure.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img).showImageOnFail(R.drawable.default_img)
				.cacheInMemory(false).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();

		// platformType 1 to 6 picks which ShareHelper text and image URL to show, and
		// originalContent keeps the edited field's value for onDestroy. Type 6 sets no url, and its picture is
		// hidden below.
		switch (ShareHelper.platformType) {
		case 1:
			shareContent = ShareHelper.sinaText;
			originalContent = ShareHelper.sinaText;
			url = ShareHelper.sinaImageUrl;
			break;
		case 2:
			shareContent = ShareHelper.wechatComment;
			originalContent = ShareHelper.wechatComment;
			url = ShareHelper.wechatImageUrl;
			break;
		case 3:
			shareContent = ShareHelper.momentsComment;
			originalContent = ShareHelper.momentsComment;
			url = ShareHelper.momentsImageUrl;
			break;
		case 4:
			shareContent = ShareHelper.qqComment;
			originalContent = ShareHelper.qqComment;
			url = ShareHelper.qqImageUrl;
			break;
		case 5:
			// For type 5 the field shows qzoneText, but qzoneComment is the field saved here,
			// written on share and restored in onDestroy.
			shareContent = ShareHelper.qzoneText;
			originalContent = ShareHelper.qzoneComment;
			url = ShareHelper.qzoneImageUrl;
			break;
		case 6:
			shareContent = ShareHelper.tencentWeiboText;
			originalContent = ShareHelper.tencentWeiboText;
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		shareButton = (Button) findViewById(R.id.btnShare);
		userNameView = (TextView) findViewById(R.id.userName);
		wordCountView = (TextView) findViewById(R.id.txtCount);
		contentEditText = (EditText) findViewById(R.id.content);
		contentEditText.setText(shareContent);
		normalColor = getResources().getColorStateList(R.color.hint_color);
		overLimitColor = getResources().getColorStateList(R.color.red);

		// Remaining count for the starting text; for example, a 150-character text shows -10.
		remainingCount = 140 - contentEditText.getEditableText().length();
		wordCountView.setText(String.valueOf(remainingCount));

		pictureView = (ImageView) findViewById(R.id.picture);
		LogUtil.log("dev", "shareEdit..url_：" + url);
		LogUtil.log("dev", "shareEdit..QuickShare.share_platform："
				+ ShareHelper.platformType);
		// Type 6 hides the picture. Other types show the image at url, or the bundled default when
		// url is null or empty.
		if (ShareHelper.platformType == 6) {
			pictureView.setVisibility(View.GONE);
		} else {
			LogUtil.log("dev", "shareEdit..url_：" + url);
			if (TextUtils.isEmpty(url)) {
				pictureView
						.setImageDrawable(getResources().getDrawable(
								R.drawable.share_default_img));
			} else {
				imageLoader.displayImage(url, pictureView, imageOptions);
			}
			pictureView.setVisibility(View.VISIBLE);
		}

		// The handler is only created here, after the views, so the callbacks that post to it rely
		// on onCreate having run.
		handler = new ShareEditHandler(this);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		// Touches on the root layout are consumed in onTouch, so they never reach onTouchEvent,
		// which closes the page.
		rootLayout.setOnTouchListener(this);

		// A login status of "0" counts as logged out, as it does in onClick. For Sina Weibo and
		// QZone a stored user name is shown; when that name is empty and the platform is valid,
		// registerPlatform is called instead.
		if (!UserPrefs.getLoginStatus(this).equals("0")) {
			if (ShareHelper.platformType == 1) {
				String weiboName = ShareHelper.getInstance(this).getUserName(
						SinaWeibo.NAME);
				if (TextUtils.isEmpty(weiboName)) {
					boolean isWeiboValid = ShareHelper.getInstance(this)
							.isPlatformValid(SinaWeibo.NAME);
					if (isWeiboValid) {
						ShareHelper.getInstance(this).registerPlatform(this,
								SinaWeibo.NAME);
					}
				} else {
					userNameView.setText(weiboName);
				}
			} else if (ShareHelper.platformType == 5) {

				String qzoneName = ShareHelper.getInstance(this).getUserName(
						QZone.NAME);
				if (TextUtils.isEmpty(qzoneName)) {
					boolean isQzoneValid = ShareHelper.getInstance(this)
							.isPlatformValid(QZone.NAME);
					if (isQzoneValid) {
						ShareHelper.getInstance(this).registerPlatform(this,
								QZone.NAME);
					}

				} else {
					userNameView.setText(qzoneName);
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: 135 typed characters leave 5, while 142 leave -2 and turn the counter red.
		remainingCount = 140 - s.toString().length();

		if (remainingCount < 0) {
			wordCountView.setTextColor(overLimitColor);
		} else {
			wordCountView.setTextColor(normalColor);
		}
		wordCountView.setText(String.valueOf(remainingCount));
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		shareButton.setOnClickListener(this);
		contentEditText.addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * 当登录成功后使用这里的授权结果
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 1 is taken as a finished login. A valid Sina Weibo or QZone platform
		// reopens this edit page and closes the current one; otherwise bindPlatform is called. The
		// success toast shows for every platform type.
		if (resultCode == 1) {
			switch (ShareHelper.platformType) {
			case 1:
				if (ShareHelper.getInstance(this).isPlatformValid(
						SinaWeibo.NAME)) {
					UIHelper.showShareEdit(this);
					finish();
				} else {
					ShareHelper.getInstance(this).bindPlatform(this,
							SinaWeibo.NAME);
				}
				break;
			case 5:
				if (ShareHelper.getInstance(this).isPlatformValid(QZone.NAME)) {
					UIHelper.showShareEdit(this);
					finish();
				} else {
					ShareHelper.getInstance(this).bindPlatform(this,
							QZone.NAME);
				}
				break;
			default:
				break;
			}
			showToast("登录成功！");
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// Handler codes used by this class: onComplete action 9 sends 0, onError action 9 sends 1,
		// cancel sends 2, and a fetched user name or the failed lookup's text sends 3.
		handler.sendEmptyMessage(2);
	}

	/**
	 * 分享按钮的单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShare:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.net_error);
			} else {
				// The edited text is stored before the length checks, so it stays in ShareHelper
				// even when the checks below stop the share.
				switch (ShareHelper.platformType) {
				case 1:
					ShareHelper.sinaText = contentEditText.getText()
							.toString();
					break;
				case 2:
					ShareHelper.wechatComment = contentEditText.getText()
							.toString();
					break;
				case 3:
					ShareHelper.momentsComment = contentEditText
							.getText().toString();
					break;
				case 4:
					ShareHelper.qqComment = contentEditText.getText()
							.toString();
					break;
				case 5:
					ShareHelper.qzoneComment = contentEditText.getText()
							.toString();
					break;
				case 6:
					ShareHelper.tencentWeiboText = contentEditText.getText()
							.toString();
					break;
				default:
					break;
				}

				// Here remainingCount holds the typed length: 0 asks for content, 141 or more is
				// over the limit, and 1 to 140 goes on to the login check.
				remainingCount = contentEditText.getText().length();
				if (remainingCount <= 0) {
					showToast("请输入分享内容");
				} else if (remainingCount > 140) {
					showToast("字数超出限制");
				} else if (UserPrefs.getLoginStatus(ShareEditActivity.this)
						.equals("0")) {
					// When the user is not logged in, needRefresh is set on RightFragment and the
					// login page opens instead of sharing.
					RightFragment.needRefresh = true;
					UIHelper.showLogin(this);
				} else {
					ShareHelper.getInstance(ShareEditActivity.this).share(this);
					showProgress("请稍候...");
				}
			}
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Actions 1 and 8 store the platform's saved user name and post message 3, and action 9
		// posts 0; other actions post nothing.
		switch (action) {
		case 1:
		case 8:
			userName = platform.getDb().getUserName();
			handler.sendEmptyMessage(3);
			break;
		case 9:
			handler.sendEmptyMessage(0);
			break;

		default:
			break;
		}

		// After any completion, the account is removed if it is not bound ("0"). Every platform
		// other than Sina Weibo is treated as QZone.
		if (platform.getName().equals(SinaWeibo.NAME)) {
			if (UserPrefs.getWeiboUid(ShareEditActivity.this).equals("0")) {
				ShareHelper.getInstance(ShareEditActivity.this)
						.removePlatformAccount(SinaWeibo.NAME);
			}
		} else {
			if (UserPrefs.getQqUid(ShareEditActivity.this).equals("0")) {
				ShareHelper.getInstance(ShareEditActivity.this)
						.removePlatformAccount(QZone.NAME);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_edit);
		initShareData();
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Restores the field chosen by platformType to its value from when this page opened,
		// whether or not the share went ahead.
		switch (ShareHelper.platformType) {
		case 1:
			ShareHelper.sinaText = originalContent;
			break;
		case 2:
			ShareHelper.wechatComment = originalContent;
			break;
		case 3:
			ShareHelper.momentsComment = originalContent;
			break;
		case 4:
			ShareHelper.qqComment = originalContent;
			break;
		case 5:
			ShareHelper.qzoneComment = originalContent;
			break;
		case 6:
			ShareHelper.tencentWeiboText = originalContent;
			break;
		default:
			break;
		}
		super.onDestroy();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// A failed action 1 posts message 3 with a fixed failure text in userName, and a failed
		// action 9 posts 1.
		switch (action) {
		case 1:
			userName = "获取昵称失败";
			handler.sendEmptyMessage(3);
			break;
		case 9:
			handler.sendEmptyMessage(1);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page and is consumed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the root layout's touches are consumed; any other view gets false.
		boolean isProcessed = false;
		switch (v.getId()) {
		case R.id.root_layout:
			isProcessed = true;
			break;

		default:
			break;
		}
		return isProcessed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches that no view consumed, so tapping outside the
		// content closes the page.
		finish();
		return true;
	}
}
