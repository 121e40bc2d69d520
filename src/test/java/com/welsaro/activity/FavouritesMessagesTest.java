/*
 * Exercises the signed-in user's favourites list (MyCollectActivity) and message list
 * (MyMessageActivity), reached through the main screen's user centre. Helpers call the server API
 * directly to add and count favourites. tapUserCentre builds a MainActivity, clicks a row of its
 * RightFragment and returns the intent that click starts; openFavourites turns that intent into a
 * running list once it shows the expected rows. Tests also set and read static state
 * (AppConfig.resCode and editMode, the ImageHolder counters, RightFragment.needRefresh,
 * AppContext.lastError) to steer or observe the screens, and take the server down and bring it
 * back around the retry views.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.model.ImageHolder;
import com.welsaro.news.RightFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouritesMessagesTest extends StandIn {

	static void favourite(String[] user, String aid) throws Exception {
		// user holds the uid at index 0 and the token at index 1; favourites are added with mid 2
		// and type 1.
		api("task", "info/infoFavorite", "uid", user[0], "appToken", user[1], "mid", "2", "aid", aid, "type", "1");
	}

	static int favouriteCount(String[] user) throws Exception {
		JSONObject r = api("task", "info/favoriteList", "uid", user[0], "appToken", user[1], "type", "1");
		// Any resCode other than "1" counts as zero favourites, so a failed request reads the same
		// as an empty list.
		return "1".equals(r.getString("resCode")) ? r.getJSONObject("body").getJSONArray("list").length() : 0;
	}

	/** Taps a row of the user centre (RightFragment) of a fresh main screen; returns the started Intent. */
	static Intent tapUserCentre(int rowId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets the fragment attach and inflate before its view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		RightFragment centre = (RightFragment) main.getSupportFragmentManager().findFragmentById(R.id.id_container_right_menu);
		centre.getView().findViewById(rowId).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	static ActivityController<MyCollectActivity> openFavourites(int expected) {
		Intent intent = tapUserCentre(R.id.leftPersonalFavoritesRow);
		assertEquals(MyCollectActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<MyCollectActivity> controller = Robolectric.buildActivity(MyCollectActivity.class, intent).setup();
		MyCollectActivity collect = controller.get();
		// The controller is returned, not only the activity, so a test can drive pause and resume
		// later.
		StandIn.waitFor(() -> collect.adapter.getCount() == expected && collect.findViewById(R.id.collect_listview).getVisibility() == View.VISIBLE);
		return controller;
	}

	@Test
	public void favouritesListedOpenedAndDeletedInEditMode() throws Exception {
		String[] user = register("t-fav-1");
		favourite(user, "126");
		favourite(user, "125");
		MyCollectActivity collect = openFavourites(2).get();
		ListView list = (ListView) collect.findViewById(R.id.collect_listview);
		// Row 0 is aid 125, the favourite added last, as the detail intent below confirms.
		assertEquals("山区学校迎来新一批支教老师", text(list.getChildAt(0), R.id.app_list_item_title));

		// Outside edit mode, a tap on rl_delete opens the article instead of deleting anything.
		list.getChildAt(0).findViewById(R.id.rl_delete).performClick();
		Intent detail = shadowOf(collect).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://www.newsportal.example/news/125.html", detail.getStringExtra("newslink"));
		assertEquals("http://www.newsportal.example/comment/125.html", detail.getStringExtra("link_comment"));
		assertEquals("125", detail.getStringExtra("aid"));
		assertEquals("2", detail.getStringExtra("mid"));

		// Clicking relative turns edit mode on; after idling, rows show rl_edit and rl_delete no
		// longer starts an activity.
		collect.findViewById(R.id.relative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.rl_edit).getVisibility());
		list.getChildAt(0).findViewById(R.id.rl_delete).performClick();
		assertNull(shadowOf(collect).getNextStartedActivity());

		// In edit mode rl_edit removes the row; the server side is checked separately by polling
		// favouriteCount.
		list.getChildAt(0).findViewById(R.id.rl_edit).performClick();
		// a drag on the list before the next frame lays it out from the adapter at once
		drag(list, 10, 90);
		shadowOf(Looper.getMainLooper()).idle();
		// A ListView's adapter counts its footer views, so they are subtracted to get data rows.
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("云河市发布夏季出行指南", text(list.getChildAt(0), R.id.app_list_item_title));
		// favouriteCount throws checked exceptions that a lambda cannot, so they are rethrown as
		// AssertionError to fail the test.
		StandIn.waitFor(() -> {
			try {
				return favouriteCount(user) == 1;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		// Removing the last row switches the screen to its empty view with the load_empty text.
		list.getChildAt(0).findViewById(R.id.rl_edit).performClick();
		StandIn.waitFor(() -> collect.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
		assertEquals(collect.getString(R.string.load_empty), text(collect.getWindow().getDecorView(), R.id.text_content));
	}

	@Test
	public void listReloadsAfterFavouriteRemovedOnDetailPage() throws Exception {
		String[] user = register("t-fav-2");
		favourite(user, "126");
		favourite(user, "125");
		ActivityController<MyCollectActivity> controller = openFavourites(2);
		MyCollectActivity collect = controller.get();
		ListView list = (ListView) collect.findViewById(R.id.collect_listview);
		list.getChildAt(0).findViewById(R.id.rl_delete).performClick();
		Intent intent = shadowOf(collect).getNextStartedActivity();

		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		TextView collectButton = (TextView) detail.findViewById(R.id.news_collect_btn);
		// The filled collect icon shows the detail screen knows the article is a favourite before
		// it is tapped.
		StandIn.waitFor(() -> shadowOf(collectButton.getCompoundDrawables()[1]).getCreatedFromResId()
				== R.drawable.btn_news_detail_buttoncollect1);
		collectButton.performClick();
		// The tap removes the favourite; the toast text shows the request has finished.
		StandIn.waitFor(() -> ShadowToast.getLatestToast() != null && "已取消收藏".equals(toast()));

		// Pausing and resuming the list makes it reload, so the removed favourite drops out.
		controller.pause().resume();
		StandIn.waitFor(() -> collect.adapter.getCount() == 1 && list.getVisibility() == View.VISIBLE);
		assertEquals("云河市发布夏季出行指南", text(list.getChildAt(0), R.id.app_list_item_title));
	}

	@Test
	public void messagesListedOneOpenedAndMarkedReadLowersUnreadCount() throws Exception {
		String[] user = register("t-msg-1");
		// needRefresh and a zeroed unreadCount make the user centre fetch the count again; a newly
		// registered user has 3 unread messages.
		RightFragment.needRefresh = true;
		ImageHolder.unreadCount = 0;
		Intent intent = tapUserCentre(R.id.leftMessage);
		assertEquals(MyMessageActivity.class.getName(), intent.getComponent().getClassName());
		StandIn.waitFor(() -> ImageHolder.unreadCount == 3);

		MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class, intent).setup().get();
		StandIn.waitFor(() -> messages.messages.size() == 3 && messages.listView.getVisibility() == View.VISIBLE);
		ListView list = messages.innerListView;
		assertEquals("活动提醒", text(list.getChildAt(0), R.id.message_title));
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.message_flag).getVisibility());

		// Opening an unread message lowers the shared count at once, from 3 to 2, before the
		// detail screen runs.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(2, ImageHolder.unreadCount);
		// The detail is started for a result, which carries the read state back to the list.
		Intent open = shadowOf(messages).getNextStartedActivityForResult().intent;
		assertEquals(MyMessageDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("活动提醒", open.getStringExtra("title"));
		assertEquals("城市摄影大赛开始报名，欢迎参加。", open.getStringExtra("content"));

		MyMessageDetailActivity detail = Robolectric.buildActivity(MyMessageDetailActivity.class, open).setup().get();
		assertEquals("活动提醒", text(detail.getWindow().getDecorView(), R.id.news_title));
		assertEquals("城市摄影大赛开始报名，欢迎参加。", text(detail.getWindow().getDecorView(), R.id.news_content));
		StandIn.waitFor(() -> detail.findViewById(R.id.lefreshProgress).getVisibility() == View.GONE);
		// The detail screen marks the message read on the server, so the unread sum there is 2.
		assertEquals("2", api("task", "message/isNew", "uid", user[0], "appToken", user[1]).getJSONObject("body").getString("sum"));
		// The right header button sets result code 1.
		detail.findViewById(R.id.layoutRight).performClick();
		assertEquals(1, shadowOf(detail).getResultCode());

		// Feeding that result back hides row 0's unread flag; tapping the now-read row again
		// leaves the count at 2.
		shadowOf(messages).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.message_flag).getVisibility());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(2, ImageHolder.unreadCount);

		AppConfig.resCode = -101;
		// With resCode at -101 the new screen holds 3 messages and a visible list straight after
		// setup, with no wait on the server.
		MyMessageActivity cached = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		assertEquals(3, cached.messages.size());
		assertEquals(View.VISIBLE, cached.listView.getVisibility());

		// every message read: a new start shows neither the badge nor the home red dot
		for (String id : new String[] { "1", "2", "3" }) {
			api("task", "message/setRead", "uid", user[0], "appToken", user[1], "msg_id", id);
		}
		AppConfig.resCode = 0;
		// resCode and redDotPending are reset so this main screen checks unread state afresh.
		ImageHolder.redDotPending = 0;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View badge = main.findViewById(R.id.leftMessageImageView);
		// The badge starts invisible and is set once the unread check ends; with nothing unread
		// both it and the avatar view end up gone.
		StandIn.waitFor(() -> badge.getVisibility() != View.INVISIBLE);
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.avatar).getVisibility());
	}

	@Test
	public void favouritesAndMessagesShowRetryViewWhenServerUnreachable() throws Exception {
		String[] user = register("t-fav-3");
		favourite(user, "126");
		serverDown();
		try {
			MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
			View retry = collect.findViewById(R.id.emptyView);
			StandIn.waitFor(() -> retry.getVisibility() == View.VISIBLE);
			// While the retry view shows, the progress indicator is gone.
			assertEquals(View.GONE, collect.findViewById(R.id.lefreshProgress).getVisibility());
			serverBack();
			// Clicking the retry view fetches again; the one favourite arrives and the retry view
			// hides.
			retry.performClick();
			StandIn.waitFor(() -> collect.adapter.getCount() == 1 && retry.getVisibility() == View.GONE);

			serverDown();
			MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
			View messagesRetry = messages.findViewById(R.id.emptyView);
			StandIn.waitFor(() -> messagesRetry.getVisibility() == View.VISIBLE);
			serverBack();
			messagesRetry.performClick();
			StandIn.waitFor(() -> messages.messages.size() == 3);
			serverDown();
			// A pull-down drag starts a refresh while the server is down; the list header must
			// still end up hidden.
			drag(messages.listView, 10, 300);
			StandIn.waitFor(() -> MicroTest.header(messages.listView).getVisibility() == View.GONE);
		} finally {
			// The server is brought back even when an assertion fails, so later tests are not left
			// without it.
			serverBack();
		}
	}

	@Test
	public void expiredTokenBringsReloginDialogThatSignsOut() throws Exception {
		// An expired token makes the favourites request end in the relogin dialog.
		signedIn("1001", "expired");
		MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming the dialog finishes the screen, signs the user out, sets lastError to "1" and
		// leaves editMode at 0.
		dialog.findViewById(R.id.dialog_button_ok1).performClick();
		assertTrue(collect.isFinishing());
		assertEquals("0", UserPrefs.getLoginStatus(collect));
		assertEquals("1", AppContext.lastError);
		assertEquals(0, AppConfig.editMode);

		// With the same expired token again, the messages screen must raise its own dialog; the
		// wait checks for a dialog other than the first one so the old one is not taken for it.
		signedIn("1001", "expired");
		// lastError is cleared so the check below reflects only this screen.
		AppContext.lastError = "";
		MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok1).performClick();
		assertTrue(messages.isFinishing());
		assertEquals("0", UserPrefs.getLoginStatus(messages));
		assertEquals("1", AppContext.lastError);
	}
}
