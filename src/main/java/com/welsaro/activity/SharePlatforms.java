/*
 * Presents the share targets and starts sharing on the one tapped. Each icon needs a network and
 * stores its number in ShareHelper.platformType (1 Sina Weibo, 2 WeChat, 3 WeChat Moments, 4 QQ, 5
 * QZone, 6 Tencent Weibo). It then opens the edit page, shares at once, asks for login or shows an
 * install prompt. After login, onActivityResult resumes by that same number, and platform
 * callbacks go to SharePlatformsHandler as messages. One MessageDialog serves both missing-app
 * prompts, and its current message decides which download link its OK button opens.
 */
package com.welsaro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.welsaro.DownloadPaths;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.news.RightFragment;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.util.SystemUtil;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.UIHelper;

import java.util.HashMap;

/**
 * 分享平台选择页面
 */
@SuppressLint("HandlerLeak")
public class SharePlatforms extends BaseActivity implements
		PlatformActionListener {
	private static String TAG = "SharePlatforms";

	/** 新浪微博图标 */
	private ImageView sinaWeiboIcon;
	/** 微信好友图标 */
	private ImageView wechatIcon;
	/** 微信朋友圈图标 */
	private ImageView wechatMomentsIcon;
	/** qq图标 */
	private ImageView qqIcon;
	/** qqZOne图标 */
	private ImageView qzoneIcon;
	/** 腾讯微博图标 */
	private ImageView tencentWeiboIcon;
	/** 取消按钮 */
	private Button cancelButton;
	private Button positiveButton;
	private Button negativeButton;
	/** 微信或QQ未安装提示框 */
	private MessageDialog dialog;
	/** qq未安装的提示 */
	private String qqNotInstalledMessage = "您还没有QQ，点击确定进行下载安装";
	/**
	 * The dialog's OK branch compares against qqNotInstalledMessage, so any text other than that
	 * one leads to the WeChat link.
	 */
	private String wechatNotInstalledMessage = "您还没有安装微信，点击确定进行下载安装";
	/** 分享回调消息处理 */
	private Handler handler = new SharePlatformsHandler(this);

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		sinaWeiboIcon = (ImageView) findViewById(R.id.platform_sina_weibo);
		wechatIcon = (ImageView) findViewById(R.id.platform_wechat);
		wechatMomentsIcon = (ImageView) findViewById(R.id.platform_wechat_moments);
		qqIcon = (ImageView) findViewById(R.id.platform_qq);
		qzoneIcon = (ImageView) findViewById(R.id.platform_qzone);
		tencentWeiboIcon = (ImageView) findViewById(R.id.platform_tencent);
		cancelButton = (Button) findViewById(R.id.btn_cancel);

		// Starts with the WeChat text; each path that shows the dialog sets its message first.
		dialog = new MessageDialog(this, "提示", wechatNotInstalledMessage, "确定",
				"取消");
		positiveButton = dialog.getPositiveButton();
		negativeButton = dialog.getNegativeButton();
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindClickListeners() {
		sinaWeiboIcon.setOnClickListener(this);
		wechatIcon.setOnClickListener(this);
		wechatMomentsIcon.setOnClickListener(this);
		qqIcon.setOnClickListener(this);
		qzoneIcon.setOnClickListener(this);
		tencentWeiboIcon.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		positiveButton.setOnClickListener(this);
		negativeButton.setOnClickListener(this);
	}

	/**
	 * 授权回调接口，再次分享
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A resultCode of 1 is taken as a finished login; the step it resumes depends on the
		// platformType set before the login page opened.
		if (resultCode == 1) {
			switch (ShareHelper.platformType) {
			case 1:
				UIHelper.showShareEdit(this);
				finish();
				break;
			case 2:
			case 3:
				if (SystemUtil.isWeChatInstalled(this)) {
					ShareHelper.getInstance(SharePlatforms.this).share(this);
					finish();
				} else {
					dialog.setMessage(wechatNotInstalledMessage);
					dialog.show();
				}
				// This toast shows even when the install dialog was shown instead, and the page
				// stays open only in that case.
				showToast("微信打开中，请稍候...");
				break;
			case 5:
				// QZone without QQ falls back to the edit page instead of the download prompt,
				// and the page closes either way.
				if (SystemUtil.isQqInstalled(SharePlatforms.this)) {
					ShareHelper.getInstance(SharePlatforms.this).share(this);
					showToast("QQ打开中，请稍候...");
				} else {
					UIHelper.showShareEdit(this);
				}
				finish();
				break;
			// Unlike QZone, QQ without the app shows the download prompt and keeps the page open.
			case 4:
				if (SystemUtil.isQqInstalled(SharePlatforms.this)) {
					ShareHelper.getInstance(SharePlatforms.this).share(this);
					showToast("QQ打开中，请稍候...");
					finish();
				} else {
					dialog.setMessage(qqNotInstalledMessage);
					dialog.show();
				}
				break;
			// Tencent Weibo opens the edit page once the platform is valid; otherwise bindPlatform
			// is called and the page stays open.
			case 6:
				boolean isWeiboValid = ShareHelper.getInstance(this)
						.isPlatformValid(TencentWeibo.NAME);
				if (isWeiboValid) {
					UIHelper.showShareEdit(this);
					finish();
				} else {
					ShareHelper.getInstance(SharePlatforms.this)
							.bindPlatform(this, TencentWeibo.NAME);
				}
				break;
			default:
				break;
			}
		}

		// super is called for every result, including resultCode values other than 1.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Cancelled actions post nothing.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.platform_sina_weibo:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.net_error);
			} else {
				// Sina Weibo goes straight to the edit page with no login check here;
				// ShareEditActivity checks login before sharing.
				ShareHelper.platformType = 1;
				UIHelper.showShareEdit(this);
				finish();
			}
			break;
		case R.id.platform_wechat:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.net_error);
			} else {
				ShareHelper.platformType = 2;
				if (SystemUtil.isWeChatInstalled(this)) {
					ShareHelper.getInstance(SharePlatforms.this).share(this);
					showToast("微信打开中，请稍候...");
					finish();
				} else {
					dialog.setMessage(wechatNotInstalledMessage);
					dialog.show();
				}
			}
			break;
		case R.id.platform_wechat_moments:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.net_error);
			} else {
				ShareHelper.platformType = 3;
				if (SystemUtil.isWeChatInstalled(this)) {
					ShareHelper.getInstance(SharePlatforms.this).share(this);
					showToast("微信打开中，请稍候...");
					finish();
				} else {
					dialog.setMessage(wechatNotInstalledMessage);
					dialog.show();
				}
			}
			break;
		case R.id.platform_qq:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.net_error);
			} else {
				ShareHelper.platformType = 4;
				// QQ, QZone and Tencent Weibo need a login first. A status of "0" counts as logged
				// out, and needRefresh is set on RightFragment before the login page opens.
				if (UserPrefs.getLoginStatus(this).equals("0")) {
					RightFragment.needRefresh = true;
					UIHelper.showLogin(this);
				} else {
					if (SystemUtil.isQqInstalled(SharePlatforms.this)) {
						ShareHelper.getInstance(SharePlatforms.this).share(
								this);
						showToast("QQ打开中，请稍候...");
						finish();
					} else {
						dialog.setMessage(qqNotInstalledMessage);
						dialog.show();
					}
				}
			}
			break;
		case R.id.platform_qzone:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.net_error);
			} else {
				ShareHelper.platformType = 5;
				if (UserPrefs.getLoginStatus(this).equals("0")) {
					RightFragment.needRefresh = true;
					UIHelper.showLogin(this);
				} else {
					if (SystemUtil.isQqInstalled(SharePlatforms.this)) {
						ShareHelper.getInstance(SharePlatforms.this).share(
								this);
						showToast("QQ打开中，请稍候...");
						finish();
					} else {
						// As in onActivityResult, a missing QQ app sends QZone to the edit page,
						// not to the download prompt.
						UIHelper.showShareEdit(this);
						finish();
					}
				}
			}
			break;
		case R.id.platform_tencent:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.net_error);
			} else {
				ShareHelper.platformType = 6;
				if (UserPrefs.getLoginStatus(this).equals("0")) {
					RightFragment.needRefresh = true;
					UIHelper.showLogin(this);
				} else {
					boolean isWeiboValid = ShareHelper.getInstance(this)
							.isPlatformValid(TencentWeibo.NAME);
					if (isWeiboValid) {
						UIHelper.showShareEdit(this);
						finish();
					} else {
						ShareHelper.getInstance(SharePlatforms.this)
								.bindPlatform(this, TencentWeibo.NAME);
					}
				}
			}
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.dialog_button_ok:
			// The QQ prompt opens qqDownloadUrl; any other message opens wechatDownloadUrl.
			String url = dialog.getMessage().equals(qqNotInstalledMessage) ? DownloadPaths.qqDownloadUrl
					: DownloadPaths.wechatDownloadUrl;
			// The link opens in whichever app handles ACTION_VIEW for it, and then both the dialog
			// and the page close.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
			dialog.dismiss();
			finish();
			break;
		case R.id.dialog_button_cancle:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// Action 1 opens the edit page and closes this one. Action 9 posts message 1 for types 1,
		// 2, 3 and 6, while QQ and QZone post nothing.
		if (action == 1) {
			UIHelper.showShareEdit(this);
			finish();
		}
		if (action == 9
				&& ShareHelper.platformType != 4
				&& ShareHelper.platformType != 5) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_pick_platforms);
		initViews();
		bindClickListeners();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Every error, whatever the action, posts message 0 with the Throwable as obj.
		Message msg = new Message();
		msg.what = 0;
		msg.obj = t;
		handler.sendMessage(msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes the page and is consumed.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach this method, so tapping outside the icons
		// closes the picker.
		finish();
		return true;
	}
}
