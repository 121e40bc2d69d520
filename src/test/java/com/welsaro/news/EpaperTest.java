/*
 * Robolectric tests that start MainActivity and drive its issue grid. They cover the first page of
 * 10, further pages loaded by a pull-up, the WheelView date picker, the retry view and the cached
 * fallback. The helpers read a cell's date by asking the adapter for a fresh view, simulate a
 * pull-up by scrolling to the end and dragging the grid's parent, open the picker and count the
 * day wheel's items. Server outages (serverDown/serverBack) and config changes (api) are undone in
 * finally blocks, and connectivity is switched through the ConnectivityManager shadow. The offline
 * starts read what an earlier successful load cached, so the order of steps within a test matters.
 */
package com.welsaro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.activity.EpaperActivity;
import com.welsaro.activity.MainActivity;
import com.welsaro.view.widget.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The e-paper issue grid in MainActivity's left menu: pull-up paging, the date filter, the cache. */
@RunWith(RobolectricTestRunner.class)
public class EpaperTest extends StandIn {

	/** MainActivity as the splash screen starts it (no extras); the grid is its left menu. */
	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
	}

	/**
	 * getView with a null convert view builds a new cell, so dates can be read even for positions
	 * not laid out on screen. The text ends with a space, as in "2024-05-14 ".
	 */
	static String cellDate(GridView grid, int position) {
		View cell = grid.getAdapter().getView(position, null, grid);
		return ((TextView) cell.findViewById(R.id.news_item_date)).getText().toString();
	}

	/** Scrolls the grid to its end and drags the refresh view upwards past the pull distance. */
	static void pullUp(GridView grid) {
		// The grid is moved to its last item and laid out, so the drag starts at the end of the
		// list where the pull-up applies.
		grid.setSelection(grid.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		View refresh = (View) grid.getParent();
		// The drag runs from 10 px above the refresh view's bottom to 160 px above it, an upward
		// pull of 150 px.
		drag(refresh, refresh.getHeight() - 10, refresh.getHeight() - 160);
		// RefreshTask is posted with a 10 ms delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	static Dialog openPicker(MainActivity main) {
		main.findViewById(R.id.text_date).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static WheelView wheel(Dialog dialog, int id) {
		return (WheelView) dialog.findViewById(id);
	}

	/** The number of days the day wheel offers: stepping back from the first item wraps to the last. */
	static int days(WheelView day) {
		// For February 2024 the last index is 28, so this returns 29.
		day.setCurrentItem(-1);
		return day.getCurrentItem() + 1;
	}

	@Test
	public void gridLoadsPageByPageAndACellOpensItsEdition() throws Exception {
		MainActivity main = main();
		GridView grid = (GridView) main.findViewById(R.id.grid);
		// The first page holds 10 issues, with the newest (14 May) first.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 10);
		assertEquals(View.VISIBLE, main.findViewById(R.id.refresh_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.loading_view).getVisibility());
		assertEquals("2024-05-14 ", cellDate(grid, 0));
		ViewGroup refresh = (ViewGroup) grid.getParent();

		// a failed next-page load closes the footer and adds nothing
		serverDown();
		try {
			pullUp(grid);
			// settle lets the failing request finish. The finally block restores the server so
			// later loads reach it.
			settle();
		} finally {
			serverBack();
		}
		// The footer is the refresh view's last child.
		assertEquals(View.GONE, refresh.getChildAt(refresh.getChildCount() - 1).getVisibility());
		assertEquals(10, grid.getAdapter().getCount());

		pullUp(grid);
		// The second page adds 4 issues: position 9 is 5 May and position 13 is 1 May, continuing
		// the descending order.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 14);
		assertEquals("2024-05-05 ", cellDate(grid, 9));
		assertEquals("2024-05-01 ", cellDate(grid, 13));
		// no further page: the footer closes
		pullUp(grid);
		assertEquals(View.GONE, refresh.getChildAt(refresh.getChildCount() - 1).getVisibility());

		// Position 12 is the 2 May issue. Its Intent carries eid "2", the edition URL, and the
		// date with a midnight time.
		grid.performItemClick(grid.getAdapter().getView(12, null, grid), 12, 12);
		Intent edition = shadowOf(main).getNextStartedActivity();
		assertEquals(EpaperActivity.class.getName(), edition.getComponent().getClassName());
		assertEquals("2", edition.getStringExtra("eid"));
		assertEquals("http://www.epaper-site.example/epaper/2/1.html", edition.getStringExtra("url"));
		assertEquals("2024-05-02 00:00:00", edition.getStringExtra("idate"));

		// offline, the next start shows the cached first page
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app treats as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		GridView cached = (GridView) main().findViewById(R.id.grid);
		// No wait is needed: the offline start fills the grid from the cache the online load
		// wrote.
		assertEquals(10, cached.getAdapter().getCount());
		assertEquals("2024-05-14 ", cellDate(cached, 0));
	}

	@Test
	public void dateFilterShowsThatDaysIssueAndDeleteClearsIt() {
		MainActivity main = main();
		GridView grid = (GridView) main.findViewById(R.id.grid);
		TextView dateView = (TextView) main.findViewById(R.id.text_date);
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 10);

		Dialog dialog = openPicker(main);
		// The year index is the offset from NewsListFragment.startYear, the month index 4 is May
		// and the day index 2 is the 3rd, which is confirmed as "2024-05-03".
		wheel(dialog, R.id.year).setCurrentItem(2024 - NewsListFragment.startYear);
		wheel(dialog, R.id.month).setCurrentItem(4);
		wheel(dialog, R.id.day).setCurrentItem(2);
		dialog.findViewById(R.id.btn_datetime_sure).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("2024-05-03", dateView.getText().toString());
		// The filter reloads the grid with the single issue of that day.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("2024-05-03 ", cellDate(grid, 0));
		// cell() reads the cell actually laid out in the grid, unlike cellDate's fresh view. The
		// grid has one child view.
		assertEquals("2024-05-03 ", text(cell(grid, 0), R.id.news_item_date));
		assertEquals(1, grid.getChildCount());

		// The picker opens at the confirmed date; confirming it unchanged does not reload.
		dialog = openPicker(main);
		assertEquals(2024 - NewsListFragment.startYear, wheel(dialog, R.id.year).getCurrentItem());
		assertEquals(4, wheel(dialog, R.id.month).getCurrentItem());
		assertEquals(2, wheel(dialog, R.id.day).getCurrentItem());
		dialog.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals(1, grid.getAdapter().getCount());

		dialog = openPicker(main);
		wheel(dialog, R.id.day).setCurrentItem(5);
		// Cancel discards the wheel change, and the shown date stays as it was.
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("2024-05-03", dateView.getText().toString());

		dialog = openPicker(main);
		// Delete clears the date, shows the hint again and reloads the unfiltered first page of
		// 10.
		dialog.findViewById(R.id.btn_delete).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("", dateView.getText().toString());
		assertEquals("选择报纸日期", dateView.getHint().toString());
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 10);
		assertEquals("2024-05-14 ", text(cell(grid, 0), R.id.news_item_date));
	}

	@Test
	public void dayWheelFollowsMonthAndLeapYear() {
		Dialog dialog = openPicker(main());
		WheelView year = wheel(dialog, R.id.year);
		WheelView month = wheel(dialog, R.id.month);
		WheelView day = wheel(dialog, R.id.day);
		// 2023: January has 31 days, April (index 3) has 30 and February has 28. Switching only
		// the year to 2024 gives 29, so the day wheel follows year changes too.
		year.setCurrentItem(2023 - NewsListFragment.startYear);
		month.setCurrentItem(0);
		assertEquals(31, days(day));
		month.setCurrentItem(3);
		assertEquals(30, days(day));
		month.setCurrentItem(1);
		assertEquals(28, days(day));
		year.setCurrentItem(2024 - NewsListFragment.startYear);
		assertEquals(29, days(day));
	}

	@Test
	public void failedOrRefusedOrOfflineLoadWithoutCacheShowsRetryAndMinus101UsesTheCachedList() throws Exception {
		// the request fails: the spinner stops and the retry view shows
		serverDown();
		try {
			MainActivity failed = main();
			// Only settle is needed: the request fails against the stopped server, and no cache
			// exists yet.
			settle();
			assertEquals(View.VISIBLE, failed.findViewById(R.id.empty_view).getVisibility());
			assertEquals(View.GONE, failed.findViewById(R.id.loading_view).getVisibility());
		} finally {
			serverBack();
		}
		// the server answers -101 (a forced update) instead of the list: likewise
		api("task", "stub/config", "forced", "1");
		try {
			MainActivity refused = main();
			// The -101 answer arrives asynchronously, so the test polls for the retry view.
			StandIn.waitFor(() -> refused.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, refused.findViewById(R.id.loading_view).getVisibility());
		} finally {
			api("task", "stub/config", "forced", "0");
		}

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is saved so it can be restored for the retry.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = main();
		GridView grid = (GridView) main.findViewById(R.id.grid);
		// Offline with no cache, the start shows the network toast and the retry view, and hides
		// the refresh layout.
		assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.network_not_open)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.refresh_layout).getVisibility());

		shadowOf(cm).setActiveNetworkInfo(online);
		// With the network back, the retry button loads the first page and hides the retry view.
		// That successful load is also what fills the cache read below.
		main.findViewById(R.id.empty_button).performClick();
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 10);
		assertEquals(View.GONE, main.findViewById(R.id.empty_view).getVisibility());

		// With -101 the list comes from the cache at once, without a request.
		AppConfig.resCode = -101;
		MainActivity again = main();
		GridView cached = (GridView) again.findViewById(R.id.grid);
		// The count is checked without waiting, because the -101 start reads the cache
		// synchronously.
		assertEquals(10, cached.getAdapter().getCount());
		assertEquals("2024-05-14 ", cellDate(cached, 0));
		assertEquals(View.VISIBLE, again.findViewById(R.id.refresh_layout).getVisibility());
	}
}
