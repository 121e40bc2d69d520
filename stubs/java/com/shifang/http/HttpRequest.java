package com.shifang.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the maker's HTTP library: a POST of the added parameters (form-urlencoded, UTF-8;
 * multipart/form-data once a file is added) sent on a background thread. The answer goes to the
 * callback on the main thread: onResponse(id, body) on HTTP 200, else onProgress(id, status code),
 * or onProgress(id, -1) when the request fails with an IOException. A parameter added twice keeps
 * its last value.
 */
public class HttpRequest
{
	private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory()
	{
		public Thread newThread(Runnable r)
		{
			Thread thread = new Thread(r, "HttpRequest");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final String url;
	private final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, String> files = new LinkedHashMap<String, String>();
	private int requestId;
	private HttpCallback callback;

	private HttpRequest(String url)
	{
		this.url = url;
	}

	public static HttpRequest create(Context context, String url)
	{
		return new HttpRequest(url);
	}

	public void addParam(String key, String value)
	{
		params.put(key, value);
	}

	public void addFile(String field, String localPath)
	{
		files.put(field, localPath);
	}

	public void setCallback(int requestId, HttpCallback callback)
	{
		this.requestId = requestId;
		this.callback = callback;
	}

	public void execute()
	{
		executor.execute(new Runnable()
		{
			public void run()
			{
				int code;
				byte[] body = null;
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try
					{
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						if (files.isEmpty())
						{
							writeForm(connection, params);
						}
						else
						{
							writeMultipart(connection, params, files);
						}
						code = connection.getResponseCode();
						if (code == HttpURLConnection.HTTP_OK)
						{
							body = readAll(connection.getInputStream());
						}
					}
					finally
					{
						connection.disconnect();
					}
				}
				catch (IOException e)
				{
					code = -1;
				}
				final int result = code;
				final byte[] data = body;
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					public void run()
					{
						if (data != null)
						{
							callback.onResponse(requestId, data);
						}
						else
						{
							callback.onProgress(requestId, result);
						}
					}
				});
			}
		});
	}

	private static void writeForm(HttpURLConnection connection, Map<String, String> params) throws IOException
	{
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet())
		{
			if (form.length() > 0)
			{
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getKey(), "UTF-8"));
			if (param.getValue() != null)
			{
				form.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		byte[] bytes = form.toString().getBytes("UTF-8");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		connection.setFixedLengthStreamingMode(bytes.length);
		OutputStream out = connection.getOutputStream();
		out.write(bytes);
		out.close();
	}

	private static void writeMultipart(HttpURLConnection connection, Map<String, String> params,
			Map<String, String> files) throws IOException
	{
		String boundary = "----HttpRequest" + System.nanoTime();
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		connection.setChunkedStreamingMode(0);
		OutputStream out = connection.getOutputStream();
		for (Map.Entry<String, String> param : params.entrySet())
		{
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
					+ "\"\r\n\r\n").getBytes("UTF-8"));
			if (param.getValue() != null)
			{
				out.write(param.getValue().getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		for (Map.Entry<String, String> file : files.entrySet())
		{
			File local = new File(file.getValue());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + local.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(local);
			try
			{
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, n);
				}
			}
			finally
			{
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		}
		finally
		{
			in.close();
		}
	}
}
