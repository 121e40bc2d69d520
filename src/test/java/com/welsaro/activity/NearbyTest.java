package com.welsaro.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.util.ImageUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NearbyTest {

	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
	}

	@Before
	public void signedInAtTheCentre() {
		UserPrefs.setUid(app(), "1001");
		UserPrefs.setAppToken(app(), "token-1001");
		UserPrefs.setLoginStatus(app(), "1");
		ImageUtil.cachedPaths = new ArrayList();
		ImageUtil.cachedBitmaps = new ArrayList();
		ImageUtil.loadCount = 0;
		AppConfig.resCode = 0;
		fix("30.25", "120.15");
	}

	@After
	public void noFix() {
		System.clearProperty("location.latitude");
		System.clearProperty("location.longitude");
	}

	static void fix(String latitude, String longitude) {
		System.setProperty("location.latitude", latitude);
		System.setProperty("location.longitude", longitude);
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static JSONObject api(String query) throws Exception {
		try (InputStream in = new URL("http://www.service.example/api.php?" + query).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), UTF_8));
		}
	}

	static ListView list(TestActivty nearby) {
		return (ListView) nearby.refreshListView.getRefreshableView();
	}

	static String row(TestActivty nearby, int position, int field) {
		View row = list(nearby).getAdapter().getView(position, null, list(nearby));
		return ((TextView) row.findViewById(field)).getText().toString();
	}

	/** Nothing in the app starts TestActivty: the host starts it by its component. */
	static TestActivty nearby() {
		TestActivty nearby = Robolectric.buildActivity(TestActivty.class, new Intent(app(), TestActivty.class)).setup().get();
		StandIn.waitFor(() -> list(nearby).getAdapter().getCount() > 0);
		return nearby;
	}

	static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void listAroundTheFixComesPageByPageWithLongitudeAndLatitudeUnderTheirLabels() throws Exception {
		TestActivty nearby = nearby();
		ListView rows = list(nearby);
		assertEquals(15, rows.getAdapter().getCount());
		JSONObject page1 = api("task=plugin/getRevealInfoList&latitude=30.25&longitude=120.15&page_size=15&page_current=1").getJSONObject("body");
		JSONObject first = page1.getJSONArray("list").getJSONObject(0);
		assertEquals("经度:" + first.getString("longitude"), row(nearby, 0, R.id.app_list_item_title));
		assertEquals("纬度数:" + first.getString("latitude"), row(nearby, 0, R.id.app_list_item_descrip));
		assertEquals("内容:" + first.getString("content"), row(nearby, 0, R.id.app_list_item_summary));

		rows.setSelection(14);
		shadowOf(Looper.getMainLooper()).idle();
		nearby.refreshListView.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		int total = Integer.parseInt(page1.getJSONObject("pageInfo").getString("row_count"));
		StandIn.waitFor(() -> rows.getAdapter().getCount() > 15);
		assertEquals(total, rows.getAdapter().getCount());
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < total; i++) {
			seen.add(row(nearby, i, R.id.app_list_item_title) + row(nearby, i, R.id.app_list_item_descrip) + row(nearby, i, R.id.app_list_item_summary));
		}
		assertEquals(total, seen.size());

		rows.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(nearby.refreshListView, 10, 600);
		StandIn.waitFor(() -> rows.getAdapter().getCount() == 15);
	}

	@Test
	public void tipIsPostedWithTheTypedMobileTheFixAndAPhotoAndTheListReloads() throws Exception {
		TestActivty nearby = nearby();
		nearby.findViewById(R.id.right_section).performClick();
		ShadowActivity.IntentForResult toPost = shadowOf(nearby).getNextStartedActivityForResult();
		assertEquals(TestDetailActivity.class.getName(), toPost.intent.getComponent().getClassName());

		ActivityController<TestDetailActivity> c = Robolectric.buildActivity(TestDetailActivity.class, toPost.intent).setup();
		TestDetailActivity post = c.get();
		ReportTest.tapCell(post.picGrid, 0);
		post.viewA.findViewById(R.id.camera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		c.pause().stop();
		ReportTest.jpeg(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(post).receiveResult(capture.intent, Activity.RESULT_OK, null);
		c.restart().resume();
		StandIn.waitFor(() -> ImageUtil.cachedPaths.size() == 1);

		String content = "电线杆倾斜 " + System.nanoTime();
		post.contentEdit.setText(content);
		post.mobileEdit.setText("13712345678");
		fix("30.2612", "120.1634");
		post.findViewById(R.id.send_btn).performClick();
		StandIn.waitFor(post::isFinishing);
		assertEquals(1, shadowOf(post).getResultCode());
		assertEquals(app().getString(R.string.order_send_success),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message)).getText().toString());
		assertEquals(0, ImageUtil.cachedBitmaps.size());

		JSONObject sent = api("task=stub/reveal&content=" + URLEncoder.encode(content, "UTF-8")).getJSONObject("body");
		assertEquals("13712345678", sent.getString("mobile"));
		assertEquals(1, sent.getInt("images"));

		shadowOf(nearby).receiveResult(toPost.intent, 1, shadowOf(post).getResultIntent());
		StandIn.waitFor(() -> list(nearby).getAdapter().getCount() > 0);
		assertEquals("经度:120.1634", row(nearby, 0, R.id.app_list_item_title));
		assertEquals("纬度数:30.2612", row(nearby, 0, R.id.app_list_item_descrip));
		assertEquals("内容:" + content, row(nearby, 0, R.id.app_list_item_summary));
	}

	@Test
	public void sendRefusesEmptyOrLongTextThenEmptyOrWrongMobileInThatOrder() {
		TestDetailActivity post = Robolectric.buildActivity(TestDetailActivity.class, new Intent(app(), TestDetailActivity.class)).setup().get();
		String[][] refused = {
				{ "", "13712345678", app().getString(R.string.order_fill) },
				{ new String(new char[101]).replace('\0', '字'), "", app().getString(R.string.order_fill_length) },
				{ "路灯不亮", "", app().getString(R.string.order_mobile_fill) },
				{ "路灯不亮", "137123456789", app().getString(R.string.order_mobile_fill_length) } };
		for (String[] c : refused) {
			post.contentEdit.setText(c[0]);
			post.mobileEdit.setText(c[1]);
			post.findViewById(R.id.send_btn).performClick();
			assertEquals(c[2], ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_message)).getText().toString());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(post.isFinishing());
		assertTrue(post.findViewById(R.id.distribution_layout_hint).getVisibility() != View.VISIBLE);
	}
}
