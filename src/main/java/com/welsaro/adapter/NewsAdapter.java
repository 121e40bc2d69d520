/*
 * Lists ProductInfo entries with subject, description, comments and a cover picture, using the
 * shared Universal Image Loader with the same placeholder, caching and bitmap options as
 * MovingListAdapter. Each row's title is a LayoutedTextView whose NewsLayoutListener shows the
 * description badge only when the subject fits on one line. Rows reuse the NewsViewHolder kept in
 * the view tag.
 */
package com.welsaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welsaro.R;
import com.welsaro.model.ProductInfo;
import com.welsaro.view.LayoutedTextView;

import java.util.LinkedList;

public class NewsAdapter extends BaseAdapter
{
  protected ImageLoader imageLoader = ImageLoader.getInstance();
  private LayoutInflater inflater;
  private LinkedList items;
  private boolean flag = false;
  private Activity activity;
  private String logTag = "NewAdapter";
  protected DisplayImageOptions options;

  public NewsAdapter(Activity activity, LinkedList items)
  {
    inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.items = items;
    this.activity = activity;
    // Unlike MovingListAdapter, this constructor does not call imageLoader.init, so the shared
    // loader must already be initialised before displayImage runs.
    this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.dnkb_default02).showImageForEmptyUri(R.drawable.dnkb_default02).showImageOnFail(R.drawable.dnkb_default02).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    NewsViewHolder holder = null;
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.simple_list_item, null);
      holder = new NewsViewHolder();
      holder.image = ((ImageView)convertView.findViewById(R.id.new_img));
      holder.title = ((LayoutedTextView)convertView.findViewById(R.id.new_title));
      holder.badge = ((TextView)convertView.findViewById(R.id.new_content));
      holder.subtitle = ((TextView)convertView.findViewById(R.id.new_disscount));
      convertView.setTag(holder);
      // The title's tag points back to the holder so NewsLayoutListener can reach the badge from
      // the TextView alone.
      holder.title.setTag(holder);
    }
    else {
      holder = (NewsViewHolder)convertView.getTag();
    }
    try {
      ProductInfo item = (ProductInfo)this.items.get(position);
      holder.title.setText(item.getSubject().trim());
      // A new listener is created on each bind; it holds no row state and reaches the badge
      // through the title's tag.
      holder.title.setOnLayoutListener(new NewsLayoutListener(this));
      holder.badge.setText(item.getDescription());
      // A null getComments throws here, so displayImage is skipped and a reused row keeps its old
      // picture.
      holder.subtitle.setText(item.getComments().trim());
      this.imageLoader.displayImage(item.getCoverPic(), holder.image, this.options);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }
}
