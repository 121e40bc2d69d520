/*
 * Covers the nearby list (TestActivty) and its posting form (TestDetailActivity). The location fix
 * reaches the app through the location.latitude and location.longitude system properties, which
 * are set before each test and cleared after it. The list asks for pages of 15 rows around the fix
 * and shows each row's longitude, latitude and content under fixed labels. The posting test goes
 * through the camera with the form stopped and restarted around each capture result, then reads
 * what the server stored through the api helper. The other tests cover the order of the form's
 * checks, the five-photo grid, and the cache used offline or with the server down.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.util.ImageUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends StandIn {

	@Before
	public void signedInAtTheCentre() {
		// Every test starts signed in as 1001 with the fix at the centre point.
		signedIn("1001", "token-1001");
		fix("30.25", "120.15");
		// the device's media store, which the framework asks to scan the camera's output file
		Robolectric.buildContentProvider(ReportTest.Gallery.class).create("media");
	}

	@After
	public void noFix() {
		// System properties outlive a test, so both are cleared to keep one test's fix out of the
		// next.
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	static void fix(String latitude, String longitude) {
		System.setProperty("location.latitude", latitude);
		System.setProperty("location.longitude", longitude);
	}

	static ListView list(TestActivty nearby) {
		return (ListView) nearby.refreshListView.getRefreshableView();
	}

	static String row(TestActivty nearby, int position, int field) {
		// Builds the row through getView with no convertView, so any position can be read without
		// scrolling it into view.
		View row = list(nearby).getAdapter().getView(position, null, list(nearby));
		return ((TextView) row.findViewById(field)).getText().toString();
	}

	/** Nothing in the app starts TestActivty: the host starts it by its component. */
	static TestActivty nearby() {
		TestActivty nearby = Robolectric.buildActivity(TestActivty.class, new Intent(app(), TestActivty.class)).setup().get();
		// Returns only once the first page has filled the adapter.
		StandIn.waitFor(() -> list(nearby).getAdapter().getCount() > 0);
		return nearby;
	}

	@Test
	public void listAroundTheFixComesPageByPageWithLongitudeAndLatitudeUnderTheirLabels() throws Exception {
		TestActivty nearby = nearby();
		ListView rows = list(nearby);
		assertEquals(15, rows.getAdapter().getCount());
		// Asks the server for the same first page the activity requested, to compare the labels
		// with the raw values and to read row_count.
		JSONObject page1 = api("task", "plugin/getRevealInfoList", "latitude", "30.25", "longitude", "120.15", "page_size", "15", "page_current", "1").getJSONObject("body");
		JSONObject first = page1.getJSONArray("list").getJSONObject(0);
		assertEquals("经度:" + first.getString("longitude"), row(nearby, 0, R.id.app_list_item_title));
		assertEquals("纬度数:" + first.getString("latitude"), row(nearby, 0, R.id.app_list_item_descrip));
		assertEquals("内容:" + first.getString("content"), row(nearby, 0, R.id.app_list_item_summary));

		// Reporting IDLE with row 14, the last of page 1, selected makes the list load more, and
		// the count then matches row_count.
		rows.setSelection(14);
		shadowOf(Looper.getMainLooper()).idle();
		nearby.refreshListView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		int total = Integer.parseInt(page1.getJSONObject("pageInfo").getString("row_count"));
		StandIn.waitFor(() -> rows.getAdapter().getCount() > 15);
		assertEquals(total, rows.getAdapter().getCount());
		// Joining the three fields gives one key per row. row_count distinct keys means no row
		// repeats across the page boundary.
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < total; i++) {
			seen.add(row(nearby, i, R.id.app_list_item_title) + row(nearby, i, R.id.app_list_item_descrip) + row(nearby, i, R.id.app_list_item_summary));
		}
		assertEquals(total, seen.size());

		// A pull-down from the top brings the list back to a single page of 15.
		rows.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(nearby.refreshListView, 10, 600);
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 15);
	}

	@Test
	public void tipIsPostedWithTheTypedMobileTheFixAndAPhotoAndTheListReloads() throws Exception {
		TestActivty nearby = nearby();
		nearby.findViewById(R.id.right_section).performClick();
		// The form is opened for a result, which the list uses further down to reload.
		ShadowActivity.IntentForResult toPost = shadowOf(nearby).getNextStartedActivityForResult();
		assertEquals(TestDetailActivity.class.getName(), toPost.intent.getComponent().getClassName());

		ActivityController<TestDetailActivity> c = Robolectric.buildActivity(TestDetailActivity.class, toPost.intent).setup();
		TestDetailActivity post = c.get();
		// a shot the camera did not save is dropped, and the next one shows
		tapCell(post.picGrid, 0);
		post.popupView.findViewById(R.id.camera).performClick();
		ShadowActivity.IntentForResult lost = shadowOf(post).getNextStartedActivityForResult();
		c.pause().stop();
		// The output file is deleted before RESULT_OK arrives, so the form gets a result with no
		// file; chosenPaths staying empty shows the shot was dropped.
		new File(((Uri) lost.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
		shadowOf(post).receiveResult(lost.intent, Activity.RESULT_OK, null);
		c.restart().resume();
		StandIn.waitFor(() -> ImageUtil.chosenPaths.isEmpty());
		tapCell(post.picGrid, 0);
		post.popupView.findViewById(R.id.camera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		c.pause().stop();
		// A real JPEG is written at EXTRA_OUTPUT before the result, and one bitmap loads into the
		// grid.
		jpeg(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(post).receiveResult(capture.intent, Activity.RESULT_OK, null);
		c.restart().resume();
		StandIn.waitFor(() -> ImageUtil.loadedBitmaps.size() == 1);

		// nanoTime makes the content unique, so the stub/reveal lookup below finds this post.
		String content = "电线杆倾斜 " + System.nanoTime();
		post.contentEdit.setText(content);
		post.mobileEdit.setText("13712345678");
		// The fix moves just before send, and the new coordinates come back in the first row, so
		// the send reads the fix at that moment.
		fix("30.2612", "120.1634");
		post.findViewById(R.id.send_btn).performClick();
		StandIn.waitFor(post::isFinishing);
		// The form finishes with result code 1 and empties the static chosenPaths, so the next
		// form starts with no photos.
		assertEquals(1, shadowOf(post).getResultCode());
		assertEquals(app().getString(R.string.order_send_success), toast());
		assertEquals(0, ImageUtil.chosenPaths.size());

		// The server's record of the post has the typed mobile and one image.
		JSONObject sent = api("task", "stub/reveal", "content", content).getJSONObject("body");
		assertEquals("13712345678", sent.getString("mobile"));
		assertEquals(1, sent.getInt("images"));

		// Passing the form's result to the list reloads it, and the new post comes first.
		shadowOf(nearby).receiveResult(toPost.intent, 1, shadowOf(post).getResultIntent());
		StandIn.waitFor(() -> list(nearby).getAdapter().getCount() > 0);
		assertEquals("经度:120.1634", row(nearby, 0, R.id.app_list_item_title));
		assertEquals("纬度数:30.2612", row(nearby, 0, R.id.app_list_item_descrip));
		assertEquals("内容:" + content, row(nearby, 0, R.id.app_list_item_summary));
	}

	@Test
	public void sendRefusesEmptyOrLongTextThenEmptyOrWrongMobileInThatOrder() {
		TestDetailActivity post = Robolectric.buildActivity(TestDetailActivity.class, new Intent(app(), TestDetailActivity.class)).setup().get();
		// Each entry holds content, mobile and the expected toast. 101 characters is too long.
		// Entry two pairs that content with an empty mobile yet reports the length, so content is
		// checked before mobile. The last entry has a 12-digit mobile.
		String[][] refused = {
				{ "", "13712345678", app().getString(R.string.order_fill) },
				{ new String(new char[101]).replace('\0', '字'), "", app().getString(R.string.order_fill_length) },
				{ "路灯不亮", "", app().getString(R.string.order_mobile_fill) },
				{ "路灯不亮", "137123456789", app().getString(R.string.order_mobile_fill_length) } };
		for (String[] c : refused) {
			post.contentEdit.setText(c[0]);
			post.mobileEdit.setText(c[1]);
			post.findViewById(R.id.send_btn).performClick();
			assertEquals(c[2], toast());
		}
		// After four refusals the form is still open and its sending hint is not showing.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(post.isFinishing());
		assertTrue(post.findViewById(R.id.distribution_layout_hint).getVisibility() != View.VISIBLE);
	}

	@Test
	public void withFivePhotosTheAddCellHidesAndTheGridReusesItForAPhoto() throws Exception {
		ActivityController<TestDetailActivity> c = Robolectric.buildActivity(TestDetailActivity.class, new Intent(app(), TestDetailActivity.class)).setup();
		// the album picker leaves five pictures chosen
		for (int i = 0; i < 5; i++) {
			ImageUtil.chosenPaths.add(jpeg(new File(TestDetailActivity.savePath, "album" + i + ".jpg")));
		}
		// The stop and restart make the activity read the five static paths, and five bitmaps
		// load.
		c.pause().stop().restart().resume();
		StandIn.waitFor(() -> ImageUtil.loadedBitmaps.size() == 5);
		TestDetailActivity post = c.get();
		// Cell 5, after the photos, is the add cell, and it hides test_pic_select. Reused as
		// convertView for position 0, it becomes a photo cell with test_pic_select visible again.
		View add = cell(post.picGrid, 5);
		assertEquals(View.GONE, add.findViewById(R.id.test_pic_select).getVisibility());
		assertEquals(View.VISIBLE, post.picAdapter.getView(0, add, post.picGrid).findViewById(R.id.test_pic_select).getVisibility());
	}

	@Test
	public void offlineOrWithTheServerUnreachableTheListComesFromTheCacheAndASendSaysItFailed() throws Exception {
		String first = row(nearby(), 0, R.id.app_list_item_summary);

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network a new list shows 15 cached rows during setup, with the same first
		// row as online.
		shadowOf(cm).setActiveNetworkInfo(null);
		TestActivty offline = Robolectric.buildActivity(TestActivty.class, new Intent(app(), TestActivty.class)).setup().get();
		assertEquals(15, list(offline).getAdapter().getCount());
		assertEquals(first, row(offline, 0, R.id.app_list_item_summary));
		shadowOf(cm).setActiveNetworkInfo(network);

		// the requests find nobody listening
		serverDown();
		try {
			TestActivty cached = nearby();
			assertEquals(first, row(cached, 0, R.id.app_list_item_summary));
			// a pull-down that fails closes its indicator
			drag(cached.refreshListView, 10, 300);
			assertEquals(View.VISIBLE, MicroTest.header(cached.refreshListView).getVisibility());
			StandIn.waitFor(() -> MicroTest.header(cached.refreshListView).getVisibility() == View.GONE);

			// A valid post to the unreachable server hides the sending hint again and toasts
			// order_send_failed.
			TestDetailActivity post = Robolectric.buildActivity(TestDetailActivity.class, new Intent(app(), TestDetailActivity.class)).setup().get();
			post.contentEdit.setText("路灯不亮");
			post.mobileEdit.setText("13712345678");
			post.findViewById(R.id.send_btn).performClick();
			StandIn.waitFor(() -> post.findViewById(R.id.distribution_layout_hint).getVisibility() != View.VISIBLE);
			assertEquals(app().getString(R.string.order_send_failed), toast());
		} finally {
			serverBack();
		}
	}
}
