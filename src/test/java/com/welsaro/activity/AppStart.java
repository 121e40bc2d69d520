/*
 * Drives the app's launch path under Robolectric and prints the visible text of each screen. run
 * builds the splash activity, prints it, then takes the intent it starts. If that intent targets
 * AbstructActivity, the guide is built from it, moved to its last page and that page is clicked,
 * and the intent the guide starts replaces the first one. MainActivity is then built from
 * whichever intent remains and printed. show idles the main looper before print walks the decor
 * view, so posted UI work has run before any text is read.
 */
package com.welsaro.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welsaro.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the stand-in server, then the launcher screen under Robolectric,
 * through the splash and the guide (first run) to the main screen, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends StandIn {

	@Test
	public void run() throws Exception {
		// setup() runs create, start and resume, so whatever the splash schedules is already
		// queued before the wait below.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show("SplashActivity", splash);
		// peek leaves the intent in the queue, so the next line can still take it with
		// getNextStartedActivity.
		StandIn.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Only a first run passes through the guide; otherwise next already names the main screen
		// and goes straight on.
		if (next.getComponent().getClassName().equals(AbstructActivity.class.getName())) {
			AbstructActivity guide = Robolectric.buildActivity(AbstructActivity.class, next).setup().get();
			StandIn.waitFor(() -> guide.banner.getAdapter() != null);
			System.out.println("== AbstructActivity (guide): " + guide.pageViews.size() + " pages; tapping the last");
			// The last page is selected before its view is clicked, and the intent that click
			// starts becomes the one MainActivity is built from.
			guide.banner.setCurrentItem(guide.pageViews.size() - 1);
			((View) guide.pageViews.get(guide.pageViews.size() - 1)).performClick();
			next = shadowOf(guide).getNextStartedActivity();
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle();
		show("MainActivity", main);
	}

	private static void show(String title, Activity activity) {
		// Idling first lets posted layout and adapter updates land, so the printout shows the
		// settled screen.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + title);
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		// A hidden or gone view is skipped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			// At most 10 rows are rendered, but the header reports the full count; an adapter of
			// 25 rows prints "[list: 25 rows]" and then ten items, and a null adapter prints 0
			// rows.
			int count = adapter == null ? 0 : Math.min(adapter.getCount(), 10);
			System.out.println(indent + "[list: " + (adapter == null ? 0 : adapter.getCount()) + " rows]");
			for (int i = 0; i < count; i++) {
				// Each row is built fresh through getView with no recycled view, one step deeper
				// and marked with a dash.
				print(adapter.getView(i, null, (ViewGroup) view), indent + "  - ");
			}
		} else if (view instanceof ViewGroup) {
			// Plain groups recurse with the same indent, so only list rows deepen the indentation.
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
