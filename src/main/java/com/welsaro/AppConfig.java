package com.welsaro;

/**
 * App-wide state shared between screens.
 */
public class AppConfig {

	/** The last resCode: -101 cache-only mode / forced update, -3 optional update. */
	public static int resCode;

	/** E-paper page choice: 1 a new page was picked, 2 the same one. */
	public static int pageChangeState;

	/** The picked e-paper page. */
	public static String url;

	/** Favourites list: 1 while in delete mode. */
	public static int editMode;

	/** Favourites list: 1 when it must be reloaded. */
	public static int needRefresh;

	public static int swipeState;

	public static int clickState;

	public static int exitState;

	public static int currentTab;

	public static int detailState;
}
