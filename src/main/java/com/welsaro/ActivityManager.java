package com.welsaro;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Keeps the open screens (BaseActivity registers in onCreate, leaves in onDestroy).
 */
public class ActivityManager {

	private static ActivityManager instance;

	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * Finishes the top screen and drops it.
	 */
	public void popActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	/**
	 * Finishes the top screen; it leaves the stack in its onDestroy.
	 */
	public void finishCurrentActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.lastElement().finish();
		}
	}

	/**
	 * Finishes every screen. Also called from a Timer thread.
	 */
	public void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			activity.finish();
		}
		activityStack.clear();
	}

	/**
	 * Closes every screen (the process is left to the system).
	 */
	public void exitApp(Context context) {
		finishAll();
	}
}
