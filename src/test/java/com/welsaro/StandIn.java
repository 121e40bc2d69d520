package com.welsaro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import com.shifang.http.HttpRequest;
import com.welsaro.activity.LoginActivity;
import com.welsaro.util.ImageUtil;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the test classes share; each extends it. The stand-in server (stubs/server/server.py) starts
 * once per JVM with the app's hosts routed to it (http(s).proxyHost/Port); each test starts as a fresh
 * process would and ends with no request in flight, so that no answer reaches the next test.
 */
public class StandIn {
	private static Process server;

	@BeforeClass
	public static synchronized void start() throws Exception {
		if (System.getProperty("http.proxyPort") != null) {
			return;
		}
		File script = new File("stubs/server/server.py");
		ProcessBuilder builder = new ProcessBuilder("python3", script.getAbsolutePath(), "--port", "0", "--tls", tls());
		builder.redirectError(ProcessBuilder.Redirect.INHERIT);
		server = builder.start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		String line = out.readLine();
		if (line == null || !line.startsWith("PORT ")) {
			throw new IllegalStateException("stand-in server did not start: " + line);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", line.substring(5).trim());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", line.substring(5).trim());
		final Process started = server;
		Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
	}

	/**
	 * A key and certificate for the app's https hosts, made for this run and trusted by this JVM
	 * alone; returns the PEM file that the stand-in server answers their tunnels with.
	 */
	private static String tls() throws Exception {
		File dir = Files.createTempDirectory("stand-in").toFile();
		File store = new File(dir, "tls.p12");
		String hosts = "dns:www.app.example,dns:www.api-host.example,dns:www.service.example,dns:www.news.example,"
				+ "dns:www.news-portal.example,dns:api.news-site.example,dns:api.news.example,dns:www.newsapp.example";
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "stand-in", "-alias", "server",
				"-keyalg", "RSA", "-dname", "CN=stand-in", "-ext", "SAN=" + hosts).inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, "stand-in".toCharArray());
		}
		Base64.Encoder base64 = Base64.getMimeEncoder(64, new byte[] { '\n' });
		File pem = new File(dir, "tls.pem");
		Files.writeString(pem.toPath(), "-----BEGIN PRIVATE KEY-----\n"
				+ base64.encodeToString(keys.getKey("server", "stand-in".toCharArray()).getEncoded())
				+ "\n-----END PRIVATE KEY-----\n-----BEGIN CERTIFICATE-----\n"
				+ base64.encodeToString(keys.getCertificate("server").getEncoded()) + "\n-----END CERTIFICATE-----\n");
		System.setProperty("javax.net.ssl.trustStore", store.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return pem.getPath();
	}

	/**
	 * A fresh process for each test: ShareHelper keeps the context it was first given and the SDK
	 * stand-in its platforms in statics, which would carry an earlier test's preferences into the
	 * next; the refresh and -101 flags, the login origin and the chosen photos start clear.
	 */
	@Before
	public void freshProcess() throws Exception {
		Field instance = com.welsaro.util.ShareHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		cn.sharesdk.framework.ShareSDK.stopSDK(app());
		com.welsaro.news.RightFragment.needRefresh = false;
		AppContext.lastError = "";
		AppConfig.resCode = 0;
		LoginActivity.fromType = 0;
		ImageUtil.loadedBitmaps = new ArrayList();
		ImageUtil.chosenPaths = new ArrayList();
		ImageUtil.loadCount = 0;
	}

	/**
	 * Runs the main looper until the HTTP stand-in's pool has been idle for two looks: an answer
	 * that came later would run in the next test and write into its fresh preferences.
	 */
	@After
	public void settle() throws Exception {
		Field field = HttpRequest.class.getDeclaredField("executor");
		field.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
		int[] idle = { 0 };
		waitFor(() -> (requests.getActiveCount() == 0 && requests.getQueue().isEmpty() ? ++idle[0] : (idle[0] = 0)) > 1);
	}

	private static String serverPort;

	/** The stand-in server unreachable: the app's hosts lead to a closed port until serverBack(). */
	public static void serverDown() throws IOException {
		serverPort = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
			System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
		}
	}

	public static void serverBack() {
		if (serverPort != null) {
			System.setProperty("http.proxyPort", serverPort);
			System.setProperty("https.proxyPort", serverPort);
		}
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

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A signed-in user as the app keeps one (status "1" = Weibo), without the login screen. */
	public static void signedIn(String uid, String appToken) {
		UserPrefs.setUid(app(), uid);
		UserPrefs.setAppToken(app(), appToken);
		UserPrefs.setLoginStatus(app(), "1");
	}

	/** A new Weibo user registered and logged in on the stand-in and signed in; returns uid, appToken. */
	public static String[] register(String oauthUid) throws Exception {
		api("task", "user/registerByThird", "oauth_type", "1", "oauth_uid", oauthUid, "oauth_token", "t", "expire_time", "2030-01-01 00:00:00");
		JSONObject body = api("task", "user/loginByThird", "oauth_type", "1", "oauth_uid", oauthUid).getJSONObject("body");
		signedIn(body.getString("uid"), body.getString("appToken"));
		return new String[] { body.getString("uid"), body.getString("appToken") };
	}

	/** The account the share SDK stand-in reports for a platform (name may be null). */
	public static void sdkAccount(String platform, String uid, String name) {
		System.setProperty("sharesdk." + platform + ".uid", uid);
		System.setProperty("sharesdk." + platform + ".token", "tok-" + uid);
		if (name != null) {
			System.setProperty("sharesdk." + platform + ".name", name);
		}
	}

	public static void clearSdkAccount(String platform) {
		System.clearProperty("sharesdk." + platform + ".uid");
		System.clearProperty("sharesdk." + platform + ".token");
		System.clearProperty("sharesdk." + platform + ".name");
	}

	/** Signs in through LoginActivity's row (Sina or QQ) with that SDK account; the screen returns 1. */
	public static void logIn(Intent login, int row, String platform, String oauthUid) {
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		sdkAccount(platform, oauthUid, "name-" + oauthUid);
		try {
			LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
			screen.findViewById(row).performClick();
			waitFor(screen::isFinishing);
			assertEquals(1, shadowOf(screen).getResultCode());
		} finally {
			clearSdkAccount(platform);
		}
	}

	/** Calls the stand-in backend directly (set-up, test hooks and checks only). */
	public static JSONObject api(String... keyValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keyValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
					.append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("https://www.news.example/api.php").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(read(c.getInputStream()));
	}

	/** A page as the stand-in serves it. */
	public static String get(String url) throws IOException {
		return read(new URL(url).openStream());
	}

	private static String read(InputStream stream) throws IOException {
		try (InputStream in = stream) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text of the latest custom-view toast (BaseActivity.showTextToast and the like). */
	public static String toast() {
		return text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_message);
	}

	/** A finger tap. */
	public static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	/** A finger drag from fromY to toY (pull-down when toY is larger, pull-up when smaller). */
	public static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	public static View cell(AdapterView<?> grid, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return grid.getChildAt(position - grid.getFirstVisiblePosition());
	}

	public static void tapCell(AdapterView<?> grid, int position) {
		grid.performItemClick(cell(grid, position), position, position);
	}

	/** A JPEG as the camera or the gallery leaves it. */
	public static String jpeg(File file) throws IOException {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file.getPath();
	}

	/** Drives a page's WebViewClient through a failed load, taps the error view, then a good load. */
	public static void failThenRetry(WebView webView, View errorView) {
		String url = shadowOf(webView).getLastLoadedUrl();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, url, null);
		client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
		client.onPageFinished(webView, url);
		assertEquals(View.GONE, webView.getVisibility());
		assertEquals(View.VISIBLE, errorView.getVisibility());

		errorView.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, errorView.getVisibility());
		client = shadowOf(webView).getWebViewClient();
		client.onPageStarted(webView, url, null);
		client.onPageFinished(webView, url);
		assertEquals(View.VISIBLE, webView.getVisibility());
	}
}
