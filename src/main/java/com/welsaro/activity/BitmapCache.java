/*
 * Keeps decoded bitmaps in memory under soft references, keyed by the path they came from.
 * loadBitmap uses path as the key if it is non-empty and photoPath otherwise. A live cached bitmap
 * is shown at once, after the callback. Otherwise the view is cleared and a BitmapLoadThread is
 * started with both paths, the key and the callback. putBitmap fills the map, and decodeBitmap
 * reads a file downsampled by a power of two until both sides are at most 256 pixels.
 */
package com.welsaro.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/*
 * 使用Soft引用对图片进行缓存，缓存中没有时开线程加载图片。
 */
public class BitmapCache extends BaseActivity {
    /**
     * Maps a String key to a SoftReference of a Bitmap. An entry whose bitmap was collected stays
     * in the map but reads as null, which triggers a reload.
     */
    private ConcurrentHashMap cache = new ConcurrentHashMap();
    public final String tag = this.getClass().getSimpleName();
    //主线程的Handler
    public  Handler handler = new Handler();

    public void loadBitmap(final ImageView imageView, final String path, final String photoPath,
            final ImageLoadCallback callback){
        // fromFile is true only when path, which takes precedence over photoPath, supplies the
        // key.
        boolean fromFile = false;
        String key = null;
        if (! TextUtils.isEmpty(path)) {
            key = path;
            fromFile = true;
        }
        else if (! TextUtils.isEmpty(photoPath)) {
            key = photoPath;
            fromFile = false;
        }
        else {
            Log.e(tag, "no paths pass in");
            return;
        }
        // A key that is present but whose reference was cleared falls through to a reload, just
        // like a miss.
        if (this.cache.containsKey(key)) {
            SoftReference reference = (SoftReference) this.cache.get(key);
            Bitmap bitmap = (Bitmap) reference.get(); //从Soft引用读取图片（有可能读不到）
            if (bitmap != null) {
                if (callback != null) {
                    callback.display(imageView, bitmap, photoPath);
                }
                imageView.setImageBitmap(bitmap);
                Log.d(this.tag, "hit cache");
                return;
            }
        }
        imageView.setImageBitmap(null); //从Soft引用没有读取到数据，先置为空，再开线程去加载图片
        BitmapLoadThread thread = new BitmapLoadThread(this, fromFile, path, photoPath, key, callback, imageView);
        thread.start(); //启动线程进行加载图片
    }

    public void putBitmap(String key, Bitmap bitmap) {
        // Empty keys and null bitmaps are ignored, so a failed decode never caches a null entry.
        if (! TextUtils.isEmpty(key) && bitmap != null){
            this.cache.put(key, new SoftReference(bitmap));
        }        

    }
    
    
    public Bitmap decodeBitmap(String path) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        int sampleSize = 0;
        // Finds the smallest shift that brings both sides to 256 or less: for 1000x600, shifts 0
        // and 1 leave the width above 256, and shift 2 gives 250x150, so inSampleSize becomes 4.
        while (((options.outWidth >> sampleSize) > 256)
                || ((options.outHeight >> sampleSize) > 256)) {
            sampleSize++;
        }
        // The first stream was consumed and closed by the bounds pass, so the file is opened again
        // for the real decode.
        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = (int) Math.pow(2.0D, sampleSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(bis, null, options);
        bis.close();
        return bitmap;

    }

}
