/*
 * Backs a grid of Account images, each cell with a selection check. Each bind loads the thumbnail
 * through a per-adapter BitmapCache with ThumbnailImageCallback, draws the checked or unchecked
 * look from the Account's selected flag, and attaches a new ThumbnailClickListener carrying the
 * position, item and holder. The handler passed in receives what-0 messages when a tap would go
 * past the selection limit.
 */
package com.welsaro.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaro.R;
import com.welsaro.activity.BitmapCache;
import com.welsaro.activity.ImageLoadCallback;
import com.welsaro.model.Account;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection lives in each Account's selected flag. selectedCount and selectedUrls are changed only
 * by ThumbnailClickListener and are never recounted here.
 */
public class ThumbnailAdapter extends BaseAdapter
{
  /**
   * Optional; while null, selection changes are not reported.
   */
  SelectionCountListener selectionListener = null;
  final String logTag = getClass().getSimpleName();
  /**
   * Keys and values are both the selected imagePath, so the map works as a set of selected paths.
   */
  public Map<String, String> selectedUrls = new HashMap<String, String>();
  /**
   * Counts only selections made in this grid; ThumbnailClickListener adds
   * ImageUtil.chosenPaths.size() when checking the limit of 5.
   */
  int selectedCount = 0;
  ImageLoadCallback imageCallback = new ThumbnailImageCallback(this);
  Activity activity;
  List items;
  Handler handler;
  BitmapCache imageCache;

  public ThumbnailAdapter(Activity activity, List items, Handler handler) {
    this.activity = activity;
    this.items = items;
    imageCache = new BitmapCache();
    this.handler = handler;
  }

  public void setSelectionListener(SelectionCountListener listener) {
    selectionListener = listener;
  }

  public int getCount()
  {
    if (items != null)
      return items.size();
    return 0;
  }

  public Object getItem(int position)
  {
    return null;
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    ThumbnailViewHolder holder = null;
    if (convertView == null) {
      holder = new ThumbnailViewHolder(this);
      convertView = View.inflate(activity, R.layout.item_image_grid, null);
      holder.thumbnail = (ImageView)convertView.findViewById(R.id.image);
      holder.checkMark = (ImageView)convertView.findViewById(R.id.isselected);
      holder.label = (TextView)convertView.findViewById(R.id.item_image_grid_text);
      convertView.setTag(holder);
    }
    else {
      holder = (ThumbnailViewHolder)convertView.getTag();
    }
    Account item = (Account)items.get(position);
    // The tag equals the imagePath given to loadBitmap, and the callback draws only matching bitmaps,
    // so reused cells ignore other items' images.
    holder.thumbnail.setTag(item.imagePath);
    imageCache.loadBitmap(holder.thumbnail, item.thumbnailPath, item.imagePath, imageCallback);
    if (item.selected) {
      holder.checkMark.setImageResource(R.drawable.icon_data_select);
      holder.label.setBackgroundResource(R.drawable.bgd_relatly_line1);
    } else {
      holder.checkMark.setImageResource(-1);
      holder.label.setBackgroundColor(Color.TRANSPARENT);
    }
    // A new listener on each bind captures this position and item, so taps on a reused cell act on
    // the item it shows now.
    holder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, position, item, holder));
    return convertView;
  }
}
