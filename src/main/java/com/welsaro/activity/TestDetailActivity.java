/*
 * Composes a report with content, a mobile number, the current location and up to five camera
 * photos, then submits it. A send click validates the fields, starts the sending spinner, resets
 * sentCount and starts locating. onLocation calls submitReveal (request 1), and its reply either
 * finishes the screen or starts one image upload (request 2) for each chosen path. Each successful
 * upload increments sentCount, and when that equals the number of chosen paths the shared
 * ImageUtil and BitmapFiles state is cleared, result 1 is set and the screen finishes. The chosen
 * image paths live in static ImageUtil fields, so leaving the screen clears them explicitly.
 */
package com.welsaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.BitmapFiles;
import com.welsaro.util.ImageUtil;
import com.welsaro.util.LocationCallback;
import com.welsaro.util.LocationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.UIHelper;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TestDetailActivity extends BaseActivity implements
		LocationCallback, HttpCallback
{

	private static String TAG = "DisscountActivity";
	private AppContext appContext;
	TestDetailImageAdapter picAdapter;
	GridView picGrid;
	private ImageView loadingImage;
	private View retryView;
	private View backButton;
	private View hintView;
	private View sendButton;
	/**
	 * Set by capturePhoto before the camera starts and read in onActivityResult. It stays empty
	 * until the first capture.
	 */
	private String currentPhotoPath = "";
	EditText contentEdit;
	EditText mobileEdit;
	private Handler handler = new TestDetailHandler(this);
	View popupView;
	View popupContent;
	private String content;
	InputMethodManager inputMethodManager = null;
	private String mobile;
	private String appToken;
	private String uid;
	private String longitude;
	private String latitude;

	private ImageView sendingImage;

	private MessageDialog dialog;

	private Button dialogConfirmButton;

	private Button dialogCancelButton;

	private View reloadButton;

	private String shareLink;

	String unusedText;

	/**
	 * The id returned by request 1. Every image upload sends it, so it must be set before
	 * uploadSelectedImages runs.
	 */
	private String revealId;

	/**
	 * Counts successful image uploads for the current send. It is reset when a send starts and
	 * after all uploads finish.
	 */
	private int sentCount;

	private String imagePath;
	public static boolean sendingFlag = false;

	/**
	 * Camera output directory under the external storage root, used for files named in
	 * capturePhoto.
	 */
	public static String savePath = Environment
			.getExternalStorageDirectory() + "/DCIM/Camera/";

	/**
	 * Depends on initData having set mobile, which pre-fills the mobile field. The picture adapter
	 * is filled before it is attached to the grid.
	 */
	private void initViews()
	{
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.backButton = findViewById(R.id.left_section);
		retryView = findViewById(R.id.address_empty);
		reloadButton = findViewById(R.id.add_address);
		dialog = new MessageDialog(TestDetailActivity.this, "我的爆料",
				"我的爆料内容未发送,是否保存为草稿？", "确认", "取消");
		dialogConfirmButton = dialog.getPositiveButton();
		dialogCancelButton = dialog.getNegativeButton();
		this.sendButton = this.findViewById(R.id.send_btn);
		this.loadingImage = (ImageView) this.findViewById(R.id.loading_image);
		sendingImage = (ImageView) findViewById(R.id.distribution_layout_hint);
		this.hintView = findViewById(R.id.location_layout_hint);
		contentEdit = (EditText) findViewById(R.id.send_content);
		mobileEdit = (EditText) findViewById(R.id.mobile_content);
		contentEdit.setVisibility(View.VISIBLE);
		contentEdit.requestFocus();
		contentEdit.requestFocusFromTouch();
		// These calls come after the content field's, so the mobile field ends up focused.
		mobileEdit.requestFocus();
		mobileEdit.requestFocusFromTouch();
		if (!TextUtils.isEmpty(mobile))
		{
			mobileEdit.setText(mobile);
		}
		contentEdit
				.setOnFocusChangeListener(new TestDetailInputFocusListener(
						this));
		contentEdit.setOnKeyListener(new TestDetailInputKeyListener(this));
		mobileEdit
				.setOnFocusChangeListener(new TestDetailSearchFocusListener(
						this));
		mobileEdit.setOnKeyListener(new TestDetailSearchKeyListener(this));
		picGrid = (GridView) this.findViewById(R.id.distribution_pic_grid);
		picGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		picAdapter = new TestDetailImageAdapter(this, this);
		picAdapter.update();

		picGrid.setAdapter(picAdapter);

		picGrid.setOnItemClickListener(new TestDetailItemClickListener(this));

		// Sets the initial send button look, which already reflects the pre-filled mobile number.
		updateSendButtonBackground();
	}

	/**
	 * Each call is a separate request 2, so uploads can finish in any order, and completion is
	 * counted in onResponse. The file part is added only for a non-empty path.
	 */
	private void uploadImage(String imagePath)
	{
		this.imagePath = imagePath;
		HttpRequest request = HttpRequest.create(this, "https://www.service.example/api.php");
		request.addParam("task", "plugin/addRevealImage");
		request.addParam("appToken", this.appToken);
		request.addParam("uid", this.uid);
		request.addParam("reveal_id", this.revealId);
		if (!TextUtils.isEmpty(this.imagePath))
		{
			request.addFile("image", this.imagePath);
		}
		request.setCallback(2, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * Must follow initViews, which creates the buttons, the dialog and the edit fields registered
	 * here.
	 */
	private void initListeners()
	{
		sendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		dialogConfirmButton.setOnClickListener(this);
		dialogCancelButton.setOnClickListener(this);
		retryView.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		contentEdit.addTextChangedListener(new TestDetailTextWatcher(this));
		mobileEdit.addTextChangedListener(new TestDetailSearchTextWatcher(
				this));
	}

	/**
	 * Gray only when both fields are empty. Text in either field switches to the active
	 * background.
	 */
	final void updateSendButtonBackground()
	{

		if (TextUtils.isEmpty(mobileEdit.getText().toString())
				&& TextUtils.isEmpty(contentEdit.getText().toString()))
		{
			sendButton.setBackgroundResource(R.color.order_send_gray); 
		}else{
			sendButton.setBackgroundResource(R.drawable.order_send); 
		}
	}

	final void checkNetwork()
	{
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			loadingImage.setVisibility(View.INVISIBLE);
			this.loadingImage.clearAnimation();
			retryView.setVisibility(View.VISIBLE);
			showTextToast(R.string.tip_network_error);
		} else
		{
			loadingImage.setVisibility(View.VISIBLE);
			// startAnimation returns the view, which is assigned back to the field.
			loadingImage = AnimationHelper
					.startAnimation(TestDetailActivity.this, loadingImage);
			retryView.setVisibility(View.GONE);
		}
	}

	/**
	 * Request 1: the content is the trimmed text saved at send time, while the mobile number is
	 * read fresh from its field.
	 */
	private void submitReveal()
	{
		HttpRequest request = HttpRequest.create(this, "https://www.service.example/api.php");
		request.addParam("task", "plugin/addReveal");
		request.addParam("appToken", this.appToken);
		request.addParam("content", this.content);
		request.addParam("mobile", mobileEdit.getText().toString());
		request.addParam("uid", this.uid);
		request.addParam("longitude", this.longitude);
		request.addParam("latitude", this.latitude);
		request.setCallback(1, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute();
	}

	/**
	 * Uploads the saved JPEG copy of each chosen image, not the chosen file itself. For example
	 * "/x/photo.jpg" becomes BitmapFiles.saveDir + "photo.JPEG". A path with no dot after its last
	 * slash makes substring throw.
	 */
	private void uploadSelectedImages()
	{
		List imagePathList = new ArrayList();
		for (int i = 0; i < ImageUtil.chosenPaths
				.size(); i++)
		{
			String imageFileName = ((String) ImageUtil.chosenPaths
					.get(i)).substring(
					((String) ImageUtil.chosenPaths.get(i))
							.lastIndexOf("/") + 1,
					((String) ImageUtil.chosenPaths.get(i))
							.lastIndexOf("."));
			imagePathList.add(BitmapFiles.saveDir + imageFileName + ".JPEG");
			uploadImage((String) imagePathList.get(i));
		}
	}

	private void startLocation()
	{
		LocationHelper locationHelper = LocationHelper
				.getInstance(getApplicationContext());
		locationHelper.setListener(this);
		locationHelper.startLocating();
	}

	/**
	 * Failure callback, also called from onResponse's catch block. It stops the sending spinner
	 * and shows the send-failed toast.
	 */
	@Override
	public void onProgress(int requestId, int code)
	{
		sendingImage.clearAnimation();
		sendingImage.setVisibility(View.INVISIBLE);
		showTextToast(R.string.order_send_failed);
	}

	@Override
	public void onResponse(int requestId, byte[] data)
	{
		try
		{
			String response = new String(data, "utf-8");
			Log.e(TAG, response);			
			JSONObject jsonObject = new JSONObject(response);
			int resCode = Integer.parseInt(jsonObject.getString("resCode"));
			// The keyboard is hidden for any parsed reply, before the request id is checked.
			if (inputMethodManager != null)
			{
				inputMethodManager.hideSoftInputFromWindow(
						contentEdit.getWindowToken(), 0);           
				inputMethodManager.hideSoftInputFromWindow(
						mobileEdit.getWindowToken(), 0);
			}
			if (1 == requestId)
			{
				JSONObject body = jsonObject.getJSONObject("body");
				if (1 == resCode)
				{
					this.revealId = (body.isNull("reveal_id") ? "" : body
							.getString("reveal_id"));
					Log.e(revealId, revealId);
					// With no chosen images, the report is complete as soon as request 1 succeeds.
					if (ImageUtil.chosenPaths.size() == 0)
					{
						showTextToast(R.string.order_send_success);
						sendingImage.clearAnimation();
						sendingImage.setVisibility(View.INVISIBLE);
						contentEdit.setText("");
						content = "";
						setResult(1, new Intent());
						finish();
						UIHelper.applyTransition(2, this);
					} else
					{
						uploadSelectedImages();
					}
				} else
				{
					sendingImage.clearAnimation();
					sendingImage.setVisibility(View.INVISIBLE);
					showTextToast(R.string.order_send_failed);
				}
			} else if (2 == requestId)
			{
				if (1 == resCode)
				{
					this.sentCount += 1;
					// The screen finishes only after every upload succeeds. With 3 images, 3
					// successful replies are needed, and a failed reply leaves sentCount short, so
					// the screen stays open.
					if (this.sentCount == ImageUtil.chosenPaths.size())
					{
						this.sentCount = 0;
						showTextToast(R.string.order_send_success);
						sendingImage.clearAnimation();
						sendingImage.setVisibility(View.INVISIBLE);
						contentEdit.setText("");
						content = "";
						ImageUtil.loadedBitmaps.clear();
						ImageUtil.chosenPaths.clear();
						ImageUtil.loadCount = 0;
						BitmapFiles.clear();
						picAdapter.update();
						setResult(1, new Intent());
						finish();
						UIHelper.applyTransition(2, this);
					}
				} else
				{
					sendingImage.clearAnimation();
					sendingImage.setVisibility(View.INVISIBLE);
					showTextToast(R.string.order_send_failed);
				}
			} else if (3 == requestId)
			{
				// Replies with id 3 only store the share link.
				JSONObject body = jsonObject.getJSONObject("body");
				if (1 == resCode)
				{
					this.shareLink = (body.isNull("link") ? "" : body
							.getString("link"));
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			onProgress(requestId, -1);
		}
	}

	/**
	 * A null fix is ignored and nothing is sent. Otherwise the coordinates are stored as strings
	 * and the report is submitted.
	 */
	@Override
	public void onLocation(BDLocation location)
	{
		if (location == null)
			return;
		location.getLocType();
		this.longitude = String.valueOf(location.getLongitude());
		this.latitude = String.valueOf(location.getLatitude());
		submitReveal();
	}

	/**
	 * Must run before initViews, which reads mobile to pre-fill its field.
	 */
	public void initData()
	{
		setTitleRes(R.string.send_header);
		this.uid = UserPrefs.getUid(this);
		this.appToken = UserPrefs.getAppToken(this);
		mobile = "13900000000";
		appContext = (AppContext) this.getApplication();
	}

	/**
	 * Names the photo after the current time in milliseconds inside savePath and starts the camera
	 * with request code 0, which onActivityResult matches.
	 */
	public void capturePhoto()
	{
		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File out = new File(savePath, String.valueOf(System
				.currentTimeMillis())
				+ ".jpg");
		currentPhotoPath = out.getPath();
		Log.i("pathpath", currentPhotoPath);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		startActivityForResult(intent, 0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{

		// Discards the text and the draft and clears the shared image state before leaving.
		case R.id.left_section:
			content = "";
			appContext.reportDraft = "";
			contentEdit.setText("");
			if (ImageUtil.chosenPaths.size() != 0)
			{
				ImageUtil.loadedBitmaps.clear();
				ImageUtil.chosenPaths.clear();
				ImageUtil.loadCount = 0;
				BitmapFiles.clear();
			}
			finish();
			UIHelper.applyTransition(2, this);
			break;
		// Hides the keyboard and closes the dialog, but leaves the chosen images in place.
		case R.id.dialog_button_cancle:
			if (inputMethodManager != null)
			{
				inputMethodManager.hideSoftInputFromWindow(
						contentEdit.getWindowToken(), 0);
				inputMethodManager.hideSoftInputFromWindow(
						mobileEdit.getWindowToken(), 0);
			}
			dialog.dismiss();
			finish();
			UIHelper.applyTransition(2, this);
			break;
		// Clears the draft and all shared image state before closing.
		case R.id.dialog_button_ok:
			appContext.reportDraft = "";
			ImageUtil.loadedBitmaps.clear();
			ImageUtil.chosenPaths.clear();
			ImageUtil.loadCount = 0;
			BitmapFiles.clear();
			dialog.dismiss();
			finish();
			UIHelper.applyTransition(2, this);
			break;
		// Checks run in this order: both fields empty is silently ignored; content is required and
		// may have at most 100 characters, counted before trimming; the mobile number is required
		// and must have exactly 11 characters. For example, 101 characters of content shows the
		// length toast.
		case R.id.send_btn:
			if (!NetworkUtil.isNetworkAvailable(this))
			{
				showTextToast(R.string.tip_network_error);
			} else
			{

				if (TextUtils.isEmpty(mobileEdit.getText().toString())
						&& TextUtils.isEmpty(contentEdit.getText().toString()))
				{
					break;
				}
				if (TextUtils.isEmpty(contentEdit.getText().toString()))
				{
					showTextToast(R.string.order_fill);
					break;
				}
				if (contentEdit.getText().toString().length() > 100)
				{
					showTextToast(R.string.order_fill_length);
					break;
				}
				if (TextUtils.isEmpty(mobileEdit.getText().toString()))
				{
					showTextToast(R.string.order_mobile_fill);
					break;
				}
				if (mobileEdit.getText().toString().length() != 11)
				{
					showTextToast(R.string.order_mobile_fill_length);
					break;
				}
				content = contentEdit.getText().toString().trim();
				sendingImage.setVisibility(View.VISIBLE);
				sendingImage = AnimationHelper.startAnimation(
						TestDetailActivity.this, sendingImage);
				// Reset before a new send so that uploads from an earlier attempt are not counted
				// toward this one.
				sentCount = 0;
				startLocation();
			}
			break;
		case R.id.address_empty:
			handler.sendEmptyMessage(1);
			break;
		case R.id.add_address:
			handler.sendEmptyMessage(1);
			break;
		}
	}

	/**
	 * Handles only request code 0, from capturePhoto. A photo is added only when the result is OK
	 * and fewer than 5 paths are chosen, so the camera can fill at most five. super is not called.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		switch (requestCode)
		{
		case 0:

			Log.i("path", currentPhotoPath);

			if (ImageUtil.chosenPaths.size() < 5)
			{
				if (Activity.RESULT_OK == resultCode)
				{
					ImageUtil.chosenPaths.add(currentPhotoPath);
				}

			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_detail_layout);
		Log.e("my_reportmy_report", "my_reportmy_report");
		initData();
		initViews();
		initListeners();
		checkNetwork();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Back does the same cleanup as the left header and returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			content = "";
			appContext.reportDraft = "";
			contentEdit.setText("");
			if (ImageUtil.chosenPaths.size() != 0)
			{
				ImageUtil.loadedBitmaps.clear();
				ImageUtil.chosenPaths.clear();
				ImageUtil.loadCount = 0;
				BitmapFiles.clear();
			}
			finish();
			UIHelper.applyTransition(2, this);
		}

		return false;
	}

	/**
	 * Refreshes the picture grid on every return to the screen so that newly added photos appear.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		picAdapter.update();
	}

}
