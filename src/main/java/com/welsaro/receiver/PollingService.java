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

	LinkedList newsList = new LinkedList();
	private List newsGroups = new LinkedList();
	private String lastFetched;
	private boolean running = true;
	private int notificationCount;
	private String lastAid = "";
	public String storedIds = "";
	private boolean isNew = true;
	private boolean active = true;
	boolean needNotify = true;
	private int notifyIndex = 0;

	Handler handler = new PollingServiceHandler(this);
	int tickCount = 0;
	int retryCount = 0;

	@Override
	public void onCreate() {

	}

	@Override
	public void onStart(Intent intent, int startId) {
		PollingThread thread = new PollingThread(this);
		thread.start();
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

		NetworkUtil.addCommonParams(request, this);

		request.execute();

	}

	@Override
	public void onProgress(int id, int max) {

	}

	@Override
	public void onResponse(int id, byte[] result) {

		try {
			String str = new String(result, "utf-8");
			JSONObject jsonpResult = new JSONObject(str);
			int resCode = Integer.parseInt(jsonpResult.getString("resCode"));
			Log.e("新闻推送：", str);
			if (1 == resCode) {
				JSONObject jsonObject = (JSONObject) jsonpResult.get("body");

				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = (JSONObject) jsonArray.opt(i);
					String aid = object.isNull("aid") ? ""
							: object.getString("aid") + ",";

					if (lastAid.equals(aid)) {
						isNew = false;
					} else {
						lastAid = object.isNull("aid") ? ""
								: object.getString("aid") + ",";
						lastAid = object.isNull("aid") ? ""
								: object.getString("aid") + ",";

						ProductInfo news = new ProductInfo();
						news.setAid(object.isNull("aid") ? ""
								: object.getString("aid"));
						news.setMid(object.isNull("mid") ? ""
								: object.getString("mid"));
						news.setSubject(object.isNull("subject") ? ""
								: object.getString("subject"));
						news.setCoverPic(object.isNull("coverpic") ? ""
								: object.getString("coverpic"));
						news.setKeywords(object.isNull("keywords") ? ""
								: object.getString("keywords"));
						news.setDescription(object.isNull("description") ? ""
								: object.getString("description"));

						lastFetched = news.getSubject();

						news.setViews(object.isNull("views") ? ""
								: object.getString("views"));
						news.setComments(object.isNull("comments") ? ""
								: object.getString("comments"));
						news.setLink(object.isNull("link") ? ""
								: object.getString("link"));
						news.setPublicTime(object
								.isNull("public_time") ? ""
								: object.getString("public_time"));
						news.setLinkComment(object.isNull("link_comment") ? ""
								: object.getString("link_comment"));

						newsList.add(news);
						newsGroups.add(newsList);

						if (!TextUtils.isEmpty(UserPrefs.getAid(this))) {

							String[] split = RequestSigner.splitCsv(UserPrefs
									.getAid(this));
							for (int i2 = 0; i2 < split.length; i2++) {
								if (((ProductInfo) newsList.get(0)).getAid().equals(split[i2])) {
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
							notificationCount++;
							showNotification(notificationCount);
							UserPrefs.setAid(this, lastAid);
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected void showNotification(int mId) {
		// get the notification manager service
		NotificationManager mNotifyMgr;
		mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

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
		contentIntent = PendingIntent.getActivity(this, mId,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.ic_launcher)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex))
						.get(0)).subject)
				.setContentText(((ProductInfo) ((LinkedList) newsGroups.get(notifyIndex))
						.get(0)).description);

		Notification n = builder.getNotification();

		n.defaults |= Notification.DEFAULT_SOUND;
		n.flags = Notification.FLAG_AUTO_CANCEL;
		mNotifyMgr.notify(notifyIndex, n);
		notifyIndex++;
	}

}
