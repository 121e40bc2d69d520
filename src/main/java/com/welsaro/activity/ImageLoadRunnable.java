/*
 * Decodes each chosen image path that is not loaded yet, saves a copy under its base file name and
 * appends the bitmap to the shared list. It posts a redraw message after each image and once more
 * at the end.
 */
package com.welsaro.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.welsaro.util.BitmapFiles;
import com.welsaro.util.ImageUtil;

import java.io.IOException;

class ImageLoadRunnable implements Runnable {
    final ImageGridAdapter adapter;

    ImageLoadRunnable(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // loadCount is the number of paths already done, so a new pass resumes where an earlier
        // one stopped.
        while (ImageUtil.loadCount != ImageUtil.chosenPaths.size()) {
            try {
                String path = (String) ImageUtil.chosenPaths.get(ImageUtil.loadCount);
                Bitmap bitmap = ImageUtil.loadBitmap(path);
                // Takes the part between the last slash and the last dot; for example,
                // "/sdcard/a/pic.jpg" gives "pic".
                String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                BitmapFiles.saveBitmap(bitmap, "" + name);
                ImageUtil.loadedBitmaps.add(bitmap);
                ImageUtil.loadCount++;
                Message msg = new Message();
                msg.what = 1;
                this.adapter.handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // A path that fails is removed instead of counted, so the next path moves into the
                // same index and the loop can still reach the end.
                ImageUtil.chosenPaths.remove(ImageUtil.loadCount);
            }
        }
        Message msg = new Message();
        msg.what = 1;
        // This final message also triggers a redraw when there was nothing left to load.
        this.adapter.handler.sendMessage(msg);
    }
}
