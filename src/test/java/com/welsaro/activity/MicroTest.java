/*
 * Exercises the two micro lists opened from the home screen's left and right buttons
 * (SlightMessageActivity for news, SlightMovingActivity for events) and the event detail page with
 * its sign-up panel. Helpers build a fresh screen, scroll or tap rows, and feed the detail page's
 * WebViewClient a join URL, so each test works on newly built activities. Paging is checked by
 * counts: 15 items for the first page, 20 after the end-of-list load, and 15 again with pageNumber
 * 2 after a pull-down. Server outages, a missing network and resCode -101 are each switched on
 * inside a test.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.news.HomeFragment;
import com.welsaro.pullrefresh.PullToRefreshListView;
import com.welsaro.util.ShareHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MicroTest extends StandIn {

	/** Taps a button of the home screen (HomeFragment) of a fresh main screen; returns the started Intent. */
	static Intent tapHome(int buttonId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling runs the fragment transactions posted during setup, so HomeFragment is already in
		// main_container when it is looked up.
		idle();
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
		home.getView().findViewById(buttonId).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls to the last row and lets the scroll come to rest, as a fling to the end does. */
	static void scrollToEnd(ListView list) {
		// setSelection alone reports no scroll state, so the list's parent is sent
		// SCROLL_STATE_IDLE by hand, and that call is what triggers the next-page load. The parent
		// must implement OnScrollListener, or the cast throws ClassCastException.
		list.setSelection(list.getAdapter().getCount() - 1);
		idle();
		((AbsListView.OnScrollListener) list.getParent()).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void microNewsPagesRefreshesAndOpensDetail() {
		Intent intent = tapHome(R.id.left_button);
		assertEquals(SlightMessageActivity.class.getName(), intent.getComponent().getClassName());
		SlightMessageActivity news = Robolectric.buildActivity(SlightMessageActivity.class, intent).setup().get();
		// The first page gives 15 items; the end-of-list load adds 5 more, so the second page is
		// shorter and ends with aid 401.
		StandIn.waitFor(() -> news.items.size() == 15);
		ListView list = news.refreshList.getRefreshableView();
		assertEquals(View.VISIBLE, news.refreshList.getVisibility());
		assertEquals("公共自行车新增五十个站点", text(list.getChildAt(0), R.id.new_title));

		scrollToEnd(list);
		StandIn.waitFor(() -> news.items.size() == 20);
		assertEquals("401", news.items.getLast().getAid());

		// A pull-down from the top replaces the rows with the first page again: the count drops
		// back to 15 once pageNumber reads 2.
		list.setSelection(0);
		idle();
		drag(news.refreshList, 10, 300);
		StandIn.waitFor(() -> news.pageNumber == 2);
		assertEquals(15, news.items.size());

		// Row 1 is aid 419. The detail Intent carries its news and comment links plus aid, mid and
		// from.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://www.newsportal.example/news/419.html", detail.getStringExtra("newslink"));
		assertEquals("http://www.newsportal.example/comment/419.html", detail.getStringExtra("link_comment"));
		assertEquals("419", detail.getStringExtra("aid"));
		assertEquals("1", detail.getStringExtra("mid"));
		assertEquals("1", detail.getStringExtra("from"));
	}

	/** The pull-down indicator of a list, shown while its refresh runs. */
	static View header(PullToRefreshListView list) {
		// Its visibility tells the tests whether a pull-down indicator is still open.
		return ((ViewGroup) list.getHeaderLoadingLayout()).getChildAt(0);
	}

	@Test
	public void microListsShowRetryViewAndCloseIndicatorsWhenServerUnreachable() throws Exception {
		serverDown();
		try {
			SlightMessageActivity news = Robolectric.buildActivity(SlightMessageActivity.class).setup().get();
			// With the server down the ll_empty retry view appears and iv_progress is GONE. Once
			// the server is back, a tap on retry loads the first 15 items.
			View retry = news.findViewById(R.id.ll_empty);
			StandIn.waitFor(() -> retry.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, news.findViewById(R.id.iv_progress).getVisibility());
			serverBack();
			retry.performClick();
			StandIn.waitFor(() -> news.items.size() == 15);

			ListView list = news.refreshList.getRefreshableView();
			serverDown();
			scrollToEnd(list);
			// A failed end-of-list load turns the container's third child GONE, and a failed
			// pull-down does the same to the header indicator.
			StandIn.waitFor(() -> news.refreshList.getChildAt(2).getVisibility() == View.GONE);
			list.setSelection(0);
			idle();
			drag(news.refreshList, 10, 300);
			StandIn.waitFor(() -> header(news.refreshList).getVisibility() == View.GONE);
			// after the failed pull-down, scrolling to the end loads page 1 in place of the rows
			serverBack();
			scrollToEnd(list);
			StandIn.waitFor(() -> news.pageNumber == 2);
			assertEquals(15, news.items.size());

			serverDown();
			// The same retry and failed-pull-down checks are repeated on the events list.
			SlightMovingActivity events = Robolectric.buildActivity(SlightMovingActivity.class).setup().get();
			StandIn.waitFor(() -> events.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
			serverBack();
			events.findViewById(R.id.ll_empty).performClick();
			StandIn.waitFor(() -> events.items.size() == 15);
			serverDown();
			drag(events.refreshList, 10, 300);
			StandIn.waitFor(() -> header(events.refreshList).getVisibility() == View.GONE);
		} finally {
			serverBack();
		}
	}

	@Test
	public void microNewsShowsCachedFirstPageOfflineAndInCacheOnlyMode() {
		SlightMessageActivity online = Robolectric.buildActivity(SlightMessageActivity.class).setup().get();
		StandIn.waitFor(() -> online.items.size() == 15);

		// resCode -101 makes a new screen show the 15 cached items right after setup, with no
		// wait. The value is set back to 0 because AppConfig.resCode is static and would affect
		// the rest of the test.
		AppConfig.resCode = -101;
		SlightMessageActivity cacheOnly = Robolectric.buildActivity(SlightMessageActivity.class).setup().get();
		assertEquals(15, cacheOnly.items.size());
		assertEquals(View.VISIBLE, cacheOnly.refreshList.getVisibility());
		AppConfig.resCode = 0;

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the cached first page also loads during setup and starts at aid
		// 420.
		shadowOf(cm).setActiveNetworkInfo(null);
		SlightMessageActivity offline = Robolectric.buildActivity(SlightMessageActivity.class).setup().get();
		assertEquals(15, offline.items.size());
		assertEquals("420", offline.items.get(0).getAid());
	}

	/** The detail Intent a tap on row `row` of the micro-events list builds. */
	static Intent tapEvent(SlightMovingActivity events, int row) {
		StandIn.waitFor(() -> events.items.size() == 15);
		ListView list = events.refreshList.getRefreshableView();
		// getChildAt takes an index counted from the first visible row. For example, row 8 with
		// first visible position 5 is child 3.
		list.setSelection(row);
		idle();
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		return shadowOf(events).getNextStartedActivity();
	}

	@Test
	public void microEventsListedAndOneOpensItsDetail() {
		Intent intent = tapHome(R.id.right_button);
		assertEquals(SlightMovingActivity.class.getName(), intent.getComponent().getClassName());
		SlightMovingActivity events = Robolectric.buildActivity(SlightMovingActivity.class, intent).setup().get();
		StandIn.waitFor(() -> events.items.size() == 15);
		ListView list = events.refreshList.getRefreshableView();
		// getView with a null convertView builds a row straight from the adapter, whatever is on
		// screen. Row 0 keeps past_text INVISIBLE, while row 8 shows it.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("亲子阅读周末营", text(first, R.id.new_title));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.past_text).getVisibility());
		assertEquals(View.VISIBLE, list.getAdapter().getView(8, null, list).findViewById(R.id.past_text).getVisibility());

		Intent detail = tapEvent(events, 8);
		assertEquals(MovingDetailActivity.class.getName(), detail.getComponent().getClassName());
		// movingLink still holds the $uid placeholder. The detail page fills it in before loading,
		// here with 0.
		assertEquals("http://www.news-portal.example/event/9.html?uid=$uid", detail.getStringExtra("movingLink"));
		assertEquals("9", detail.getStringExtra("movingId"));
		assertEquals("2024-04-10 09:00:00", detail.getStringExtra("begin_time"));
		assertEquals("2024-04-20 18:00:00", detail.getStringExtra("end_time"));
		assertEquals("1", detail.getStringExtra("activity_status"));

		MovingDetailActivity page = Robolectric.buildActivity(MovingDetailActivity.class, detail).setup().get();
		assertEquals("http://www.news-portal.example/event/9.html?uid=0", shadowOf(page.webView).getLastLoadedUrl());
		// The share text lands in a static ShareHelper field after an asynchronous step, so the
		// test waits for it before tapping share.
		StandIn.waitFor(() -> "夏夜星空观测 http://www.news-portal.example/event/9.html?uid=0".equals(ShareHelper.sinaText));
		page.findViewById(R.id.layout_btnShare).performClick();
		assertEquals(SharePlatforms.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	static MovingDetailActivity openEvent(int row) {
		SlightMovingActivity events = Robolectric.buildActivity(SlightMovingActivity.class).setup().get();
		return Robolectric.buildActivity(MovingDetailActivity.class, tapEvent(events, row)).setup().get();
	}

	static void join(MovingDetailActivity page) {
		// Hands the page's WebViewClient the join URL. Signed in, this opens the sign-up panel;
		// signed out, it starts login for a result.
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "protocol://join");
	}

	static void submit(MovingDetailActivity page, String name, String mobile) {
		page.nameEdit.setText(name);
		((EditText) page.findViewById(R.id.mobile_edit)).setText(mobile);
		page.findViewById(R.id.submit_btn).performClick();
	}

	@Test
	public void signedInSignUpAcceptedAndSecondRefusedAsAlreadyJoined() throws Exception {
		// register returns the new user with its uid at index 0, which must appear in the loaded
		// link. The stored phone prefills mobile_edit, so only the name is typed before submit.
		String[] user = register("t-micro-1");
		UserPrefs.setUserPhone(RuntimeEnvironment.getApplication(), "13800001111");
		MovingDetailActivity page = openEvent(1);
		assertEquals("http://www.news-portal.example/event/2.html?uid=" + user[0], shadowOf(page.webView).getLastLoadedUrl());

		join(page);
		assertEquals(View.VISIBLE, page.commentPanel.getVisibility());
		assertEquals("13800001111", text(page.getWindow().getDecorView(), R.id.mobile_edit));
		page.nameEdit.setText("张三");
		page.findViewById(R.id.submit_btn).performClick();
		// A successful sign-up hides the panel as INVISIBLE, not GONE, and toasts submit_success.
		StandIn.waitFor(() -> page.commentPanel.getVisibility() == View.INVISIBLE);
		assertEquals(page.getString(R.string.submit_success), toast());

		// Joining the same event a second time brings back already_joined in the same way.
		join(page);
		page.findViewById(R.id.submit_btn).performClick();
		StandIn.waitFor(() -> page.commentPanel.getVisibility() == View.INVISIBLE);
		assertEquals(page.getString(R.string.already_joined), toast());
	}

	@Test
	public void signUpRefusesPunctuatedNameShortMobileAndExpiredToken() {
		signedIn("1001", "expired");
		MovingDetailActivity page = openEvent(2);
		join(page);
		// The name is checked first: a punctuated name gets encrypt_name_hint. A 10-digit mobile
		// then gets mobile_format_hint, and the panel stays open.
		submit(page, "张三!", "13800001111");
		assertEquals(page.getString(R.string.encrypt_name_hint), toast());
		submit(page, "张三", "1380000111");
		assertEquals(page.getString(R.string.mobile_format_hint), toast());
		assertEquals(View.VISIBLE, page.commentPanel.getVisibility());

		// A valid form with the expired token ends in the relogin dialog, and its OK button sets
		// the login status to 0.
		submit(page, "张三", "13800001111");
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok1).performClick();
		assertEquals("0", UserPrefs.getLoginStatus(page));
	}

	@Test
	public void loggedOutJoinOpensLoginAndReloadsWithUidAfterwards() {
		MovingDetailActivity page = openEvent(3);
		assertEquals("http://www.news-portal.example/event/4.html?uid=0", shadowOf(page.webView).getLastLoadedUrl());
		failThenRetry(page.webView, page.retryView);

		join(page);
		// Login is started for a result. Once uid 2999 and a token are stored, result code 1
		// reloads the page with uid=2999 in place of the placeholder.
		Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		UserPrefs.setUid(page, "2999");
		UserPrefs.setAppToken(page, "token-x");
		shadowOf(page).receiveResult(login, 1, new Intent());
		assertEquals("http://www.news-portal.example/event/4.html?uid=2999", shadowOf(page.webView).getLastLoadedUrl());

		// a link without the uid placeholder reloads as it is
		UserPrefs.setUid(page, "");
		// This link has no placeholder, so it reloads unchanged even though a uid is stored again
		// before the result arrives.
		MovingDetailActivity plain = Robolectric.buildActivity(MovingDetailActivity.class, new Intent()
				.putExtra("movingId", "4").putExtra("movingLink", "http://www.news-portal.example/event/4.html")).setup().get();
		join(plain);
		UserPrefs.setUid(page, "2999");
		shadowOf(plain).receiveResult(shadowOf(plain).getNextStartedActivityForResult().intent, 1, new Intent());
		assertEquals("http://www.news-portal.example/event/4.html", shadowOf(plain.webView).getLastLoadedUrl());
	}
}
