package com.welsaro;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welsaro.model.SettingsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The application object. appInstance is set in onCreate, before any screen runs.
 */
public class AppContext extends Application {

	public static AppContext appInstance;

	/** 1 while MainActivity lives; 0 means "open MainActivity on back". */
	public static int mainActivityOpen = 0;

	/** "1" after a token error, "" otherwise. */
	public static String lastError = "";

	/** The channel list. */
	public ArrayList<SettingsInfo> channels = new ArrayList<SettingsInfo>();

	/** Picture URLs shown by BrowsePicActivity. */
	public List<String> imageUrls;

	/** The unsent report text. */
	public String reportDraft;

	public static AppContext getInstance() {
		return appInstance;
	}

	/**
	 * Sets up the image loader once; later calls do nothing.
	 */
	public static void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appInstance = this;
		// MainActivity can be reached without the splash (from a notification).
		initImageLoader(this);
	}
}
