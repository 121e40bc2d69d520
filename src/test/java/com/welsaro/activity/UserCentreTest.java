/*
 * Robolectric tests that drive MainActivity's user centre through login, logout, account binding,
 * phone binding and the version-update dialogs. The helpers do the following: build MainActivity
 * with AppConfig.resCode reset and the main looper drained; click a row and return the next Intent
 * the activity started; toggle a SwitchButton and let its slide finish; read which end its thumb
 * is drawn at. The tests share app-wide state through UserPrefs, AppConfig.resCode and the config
 * set by stubConfig, so anything changed on the server side is restored in a finally block. Inside
 * each test the order of steps matters, because each step builds on the stored login or binding
 * state left by the one before.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import com.welsaro.AppConfig;
import com.welsaro.DownloadPaths;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.SwitchButton;
import com.welsaro.view.UpgradeDialog;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends StandIn {

	/**
	 * Sets the version and forced flag that the app's checkVersion request will see. With a newer
	 * version, "0" leads to resCode -3 (optional update) and "1" leads to -101 (forced update), as
	 * the update test asserts.
	 */
	static void stubConfig(String version, String forced) throws Exception {
		api("task", "stub/config", "version", version, "forced", forced);
	}

	/** MainActivity, whose right menu (RightFragment) sends checkVersion and, with a uid, getInfo and isNew. */
	static MainActivity main() {
		// The static resCode outlives each activity, so it is reset here. Otherwise a -101 left by
		// an earlier start would still be in place before the new version check answers.
		AppConfig.resCode = 0;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the tasks already posted to the main looper, so the menus are attached and their
		// first requests are sent before the caller inspects views.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * getNextStartedActivity also removes the Intent from the shadow's queue, so two taps in a row
	 * return two different Intents. It returns null when the click started nothing.
	 */
	static Intent tap(Activity activity, int row) {
		activity.findViewById(row).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Taps the avatar row of a logged-out user centre: LoginActivity for result 1. */
	static Intent loginIntent(MainActivity main) {
		main.findViewById(R.id.leftHeadNewsRow).performClick();
		// Reads the latest startActivityForResult call; the request code 1 is what ties the login
		// result back to MainActivity.
		ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(1, login.requestCode);
		return login.intent;
	}

	/** A tap on a SwitchButton, with its slide animation run to the end. */
	static void toggle(SwitchButton button) {
		button.performClick();
		// Advances the clock by 500 ms so the thumb's slide animation finishes before the caller
		// checks isChecked or the drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Whether the switch draws its thumb at the right, the "on" end. */
	static boolean drawnOn(SwitchButton button) {
		// The legacy canvas shadow records draw calls instead of pixels, so the thumb's position
		// can be read back afterwards.
		Canvas canvas = new Canvas();
		button.draw(canvas);
		// Compares the first recorded circle's centre with the midpoint. For a 100 px wide switch,
		// a centre at 75 is past 50 and counts as on.
		return ((ShadowLegacyCanvas) Shadow.extract(canvas)).getDrawnCircle(0).centerX > button.getWidth() / 2f;
	}

	@Test
	public void sinaSignInStoresProfileAndTokenAndUserCentreShowsIt() {
		// The controller is kept so that the same activity can be paused and resumed after the
		// login.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// LoginActivity returns 1 and closes
		logIn(loginIntent(main), R.id.sinaRelativeLayout, "SinaWeibo", "t-user-sina-1");
		// A Sina login stores status "1" (a QQ login stores "2" in the binding test). The username
		// is "name-" followed by the test account's oauth uid.
		assertEquals("1", UserPrefs.getLoginStatus(app()));
		assertEquals("name-t-user-sina-1", UserPrefs.getUsername(app()));
		assertFalse(UserPrefs.getUid(app()).isEmpty());
		assertFalse(UserPrefs.getAppToken(app()).isEmpty());
		// A Weibo uid of "1" marks Sina as bound; the binding test shows it dropping back to "0"
		// on unbind.
		assertEquals("1", UserPrefs.getWeiboUid(app()));
		assertEquals("t-user-sina-1", UserPrefs.getWeiboOauthUid(app()));

		controller.pause().resume();
		// The message icon and the new name appear only after the resume, and they arrive
		// asynchronously, hence the polling wait.
		StandIn.waitFor(() -> main.findViewById(R.id.leftMessageImageView).getVisibility() == View.VISIBLE);
		assertEquals("name-t-user-sina-1", ((TextView) main.findViewById(R.id.leftDashHeadNews)).getText().toString());
	}

	@Test
	public void userCentreRowsNeedLoginAndLogoutAsksFirst() {
		// Seeds uid 1001 and its token before MainActivity starts, so the right menu starts in the
		// logged-in state and sends getInfo.
		signedIn("1001", "token-1001");
		MainActivity main = main();
		// Both conditions are needed because the icon can show before getInfo has filled in the
		// username.
		StandIn.waitFor(() -> main.findViewById(R.id.leftMessageImageView).getVisibility() == View.VISIBLE
				&& !UserPrefs.getUsername(app()).isEmpty());

		// With a uid, the history row opens BindActivity. After logout, the favourites row opens
		// LoginActivity instead (checked at the end).
		assertEquals(BindActivity.class.getName(), tap(main, R.id.leftHistoryRow).getComponent().getClassName());
		AnnouncementActivity copyright = Robolectric.buildActivity(AnnouncementActivity.class,
				tap(main, R.id.leftSettingLinearLayout)).setup().get();
		assertEquals("版权声明", ((TextView) copyright.findViewById(R.id.header_title_text)).getText().toString());
		copyright.findViewById(R.id.header_back_layout).performClick();
		assertTrue(copyright.isFinishing());

		// While logged in, the avatar row asks for confirmation in a MessageDialog instead of
		// opening login; cancelling keeps uid 1001.
		main.findViewById(R.id.leftHeadNewsRow).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
		dialog.findViewById(R.id.dialog_button_cancle).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("1001", UserPrefs.getUid(app()));

		// The second tap shows the same dialog instance again, which is why its OK button is
		// clicked through the variable from the first tap.
		main.findViewById(R.id.leftHeadNewsRow).performClick();
		dialog.findViewById(R.id.dialog_button_ok).performClick();
		assertFalse(dialog.isShowing());
		// Logout sets status "0", empties the token and resets the header text to the log-in
		// prompt.
		assertEquals("0", UserPrefs.getLoginStatus(app()));
		assertEquals("", UserPrefs.getAppToken(app()));
		assertEquals("立即登录", ((TextView) main.findViewById(R.id.leftDashHeadNews)).getText().toString());
		assertEquals(LoginActivity.class.getName(), tap(main, R.id.leftPersonalFavoritesRow).getComponent().getClassName());
	}

	@Test
	public void updateDialogIsOptionalForMinus3AndForcedForMinus101() throws Exception {
		// The finally block puts back v1.0 and not forced, so later tests start without an update
		// dialog.
		try {
			stubConfig("v9.9", "0");
			MainActivity main = main();
			// checkVersion answers asynchronously, so the test polls until an UpgradeDialog
			// becomes the latest dialog.
			StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
			Dialog optional = ShadowDialog.getLatestDialog();
			// Case -3 is the optional update: the badge shows, and the dialog offers both OK and
			// cancel.
			assertEquals(-3, AppConfig.resCode);
			assertEquals(View.VISIBLE, main.findViewById(R.id.leftVersionUpdateBadge).getVisibility());
			assertNotNull(optional.findViewById(R.id.dialog_button_ok));
			optional.findViewById(R.id.dialog_button_cancle).performClick();
			assertFalse(optional.isShowing());

			// The update row starts AbstructActivity and passes the offered version in the
			// "version" extra.
			Intent update = tap(main, R.id.leftVersionUpdateRow);
			assertEquals(AbstructActivity.class.getName(), update.getComponent().getClassName());
			assertEquals("v9.9", update.getStringExtra("version"));
			// Marks the guide as already seen (as HomeTest does) before AbstructActivity starts,
			// and the test then expects it to open its own prompt.
			UserPrefs.setFirstRunning(app(), 0);
			Robolectric.buildActivity(AbstructActivity.class, update).setup();
			Dialog prompt = ShadowDialog.getLatestDialog();
			// The identity check proves this is a new dialog, not the optional one dismissed
			// above.
			assertTrue(prompt != optional && prompt instanceof UpgradeDialog && prompt.isShowing());
			prompt.dismiss();

			stubConfig("v9.9", "1");
			main();
			// The latest dialog stays prompt until the new check answers, so the test waits for it
			// to change.
			StandIn.waitFor(() -> ShadowDialog.getLatestDialog() != prompt);
			Dialog forced = ShadowDialog.getLatestDialog();
			assertEquals(-101, AppConfig.resCode);
			assertTrue(forced instanceof UpgradeDialog && forced.isShowing());
			// Case -101 has no cancel button. A full back-key press (down, then up) leaves the
			// dialog showing.
			assertNull(forced.findViewById(R.id.dialog_button_cancle));
			forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			forced.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(forced.isShowing());
			File apk = new File(DownloadPaths.appDir, "news-app-1.1.apk");
			// The file is deleted first, so the length > 0 wait can only pass if the OK1 download
			// writes it anew.
			apk.delete();
			forced.findViewById(R.id.dialog_button_ok1).performClick();
			assertFalse(forced.isShowing());
			StandIn.waitFor(() -> apk.length() > 0);
		} finally {
			stubConfig("v1.0", "0");
		}
	}

	@Test
	public void qqUserBindsSinaAfterARefusalThenUnbindsIt() {
		// A QQ login stores status "2" and keeps the QQ oauth uid.
		logIn(loginIntent(main()), R.id.qqRelativeLayout, "QZone", "t-user-qq-1");
		assertEquals("2", UserPrefs.getLoginStatus(app()));
		assertEquals("t-user-qq-1", UserPrefs.getQqOauthUidOrZero(app()));
		// main() is started again so that the right menu reflects the QQ login before the history
		// row is tapped.
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, tap(main(), R.id.leftHistoryRow)).setup().get();
		SwitchButton sina = (SwitchButton) bind.findViewById(R.id.sb_bind_sina);
		// The QZone switch belongs to the login account, so it is disabled and drawn on. The Sina
		// switch is checked yet drawn off: in this screen, checked means unbound, as the later
		// asserts confirm.
		assertFalse(bind.findViewById(R.id.sb_bind_qzone).isEnabled());
		assertTrue(sina.isChecked());
		assertTrue(drawnOn((SwitchButton) bind.findViewById(R.id.sb_bind_qzone)));
		assertFalse(drawnOn(sina));

		try {
			// The SDK is made to return a Weibo account that the server already has bound to user
			// 1001. The server refuses it with the "account already bound" toast, the switch stays
			// checked, and the Weibo uid stays "0".
			sdkAccount("SinaWeibo", "seed-weibo-1001", null);
			toggle(sina);
			StandIn.waitFor(() -> "该账号已被绑定，请更换账号！".equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(sina.isChecked());
			assertEquals("0", UserPrefs.getWeiboUid(app()));

			// A free account is then accepted; the wait ends when the Weibo uid becomes "1".
			sdkAccount("SinaWeibo", "t-user-sina-2", null);
			toggle(sina);
			StandIn.waitFor(() -> "1".equals(UserPrefs.getWeiboUid(app())));
		} finally {
			// The finally block clears the SDK account so later tests don't authorise as this
			// account.
			clearSdkAccount("SinaWeibo");
		}
		assertFalse(sina.isChecked());
		assertEquals("t-user-sina-2", UserPrefs.getWeiboOauthUid(app()));
		assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());

		// Toggling a bound switch first asks in a MessageDialog. Cancelling leaves it unchecked
		// (bound) and the uid at "1".
		toggle(sina);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm instanceof MessageDialog && confirm.isShowing());
		confirm.findViewById(R.id.dialog_button_cancle).performClick();
		assertFalse(sina.isChecked());
		assertEquals("1", UserPrefs.getWeiboUid(app()));

		toggle(sina);
		// The confirm dialog from the previous toggle is reused. Its OK button unbinds
		// asynchronously, which resets the uid to "0" and checks the switch again.
		confirm.findViewById(R.id.dialog_button_ok).performClick();
		StandIn.waitFor(() -> "0".equals(UserPrefs.getWeiboUid(app())));
		assertEquals("解除绑定成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(sina.isChecked());
	}

	@Test
	public void phoneOfElevenDigitsIsBoundAndTenRefusedThenUnbound() {
		logIn(loginIntent(main()), R.id.sinaRelativeLayout, "SinaWeibo", "t-user-sina-3");
		Intent history = tap(main(), R.id.leftHistoryRow);
		BindActivity bind = Robolectric.buildActivity(BindActivity.class, history).setup().get();
		Intent bindPhone = tap(bind, R.id.rl_bind_phone);
		assertEquals(BindPhoneActivity.class.getName(), bindPhone.getComponent().getClassName());
		BindPhoneActivity phone = Robolectric.buildActivity(BindPhoneActivity.class, bindPhone).setup().get();

		// With ten digits the button is not clickable. A forced click still starts nothing,
		// because the progress dialog stays hidden.
		phone.phoneEdit.setText("1390000000");
		assertFalse(phone.bindButton.isClickable());
		phone.bindButton.performClick();
		assertFalse(phone.progressDialog.isShowing());

		// With eleven digits the button becomes clickable.
		phone.phoneEdit.setText("13900000001");
		assertTrue(phone.bindButton.isClickable());
		// an answer that is not JSON ends the wait as a failure
		phone.progressDialog.show();
		// onResponse is called directly with request code 1, so no network is involved. The dialog
		// shown just before must be closed by it.
		phone.onResponse(1, "<html>502 Bad Gateway</html>".getBytes());
		assertFalse(phone.progressDialog.isShowing());
		assertEquals("绑定失败", toast());
		// The real request stores the number, then closes BindPhoneActivity and the BindActivity
		// behind it.
		phone.bindButton.performClick();
		StandIn.waitFor(() -> "13900000001".equals(UserPrefs.getUserPhone(app())));
		StandIn.waitFor(phone::isFinishing);
		assertTrue(bind.isFinishing());

		// Reusing the history Intent builds a fresh BindActivity, which reads the stored number.
		BindActivity again = Robolectric.buildActivity(BindActivity.class, history).setup().get();
		TextView number = (TextView) again.findViewById(R.id.tv_bind_phone_number);
		assertEquals("13900000001", number.getText().toString());
		again.findViewById(R.id.rl_bind_phone).performClick();
		// Once a phone is bound, the row asks before unbinding. OK clears the stored phone, and
		// the row then reads "未绑定" (not bound).
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		StandIn.waitFor(() -> UserPrefs.getUserPhone(app()).isEmpty());
		assertEquals("未绑定", number.getText().toString());
	}
}
