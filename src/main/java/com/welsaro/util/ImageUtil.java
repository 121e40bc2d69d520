/*
 * Loads a photo from disk, downsampled by a power-of-two factor so neither side much exceeds 1000
 * px, then rotates it upright from its EXIF orientation tag.
 */
package com.welsaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.shifang.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImageUtil {

	public static int loadCount = 0;
	public static boolean cacheEnabled = true;
	
	public static List loadedBitmaps = new ArrayList();
	public static List chosenPaths = new ArrayList();

	public static Bitmap rotateBitmap(int angle, Bitmap bmp) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		LogUtil.log("ImageUtil", "角度：angle2=" + angle);
		// Returns a new filtered bitmap and leaves the input bitmap as it is.
		return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
				matrix, true);
	}

	/**
	 * 解决拍照图片偏转角度
	 * */
	public static Bitmap loadBitmap(String photoPath) throws IOException {// 加载图片缩略图，压缩图片大小
		Bitmap bm;
		// 缩放图片
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				new File(photoPath)));
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without pixels; it consumes the
		// stream, so a second stream is opened for the real decode.
		opt.inJustDecodeBounds = true;
		bm = BitmapFactory.decodeStream(bis, null, opt);
		bis.close();
		int k = 0;
		int max = 1000;
		// Finds the smallest shift that fits both sides within 1000: 4000x3000 needs k=2, giving
		// 1000x750 and inSampleSize 4.
		while ((opt.outWidth >> k > max) || (opt.outHeight >> k > max)) {
			k++;
		}
		bis = new BufferedInputStream(new FileInputStream(new File(photoPath)));
		opt.inSampleSize = (int) Math.pow(2.0D, k);
		opt.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeStream(bis, null, opt);
		bis.close();
		int angle = readExifRotation(photoPath);
		LogUtil.log("ImageUtil", "角度：" + angle);
		if (Math.abs(angle) > 0) {
			bm = rotateBitmap(angle, bm);
		}
		return bm;
	}

	public static int readExifRotation(String filePath) {
		ExifInterface exifInterface;
		int angle = 0;
		try {
			exifInterface = new ExifInterface(filePath);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations map to angles; normal, mirrored or transposed
			// orientations and unreadable files give 0, and an IOException also returns 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				angle = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				angle = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				angle = 270;
				break;
			default:
				break;
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return angle;
	}
	
}
