/*
 * Feeds the report screen's photo grid from the shared ImageUtil.loadedBitmaps list and adds one
 * cell at the end that shows an add-photo image. Loading runs on a background thread through
 * ImageLoadRunnable. That runnable decodes the chosen paths and posts code 1 to this adapter's
 * handler after each one. The handler then calls notifyDataSetChanged on the activity's
 * photoAdapter so the grid redraws on the handler's thread. The handler is created in the instance
 * initializer, before the constructor body runs.
 */
package com.welsaro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welsaro.R;
import com.welsaro.util.ImageUtil;

@SuppressLint("HandlerLeak")
public class ImageGridAdapter extends BaseAdapter {
    Handler handler;
    final MyReportActivity activity;
    private LayoutInflater inflater;
    private int selectedPosition;
    {
        selectedPosition = -1;
        // A no-argument Handler binds to the looper of the thread that creates this adapter, so
        // the adapter must be built on the main thread for its redraws to run there.
        handler = new ImageGridHandler2(this);
    }


    public ImageGridAdapter(MyReportActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Refreshing starts another load pass, which begins at ImageUtil.loadCount, so paths already
     * loaded are not decoded again.
     */
    public void refresh() {
        loadImages();
    }
    // 启动一个新的线程来加载全部预览图片
    public void loadImages() {
        // The thread does the decoding and file writes away from the UI thread.
        new Thread(new ImageLoadRunnable(this)).start();

    }

    @Override
    public int getCount() {
        // One more than the loaded bitmaps, for the trailing add-photo cell; with no bitmaps
        // loaded the grid still has 1 cell.
        return ImageUtil.loadedBitmaps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridViewHolder holder;
        // A recycled cell already carries its holder as a tag, so findViewById runs only for newly
        // inflated cells.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_item, parent, false);
            holder = new ImageGridViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridViewHolder) convertView.getTag();
        }
        // Visibility is reset first because a recycled cell may have been hidden while it was the
        // sixth cell.
        holder.imageView.setVisibility(View.VISIBLE);
        // The cell at index size() is the add-photo cell; for example, with 3 bitmaps it is
        // position 3.
        if (position == ImageUtil.loadedBitmaps.size()) {
            this.activity.unusedText = "";
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.photograph));
            // When five photos are loaded, the add cell falls at position 5 and is hidden, which
            // caps the grid at five photos.
            if (position == 5) {
                holder.imageView.setVisibility(View.GONE);
            }
        } else {
            this.activity.unusedText = "1";
            holder.imageView.setImageBitmap((Bitmap) ImageUtil.loadedBitmaps.get(position));
        }
        return convertView;
    }
}
