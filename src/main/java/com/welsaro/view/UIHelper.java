package com.welsaro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welsaro.R;
import com.welsaro.activity.AbstructActivity;
import com.welsaro.activity.AnnouncementActivity;
import com.welsaro.activity.BindActivity;
import com.welsaro.activity.BindPhoneActivity;
import com.welsaro.activity.BrowsePicActivity;
import com.welsaro.activity.DisscountActivity;
import com.welsaro.activity.EpaperActivity;
import com.welsaro.activity.EpaperDetailActivity;
import com.welsaro.activity.LoginActivity;
import com.welsaro.activity.MovingDetailActivity;
import com.welsaro.activity.MyCollectActivity;
import com.welsaro.activity.MyMessageActivity;
import com.welsaro.activity.MyMessageDetailActivity;
import com.welsaro.activity.MyReportActivity;
import com.welsaro.activity.NewsDetailActivity;
import com.welsaro.activity.ShareEditActivity;
import com.welsaro.activity.SharePlatforms;
import com.welsaro.activity.SlightMessageActivity;
import com.welsaro.activity.SlightMovingActivity;
import com.welsaro.activity.TestDetailActivity;

/**
 * Screen changes. The screens that report back (login, message detail, tip-off detail) are
 * started for a result; their callers test only the result code.
 */
public class UIHelper {

	/**
	 * The animation of a screen change: 1 opening, 2 closing. Called right after startActivity
	 * or finish.
	 */
	public static void applyTransition(int kind, Activity activity) {
		if (kind == 1) {
			activity.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
		} else if (kind == 2) {
			activity.overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
		}
	}

	/**
	 * The guide pages (AbstructActivity), which also offer an update.
	 */
	public static void showAdPage(Context context, String version, String apkurl, String message) {
		Intent intent = new Intent(context, AbstructActivity.class);
		intent.putExtra("version", version);
		intent.putExtra("apkurl", apkurl);
		intent.putExtra("message", message);
		context.startActivity(intent);
	}

	public static void showUpdate(Activity activity, String version, String apkurl, String message) {
		showAdPage(activity, version, apkurl, message);
	}

	/**
	 * The news detail. from: "0" news list, "1" slight message, "2" notification.
	 */
	public static void openNewsDetail(Context context, String link, String linkComment, String aid,
			String mid, String from) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("newslink", link);
		intent.putExtra("link_comment", linkComment);
		intent.putExtra("aid", aid);
		intent.putExtra("mid", mid);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	/**
	 * A detail screen of the given class (a banner's event page). linkComment, aid, mid and from
	 * are not passed on: the event page reads only newslink, scratch_id and subject.
	 */
	public static void openNewsDetail(Context context, String link, String linkComment, String aid,
			String mid, String from, String scratchId, String subject, Class<?> target) {
		Intent intent = new Intent(context, target);
		intent.putExtra("newslink", link);
		intent.putExtra("scratch_id", scratchId);
		intent.putExtra("subject", subject);
		context.startActivity(intent);
	}

	public static void showSlightMovingDetail(Context context, String link, String activityId,
			String beginTime, String endTime, String activityStatus) {
		Intent intent = new Intent(context, MovingDetailActivity.class);
		intent.putExtra("movingLink", link);
		intent.putExtra("movingId", activityId);
		intent.putExtra("begin_time", beginTime);
		intent.putExtra("end_time", endTime);
		intent.putExtra("activity_status", activityStatus);
		context.startActivity(intent);
	}

	/**
	 * The comments of an article.
	 */
	public static void showComment(Activity activity, String linkComment, String aid, String mid) {
		Intent intent = new Intent(activity, DisscountActivity.class);
		intent.putExtra("link_comment", linkComment);
		intent.putExtra("aid", aid);
		intent.putExtra("mid", mid);
		activity.startActivity(intent);
	}

	/**
	 * The pages of an e-paper issue.
	 */
	public static void showEpaper(Context context, String eid, String url, String idate) {
		Intent intent = new Intent(context, EpaperActivity.class);
		intent.putExtra("eid", eid);
		intent.putExtra("url", url);
		intent.putExtra("idate", idate);
		context.startActivity(intent);
	}

	/**
	 * An e-paper article. The third argument (always "") is not passed on: the screen reads only
	 * url.
	 */
	public static void showEpaperDetail(Activity activity, String url, String unused) {
		Intent intent = new Intent(activity, EpaperDetailActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	/**
	 * A message; the screen returns result 1 once the message is marked read.
	 */
	public static void showMessageDetail(Activity activity, String msgId, String content,
			String title, String createTime) {
		Intent intent = new Intent(activity, MyMessageDetailActivity.class);
		intent.putExtra("msg_id", msgId);
		intent.putExtra("content", content);
		intent.putExtra("title", title);
		intent.putExtra("create_time", createTime);
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * Login; the screen returns result 1 after a successful login.
	 */
	public static void showLogin(Activity activity) {
		activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1);
	}

	public static void showBindPhone(Activity activity) {
		activity.startActivity(new Intent(activity, BindPhoneActivity.class));
	}

	/**
	 * The share platform picker.
	 */
	public static void showShare(Activity activity) {
		activity.startActivity(new Intent(activity, SharePlatforms.class));
	}

	public static void showShareEdit(Activity activity) {
		activity.startActivity(new Intent(activity, ShareEditActivity.class));
	}

	/**
	 * A new tip-off; the screen returns result 1 after sending.
	 */
	public static void showTestDetail(Activity activity) {
		activity.startActivityForResult(new Intent(activity, TestDetailActivity.class), 3);
	}

	/**
	 * The report pictures (AppContext.imageUrls), opening at page pagerPosition.
	 */
	public static void openDetail(Activity activity, String pagerPosition) {
		Intent intent = new Intent(activity, BrowsePicActivity.class);
		intent.putExtra("pagerPosition", pagerPosition);
		activity.startActivity(intent);
	}

	public static void showSettings(Activity activity) {
		activity.startActivity(new Intent(activity, AnnouncementActivity.class));
	}

	public static void showFavorites(Activity activity) {
		activity.startActivity(new Intent(activity, MyCollectActivity.class));
	}

	public static void showReveal(Activity activity) {
		activity.startActivity(new Intent(activity, MyReportActivity.class));
	}

	/**
	 * The bound accounts.
	 */
	public static void showHistory(Activity activity) {
		activity.startActivity(new Intent(activity, BindActivity.class));
	}

	public static void showMessages(Activity activity) {
		activity.startActivity(new Intent(activity, MyMessageActivity.class));
	}

	public static void showLeftButtonPage(Activity activity) {
		activity.startActivity(new Intent(activity, SlightMessageActivity.class));
	}

	public static void showRightButtonPage(Activity activity) {
		activity.startActivity(new Intent(activity, SlightMovingActivity.class));
	}
}
