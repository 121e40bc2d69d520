package com.welsaro.activity;

import android.graphics.Bitmap;
import android.os.Message;

import com.welsaro.util.BitmapFiles;
import com.welsaro.util.ImageUtil;

import java.io.IOException;

class ImageLoadTask implements Runnable {

    final TestDetailImageAdapter adapter;

    ImageLoadTask(TestDetailImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Loads each path in chosenPaths from loadCount onward and appends the result to
        // loadedBitmaps. The save name is the file name without its extension, e.g. "/x/b.jpg" gives
        // "b".
        while (ImageUtil.loadCount != ImageUtil.chosenPaths.size()) {
            try {
                String path = (String) ImageUtil.chosenPaths
                        .get(ImageUtil.loadCount);
                Bitmap bitmap = ImageUtil.loadBitmap(path);
                // 保存图片
                BitmapFiles.saveBitmap(bitmap, "" +
                        path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
                ImageUtil.loadedBitmaps.add(bitmap);
                // loadCount advances only after a load and save complete.
                ImageUtil.loadCount += 1;
                Message message = new Message();
                message.what = 1;
                adapter.handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                // A path that cannot be loaded or saved is dropped, so the next one takes its index.
                ImageUtil.chosenPaths.remove(ImageUtil.loadCount);
            }

        }
        // One last update is sent after the loop, even when nothing was loaded.
        Message message = new Message();
        message.what = 1;
        adapter.handler.sendMessage(message);
    }
}
