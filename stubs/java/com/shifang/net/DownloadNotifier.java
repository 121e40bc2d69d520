package com.shifang.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the maker's download library: the progress notification of a download (its title
 * and percent), marked done at the end or removed when the download fails.
 */
public class DownloadNotifier
{
	private final Context context;
	private final NotificationManager manager;

	public DownloadNotifier(Context context)
	{
		this.context = context.getApplicationContext();
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	void progress(DownloadRequest request, int percent)
	{
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(request.title)
				.setContentText(percent + "%")
				.setProgress(100, percent, false)
				.setOngoing(true)
				.build();
		manager.notify(request.notifyId, notification);
	}

	void done(DownloadRequest request)
	{
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.stat_sys_download_done)
				.setContentTitle(request.title)
				.setContentText("100%")
				.setAutoCancel(true)
				.build();
		manager.notify(request.notifyId, notification);
	}

	void failed(DownloadRequest request)
	{
		manager.cancel(request.notifyId);
	}
}
