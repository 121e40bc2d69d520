/*
 * Checks three screens: the news detail opened from a row of the main list, the comment screen it
 * leads to, and the event page opened from the scratch-card banner. mainScreen runs the splash,
 * builds MainActivity, waits for the first channel's rows and then drains the splash's queued
 * Intents, so later getNextStartedActivity calls return only Intents started by the main screen.
 * Server answers are counted through log entries tagged NewsDetailActivity, so a test can wait for
 * a given number of replies. Static fields such as the ShareHelper share values,
 * LoginActivity.fromType, RightFragment.needRefresh and AppConfig.needRefresh carry state between
 * screens, and some are reset before a test reads them.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.news.RightFragment;
import com.welsaro.pullrefresh.PullToRefreshListView;
import com.welsaro.util.ShareHelper;
import com.welsaro.view.MyViewPager;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest extends StandIn {

	/** security_key of the stand-in's data file. */
	private static final String SECURITY_KEY = "k3Y9sTuB7dQ2mX4p";

	/** The main screen after the splash, with the first channel's list and banners loaded. */
	private static MainActivity mainScreen() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup().get();
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		// More than headers plus five entries means rows 0 to 3, used by tapRow, are all present.
		StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + 5);
		// Each call removes one Intent, so looping until null empties the queue.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the guide or main screen the splash chose
		}
		return main;
	}

	/** Taps news row n of the first channel and returns the Intent the list builds. */
	private static Intent tapRow(MainActivity main, int n) {
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		// Positions count the list's header views. For example, with one header, row 1 is position
		// 2.
		int position = list.getHeaderViewsCount() + n;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the first channel's second banner, the scratch card, and returns the Intent it builds. */
	private static Intent tapScratchBanner(MainActivity main) {
		MyViewPager banner = (MyViewPager) main.findViewById(R.id.bannerImage);
		StandIn.waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 1);
		// Page 1 of the pager is the scratch card. Idling lets setCurrentItem settle before the
		// tap.
		banner.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		tap(banner);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsEventsActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Server answers the detail screens have handled (each one is logged). */
	private static int answers() {
		// The count grows by one per handled answer, so waiting for answers() == n waits for the
		// n-th reply.
		return ShadowLog.getLogsForTag("NewsDetailActivity").size();
	}

	private static boolean collectIconOn(NewsDetailActivity activity) {
		Button collect = (Button) activity.findViewById(R.id.news_collect_btn);
		// Drawables loaded from the same resource share a ConstantState. That shows whether the
		// button's top drawable is the collected icon.
		return collect.getCompoundDrawables()[1].getConstantState()
				== activity.getResources().getDrawable(R.drawable.btn_news_detail_buttoncollect1).getConstantState();
	}

	private static void waitToast(int shownBefore) {
		// Callers pass the count taken before their tap, so the wait ends on a toast from that
		// tap.
		StandIn.waitFor(() -> ShadowToast.shownToastCount() > shownBefore);
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// Signum 1 reads the digest as unsigned, and %032x pads with leading zeros to 32 hex
		// digits.
		return String.format("%032x", new BigInteger(1, digest));
	}

	@Test
	public void rowOpensDetailWithPageShareDataAndItsCommentAndShareButtons() {
		// Clearing these statics makes the waits below see values set by this detail screen.
		ShareHelper.sinaText = null;
		MovingDetailActivity.shareBitmap = null;
		MainActivity main = mainScreen();
		Intent intent = tapRow(main, 0);
		String link = intent.getStringExtra("newslink");

		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		assertEquals(link, shadowOf(detail.webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.news_detail_comment_layout).getVisibility());
		// The share bitmap arrives asynchronously. Once it is set, the share fields hold the page
		// link and one answer has been logged.
		StandIn.waitFor(() -> MovingDetailActivity.shareBitmap != null);
		assertTrue(ShareHelper.sinaText.endsWith(" " + link));
		assertEquals(link, ShareHelper.qzoneTitleUrl);
		assertEquals(link, ShareHelper.wechatUrl);
		assertEquals(link, ShareHelper.momentsUrl);
		assertEquals(1, answers());

		// news_favorite_btn opens the comment screen and passes the comment link, aid and mid
		// through.
		detail.findViewById(R.id.news_favorite_btn).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(DisscountActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals(intent.getStringExtra("link_comment"), comments.getStringExtra("link_comment"));
		assertEquals(intent.getStringExtra("aid"), comments.getStringExtra("aid"));
		assertEquals(intent.getStringExtra("mid"), comments.getStringExtra("mid"));

		detail.findViewById(R.id.news_share_btn).performClick();
		assertEquals(SharePlatforms.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// Sharing from the detail leaves fromType at 1; the comment screen sets 2.
		assertEquals(1, LoginActivity.fromType);

		// the main screen is alive: back only closes the detail
		detail.findViewById(R.id.news_detail_back_btn).performClick();
		assertTrue(detail.isFinishing());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void collectLoggedOutGoesToLoginThenCollectsAndUncollects() {
		// Reset so the 1 checked at the end comes from the removal.
		AppConfig.needRefresh = 0;
		MainActivity main = mainScreen();
		Intent intent = tapRow(main, 1);
		NewsDetailActivity first = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		StandIn.waitFor(() -> answers() == 1);

		first.findViewById(R.id.news_collect_btn).performClick();
		// Logged out, collect starts login for a result and flags RightFragment for a refresh.
		Intent login = shadowOf(first).getNextStartedActivityForResult().intent;
		assertTrue(RightFragment.needRefresh);
		logIn(login, R.id.sinaRelativeLayout, "SinaWeibo", "t-detail-collect");
		// After the login result the screen asks whether the article is a favourite. That is the
		// second logged answer, and the icon stays off.
		shadowOf(first).receiveResult(login, 1, null);
		StandIn.waitFor(() -> answers() == 2); // isFavorite: not yet
		assertFalse(collectIconOn(first));

		int toasts = ShadowToast.shownToastCount();
		first.findViewById(R.id.news_collect_btn).performClick();
		waitToast(toasts);
		assertEquals("收藏成功", toast());
		assertTrue(collectIconOn(first));

		// opened again, the article shows as a favourite; collect now removes it
		NewsDetailActivity second = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		// A second screen from the same Intent turns the icon on from its own favourite check.
		// Removing the article sets AppConfig.needRefresh to 1.
		StandIn.waitFor(() -> collectIconOn(second));
		toasts = ShadowToast.shownToastCount();
		second.findViewById(R.id.news_collect_btn).performClick();
		waitToast(toasts);
		assertEquals("已取消收藏", toast());
		assertFalse(collectIconOn(second));
		assertEquals(1, AppConfig.needRefresh);

		// the first screen still shows it collected: the server refuses the second removal
		toasts = ShadowToast.shownToastCount();
		first.findViewById(R.id.news_collect_btn).performClick();
		waitToast(toasts);
		assertEquals("取消收藏失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void expiredTokenMakesNextTapShowReloginDialogWhoseButtonLogsOut() {
		MainActivity main = mainScreen();
		Intent intent = tapRow(main, 2);
		// Storing the expired token after the row tap and before the detail is built makes both
		// startup requests come back with -105.
		signedIn("1001", "expired-token");
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		StandIn.waitFor(() -> answers() == 2); // infoShare and isFavorite, in either order: -105
		assertTrue(ShadowLog.getLogsForTag("NewsDetailActivity").stream().anyMatch(log -> log.msg.contains("\"-105\"")));

		// With that code stored, share opens the relogin dialog and does not start SharePlatforms.
		// Its OK button logs out: status 0, empty token, and lastError 1.
		detail.findViewById(R.id.news_share_btn).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_button_ok1).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("1", AppContext.lastError);
		assertEquals("0", UserPrefs.getLoginStatus(app()));
		assertEquals("", UserPrefs.getAppToken(app()));
	}

	@Test
	public void failedPageLoadThenRetryShowsThePageAgainOnDetailCommentAndEventPages() {
		MainActivity main = mainScreen();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, tapRow(main, 0)).setup().get();
		// Detail and events screens hand failThenRetry their error views, while the comment screen
		// hands its loading view.
		failThenRetry(detail.webView, detail.errorView);
		assertEquals(View.GONE, detail.loadingImage.getVisibility());
		detail.findViewById(R.id.news_favorite_btn).performClick();
		DisscountActivity comments = Robolectric.buildActivity(DisscountActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
		failThenRetry(comments.webView, comments.findViewById(R.id.webview_loading_view));
		NewsEventsActivity events = Robolectric.buildActivity(NewsEventsActivity.class, tapScratchBanner(main)).setup().get();
		failThenRetry(events.webView, events.errorView);
		assertEquals(View.GONE, events.loadingImage.getVisibility());
	}

	@Test
	public void commentPostedWhileOverlongOrEmptyOnesAreRefused() {
		MainActivity main = mainScreen();
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, tapRow(main, 3)).setup().get();
		detail.findViewById(R.id.news_favorite_btn).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		ActivityController<DisscountActivity> controller = Robolectric.buildActivity(DisscountActivity.class, intent).setup();
		DisscountActivity comments = controller.get();
		String page = intent.getStringExtra("link_comment");
		assertEquals(page, shadowOf(comments.webView).getLastLoadedUrl());
		// onPageFinished is called directly so the loading indicator is hidden before any submit
		// is tried.
		shadowOf(comments.webView).getWebViewClient().onPageFinished(comments.webView, page);
		assertEquals(View.GONE, comments.loadingIndicator.getVisibility());
		EditText input = (EditText) comments.findViewById(R.id.comment_input);
		View submit = comments.findViewById(R.id.submit_button);

		// logged out: login, for the comment screen
		input.setText("好");
		submit.performClick();
		Intent login = shadowOf(comments).getNextStartedActivityForResult().intent;
		assertEquals(2, LoginActivity.fromType);
		logIn(login, R.id.sinaRelativeLayout, "SinaWeibo", "t-detail-comment");
		controller.pause().resume();

		// 100 characters is the limit: 101 gets comment_max_length. An empty input is refused with
		// no further toast, since the count stays at toasts + 1, and no loading indicator shows.
		String hundred = new String(new char[100]).replace('\0', '评');
		int toasts = ShadowToast.shownToastCount();
		input.setText(hundred + "!");
		submit.performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(comments.getString(R.string.comment_max_length), toast());
		input.setText("");
		submit.performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(View.GONE, comments.loadingIndicator.getVisibility());

		// Exactly 100 characters is accepted: the success toast shows, the input clears and the
		// indicator is hidden.
		input.setText(hundred);
		submit.performClick();
		waitToast(toasts + 1);
		assertEquals(comments.getString(R.string.comment_submit_success), toast());
		assertEquals("", input.getText().toString());
		assertEquals(View.GONE, comments.loadingIndicator.getVisibility());
	}

	@Test
	public void eventBannerOpensEventPageWhoseCheckLoginSignsStep2AndCallbackSendsMessage() throws Exception {
		ShareHelper.qzoneTitle = null;
		MainActivity main = mainScreen();
		Intent intent = tapScratchBanner(main);
		assertEquals("1", intent.getStringExtra("scratch_id"));

		NewsEventsActivity events = Robolectric.buildActivity(NewsEventsActivity.class, intent).setup().get();
		assertEquals(intent.getStringExtra("newslink"), shadowOf(events.webView).getLastLoadedUrl());
		assertEquals(intent.getStringExtra("subject"), ((TextView) events.findViewById(R.id.header_title_text)).getText().toString());
		// scoreNow and scoreValue arrive after setup, and scoreValue must equal SECURITY_KEY.
		StandIn.waitFor(() -> events.scoreNow != null && ShareHelper.qzoneTitle != null);
		assertEquals(intent.getStringExtra("subject"), ShareHelper.qzoneTitle);
		assertEquals(SECURITY_KEY, events.scoreValue);

		// dk is the name the page's JavaScript uses. A checkLogin while logged out starts login.
		JsBridge dk = (JsBridge) shadowOf(events.webView).getJavascriptInterface("dk");
		dk.checkLogin();
		Intent login = shadowOf(events).getNextStartedActivityForResult().intent;
		assertEquals(2, LoginActivity.fromType);
		assertTrue(RightFragment.needRefresh);
		logIn(login, R.id.sinaRelativeLayout, "SinaWeibo", "t-detail-event");

		// Signed in, checkLogin loads a javascript:step2(...) call whose JSON has uid, now and an
		// md5 of now, uid and the key joined in that order.
		dk.checkLogin();
		shadowOf(Looper.getMainLooper()).idle();
		String call = shadowOf(events.webView).getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript:step2(") && call.endsWith(")"));
		JSONObject step2 = new JSONObject(call.substring("javascript:step2(".length(), call.length() - 1));
		String uid = UserPrefs.getUid(events);
		assertEquals(uid, step2.getString("uid"));
		assertEquals(events.scoreNow, step2.getString("now"));
		assertEquals(md5(events.scoreNow + uid + SECURITY_KEY), step2.getString("md5"));

		// The flag is cleared first, so the wait shows it was set again by the callback.
		RightFragment.needRefresh = false;
		dk.callback(events.scoreNow);
		StandIn.waitFor(() -> RightFragment.needRefresh);

		boolean[] confirmed = new boolean[1];
		// The receiver records whether the alert was confirmed. onJsAlert returns true and shows a
		// dialog titled with app_name, and its positive button confirms.
		JsResult result = new JsResult(r -> confirmed[0] = r.getResult());
		assertTrue(shadowOf(events.webView).getWebChromeClient().onJsAlert(events.webView, call, "谢谢参与", result));
		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(events.getString(R.string.app_name), shadowOf(alert).getTitle().toString());
		assertEquals("谢谢参与", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(confirmed[0]);

		// keys other than back are left to the system
		assertFalse(events.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}
}
