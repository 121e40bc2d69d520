package com.welsaro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server (stubs/server/server.py) once per JVM and routes the app's hosts to it. */
public final class StandIn {
	private static Process server;

	private StandIn() {
	}

	public static synchronized void start() throws Exception {
		if (System.getProperty("http.proxyPort") != null) {
			return;
		}
		File script = new File("stubs/server/server.py");
		ProcessBuilder builder = new ProcessBuilder("python3", script.getAbsolutePath(), "--port", "0");
		builder.redirectError(ProcessBuilder.Redirect.INHERIT);
		server = builder.start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String line = out.readLine();
		if (line == null || !line.startsWith("PORT ")) {
			throw new IllegalStateException("stand-in server did not start: " + line);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", line.substring(5).trim());
		final Process started = server;
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
	}

	/**
	 * A fresh process for each test: ShareHelper keeps the context it was first given and the SDK
	 * stand-in its platforms in statics, which would carry an earlier test's preferences into the
	 * next; the user centre's refresh flags start clear.
	 */
	public static void freshProcess() throws Exception {
		java.lang.reflect.Field instance = com.welsaro.util.ShareHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		cn.sharesdk.framework.ShareSDK.stopSDK(org.robolectric.RuntimeEnvironment.getApplication());
		com.welsaro.news.RightFragment.needRefresh = false;
		AppContext.lastError = "";
	}

	/** Runs the main looper until the condition holds (answers arrive from background threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
