package com.welsaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes a picture with the device camera into DCIM/Camera and returns RESULT_OK with its path
 * as the String extra "image_path"; RESULT_CANCELED when no picture was taken.
 */
public class UseCameraActivity extends Activity {

	private String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File out = new File(TestDetailActivity.savePath, System.currentTimeMillis() + ".jpg");
		imagePath = out.getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Intent result = new Intent();
			result.putExtra("image_path", imagePath);
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
