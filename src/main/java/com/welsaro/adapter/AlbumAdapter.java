/*
 * Backs a list of image buckets. Each row shows an ItemList's title and count, plus a thumbnail of
 * its first Account loaded through a per-adapter BitmapCache with AlbumImageCallback. Row views
 * are inflated once and reused through the AlbumViewHolder kept in the view tag, while the
 * thumbnail's own tag holds the imagePath the callback checks before drawing.
 */
package com.welsaro.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaro.R;
import com.welsaro.activity.BitmapCache;
import com.welsaro.activity.ImageLoadCallback;
import com.welsaro.model.Account;
import com.welsaro.model.ItemList;

import java.util.List;

public class AlbumAdapter extends BaseAdapter
{
  final String logTag = getClass().getSimpleName();
  /**
   * One callback serves every row; it reads logTag from this adapter for its log lines.
   */
  ImageLoadCallback imageCallback = new AlbumImageCallback(this);
  Activity activity;
  List items;
  BitmapCache imageCache;

  public AlbumAdapter(Activity activity, List items) {
    this.activity = activity;
    this.items = items;
    imageCache = new BitmapCache();
  }

  public int getCount()
  {
    // A null list yields an empty adapter instead of an exception.
    if (items != null)
      return items.size();
    return 0;
  }

  public Object getItem(int position)
  {
    // Always null, so callers get nothing from getItem; row data is read straight from items in
    // getView.
    return null;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    AlbumViewHolder holder = null;
    if (convertView == null) {
      holder = new AlbumViewHolder(this);
      convertView = View.inflate(activity, R.layout.item_image_bucket, null);
      holder.thumbnail = (ImageView)convertView.findViewById(R.id.image);
      holder.overlay = (ImageView)convertView.findViewById(R.id.isselected);
      holder.nameView = (TextView)convertView.findViewById(R.id.name);
      holder.countView = (TextView)convertView.findViewById(R.id.count);
      convertView.setTag(holder);
    } else {
      holder = (AlbumViewHolder)convertView.getTag();
    }
    ItemList item = (ItemList)items.get(position);
    holder.countView.setText("" + item.count);
    holder.nameView.setText(item.title);
    // The selection overlay is hidden in every row, including reused ones.
    holder.overlay.setVisibility(View.GONE);
    if ((item.items != null) && (item.items.size() > 0)) {
      // The first Account stands for the whole bucket; its thumbnailPath and imagePath both go to
      // loadBitmap.
      String thumbnailPath = ((Account)item.items.get(0)).thumbnailPath;
      String imagePath = ((Account)item.items.get(0)).imagePath;
      // The tag is the same imagePath handed to loadBitmap. The callback draws only a bitmap whose
      // first parameter equals this tag, so a reused row refuses images keyed to another item.
      holder.thumbnail.setTag(imagePath);
      imageCache.loadBitmap(holder.thumbnail, thumbnailPath, imagePath, imageCallback);
    }
    else {
      // Reused rows would otherwise keep the previous item's picture, or get it late.
      holder.thumbnail.setTag(null);
      holder.thumbnail.setImageBitmap(null);
      Log.e(logTag, "no images in bucket " + item.title);
    }
    return convertView;
  }
}
