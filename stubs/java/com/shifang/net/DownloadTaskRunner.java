package com.shifang.net;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the maker's download library: an AsyncTask that fetches each request's URL (GET)
 * to its save path on a background thread, showing the percent in the notifier's notification.
 */
public class DownloadTaskRunner extends AsyncTask<DownloadRequest, Void, Void>
{
	private final DownloadNotifier notifier;

	public DownloadTaskRunner(Context context, DownloadNotifier notifier)
	{
		this.notifier = notifier;
	}

	@Override
	protected Void doInBackground(DownloadRequest... requests)
	{
		for (DownloadRequest request : requests)
		{
			try
			{
				download(request);
				notifier.done(request);
			}
			catch (IOException e)
			{
				notifier.failed(request);
			}
		}
		return null;
	}

	private void download(DownloadRequest request) throws IOException
	{
		notifier.progress(request, 0);
		HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
		try
		{
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(request.savePath);
			try
			{
				byte[] buffer = new byte[8192];
				long read = 0;
				int shown = 0;
				int n;
				while ((n = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, n);
					read += n;
					int percent = total > 0 ? (int) (read * 100 / total) : 0;
					if (percent != shown)
					{
						shown = percent;
						notifier.progress(request, percent);
					}
				}
			}
			finally
			{
				out.close();
				in.close();
			}
		}
		finally
		{
			connection.disconnect();
		}
	}
}
