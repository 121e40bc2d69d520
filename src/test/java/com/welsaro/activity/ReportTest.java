/*
 * Robolectric tests drive the report screen (MyReportActivity) end to end: composing a tip,
 * attaching photos by camera or album, checking text and phone, keeping a draft, deleting photos
 * in the preview and handling an expired login. The helpers chain activities by hand: each step
 * pauses and stops the report, builds the next activity from the intent the previous one started,
 * hands its result back with receiveResult, then restarts and resumes the report. Steps share
 * state through static fields read across activities (ImageUtil.chosenPaths,
 * ImageUtil.loadedBitmaps) and through files in BitmapFiles.saveDir. Background work is awaited
 * with StandIn.waitFor or by idling the main looper.
 */
package com.welsaro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.StandIn;
import com.welsaro.UserPrefs;
import com.welsaro.util.BitmapFiles;
import com.welsaro.util.ImageUtil;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.SingleButtonDialog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends StandIn {

	/** The device's gallery: one album of four pictures (ImageCacheManager reads it once per process). */
	static File album;

	/**
	 * Runs once per class so the album exists before any report screen reads the gallery. The
	 * directory is registered for deleteOnExit before its pictures, and deleteOnExit removes files
	 * in reverse order of registration, so the pictures go first and the directory can then be
	 * removed.
	 */
	@BeforeClass
	public static void gallery() throws Exception {
		album = Files.createTempDirectory("album").toFile();
		album.deleteOnExit();
		for (int i = 0; i < 4; i++) {
			// jpeg writes a picture into the given file, and its result is used as a path here so
			// the picture can be registered for deletion.
			new File(jpeg(new File(album, "album" + i + ".jpg"))).deleteOnExit();
		}
	}

	/**
	 * Runs before every test: it signs in, empties the photo save directory and mounts external
	 * storage. Emptying the directory matters because tests count the files saved there, for
	 * example exactly two after two photos are added.
	 */
	@Before
	public void signedInWithNoPhotos() {
		signedIn("1001", "token-1001");
		// listFiles returns null when the directory does not exist yet, which the loop condition
		// allows for; only files at the top level are deleted.
		File[] left = new File(BitmapFiles.saveDir).listFiles();
		for (int i = 0; left != null && i < left.length; i++) {
			left[i].delete();
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// "media" is the MediaStore authority, so the app's image queries and its call() requests
		// reach Gallery.
		Robolectric.buildContentProvider(Gallery.class).create("media");
	}

	/** The device's image store: the album's pictures, no thumbnails. */
	public static class Gallery extends ContentProvider {
		/**
		 * Only the external images URI gets rows; any other URI gets null. Each row's three values
		 * are placed by position, so the app's projection must ask for exactly three columns, in
		 * the order id, file path, bucket name. MatrixCursor.addRow rejects a row whose length
		 * differs from the column count.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				return null;
			}
			MatrixCursor cursor = new MatrixCursor(projection);
			for (int i = 0; i < 4; i++) {
				// Ids run from 1 to 4 and all four pictures share one bucket name, which is why
				// the album list later shows exactly one album.
				cursor.addRow(new Object[] { i + 1, new File(album, "album" + i + ".jpg").getPath(), "Camera" });
			}
			return cursor;
		}

		/** The media scan asked for the camera's output file: it answers with the file's own URI. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// arg is read as a file path, and the file URI is returned under EXTRA_STREAM whatever
			// method is asked for.
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		/**
		 * Returning true marks the provider as loaded; the remaining overrides answer nothing.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * setup() takes the report through create, start, resume and visible, using an explicit intent
	 * like the one MainActivity sends.
	 */
	static ActivityController<MyReportActivity> open() {
		return Robolectric.buildActivity(MyReportActivity.class, new Intent(app(), MyReportActivity.class)).setup();
	}

	/**
	 * The header button switches the report's viewSwitcher to child 1, the compose form, as the
	 * first test asserts.
	 */
	static ActivityController<MyReportActivity> compose() {
		ActivityController<MyReportActivity> c = open();
		c.get().headerButton.performClick();
		return c;
	}

	/** Add cell → camera → UseCameraActivity → the device camera writes its JPEG → back on the report. */
	static void addByCamera(ActivityController<MyReportActivity> c) throws IOException {
		MyReportActivity report = c.get();
		// The add cell sits right after the loaded photos, so the count before the add serves both
		// as the index to tap and as the baseline for the wait at the end.
		int before = ImageUtil.loadedBitmaps.size();
		tapCell(report.photoGrid, before);
		report.popupView.findViewById(R.id.cameraOptionButton).performClick();
		ShadowActivity.IntentForResult toCamera = shadowOf(report).getNextStartedActivityForResult();
		// The camera option starts its activity with request code 0.
		assertEquals(0, toCamera.requestCode);
		// The report is paused and stopped, as it would be behind the camera screen, so that
		// restart() and resume() later replay its return.
		c.pause().stop();
		UseCameraActivity camera = Robolectric.buildActivity(UseCameraActivity.class, toCamera.intent).setup().get();
		ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// Writes a real JPEG to the EXTRA_OUTPUT path before the result comes back, which is what
		// the device camera would leave behind.
		jpeg(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
		assertTrue(camera.isFinishing());
		// Forwards UseCameraActivity's own result code and data to the report under the report's
		// original request intent.
		shadowOf(report).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		c.restart().resume();
		// Bitmaps load in the background, so the helper returns only after exactly one more has
		// loaded.
		StandIn.waitFor(() -> ImageUtil.loadedBitmaps.size() == before + 1);
	}

	/** Add cell → album → the gallery's only album → its pictures in ImageGridActivity. */
	static ImageGridActivity albumGrid(ActivityController<MyReportActivity> c) {
		MyReportActivity report = c.get();
		// The tapped index equals the number of loaded bitmaps, which is the position of the add
		// cell.
		tapCell(report.photoGrid, ImageUtil.loadedBitmaps.size());
		report.popupView.findViewById(R.id.testPicOptionButton).performClick();
		c.pause().stop();
		TestPicActivity albums = Robolectric.buildActivity(TestPicActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
		assertEquals(1, albums.picGrid.getAdapter().getCount());
		tapCell(albums.picGrid, 0);
		// Choosing an album finishes the album list, and the grid is built from the intent it
		// started; the report stays stopped until the caller restarts it.
		assertTrue(albums.isFinishing());
		return Robolectric.buildActivity(ImageGridActivity.class, shadowOf(albums).getNextStartedActivity()).setup().get();
	}

	/**
	 * Clicks the image view inside the cell, not the cell itself, then idles the main looper so
	 * posted work (the toast, the confirm button's count) has run before the caller asserts.
	 */
	static void tick(ImageGridActivity grid, int position) {
		cell(grid.gridView, position).findViewById(R.id.image).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tipWithTextPhoneAndTwoPhotosIsSentAndListedWithItsImages() throws Exception {
		UserPrefs.setUserPhone(app(), "13700000000");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets MainActivity's posted start-up work run before its row is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.leftPersonalCommentRow).performClick();
		Intent toReports = shadowOf(main).getNextStartedActivity();
		assertEquals(MyReportActivity.class.getName(), toReports.getComponent().getClassName());

		ActivityController<MyReportActivity> c = Robolectric.buildActivity(MyReportActivity.class, toReports).setup();
		MyReportActivity report = c.get();
		// Waits for the report's list page to load in the web view before switching to the form;
		// the phone field is prefilled from the saved user phone.
		StandIn.waitFor(() -> shadowOf(report.webView).getLastLoadedUrl() != null);
		report.headerButton.performClick();
		assertEquals(1, report.viewSwitcher.getDisplayedChild());
		assertEquals("13700000000", report.mobileEdit.getText().toString());

		// a shot the camera did not save is dropped, and the next one shows
		tapCell(report.photoGrid, 0);
		report.popupView.findViewById(R.id.cameraOptionButton).performClick();
		ShadowActivity.IntentForResult toCamera = shadowOf(report).getNextStartedActivityForResult();
		c.pause().stop();
		UseCameraActivity camera = Robolectric.buildActivity(UseCameraActivity.class, toCamera.intent).setup().get();
		Intent shot = shadowOf(camera).getNextStartedActivityForResult().intent;
		// Deleting the output file before the camera reports success gives the report a result
		// whose picture does not exist.
		new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).delete();
		shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
		shadowOf(report).receiveResult(toCamera.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		c.restart().resume();
		// The missing shot must leave chosenPaths empty, so the next camera shot becomes photo 0.
		StandIn.waitFor(() -> ImageUtil.chosenPaths.isEmpty());
		addByCamera(c);
		ImageGridActivity grid = albumGrid(c);
		// Position 2 is album2.jpg; the confirm button counts one ticked picture.
		tick(grid, 2);
		assertEquals("完成(1)", grid.confirmButton.getText().toString());
		grid.confirmButton.performClick();
		assertTrue(grid.isFinishing());
		c.restart().resume();
		StandIn.waitFor(() -> ImageUtil.loadedBitmaps.size() == 2);
		// The camera photo was added first, so the album pick lands at index 1.
		assertEquals(new File(album, "album2.jpg").getPath(), ImageUtil.chosenPaths.get(1));
		String[] saved = new File(BitmapFiles.saveDir).list();
		// Each chosen photo leaves one saved copy, two in all.
		assertEquals(2, saved.length);

		// nanoTime makes the text unique, so the list row found below belongs to this run.
		String content = "井盖丢失 " + System.nanoTime();
		report.contentEdit.setText(content);
		report.mobileEdit.setText("13712345678");
		report.findViewById(R.id.sendBtn).performClick();
		StandIn.waitFor(report::isFinishing);
		// A successful send also clears chosenPaths and deletes every saved copy.
		assertEquals(app().getString(R.string.report_success), toast());
		assertEquals(0, ImageUtil.chosenPaths.size());
		assertEquals(0, new File(BitmapFiles.saveDir).list().length);

		// After sending, the report starts a fresh MyReportActivity, which shows the list.
		Intent again = shadowOf(report).getNextStartedActivity();
		assertEquals(MyReportActivity.class.getName(), again.getComponent().getClassName());
		MyReportActivity list = Robolectric.buildActivity(MyReportActivity.class, again).setup().get();
		StandIn.waitFor(() -> shadowOf(list.webView).getLastLoadedUrl() != null);
		String page = get(shadowOf(list.webView).getLastLoadedUrl());
		// Splitting the page on list items isolates the row holding this run's text; get() throws
		// if no row has it.
		String row = Arrays.stream(page.split("<li>")).filter(r -> r.contains(content)).findFirst().get();
		Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(row);
		int images = 0;
		while (img.find()) {
			images++;
			// Each image URL in the row must load and decode as an image.
			assertNotNull(ImageIO.read(new URL(img.group(1))));
		}
		assertEquals(2, images);

		Matcher link = Pattern.compile("href=\"(protocol://fullscreen:[^\"]+)\"").matcher(row);
		// The second fullscreen link belongs to the second image, which should open the viewer at
		// position 1.
		link.find();
		link.find();
		// ReportWebViewClient acts on every second URL the page hands it.
		shadowOf(list.webView).getWebViewClient().shouldOverrideUrlLoading(list.webView, link.group(1));
		shadowOf(list.webView).getWebViewClient().shouldOverrideUrlLoading(list.webView, link.group(1));
		// The viewer gets its position as the string "1", and both image URLs are stored on the
		// application object.
		Intent toBrowse = shadowOf(list).getNextStartedActivity();
		assertEquals(BrowsePicActivity.class.getName(), toBrowse.getComponent().getClassName());
		assertEquals("1", toBrowse.getStringExtra("pagerPosition"));
		assertEquals(2, ((AppContext) app()).imageUrls.size());
		BrowsePicActivity browse = Robolectric.buildActivity(BrowsePicActivity.class, toBrowse).setup().get();
		ViewPager pager = (ViewPager) browse.findViewById(R.id.browse_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// The toolbar starts visible; a tap on the photo at the pager's first child hides it.
		assertTrue(browse.toolbarVisible);
		((uk.co.senab.photoview.PhotoView) pager.getChildAt(0)).getOnPhotoTapListener().onPhotoTap(pager, 0.5f, 0.5f);
		assertEquals(View.GONE, browse.findViewById(R.id.toolbar).getVisibility());
	}

	@Test
	public void sendRefusesEmptyTextLongTextEmptyPhoneWrongPhoneInThatOrder() {
		MyReportActivity report = compose().get();
		String[][] refused = {
				{ "", "13712345678", app().getString(R.string.my_report_notnull) },
				{ new String(new char[101]).replace('\0', '字'), "", app().getString(R.string.my_report_overflow) },
				{ "路灯不亮", "", app().getString(R.string.my_report_phone_notnull) },
				{ "路灯不亮", "1371234567", app().getString(R.string.my_report_phone_overflow) } };
		for (String[] c : refused) {
			report.contentEdit.setText(c[0]);
			report.mobileEdit.setText(c[1]);
			report.findViewById(R.id.sendBtn).performClick();
			assertEquals(c[2], toast());
		}
		// With both fields empty a tap shows no new toast, does not show the sending image and
		// leaves the screen open.
		report.contentEdit.setText("");
		report.mobileEdit.setText("");
		int shown = ShadowToast.shownToastCount();
		report.findViewById(R.id.sendBtn).performClick();
		assertEquals(shown, ShadowToast.shownToastCount());
		assertTrue(report.findViewById(R.id.sendingImage).getVisibility() != View.VISIBLE);
		assertFalse(report.isFinishing());

		// text of spaces only passes here and the server refuses it; the button sends again
		report.contentEdit.setText("   ");
		report.mobileEdit.setText("13712345678");
		tap(report.findViewById(R.id.sendBtn));
		// The server's refusal comes back as the unknown-error toast, and the screen stays usable.
		StandIn.waitFor(() -> app().getString(R.string.error_unknown).equals(toast()));
		report.contentEdit.setText("路灯不亮");
		tap(report.findViewById(R.id.sendBtn));
		StandIn.waitFor(report::isFinishing);
		assertEquals(app().getString(R.string.report_success), toast());
	}

	@Test
	public void draftKeptOnLeavingComesBackAndIsGoneAfterItIsSent() {
		MyReportActivity first = compose().get();
		first.contentEdit.setText("桥面积水");
		first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog keep = ShadowDialog.getLatestDialog();
		assertTrue(keep instanceof MessageDialog && keep.isShowing());
		// The OK button keeps the draft, which the next compose() restores into the text field.
		keep.findViewById(R.id.dialog_button_ok).performClick();
		assertTrue(first.isFinishing());

		MyReportActivity second = compose().get();
		assertEquals("桥面积水", second.contentEdit.getText().toString());
		second.mobileEdit.setText("13712345678");
		second.findViewById(R.id.sendBtn).performClick();
		StandIn.waitFor(second::isFinishing);
		assertEquals(app().getString(R.string.report_success), toast());
		MyReportActivity third = Robolectric.buildActivity(MyReportActivity.class, shadowOf(second).getNextStartedActivity()).setup().get();
		assertEquals("", third.contentEdit.getText().toString());

		third.contentEdit.setText("不要了");
		third.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_cancle).performClick();
		assertTrue(third.isFinishing());
		// After the draft is dropped with cancel, a new compose form opens empty.
		assertEquals("", compose().get().contentEdit.getText().toString());
	}

	@Test
	public void albumPickStopsAtFivePhotosInAll() throws Exception {
		ActivityController<MyReportActivity> c = compose();
		for (int i = 0; i < 3; i++) {
			addByCamera(c);
		}
		ImageGridActivity grid = albumGrid(c);
		tick(grid, 0);
		tick(grid, 1);
		tick(grid, 2);
		// Ticking a third album picture is refused with a toast, and the count stays at 2.
		assertEquals("最多选择5张图片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(2)", grid.confirmButton.getText().toString());
		// Unticking position 1 frees a place for position 3, so the ticked pictures are album0 and
		// album3.
		tick(grid, 1);
		tick(grid, 3);
		assertEquals("完成(2)", grid.confirmButton.getText().toString());
		grid.confirmButton.performClick();
		assertEquals(5, ImageUtil.chosenPaths.size());
		// The two album paths follow the camera photos, but their order between themselves is not
		// checked, hence the sets.
		assertEquals(new HashSet<Object>(Arrays.asList(new File(album, "album0.jpg").getPath(), new File(album, "album3.jpg").getPath())),
				new HashSet<Object>(ImageUtil.chosenPaths.subList(3, 5)));
		c.restart().resume();
		StandIn.waitFor(() -> ImageUtil.loadedBitmaps.size() == 5);
		// Position 5 is the add cell; with five photos loaded its image view is hidden.
		View add = cell(c.get().photoGrid, 5);
		assertEquals(View.GONE, add.findViewById(R.id.imageView).getVisibility());
		// the grid hands the hidden cell back for a photo
		assertEquals(View.VISIBLE, c.get().photoAdapter.getView(0, add, c.get().photoGrid).findViewById(R.id.imageView).getVisibility());
	}

	@Test
	public void previewDeletesTheShownPhotoAndItsFileAndClosesAfterTheLast() throws Exception {
		ActivityController<MyReportActivity> c = compose();
		for (int i = 0; i < 3; i++) {
			addByCamera(c);
		}
		MyReportActivity report = c.get();
		ArrayList<Object> chosen = new ArrayList<Object>(ImageUtil.chosenPaths);
		File[] saved = new File[3];
		for (int i = 0; i < 3; i++) {
			saved[i] = new File(BitmapFiles.saveDir, new File((String) chosen.get(i)).getName().replace(".jpg", ".JPEG"));
			assertTrue(saved[i].exists());
		}
		tapCell(report.photoGrid, 2);
		Intent toPreview = shadowOf(report).getNextStartedActivity();
		assertEquals(2, toPreview.getIntExtra("ID", -1));

		PhotoActivity preview = Robolectric.buildActivity(PhotoActivity.class, toPreview).setup().get();
		preview.findViewById(R.id.button_back).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.dialog_button_cancle).performClick();
		assertEquals(3, ImageUtil.chosenPaths.size());
		preview.findViewById(R.id.button_back).performClick();
		ask.findViewById(R.id.dialog_button_ok).performClick();
		// Idling lets the pager rebuild after the first delete, so the next delete acts on the
		// photo now shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(chosen.subList(0, 2), ImageUtil.chosenPaths);
		assertFalse(saved[2].exists());
		// The pager now shows the new last photo, and that is the one the next delete removes.
		preview.findViewById(R.id.button_back).performClick();
		ask.findViewById(R.id.dialog_button_ok).performClick();
		assertEquals(chosen.subList(0, 1), ImageUtil.chosenPaths);
		// Deletes also remove the loaded bitmap, leaving one.
		assertEquals(1, ImageUtil.loadedBitmaps.size());
		assertFalse(saved[1].exists());
		assertTrue(saved[0].exists());
		assertFalse(preview.isFinishing());

		preview.findViewById(R.id.button_back).performClick();
		ask.findViewById(R.id.dialog_button_ok).performClick();
		// Deleting the last remaining photo finishes the preview.
		assertTrue(preview.isFinishing());
		assertEquals(0, ImageUtil.chosenPaths.size());
		assertFalse(saved[0].exists());
	}

	@Test
	public void expiredLoginAsksToSignInAgainAndSignsOut() {
		UserPrefs.setAppToken(app(), "expired");
		MyReportActivity report = open().get();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SingleButtonDialog);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok1).performClick();
		assertTrue(report.isFinishing());
		assertEquals("", UserPrefs.getUid(app()));
		assertEquals("1", AppContext.lastError);
	}
}
