/*
 * Checks the e-paper edition screen and its article screen against the server responses these
 * tests run on. tapFirstIssue opens the main grid and returns the intent its first cell starts,
 * and each test feeds that intent to EpaperActivity. firstArticleLink reads the page the edition
 * WebView last loaded and pulls out its first list link. The tests then call the WebView's client
 * directly in place of link taps, and read the static ShareHelper fields after a share.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.util.ShareHelper;

import java.net.URI;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An e-paper edition (EpaperActivity) with its page picker, and an article (EpaperDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class EpaperTest extends StandIn {

	@Before
	public void noArticleOpened() {
		// openedUrl is static and outlives each test; clearing it lets the first link tap in every
		// test start an article, as the tests expect.
		EpaperDetailActivity.openedUrl = "";
	}

	/** The edition intent the grid builds when its first cell (eid 14) is tapped. */
	static Intent tapFirstIssue() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.grid);
		// Cell 0 exists only once the adapter count is positive, so the click waits for it.
		StandIn.waitFor(() -> grid.getAdapter().getCount() > 0);
		// performItemClick with position 0 and id 0 runs the grid's item listener as a tap would;
		// the started activity is only recorded by the shadow, not launched.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		return shadowOf(main).getNextStartedActivity();
	}

	static String unescape(String s) {
		// &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<"; decoding it first would
		// decode such text twice.
		return s.replace("&quot;", "\"").replace("&#x27;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
	}

	/** The first article link of the edition page the WebView shows. */
	static String firstArticleLink(WebView webView) throws Exception {
		// The pattern captures the href of the first list-item link in the text fetched for the
		// last loaded URL; find stops at the earliest match.
		Matcher link = Pattern.compile("<li><a href=\"([^\"]+)\"").matcher(get(shadowOf(webView).getLastLoadedUrl()));
		assertTrue(link.find());
		return unescape(link.group(1));
	}

	@Test
	public void editionListsItsPagesAndLoadsThePickedOne() {
		EpaperActivity edition = Robolectric.buildActivity(EpaperActivity.class, tapFirstIssue()).setup().get();
		WebView webView = (WebView) edition.findViewById(R.id.epaper_detail_webview);
		// Loading starts at page 1 of edition 14, the eid of the first grid cell.
		assertEquals("http://www.epaper-site.example/epaper/14/1.html", shadowOf(webView).getLastLoadedUrl());

		ListView pages = (ListView) edition.dateSwitcher.findViewById(R.id.listView);
		StandIn.waitFor(() -> pages.getAdapter() != null);
		// The picker lists 4 pages; row 2 is the third page, matching its 03 label.
		assertEquals(4, pages.getAdapter().getCount());
		View row = pages.getAdapter().getView(2, null, pages);
		assertEquals("第03版：民生", ((TextView) row).getText().toString());

		ViewGroup tabs = (ViewGroup) edition.findViewById(R.id.expandtab_view);
		// The popup's content is the picker's parent view, so whether it is attached shows whether
		// the popup is open.
		View popupContent = (View) edition.dateSwitcher.getParent();
		// Clicking the first tab opens the page picker; idling lets the popup attach.
		tabs.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(popupContent.isAttachedToWindow());

		// Picking row 2 loads page 3, closes the popup and copies the row's label onto the tab.
		row.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://www.epaper-site.example/epaper/14/3.html", shadowOf(webView).getLastLoadedUrl());
		assertFalse(popupContent.isAttachedToWindow());
		assertEquals("第03版：民生", ((TextView) tabs.getChildAt(0)).getText().toString());
	}

	@Test
	public void aLinkInTheEditionOpensTheArticleOnceUntilTheArticleIsLeft() throws Exception {
		EpaperActivity edition = Robolectric.buildActivity(EpaperActivity.class, tapFirstIssue()).setup().get();
		WebView webView = (WebView) edition.findViewById(R.id.epaper_detail_webview);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		String articleUrl = firstArticleLink(webView);

		// Calling the client directly plays a link tap; true means the WebView does not load the
		// link itself, and an article screen is started instead.
		assertTrue(client.shouldOverrideUrlLoading(webView, articleUrl));
		Intent article = shadowOf(edition).getNextStartedActivity();
		assertEquals(EpaperDetailActivity.class.getName(), article.getComponent().getClassName());
		assertEquals(articleUrl, article.getStringExtra("url"));
		// A second tap on the same link while that article is open starts nothing.
		client.shouldOverrideUrlLoading(webView, articleUrl);
		assertNull(shadowOf(edition).getNextStartedActivity());

		EpaperDetailActivity detail = Robolectric.buildActivity(EpaperDetailActivity.class, article).setup().get();
		// Back finishes the article and, as the next tap shows, lets the same link open again.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detail.isFinishing());
		client.shouldOverrideUrlLoading(webView, articleUrl);
		assertEquals(articleUrl, shadowOf(edition).getNextStartedActivity().getStringExtra("url"));
	}

	@Test
	public void articleTitleFromThePageMakesItShareable() throws Exception {
		EpaperActivity edition = Robolectric.buildActivity(EpaperActivity.class, tapFirstIssue()).setup().get();
		WebView editionView = (WebView) edition.findViewById(R.id.epaper_detail_webview);
		String articleUrl = firstArticleLink(editionView);
		assertEquals("http://www.epaper-site.example/epaper/14/nc/0/1/1.html", articleUrl);
		shadowOf(editionView).getWebViewClient().shouldOverrideUrlLoading(editionView, articleUrl);
		Intent intent = shadowOf(edition).getNextStartedActivity();
		EpaperDetailActivity detail = Robolectric.buildActivity(EpaperDetailActivity.class, intent).setup().get();
		WebView webView = (WebView) detail.findViewById(R.id.epaper_detail_webview);
		assertEquals(articleUrl, shadowOf(webView).getLastLoadedUrl());
		View shareIcon = detail.findViewById(R.id.header_icon_iv);
		// The share icon stays gone until the page reports its title.
		assertEquals(View.GONE, shareIcon.getVisibility());

		// The page sends itself to its own title link; the WebView hands it over percent-encoded.
		Matcher link = Pattern.compile("id=\"t\" href=\"([^\"]+)\"").matcher(get(articleUrl));
		assertTrue(link.find());
		String title = unescape(link.group(1)).substring("protocol://news_title:".length());
		// The multi-argument URI constructor percent-encodes non-ASCII characters and
		// toASCIIString keeps that encoding, so the client has to decode the title itself.
		String reported = new URI("protocol", "//news_title:" + title, null).toASCIIString();
		// A leftover comment is set beforehand so the share can be seen to clear it.
		ShareHelper.momentsComment = "from another screen";
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, reported));
		assertEquals(View.VISIBLE, shareIcon.getVisibility());

		detail.findViewById(R.id.share_btn).performClick();
		assertEquals(SharePlatforms.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		// The shared link is not the opened article URL; the test pins its exact form.
		String shareUrl = "http://www.epaper-site.example/epaper/14/nc/1/share/1/1/1.html";
		assertEquals(title, ShareHelper.wechatTitle);
		assertEquals(shareUrl, ShareHelper.momentsUrl);
		// The Sina text joins the title and the share link with one space.
		assertEquals(title + " " + shareUrl, ShareHelper.sinaText);
		assertEquals("", ShareHelper.momentsComment);
	}
}
