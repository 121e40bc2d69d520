/*
 * Polls a news endpoint and posts a notification for each article whose aid is not yet stored.
 * Each start command runs a PollingThread, which may reset newsList and needNotify and then
 * message the handler. The handler calls fetchNews, and its reply reaches onResponse. onResponse
 * parses the list, records notified aids in UserPrefs and calls showNotification, which reads the
 * article back from newsGroups at notifyIndex.
 */
package com.welsaro.receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.activity.NewsDetailActivity;
import com.welsaro.model.ProductInfo;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.RequestSigner;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PollingService extends Service implements HttpCallback {

	/**
	 * Articles from the current response; PollingThread clears it before each poll, so index 0 is
	 * the first new article of that response.
	 */
	LinkedList newsList = new LinkedList();
	/**
	 * Each new article appends the newsList reference itself; showNotification reads entry
	 * notifyIndex.
	 */
	private List newsGroups = new LinkedList();
	private String lastFetched;
	private boolean running = true;
	private int notificationCount;
	/**
	 * Last aid handled plus a trailing comma, matching the comma-separated list kept in UserPrefs;
	 * an item with the same aid is skipped.
	 */
	private String lastAid = "";
	public String storedIds = "";
	private boolean isNew = true;
	private boolean active = true;
	/**
	 * PollingThread sets this back to true before each poll; once an item matches a stored aid it
	 * stays false for the rest of that response.
	 */
	boolean needNotify = true;
	/**
	 * Counts posted notifications and serves as both the notification id and the newsGroups index;
	 * each notification follows an append, so it stays below newsGroups.size().
	 */
	private int notifyIndex = 0;

	/**
	 * Created with the looper of the thread that builds the service, so fetchNews runs there and
	 * not on PollingThread.
	 */
	Handler handler = new PollingServiceHandler(this);
	int tickCount = 0;
	int retryCount = 0;

	@Override
	public void onCreate() {

	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Each start command runs one short-lived PollingThread.
		new PollingThread(this).start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	final void fetchNews() {

		HttpRequest request = HttpRequest
				.create(this, "http://www.newsapi.example/api.php");
		request.addParam("task", "info/infopush");
		request.addParam("flag", "2");
		request.addParam("image_size", "140,105");
		request.addParam("page_size", "1");
		request.addParam("page_current", String.valueOf(1));
		request.setCallback(1, this);

		// Version, device id and signature parameters must be added before execute so that they go
		// out with the request.
		NetworkUtil.addCommonParams(request, this);

		request.execute();

	}

	@Override
	public void onProgress(int requestId, int code) {

	}

	@Override
	public void onResponse(int id, byte[] result) {

		try {
			String text = new String(result, "utf-8");
			JSONObject json = new JSONObject(text);
			// resCode arrives as a string; a non-numeric value throws into the catch below. Only
			// code 1 is processed.
			int resCode = Integer.parseInt(json.getString("resCode"));
			Log.e("新闻推送：", text);
			if (1 == resCode) {
				JSONObject jsonObject = (JSONObject) json.get("body");

				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject item = (JSONObject) jsonArray.opt(i);
					String aid = item.isNull("aid") ? ""
							: item.getString("aid") + ",";

					if (lastAid.equals(aid)) {
						isNew = false;
					} else {
						lastAid = item.isNull("aid") ? ""
								: item.getString("aid") + ",";
						lastAid = item.isNull("aid") ? ""
								: item.getString("aid") + ",";

						ProductInfo news = new ProductInfo();
						news.setAid(item.isNull("aid") ? ""
								: item.getString("aid"));
						news.setMid(item.isNull("mid") ? ""
								: item.getString("mid"));
						news.setSubject(item.isNull("subject") ? ""
								: item.getString("subject"));
						news.setCoverPic(item.isNull("coverpic") ? ""
								: item.getString("coverpic"));
						news.setKeywords(item.isNull("keywords") ? ""
								: item.getString("keywords"));
						news.setDescription(item.isNull("description") ? ""
								: item.getString("description"));

						lastFetched = news.getSubject();

						news.setViews(item.isNull("views") ? ""
								: item.getString("views"));
						news.setComments(item.isNull("comments") ? ""
								: item.getString("comments"));
						news.setLink(item.isNull("link") ? ""
								: item.getString("link"));
						news.setPublicTime(item
								.isNull("public_time") ? ""
								: item.getString("public_time"));
						news.setLinkComment(item.isNull("link_comment") ? ""
								: item.getString("link_comment"));

						newsList.add(news);
						newsGroups.add(newsList);

						// With stored aids, notify only if newsList's first article matches none
						// of them, then append this aid: stored "12," plus "56," gives "12,56,".
						if (!TextUtils.isEmpty(UserPrefs.getAid(this))) {

							String[] notifiedAids = RequestSigner.splitCsv(UserPrefs
									.getAid(this));
							for (int j = 0; j < notifiedAids.length; j++) {
								if (((ProductInfo) newsList.get(0)).getAid().equals(notifiedAids[j])) {
									needNotify = false;
								}
							}
							if (needNotify) {
								storedIds = UserPrefs.getAid(this) + lastAid;
								UserPrefs.setAid(this, storedIds);
								notificationCount++;
								showNotification(notificationCount);
							}
						} else {
							// No stored aids yet: notify and start the list with this aid.
							notificationCount++;
							showNotification(notificationCount);
							UserPrefs.setAid(this, lastAid);
						}
					}

				}
			}

		} catch (Exception e) {
			// Malformed JSON or a missing body or list abandons the rest of the response.
			e.printStackTrace();
		}

	}

	/**
	 * requestCode only keys the PendingIntent; distinct codes keep FLAG_UPDATE_CURRENT from
	 * overwriting an earlier notification's extras.
	 */
	protected void showNotification(int requestCode) {
		// get the notification manager service
		NotificationManager notificationManager;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification.Builder builder = new Notification.Builder(this);
		Intent notificationIntent = new Intent(this, NewsDetailActivity.class);
		notificationIntent.putExtra("newslink",
				((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex))
						.get(0)).getLink());
		notificationIntent
				.putExtra(
						"link_comment",
						((ProductInfo) ((LinkedList) newsGroups
								.get(notifyIndex)).get(0)).getLinkComment());
		notificationIntent.putExtra("aid",
				((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex))
						.get(0)).getAid());
		notificationIntent
				.putExtra(
						"mid",
						((ProductInfo) ((LinkedList) newsGroups
								.get(notifyIndex)).get(0)).getMid());
		notificationIntent.putExtra("from", "2");
		if (!TextUtils.isEmpty(((ProductInfo) ((LinkedList) newsGroups
				.get(notifyIndex)).get(0)).description)) {
			// Descriptions of 30 or more characters are shortened by truncateWithEllipsis and
			// written back into the ProductInfo; empty or null ones become empty.
			if (((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex))
					.get(0)).description.length() >= 30) {
				String newsOrigin = RequestSigner.truncateWithEllipsis(
						((ProductInfo) ((LinkedList) newsGroups
								.get(notifyIndex)).get(0)).description, 30)
						.trim();
				((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex))
						.get(0)).description = newsOrigin;
			}
		} else {
			((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex)).get(0)).description = "";
		}

		PendingIntent contentIntent;
		contentIntent = PendingIntent.getActivity(this, requestCode,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex))
						.get(0)).subject)
				.setContentText(((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex))
						.get(0)).description);

		Notification notification = builder.getNotification();

		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Using notifyIndex as the id gives each notification its own slot; advancing it points
		// the next call at the next newsGroups entry.
		notificationManager.notify(notifyIndex, notification);
		notifyIndex++;
	}

}
