/*
 * Backs the photo grid. Its cells are the bitmaps in the shared ImageUtil.loadedBitmaps list plus
 * one trailing add cell. update starts a background ImageLoadTask that appends bitmaps and sends
 * messages to this adapter's handler, and the handler makes the activity's picAdapter redraw.
 * getView reuses cells through ImageViewHolder tags.
 */
package com.welsaro.activity;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class TestDetailImageAdapter extends BaseAdapter {
    final TestDetailActivity activity;
    private LayoutInflater inflater; // 视图容器
    private int selectedPosition = -1;// 选中的位置
    /**
     * The handler is created together with the adapter, so it binds to the looper of the
     * constructing thread, while the load task sends to it from its worker thread.
     */
    Handler handler = new ImageAdapterHandler(this);

    public TestDetailImageAdapter(TestDetailActivity activity, Context context) {
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    public void update() {
        this.loadImages();
    }

    public void loadImages() {
        // Each call starts a new thread. The load loop resumes from ImageUtil.loadCount, so paths
        // that are already loaded are not loaded again.
        new Thread(new ImageLoadTask(this)).start();
    }

    @Override
    public int getCount() {
        // The extra cell is the add cell. With 3 bitmaps the grid has 4 cells: indexes 0 to 2 show
        // images and index 3 is the add cell.
        return ImageUtil.loadedBitmaps.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder = null;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_test_detail_image,
                    parent, false);
            holder = new ImageViewHolder(this);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.test_pic_select);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        // A recycled cell may be the hidden add cell.
        holder.image.setVisibility(View.VISIBLE);
        // activity.unusedText is overwritten on every getView call: "" for the add cell, "1" for
        // an image cell.
        if (position == ImageUtil.loadedBitmaps.size()) {
            activity.unusedText = "";
            // The add icon is decoded from resources each time this cell is bound.
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    activity.getResources(), R.drawable.icon_button_add));
            // With 5 bitmaps the add cell sits at index 5 and is hidden, so the grid offers no add
            // button once five images are loaded. getCount still counts that cell.
            if (position == 5) {
                holder.image.setVisibility(View.GONE);
            }

        } else {
            activity.unusedText = "1";
            holder.image.setImageBitmap((android.graphics.Bitmap) ImageUtil.loadedBitmaps.get(position));
        }
        return convertView;
    }

}
