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

/**
 * Common base for screens. Each instance registers with ActivityManager in onCreate and
 * unregisters in onDestroy.
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	protected ProgressDialog progressDialog;

	/**
	 * Month-day hour:minute with no year, using the default locale.
	 */
	public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	protected boolean isRoot = true;

	/**
	 * progressDialog is created in onCreate, so this and showProgress need onCreate to have run
	 * first.
	 */
	protected void dismissProgress() {
		progressDialog.cancel();
	}

	public void setTitleRes(int resId) {
		TextView titleTextView = (TextView) findViewById(R.id.header_title_text);
		titleTextView.setText(resId);
	}

	/**
	 * Errors while showing are only printed, never thrown.
	 */
	protected void showProgress(String str) {
		try {
			progressDialog.setMessage(str);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * paramInt is a drawable resource shown beside the message in a short centered toast.
	 */
	public void showToastWithIcon(String paramString, int paramInt) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.view_toast_with_icon, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.toast_icon);
		imageView.setImageResource(paramInt);
		TextView textView = (TextView) view.findViewById(R.id.tv_toast_message);
		textView.setText(paramString);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	public void setHeaderIcon(int paramInt) {
		ImageView imageView = (ImageView) findViewById(R.id.header_icon_iv);
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(paramInt);
	}

	public void setTitleText(String paramString) {
		TextView titleTextView = (TextView) findViewById(R.id.header_title_text);
		titleTextView.setText(paramString);
	}

	public void showToastRes(int paramInt) {
		showToast(getResources().getString(paramInt));
	}

	public void showToast(String paramString) {
		Toast.makeText(getApplicationContext(), paramString, Toast.LENGTH_SHORT)
				.show();
	}

	public void showTextToast(int paramInt) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.view_toast, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_toast_message);
		textView.setText(getResources().getString(paramInt));
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Allowing everything turns off StrictMode thread checks on this thread for every
		// subclass, including disk and network access.
		StrictMode.ThreadPolicy td = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(td);
		// isRoot stays true when there are no extras or no "root" key.
		if (getIntent().getExtras() != null)
			this.isRoot = getIntent().getExtras().getBoolean("root", true);

		progressDialog = new ProgressDialog(this);
		ActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// 4 is KeyEvent.KEYCODE_BACK. The screen finishes and animates, then the event still goes
		// to the superclass.
		if (paramInt == 4) {
			finish();
			UIHelper.applyTransition(2, this);
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("onPause", "onPause");
		com.baidu.mobstat.StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("onResume", "onResume");
		com.baidu.mobstat.StatService.onResume(this);
	}
}
