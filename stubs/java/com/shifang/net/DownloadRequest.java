package com.shifang.net;

import android.content.Context;

/**
 * Stand-in for the maker's download library: one file to fetch, the title and id of its progress
 * notification and the path it is saved to.
 */
public class DownloadRequest
{
	final String url;
	final String title;
	final String savePath;
	final int notifyId;

	public DownloadRequest(String url, String title, String savePath, Context context, int notifyId)
	{
		this.url = url;
		this.title = title;
		this.savePath = savePath;
		this.notifyId = notifyId;
	}
}
