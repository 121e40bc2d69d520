/*
 * Robolectric tests for the home screen. SplashActivity loads the channel list and starts
 * MainActivity, whose HomeFragment shows one tab and one NewsListFragment2 per channel. The
 * helpers run the splash and return the Intent it starts, fetch HomeFragment from main_container
 * after draining the looper, and read tab titles, channel fragments and the Intent a tapped row
 * starts. The tests cover tab and pager syncing, the sliding menus, the right menu's user and
 * Weibo token expiry, the channel-cache fallback, drag paging, and offline lists from the cache.
 * AppContext.channels and the cache preferences are shared state, so the tests that depend on them
 * set them explicitly.
 */
package com.welsaro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.activity.MainActivity;
import com.welsaro.activity.NewsDetailActivity;
import com.welsaro.activity.NewsEventsActivity;
import com.welsaro.activity.SlightMessageActivity;
import com.welsaro.activity.SlightMovingActivity;
import com.welsaro.activity.SplashActivity;
import com.welsaro.model.ProductInfo;
import com.welsaro.view.SlidingMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends StandIn {

	@Before
	public void reset() {
		// the guide pages were seen on an earlier start, so the splash goes straight to the main screen
		UserPrefs.setFirstRunning(RuntimeEnvironment.getApplication(), 0);
	}

	/** Runs the splash (channel list into AppContext and its cache) and returns the Intent it starts. */
	private static Intent splashToMain() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// peekNextStartedActivity leaves the Intent queued, so the following get call still
		// returns it.
		StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return main;
	}

	private static HomeFragment home(MainActivity activity) {
		// Idling commits the pending fragment transactions, without which findFragmentById could
		// not find HomeFragment yet.
		shadowOf(Looper.getMainLooper()).idle();
		return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
	}

	private static ViewGroup tabs(HomeFragment home) {
		// The tab strip's first child holds one tab view per channel, in channel order.
		return (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.tab_view)).getChildAt(0);
	}

	private static String tabTitle(HomeFragment home, int i) {
		return ((TextView) tabs(home).getChildAt(i).findViewById(R.id.title)).getText().toString();
	}

	private static NewsListFragment2 channel(HomeFragment home, int i) {
		// The fragment index matches the tab index.
		return (NewsListFragment2) home.fragments.get(i);
	}

	private static Intent tapRow(NewsListFragment2 list, int newsIndex) {
		ListView listView = list.listView;
		// List positions count the header views (the banner) first. With one header, news item 1
		// is position 2.
		int position = newsIndex + listView.getHeaderViewsCount();
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
		return shadowOf(list.getActivity()).getNextStartedActivity();
	}

	@Test
	public void tabsFromTheSplashListSwitchChannelsAndTopBarButtonsOpenTheirPages() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, splashToMain()).setup().get();
		HomeFragment home = home(activity);
		// The splash's list yields 4 channels.
		assertEquals(4, tabs(home).getChildCount());
		assertEquals("要闻", tabTitle(home, 0));
		assertEquals("微速闻", tabTitle(home, 3));
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.viewpager);
		assertEquals(0, pager.getCurrentItem());

		// Tapping a tab moves the pager, and moving the pager selects the tab: the two stay in
		// sync in both directions.
		tabs(home).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(tabs(home).getChildAt(2).isSelected());
		assertFalse(tabs(home).getChildAt(0).isSelected());
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs(home).getChildAt(3).isSelected());
		assertFalse(tabs(home).getChildAt(2).isSelected());

		// Each top-bar button shows its own menu and hides the other one.
		home.getView().findViewById(R.id.menu_action).performClick();
		assertTrue(activity.findViewById(R.id.id_container_menu).isShown());
		assertFalse(activity.findViewById(R.id.id_container_right_menu).isShown());
		home.getView().findViewById(R.id.header_image).performClick();
		assertTrue(activity.findViewById(R.id.id_container_right_menu).isShown());
		assertFalse(activity.findViewById(R.id.id_container_menu).isShown());
		home.getView().findViewById(R.id.left_button).performClick();
		assertEquals(SlightMessageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		home.getView().findViewById(R.id.right_button).performClick();
		assertEquals(SlightMovingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuButtonTappedAgainWhileTheMenuOpensStopsAtTheOpenMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, splashToMain()).setup().get();
		View button = home(activity).getView().findViewById(R.id.menu_action);
		SlidingMenu menu = (SlidingMenu) activity.findViewById(R.id.id_menu);
		// The content is the menu's last child. Its scrollX is negative while the left menu is
		// revealed and equals -leftWidth when the menu is fully open.
		View content = menu.getChildAt(menu.getChildCount() - 1);
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// computeScroll is called by hand so the scroller's current offset reaches the content
		// view. After 200 ms the menu is only part way open.
		menu.computeScroll();
		assertTrue(content.getScrollX() < 0 && content.getScrollX() > -menu.leftWidth);
		// A second tap during the opening must not close the menu: 600 ms later it rests fully
		// open.
		button.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		menu.computeScroll();
		assertEquals(-menu.leftWidth, content.getScrollX());
	}

	@Test
	public void rightMenuShowsTheSignedInUserAndKeepsTheWeiboTokenExpiry() throws Exception {
		signedIn("1001", "token-1001");
		try {
			// the server keeps no expiry for the seeded user's Weibo token
			api("task", "user/loginByThird", "oauth_type", "1", "oauth_uid", "seed-weibo-1001", "expire_time", "");
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			TextView name = (TextView) activity.findViewById(R.id.leftDashHeadNews);
			// The right menu shows the seeded user's name ("test user") once getInfo answers.
			StandIn.waitFor(() -> name.getText().toString().equals("测试用户"));

			// an expiry at half past noon
			api("task", "user/loginByThird", "oauth_type", "1", "oauth_uid", "seed-weibo-1001", "expire_time", "2030-01-01 12:30:00");
			// This second start only needs to run the login refresh. Its result lands in
			// ShareSDK's stored Weibo data.
			Robolectric.buildActivity(MainActivity.class).setup();
			PlatformDb weibo = ShareSDK.getPlatform(app(), SinaWeibo.NAME).getDb();
			StandIn.waitFor(() -> weibo.getExpiresTime() != 0);
			// The expected value is 12:30 on 1 January 2030 in the default time zone, in
			// milliseconds.
			assertEquals(new GregorianCalendar(2030, Calendar.JANUARY, 1, 12, 30).getTimeInMillis(), weibo.getExpiresTime());
		} finally {
			// The finally block restores the empty expiry for the other tests that use the seeded
			// user.
			api("task", "user/loginByThird", "oauth_type", "1", "oauth_uid", "seed-weibo-1001", "expire_time", "");
		}
	}

	@Test
	public void tabsFromTheCachedListElseOneLocalChannel() {
		Intent main = splashToMain();
		// a later start whose channel request did not fill the list: the splash's cached copy is used
		AppContext.getInstance().channels = new ArrayList<>();
		HomeFragment home = home(Robolectric.buildActivity(MainActivity.class, main).setup().get());
		assertEquals(4, tabs(home).getChildCount());
		assertEquals("民生", tabTitle(home, 2));

		// Clearing both the cache and the channel list leaves nothing to build tabs from, so a
		// single local tab ("本地") is shown.
		RuntimeEnvironment.getApplication().getSharedPreferences("shifang_cache", Context.MODE_PRIVATE).edit().clear().commit();
		AppContext.getInstance().channels = new ArrayList<>();
		home = home(Robolectric.buildActivity(MainActivity.class, main).setup().get());
		assertEquals(1, tabs(home).getChildCount());
		assertEquals("本地", tabTitle(home, 0));
	}

	@Test
	public void channelListLoadsPageOneThenNextPageOnPullUpAndPageOneAgainOnPullDown() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, splashToMain()).setup().get();
		NewsListFragment2 list = channel(home(activity), 0);
		// The first page holds 10 news items and 2 banners. Aids count down from 126.
		StandIn.waitFor(() -> list.newsList.size() == 10 && list.bannerAdapter != null);
		assertEquals("126", ((ProductInfo) list.newsList.get(0)).getAid());
		assertEquals(2, list.bannerList.size());

		ListView listView = list.listView;
		// The list is moved to its end and then dragged 300 px upward, which loads page 2. That
		// page starts at aid 116 and continues the countdown.
		listView.setSelection(listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list.pullListView, 400, 100);
		StandIn.waitFor(() -> list.newsList.size() == 20);
		assertEquals("116", ((ProductInfo) list.newsList.get(10)).getAid());
		// The adapter also holds the header views, so its count is the header count plus 20.
		assertEquals(listView.getHeaderViewsCount() + 20, listView.getAdapter().getCount());

		listView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// At the top of the list, a 300 px downward drag reloads page one, which replaces the 20
		// items with 10.
		drag(list.pullListView, 20, 320);
		StandIn.waitFor(() -> list.newsList.size() == 10);
		assertEquals("126", ((ProductInfo) list.newsList.get(0)).getAid());
	}

	@Test
	public void rowAndBannerTapsOpenTheDetailOrTheEventsPage() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, splashToMain()).setup().get();
		NewsListFragment2 list = channel(home(activity), 0);
		StandIn.waitFor(() -> list.newsList.size() == 10 && list.bannerAdapter != null);

		// Row 1 is aid 125, one below row 0's 126. Its Intent carries the news and comment links,
		// mid "2" and from "0".
		Intent row = tapRow(list, 1);
		assertEquals(NewsDetailActivity.class.getName(), row.getComponent().getClassName());
		assertEquals("http://www.newsportal.example/news/125.html", row.getStringExtra("newslink"));
		assertEquals("http://www.newsportal.example/comment/125.html", row.getStringExtra("link_comment"));
		assertEquals("125", row.getStringExtra("aid"));
		assertEquals("2", row.getStringExtra("mid"));
		assertEquals("0", row.getStringExtra("from"));

		// The first banner (aid 101) opens the detail page.
		tap(list.bannerPager);
		Intent banner = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("http://www.newsportal.example/news/101.html", banner.getStringExtra("newslink"));
		assertEquals("101", banner.getStringExtra("aid"));
		assertEquals("0", banner.getStringExtra("from"));

		// Paging the banner updates indexButton to "02". That banner is an event, so it opens
		// NewsEventsActivity with its scratch-card extras.
		list.bannerPager.setCurrentItem(list.bannerPager.getCurrentItem() + 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("02", list.indexButton.getText().toString());
		tap(list.bannerPager);
		Intent events = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsEventsActivity.class.getName(), events.getComponent().getClassName());
		assertEquals("http://api.news.example/scratch/1.html", events.getStringExtra("newslink"));
		assertEquals("1", events.getStringExtra("scratch_id"));
		assertEquals("刮刮卡：赢取读报礼包", events.getStringExtra("subject"));
	}

	@Test
	public void offlineListsComeFromTheCacheAndRowTapsSkipABannerHeaderLeftEmpty() throws Exception {
		Intent main = splashToMain();
		HomeFragment online = home(Robolectric.buildActivity(MainActivity.class, main).setup().get());
		// The online start fills the cache. It waits for channel 0's banners and channel 2's 6
		// items, because both are read back offline.
		StandIn.waitFor(() -> channel(online, 0).bannerAdapter != null && channel(online, 2).newsList.size() == 6);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// the requests the screen still sends find nobody listening
		serverDown();
		try {
			// Offline, the new start fills every list from the cache at once, with no wait.
			HomeFragment home = home(Robolectric.buildActivity(MainActivity.class, main).setup().get());
			NewsListFragment2 first = channel(home, 0);
			NewsListFragment2 third = channel(home, 2);
			assertEquals(10, first.newsList.size());
			assertEquals(2, first.bannerList.size());
			assertNotNull(first.bannerAdapter);
			assertEquals(6, third.newsList.size());
			assertEquals(0, third.bannerList.size());
			// their requests fail; the cached lists stay
			settle();
			assertEquals(10, first.newsList.size());

			// channel 3 has no banners: its failed banner request leaves the empty header in the list
			assertEquals(1, third.listView.getHeaderViewsCount());
			// tapRow still offsets by the one header, so news item 0 of the third channel resolves
			// to aid 306.
			assertEquals("306", tapRow(third, 0).getStringExtra("aid"));
		} finally {
			serverBack();
		}
	}
}
