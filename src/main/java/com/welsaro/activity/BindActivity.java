/*
 * Lets the user link or unlink Sina Weibo and QZone accounts and unlink a bound phone number,
 * keeping the switches, icons and UserPrefs in step with the server. Moving a switch either opens
 * the shared confirm dialog (unlink) or starts platform authorization through ShareHelper (link).
 * onComplete stores the returned token fields and posts codes to the handler. The bind and unbind
 * methods each send one request with its own task id (1, 2, 6, 7, 8), and onResponse dispatches on
 * that id. ignoreCheckChange and pendingAction carry state between the switch callback, the dialog
 * buttons and the responses.
 */
package com.welsaro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.welsaro.ActivityManager;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.news.RightFragment;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.util.SystemUtil;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.SwitchButton;
import com.welsaro.view.UIHelper;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class BindActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, PlatformActionListener, HttpCallback {

	public static String TAG = "BoundActivity";

	// View
	private View backView;
	private SwitchButton sinaSwitch;
	private SwitchButton qzoneSwitch;
	private RelativeLayout phoneLayout;

	private ImageView sinaIcon;
	private ImageView qzoneIcon;
	private ImageView phoneIcon;

	private TextView phoneText;

	private Button confirmButton;
	private Button cancelButton;

	/**
	 * Shared by platform unlinking and phone unlinking; pendingAction records which one the OK
	 * button applies to.
	 */
	private MessageDialog confirmDialog;

	// flag
	private boolean ignoreCheckChange;
	// 0解除新浪、qq绑定 1解除手机绑定
	private int pendingAction = 0;

	// Message handler
	private Handler handler;

	// fields
	private String userId;

	/**
	 * Filled from the platform database in onComplete and sent by bindSinaWeibo and bindQZone when
	 * they build their requests.
	 */
	private String oauthToken;

	private String userName;

	/**
	 * Expiry of the platform token, already converted by SystemUtil.formatTimestamp from the long
	 * the platform database returns.
	 */
	private String expireTime;

	@SuppressLint("NewApi")
	private void initViews() {
		// title
		setTitleText("绑定账号");
		backView = findViewById(R.id.rl_title_left_button);
		// views
		sinaSwitch = (SwitchButton) findViewById(R.id.sb_bind_sina);
		qzoneSwitch = (SwitchButton) findViewById(R.id.sb_bind_qzone);
		phoneLayout = (RelativeLayout) findViewById(R.id.rl_bind_phone);
		sinaIcon = (ImageView) findViewById(R.id.iv_bind_sina_icon);
		qzoneIcon = (ImageView) findViewById(R.id.iv_bind_qzone_icon);
		phoneIcon = (ImageView) findViewById(R.id.iv_bind_phone_icon);
		phoneText = (TextView) findViewById(R.id.tv_bind_phone_number);

		// set phone text(if bound, show phone number)
		String phone = UserPrefs.getUserPhone(this);
		// An empty phone pref means no phone is bound; equals is called on the returned value, so
		// the pref getter must not return null.
		if (!phone.equals("")) {
			phoneText.setText(phone);
			phoneIcon.setBackgroundResource(R.drawable.photo);
		} else {
			phoneText.setText("未绑定");
			phoneIcon.setBackgroundResource(R.drawable.no_bandind_user);
		}

		// set sina switch
		if (UserPrefs.getWeiboUid(this).equals("0")) {
			// A uid pref of "0" means unlinked, and the switch is checked in that state; a
			// successful bind clears it, so checked always stands for unlinked here.
			sinaSwitch.setChecked(true);
			sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke);
		} else {
			sinaSwitch.setChecked(false);
			sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke_off);
		}

		// set qzone switch
		if (UserPrefs.getQqUid(this).equals("0")) {
			qzoneSwitch.setChecked(true);
			qzoneIcon.setBackgroundResource(R.drawable.bangding_qqkongjian);
		} else {
			qzoneSwitch.setChecked(false);
			qzoneIcon.setBackgroundResource(R.drawable.bangding_qqkongjian_off);
		}
		// Login status "1" disables the Sina switch and "2" disables the QZone switch, so in those
		// states only the other switch can raise a callback.
		if (UserPrefs.getLoginStatus(this).equals("1")) {
			sinaSwitch.setEnabled(false);
		} else if (UserPrefs.getLoginStatus(this).equals("2")) {
			qzoneSwitch.setEnabled(false);
		}

		// create confirm dialog
		confirmDialog = new MessageDialog(this, "解除绑定", "确定解除绑定？", "确认", "取消");
		// onClick sees these buttons under the ids dialog_button_ok and dialog_button_cancle.
		confirmButton = confirmDialog.getPositiveButton();
		cancelButton = confirmDialog.getNegativeButton();
		// create message handler
		handler = new BindHandler(this);
	}

	/**
	 * The activity is the single click and check listener; this must run after initViews, because
	 * it uses the fields that initViews assigns.
	 */
	private void setListeners() {
		backView.setOnClickListener(this);
		sinaSwitch.setOnCheckedChangeListener(this);
		qzoneSwitch.setOnCheckedChangeListener(this);
		phoneLayout.setOnClickListener(this);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 绑定新浪
	 */
	final void bindSinaWeibo() {
		// Needs userId, oauthToken and expireTime already set by onComplete; oauth_type "1" marks
		// Sina, and the reply reaches onResponse with task id 1.
		HttpRequest req = HttpRequest.create(this, "https://www.api-host.example/api.php");
		req.addParam("task", "user/bind");
		req.addParam("uid", UserPrefs.getUid(this));
		req.addParam("appToken",
				UserPrefs.getAppToken(BindActivity.this));
		req.addParam("oauth_uid", userId);
		req.addParam("oauth_token", oauthToken);
		req.addParam("oauth_type", "1");
		req.addParam("expire_time", expireTime);
		req.setCallback(1, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();
		showProgress("请稍候...");

	}

	/**
	 * 绑定qZone
	 */
	final void bindQZone() {
		// Same request as bindSinaWeibo, but oauth_type "2" marks QZone and the reply comes back
		// as task id 2.
		HttpRequest req = HttpRequest.create(this, "https://www.api-host.example/api.php");
		req.addParam("task", "user/bind");
		req.addParam("uid", UserPrefs.getUid(this));
		req.addParam("appToken",
				UserPrefs.getAppToken(BindActivity.this));
		req.addParam("oauth_uid", userId);
		req.addParam("oauth_token", oauthToken);
		req.addParam("oauth_type", "2");
		req.addParam("expire_time", expireTime);
		req.setCallback(2, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();
		showProgress("请稍候...");

	}

	/**
	 * 解绑新浪
	 */
	private void unbindSinaWeibo() {
		// Unlinks oauth_type "1" (Sina); no token is sent, and the reply arrives as task id 6.
		HttpRequest req = HttpRequest.create(this, "https://www.api-host.example/api.php");
		req.addParam("task", "user/unBind");
		req.addParam("uid", UserPrefs.getUid(this));
		req.addParam("appToken",
				UserPrefs.getAppToken(BindActivity.this));
		req.addParam("oauth_type", "1");
		req.setCallback(6, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();
		showProgress("请稍候...");

	}

	/**
	 * 解绑qZone
	 */
	private void unbindQZone() {
		// Unlinks oauth_type "2" (QZone); the reply arrives as task id 7.
		HttpRequest req = HttpRequest.create(this, "https://www.api-host.example/api.php");
		req.addParam("task", "user/unBind");
		req.addParam("uid", UserPrefs.getUid(this));
		req.addParam("appToken",
				UserPrefs.getAppToken(BindActivity.this));
		req.addParam("oauth_type", "2");
		req.setCallback(7, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();
		showProgress("请稍候...");

	}

	/**
	 * 解绑phone
	 */
	private void unbindPhone() {
		// Unbinding the phone is done by saving an empty mobile through user/setInfo; the reply
		// arrives as task id 8.
		HttpRequest req = HttpRequest.create(this, "https://www.api-host.example/api.php");
		req.addParam("task", "user/setInfo");
		req.addParam("uid", UserPrefs.getUid(this));
		req.addParam("appToken",
				UserPrefs.getAppToken(BindActivity.this));
		req.addParam("mobile", "");
		req.setCallback(8, this);
		NetworkUtil.addCommonParams(req, this);
		req.execute();
		showProgress("请稍候...");
	}

	@Override
	public void onProgress(int taskId, int code) {

	}

	@Override
	public void onResponse(int taskId, byte[] response) {
		try {
			String res = new String(response, "utf-8");
			Log.e(TAG, res);
			JSONObject jsonRoot = new JSONObject(res);
			// resCode is sent as a string and parsed; a missing or non-numeric value throws and
			// ends in the catch below.
			int resCode = Integer.parseInt(jsonRoot
					.getString("resCode"));
			// Dismissed before dispatch, so the progress dialog closes on every parsed reply,
			// whatever its code.
			dismissProgress();
			if (taskId == 1) {
				// On success the switch is cleared (linked), the token fields are saved to prefs,
				// and ShareHelper reloads the authorization from those prefs.
				if (resCode == 1) {
					showToast("绑定成功！");
					sinaSwitch.setChecked(false);
					UserPrefs.setWeiboUid(this, "1");
					UserPrefs.setWeiboOauthUid(this, userId);
					UserPrefs.setWeiboToken(this, oauthToken);
					UserPrefs.setWeiboExpireTime(this, expireTime);
					ShareHelper.getInstance(this).saveSinaAuth(
							UserPrefs.getWeiboOauthUid(this),
							UserPrefs.getWeiboToken(this),
							UserPrefs.getWeiboExpireTime(this));
				} else if (resCode == -3) {
					showToast("您已经绑定了此类型账号，不能重复绑定！");
				} else if (resCode == -4) {
					showToast("该账号已被绑定，请更换账号！");
				} else if (resCode == -5) {
					showToast("绑定失败！");
				}

				// Any code other than 1, including ones with no toast, drops the cached Sina
				// authorization.
				if (resCode != 1) {
					ShareHelper.getInstance(this).removePlatformAccount(
							SinaWeibo.NAME);
				}

				// The switch to restore is chosen by login status, not by task id: status "1"
				// re-checks QZone, and any other status re-checks Sina.
				if (resCode != 1) {
					if (UserPrefs.getLoginStatus(this).equals("1")) {
						qzoneSwitch.setChecked(true);
						qzoneIcon
								.setBackgroundResource(R.drawable.bangding_qqkongjian);
					} else {
						sinaSwitch.setChecked(true);
						sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke);
					}
					confirmDialog.dismiss();
				}
			} else if (taskId == 2) {
				if (resCode == 1) {
					showToast("绑定成功！");
					qzoneSwitch.setChecked(false);
					UserPrefs.setQqUid(this, "1");
					UserPrefs.setQqOauthUid(this, userId);
					UserPrefs.setQqToken(this, oauthToken);
					UserPrefs.setQqExpireTime(this, expireTime);
					ShareHelper.getInstance(this).saveQZoneAuth(
							UserPrefs.getQqOauthUidOrZero(this),
							UserPrefs.getQqToken(this),
							UserPrefs.getQqExpireTime(this));
				} else if (resCode == -3) {
					showToast("您已经绑定了此类型账号，不能重复绑定！");
				} else if (resCode == -4) {
					showToast("该账号已被绑定，请更换账号！");
				} else if (resCode == -5) {
					showToast("绑定失败！");
				}

				if (resCode != 1) {
					ShareHelper.getInstance(this).removePlatformAccount(
							QZone.NAME);
				}

				if (resCode != 1) {
					if (UserPrefs.getLoginStatus(this).equals("1")) {
						qzoneSwitch.setChecked(true);
						qzoneIcon
								.setBackgroundResource(R.drawable.bangding_qqkongjian);
					} else {
						sinaSwitch.setChecked(true);
						sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke);
					}
					confirmDialog.dismiss();
				}
			} else if (taskId == 6) {
				if (resCode == 1) {
					showToast("解除绑定成功！");
					UserPrefs.setWeiboUid(this, "0");
					ShareHelper.getInstance(this).removePlatformAccount(
							SinaWeibo.NAME);
					sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke);
				} else if (resCode == -3) {
					showToast("用户没有绑定此类型帐号，不能执行解除绑定操作！");
				} else if (resCode == -5) {
					showToast("用户用当前帐号登录，不能解除绑定当前帐号！");
				} else {
					showToast("解除绑定失败！");
				}
			} else if (taskId == 7) {
				if (resCode == 1) {
					showToast("解除绑定成功！");
					UserPrefs.setQqUid(this, "0");
					ShareHelper.getInstance(this).removePlatformAccount(
							QZone.NAME);
					qzoneIcon
							.setBackgroundResource(R.drawable.bangding_qqkongjian);
				} else if (resCode == -3) {
					showToast("用户没有绑定此类型帐号，不能执行解除绑定操作！");
				} else if (resCode == -5) {
					showToast("用户用当前帐号登录，不能解除绑定当前帐号！");
				} else {
					showToast("解除绑定失败！");
				}
			} else if (taskId == 8) {
				// Clearing the pref makes the next tap on the phone row open the bind-phone page
				// instead of the confirm dialog.
				if (resCode == 1) {
					showToast("解除绑定成功！");
					UserPrefs.setUserPhone(this, "");
					phoneText.setText("未绑定");
					phoneIcon.setBackgroundResource(R.drawable.no_bandind_user);
				} else {
					showToast("解除绑定失败！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			dismissProgress();
		}

	}

	/**
	 * Authorization was abandoned, so the switch picked by login status goes back to checked
	 * (unlinked) with its on-style icon.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
		if (UserPrefs.getLoginStatus(this).equals("1")) {
			qzoneSwitch.setChecked(true);
			qzoneIcon.setBackgroundResource(R.drawable.bangding_qqkongjian);
		} else {
			sinaSwitch.setChecked(true);
			sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke);
		}
		confirmDialog.dismiss();

	}

	/**
	 * Moving to checked asks for an unlink and opens the confirm dialog. Moving to unchecked
	 * starts authorization, passing this activity, which implements PlatformActionListener.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Set only by the dialog's cancel branch, so the programmatic revert there does not open
		// the dialog again.
		if (!ignoreCheckChange) {
			switch (buttonView.getId()) {
			// sina weibo
			case R.id.sb_bind_sina:
				if (NetworkUtil.isNetworkAvailable(this)) {
					if (isChecked) {
						Log.i(TAG, "off");
						pendingAction = 0;
						confirmDialog.setMessage("确定解除绑定？");
						confirmDialog.show();
					} else {
						Log.i(TAG, "on");
						ShareHelper.getInstance(this).bindPlatform(this,
								SinaWeibo.NAME);
						// The icon is switched before authorization finishes; onCancel and failed
						// bind replies set it back.
						sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke_off);
					}
				} else {
					showTextToast(R.string.network_not_available);
					// Without a network the switch is pushed back to its previous state: for
					// example, a move to checked is undone with setChecked(false) and the
					// off-style icon.
					if (isChecked) {
						sinaSwitch.setChecked(false);
						sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke_off);
					} else {
						sinaSwitch.setChecked(true);
						sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke);
					}
				}
				break;
			// qzone
			case R.id.sb_bind_qzone:
				if (NetworkUtil.isNetworkAvailable(this)) {
					if (isChecked) {
						Log.i(TAG, "off");
						pendingAction = 0;
						confirmDialog.setMessage("确定解除绑定？");
						confirmDialog.show();
					} else {
						Log.i(TAG, "on");
						qzoneIcon
								.setBackgroundResource(R.drawable.bangding_qqkongjian_off);
						ShareHelper.getInstance(this).bindPlatform(this,
								QZone.NAME);
					}
				} else {
					showTextToast(R.string.network_not_available);
					if (isChecked) {
						qzoneSwitch.setChecked(false);
						qzoneIcon
								.setBackgroundResource(R.drawable.bangding_qqkongjian_off);
					} else {
						qzoneSwitch.setChecked(true);
						qzoneIcon.setBackgroundResource(R.drawable.bangding_qqkongjian);
					}
				}

				break;

			}
		}
		// Cleared on every call, so one flag setting skips at most one callback.
		ignoreCheckChange = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// if phone number is unbound, goto bind phone number page,
		// else display a confirm dialog to let the usr make a choice
		case R.id.rl_bind_phone:
			// An empty pref means no phone is bound, so the row opens the bind page; otherwise it
			// asks to unbind.
			if (UserPrefs.getUserPhone(this).equals("")) {
				UIHelper.showBindPhone(this);
			} else {
				// check network
				if (NetworkUtil.isNetworkAvailable(this)) {
					pendingAction = 1;
					confirmDialog.setMessage("确定解除绑定该手机号？");
					confirmDialog.show();
				} else {
					showTextToast(R.string.network_not_available);
				}

			}
			break;
		case R.id.rl_title_left_button:
			ActivityManager.getInstance().popActivity();
			// Resets the shared selected index of RightFragment when leaving this screen.
			RightFragment.currentIndex = 0;
			break;
		case R.id.dialog_button_ok:
			// For a platform unlink, status "2" selects Sina and any other status selects QZone,
			// matching the switch that is left enabled for statuses "1" and "2".
			if (pendingAction == 0) {
				if (UserPrefs.getLoginStatus(this).equals("2")) {
					unbindSinaWeibo();
				} else {
					unbindQZone();
				}

				handler.sendEmptyMessage(2);
			} else {
				unbindPhone();
			}
			confirmDialog.dismiss();
			break;
		case R.id.dialog_button_cancle:
			// cancel the modification
			if (pendingAction == 0) {
				// Setting the flag before the revert makes the resulting check callback a no-op,
				// so the dialog does not reappear.
				ignoreCheckChange = true;
				if (UserPrefs.getLoginStatus(this).equals("1")) {
					qzoneSwitch.setChecked(false);
					qzoneIcon.setBackgroundResource(R.drawable.bangding_qqkongjian_off);
				} else {
					sinaSwitch.setChecked(false);
					sinaIcon.setBackgroundResource(R.drawable.bangding_sinaboke_off);
				}
			}
			confirmDialog.dismiss();
			break;

		}
	}

	/**
	 * Called when the authorization started from onCheckedChanged completes; the handler gets code
	 * 0 first, then 5 for QZone or 4 for any other platform.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		Log.i(TAG, "complete-" + action);
		handler.sendEmptyMessage(0);

		// The fields read by bindSinaWeibo and bindQZone are filled here, before message 4 or 5 is
		// posted.
		userId = platform.getDb().getUserId();
		oauthToken = platform.getDb().getToken();
		userName = platform.getDb().getUserName();
		long expires = platform.getDb().getExpiresTime();
		expireTime = SystemUtil.formatTimestamp(expires);

		if (platform.getName().equals(QZone.NAME)) {
			handler.sendEmptyMessage(5);
		} else {
			handler.sendEmptyMessage(4);
		}

	}

	/**
	 * setContentView must come first because initViews looks up views in that layout, and
	 * setListeners uses the fields that initViews assigns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// set view
		setContentView(R.layout.activity_bind);

		// init views
		initViews();

		// set listeners
		setListeners();

		// flags
		ignoreCheckChange = false;
	}

	/**
	 * Only posts message 1; the switch and the icon are not touched here.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		handler.sendEmptyMessage(1);

	}

	@Override
	protected void onResume() {
		// Picks up a number saved while another screen was in front; an empty pref leaves the
		// current text unchanged.
		if (!UserPrefs.getUserPhone(this).equals("")) {
			phoneText.setText(UserPrefs.getUserPhone(this));
			phoneIcon.setBackgroundResource(R.drawable.photo);
		}
		super.onResume();
	}
}
