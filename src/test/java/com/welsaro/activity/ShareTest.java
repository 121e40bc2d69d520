/*
 * Robolectric tests of sharing a news article take it from the news detail page to the platform
 * picker and then to the Weibo editor. They cover the editor's character count and checks, logging
 * in before sharing, and platforms whose client app is or is not installed. ShareHelper's static
 * sinaText and platformType carry the article text between activities, so fresh() resets them
 * before each test. Each activity is built from the intent the previous one started, and install()
 * registers a package with the shadow package manager so the picker finds that client.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.welsaro.DownloadPaths;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.util.ShareHelper;
import com.welsaro.view.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends StandIn {
	private Application app;

	/**
	 * Clearing sinaText makes the wait in pickerFromNewsDetail depend on this test's detail page,
	 * not on a value left by an earlier test.
	 */
	@Before
	public void fresh() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ShareHelper.sinaText = null;
		ShareHelper.platformType = 0;
	}

	/**
	 * Fails if the next started activity is of another class; throws if none was started.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** News detail of article 126 fills ShareHelper from info/infoShare; its share button opens the picker. */
	private SharePlatforms pickerFromNewsDetail() {
		// A bare Activity is the starting point for openNewsDetail, which starts
		// NewsDetailActivity from it.
		Activity list = Robolectric.buildActivity(Activity.class).setup().get();
		UIHelper.openNewsDetail(list, "http://www.newsportal.example/news/126.html",
				"http://www.newsportal.example/comment/126.html", "126", "2", "0");
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
				next(list, NewsDetailActivity.class)).setup().get();
		// The detail page fills sinaText in the background; the share button is pressed only after
		// that.
		StandIn.waitFor(() -> ShareHelper.sinaText != null);
		detail.findViewById(R.id.news_share_btn).performClick();
		return Robolectric.buildActivity(SharePlatforms.class, next(detail, SharePlatforms.class)).setup().get();
	}

	/**
	 * Choosing Weibo finishes the picker and starts the editor.
	 */
	private ShareEditActivity sinaEditor() {
		SharePlatforms picker = pickerFromNewsDetail();
		picker.findViewById(R.id.platform_sina_weibo).performClick();
		assertTrue(picker.isFinishing());
		return Robolectric.buildActivity(ShareEditActivity.class, next(picker, ShareEditActivity.class)).setup().get();
	}

	@Test
	public void sinaSharesTheEditedNewsText() {
		signedIn("1001", "token-1001");
		ShareEditActivity editor = sinaEditor();
		EditText content = (EditText) editor.findViewById(R.id.content);
		TextView count = (TextView) editor.findViewById(R.id.txtCount);
		assertTrue(ShareHelper.sinaText.contains("http://www.newsportal.example/news/126.html"));
		assertEquals(ShareHelper.sinaText, content.getText().toString());
		// The counter shows 140 minus the text length.
		assertEquals(String.valueOf(140 - ShareHelper.sinaText.length()), count.getText().toString());

		content.setText("好新闻，推荐");
		// The edited text has 6 characters, so the counter reads 140 - 6 = 134.
		assertEquals("134", count.getText().toString());
		editor.findViewById(R.id.btnShare).performClick();
		StandIn.waitFor(editor::isFinishing);
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
		// The shared text is the edited one, written back into sinaText.
		assertEquals("好新闻，推荐", ShareHelper.sinaText);
	}

	@Test
	public void editorRefusesEmptyAndOverLongText() {
		signedIn("1001", "token-1001");
		ShareEditActivity editor = sinaEditor();
		EditText content = (EditText) editor.findViewById(R.id.content);
		TextView count = (TextView) editor.findViewById(R.id.txtCount);

		content.setText("");
		editor.findViewById(R.id.btnShare).performClick();
		assertEquals("请输入分享内容", ShadowToast.getTextOfLatestToast());

		content.setText(new String(new char[141]).replace('\0', '字'));
		// 141 characters give 140 - 141 = -1, shown in red; sharing is then refused without
		// opening any dialog.
		assertEquals("-1", count.getText().toString());
		assertEquals(app.getResources().getColor(R.color.red), count.getCurrentTextColor());
		editor.findViewById(R.id.btnShare).performClick();
		assertEquals("字数超出限制", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void loggedOutEditorLogsInThenAuthorizesSinaAndDropsTheUnboundAccount() {
		ShareEditActivity editor = sinaEditor();
		editor.findViewById(R.id.btnShare).performClick();
		Intent login = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// signed in through QQ: no Weibo account bound
		signedIn("1001", "token-1001");
		// A Weibo uid of "0" marks the user as having no Weibo account bound.
		UserPrefs.setWeiboUid(app, "0");
		sdkAccount("SinaWeibo", "t-share-sina", "微博用户甲");
		try {
			shadowOf(editor).receiveResult(login, 1, new Intent());
			StandIn.waitFor(() -> "微博用户甲".equals(((TextView) editor.findViewById(R.id.userName)).getText().toString()));
		} finally {
			// The SDK account is removed even if the wait fails, so it cannot leak into other
			// tests.
			clearSdkAccount("SinaWeibo");
		}
		assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
		// After authorizing, the editor shows the Weibo user name, but the unbound account is
		// dropped, leaving the platform invalid.
		assertFalse(ShareSDK.getPlatform(app, SinaWeibo.NAME).isValid());
	}

	@Test
	public void qqWhileLoggedOutGoesToLoginThenOffersItsDownloadOrShares() {
		SharePlatforms picker = pickerFromNewsDetail();
		picker.findViewById(R.id.platform_qq).performClick();
		Intent login = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertFalse(picker.isFinishing());

		signedIn("1001", "token-1001");
		// Without the QQ client installed, the login result brings up the download dialog and the
		// picker stays open.
		shadowOf(picker).receiveResult(login, 1, new Intent());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(picker.isFinishing());

		install("com.tencent.mobileqq");
		// Once the package is installed, the same login result opens QQ and finishes the picker.
		shadowOf(picker).receiveResult(login, 1, new Intent());
		assertEquals("QQ打开中，请稍候...", ShadowToast.getTextOfLatestToast());
		assertTrue(picker.isFinishing());
	}

	@Test
	public void missingClientsOfferTheirDownloadPages() {
		SharePlatforms picker = pickerFromNewsDetail();
		picker.findViewById(R.id.platform_wechat).performClick();
		// With no WeChat client installed, the picker offers a dialog; cancel closes it and the
		// picker stays.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_button_cancle).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(picker.isFinishing());

		picker.findViewById(R.id.platform_wechat_moments).performClick();
		// The same dialog reference is clicked here, so the picker reuses its dialog instance; OK
		// opens the download page with ACTION_VIEW and finishes the picker.
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		Intent page = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(DownloadPaths.wechatDownloadUrl, page.getDataString());
		assertTrue(picker.isFinishing());

		signedIn("1001", "token-1001");
		SharePlatforms again = pickerFromNewsDetail();
		again.findViewById(R.id.platform_qq).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		// When signed in, QQ without its client offers its own download page.
		assertEquals(DownloadPaths.qqDownloadUrl, shadowOf(again).getNextStartedActivity().getDataString());
	}

	@Test
	public void wechatWithItsClientSharesAtOnce() {
		// With the WeChat package installed, sharing runs at once and the picker finishes.
		install("com.tencent.mm");
		SharePlatforms picker = pickerFromNewsDetail();
		picker.findViewById(R.id.platform_wechat).performClick();
		StandIn.waitFor(() -> "分享成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(picker.isFinishing());
	}

	private void install(String pkg) {
		// The package name is set on both PackageInfo and its ApplicationInfo before the shadow
		// package manager records it as installed.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}
}
