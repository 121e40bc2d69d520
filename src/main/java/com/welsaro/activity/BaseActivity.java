/*
 * Serves as the shared base for screens, handling setup, teardown, statistics and small UI
 * helpers. onCreate relaxes the StrictMode thread policy, reads the "root" extra, creates the
 * progress dialog and registers the activity with ActivityManager; onDestroy unregisters it.
 * onResume and onPause report to Baidu's StatService. The header and toast helpers expect the
 * subclass layout to contain the ids they look up.
 */
package com.welsaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaro.ActivityManager;
import com.welsaro.R;
import com.welsaro.view.UIHelper;

import java.text.SimpleDateFormat;

public class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Created in onCreate, so showProgress and dismissProgress work only after super.onCreate has
	 * run.
	 */
	protected ProgressDialog progressDialog;

	public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * Stays true unless the Intent has extras with a "root" boolean; extras without that key also
	 * leave it true.
	 */
	protected boolean isRoot = true;

	protected void dismissProgress() {
		progressDialog.cancel();
	}

	public void setTitleRes(int resId) {
		TextView titleTextView = (TextView) findViewById(R.id.header_title_text);
		titleTextView.setText(resId);
	}

	/**
	 * Any exception from setting or showing the dialog is printed and swallowed, so the caller
	 * keeps going.
	 */
	protected void showProgress(String message) {
		try {
			progressDialog.setMessage(message);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * iconResId is a drawable resource shown beside the message in a short centered toast.
	 */
	public void showToastWithIcon(String message, int iconResId) {
		// It is inflated with a null parent, so the root layout params of view_toast_with_icon are
		// not applied.
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.view_toast_with_icon, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.toast_icon);
		imageView.setImageResource(iconResId);
		TextView textView = (TextView) view.findViewById(R.id.tv_toast_message);
		textView.setText(message);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	/**
	 * The icon is set as the background, not the image source, and the view is made visible, since
	 * it may start hidden.
	 */
	public void setHeaderIcon(int resId) {
		ImageView imageView = (ImageView) findViewById(R.id.header_icon_iv);
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(resId);
	}

	public void setTitleText(String title) {
		TextView titleTextView = (TextView) findViewById(R.id.header_title_text);
		titleTextView.setText(title);
	}

	/**
	 * Looks up the string and shows it as a plain short toast, not the custom centered layout.
	 */
	public void showToastRes(int resId) {
		showToast(getResources().getString(resId));
	}

	public void showToast(String message) {
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Same centered custom toast as showToastWithIcon, but with no icon, and it takes a string
	 * resource id.
	 */
	public void showTextToast(int resId) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.view_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_toast_message);
		textView.setText(getResources().getString(resId));
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	@Override
	public void onClick(View view) {
		// With no cases, clicks are ignored unless a subclass such as AnnouncementActivity
		// overrides onClick.
		switch (view.getId()) {

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// permitAll lets every subclass do disk and network work on the main thread without
		// StrictMode penalties.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		if (getIntent().getExtras() != null)
			this.isRoot = getIntent().getExtras().getBoolean("root", true);

		progressDialog = new ProgressDialog(this);
		// Registration here is paired with removal in onDestroy, so each subclass is tracked only
		// if it calls super in both.
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On Back the screen finishes and animates, then the event still goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			UIHelper.applyTransition(2, this);
		}
		// Unlike AbstructActivity, the key event is still passed to the superclass after
		// finishing.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("onPause", "onPause");
		// The pause report pairs with the StatService.onResume call in onResume for each visible
		// period.
		com.baidu.mobstat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("onResume", "onResume");
		com.baidu.mobstat.StatService.onResume(this);
	}
}
