/*
 * Drives the launch path under Robolectric. The splash hands off to the guide pager on a first run
 * and straight to MainActivity on later runs, and the main screen's three fragment containers and
 * its two-press back exit are checked. splashToNext builds a splash, waits until it has queued a
 * started activity, checks that it finished itself and pops that Intent, so both tests can call it
 * again and again. The second test runs splashes with the server down, with no active network, and
 * with the config stub forced, then counts the channels held by AppContext.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.news.HomeFragment;
import com.welsaro.news.NewsListFragment;
import com.welsaro.news.RightFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends StandIn {

	/**
	 * Waits with peek so the Intent stays queued, then takes it with getNextStartedActivity, which
	 * removes it from the shadow's queue.
	 */
	static Intent splashToNext() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsGuideThenMainAndLaterRunsGoStraightToMain() {
		Intent guide = splashToNext();
		assertEquals(AbstructActivity.class.getName(), guide.getComponent().getClassName());
		// Four channels after a normal first start; the offline run in the next test expects to
		// recover the same four.
		assertEquals(4, AppContext.getInstance().channels.size());

		AbstructActivity abstruct = Robolectric.buildActivity(AbstructActivity.class, guide).setup().get();
		StandIn.waitFor(() -> abstruct.banner.getAdapter() != null);
		assertEquals(3, abstruct.pageViews.size());
		// Moving to page 2 and idling the main looper lets the pager settle before its third page
		// is clicked, and that click is what starts MainActivity.
		abstruct.banner.setCurrentItem(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((android.view.View) abstruct.pageViews.get(2)).performClick();
		Intent main = shadowOf(abstruct).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.id_container_menu) instanceof NewsListFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.id_container_right_menu) instanceof RightFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
		// The first back press is consumed and leaves the screen open; only the second press
		// finishes it.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(!activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());

		// A fresh splash in the same test now picks MainActivity, so the first run is remembered
		// across splash instances.
		Intent later = splashToNext();
		assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
	}

	@Test
	public void offlineStartAndMinus101AnswersUseCachedChannelsOnce() throws Exception {
		// the first start finds no server and has no cached channels: the next screen opens all the same
		serverDown();
		try {
			assertNotNull(splashToNext());
			assertEquals(0, AppContext.getInstance().channels.size());
		} finally {
			serverBack();
		}

		// A normal start first. Then the channel list is cleared and the network is removed, so
		// the four channels seen afterwards cannot come from the in-memory list, and the
		// no_network toast shows.
		splashToNext();
		AppContext.getInstance().channels.clear();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent next = splashToNext();
		assertNotNull(next);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_network), toast());
		assertEquals(4, AppContext.getInstance().channels.size());

		// a forced update: both splash requests answer -101
		shadowOf(cm).setActiveNetworkInfo(online);
		// The config stub is put into forced mode for this splash and switched back in finally, so
		// later tests get normal answers; resCode reads -101 and the count stays four.
		api("task", "stub/config", "forced", "1");
		try {
			splashToNext();
			assertEquals(-101, AppConfig.resCode);
			assertEquals(4, AppContext.getInstance().channels.size());
		} finally {
			api("task", "stub/config", "forced", "0");
		}
	}
}
