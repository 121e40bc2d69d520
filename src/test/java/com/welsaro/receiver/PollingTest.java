/*
 * Robolectric test of the news-polling path, from the main screen's startup to a tap on the
 * notification it produces. The alarm that MainActivity schedules is read back, and its intent is
 * used to start PollingService by hand. The test then checks the one notification posted and the
 * detail intent it carries. Later runs of the service, counted through their log entries, must
 * post nothing more. Last, back navigation from a detail screen opened this way must lead to
 * MainActivity once the main screen is finished.
 */
package com.welsaro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.activity.MainActivity;
import com.welsaro.activity.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PollingTest extends StandIn {

	/** The service logs each info/infopush answer it handles. */
	private static int answers() {
		// ShadowLog keeps every entry for the whole test, so the count only grows: 1 after the
		// first answer, 2 after the second start, 3 after the restarted service.
		return ShadowLog.getLogsForTag("新闻推送：").size();
	}

	@Test
	public void aNewArticleIsAnnouncedOnceAndItsNotificationOpensTheDetail() {
		Application app = RuntimeEnvironment.getApplication();
		// not the first start after an install, so the service fetches from its first ticks on
		UserPrefs.setFirstRunning(app, 0);
		// setup() takes the activity through create, start and resume; the polling alarm must
		// already be scheduled by then, because nothing else runs before it is read.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(5000, alarm.getIntervalMs());
		// Robolectric's alarm manager does not fire alarms by itself, so the service is started
		// with the intent the alarm would send.
		Intent start = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(PollingService.class.getName(), start.getComponent().getClassName());

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notifications = shadowOf(manager);
		// Flags 0 and start id 1; the later start of this same controller uses id 2.
		ServiceController<PollingService> service = Robolectric.buildService(PollingService.class, start).create().startCommand(0, 1);
		StandIn.waitFor(() -> notifications.size() == 1);
		Notification posted = notifications.getAllNotifications().get(0);
		assertEquals("云河市发布夏季出行指南", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("云河市发布夏季出行指南。这是示例新闻应用的占位内容，用于演示...", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Auto-cancel is what lets the cancelAll below stand for the user tapping the
		// notification.
		assertTrue((posted.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent open = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.newsportal.example/news/126.html", open.getStringExtra("newslink"));
		assertEquals("http://www.newsportal.example/comment/126.html", open.getStringExtra("link_comment"));
		assertEquals("126", open.getStringExtra("aid"));
		assertEquals("2", open.getStringExtra("mid"));
		assertEquals("2", open.getStringExtra("from"));
		// opened: it cancels itself
		manager.cancelAll();

		// the same article on the next tick of this service, and after a restart (a new service)
		service.startCommand(0, 2);
		// No notification is expected here, so the wait is on the logged answer count instead.
		StandIn.waitFor(() -> answers() == 2);
		// A new service instance with the same intent: the article must stay announced across a
		// restart too, not just within one service object.
		Robolectric.buildService(PollingService.class, start).create().startCommand(0, 1);
		StandIn.waitFor(() -> answers() == 3);
		// Zero after cancelAll means neither later answer posted the article again.
		assertEquals(0, notifications.size());

		// the main screen has been left; back from the detail opened by the notification brings it back
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The test presses back twice before it expects the main screen to be finishing.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// The detail screen is built from the notification's own intent, as if it had been tapped.
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
		// With the main screen gone, back from the detail is expected to start MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
