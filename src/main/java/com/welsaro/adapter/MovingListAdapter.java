/*
 * Lists UserProfile entries with subject, trimmed or shortened content, a status badge and a cover
 * picture loaded by Universal Image Loader's shared ImageLoader. Rows are inflated once and reused
 * through the MovingViewHolder kept in the view tag. The constructor initialises the shared loader
 * with the default configuration and builds the display options used for every row: one
 * placeholder drawable for loading, empty URI and failure, memory and disk caching, integer-factor
 * subsampling and RGB_565 bitmaps.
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
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welsaro.R;
import com.welsaro.model.UserProfile;
import com.welsaro.util.RequestSigner;

import java.util.LinkedList;

public class MovingListAdapter extends BaseAdapter
{
  protected ImageLoader imageLoader = ImageLoader.getInstance();
  private LayoutInflater inflater;
  private LinkedList items;
  private boolean flag = false;
  private Activity activity;
  private String logTag = "MovingAdapter";
  protected DisplayImageOptions options;

  public MovingListAdapter(Activity activity, LinkedList items)
  {
    inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.items = items;
    this.activity = activity;
    // This runs on every construction; only the first init of the shared loader takes effect, and
    // later calls keep the existing configuration.
    imageLoader.init(ImageLoaderConfiguration.createDefault(activity));

    // RGB_565 stores two bytes per pixel instead of four, at the cost of the alpha channel.
    this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.dnkb_default02).showImageForEmptyUri(R.drawable.dnkb_default02).showImageOnFail(R.drawable.dnkb_default02).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
  }

  public int getCount()
  {
    // items must be non-null.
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
    MovingViewHolder holder = null;
    if (convertView == null) {
      convertView = this.inflater.inflate(R.layout.simple_list_item2, null);
      holder = new MovingViewHolder(this);
      holder.icon = ((ImageView)convertView.findViewById(R.id.new_img));
      holder.title = ((TextView)convertView.findViewById(R.id.new_title));
      holder.subtitle = ((TextView)convertView.findViewById(R.id.new_content));
      holder.badge = ((TextView)convertView.findViewById(R.id.past_text));
      convertView.setTag(holder);
    } else {
      holder = (MovingViewHolder)convertView.getTag();
    }
    try {
      UserProfile item = (UserProfile)this.items.get(position);
      // getSubject, getContent and getActivityStatus must be non-null; a null throws inside the
      // try and leaves the row partly bound from its previous item.
      holder.title.setText(item.getSubject().trim());
      // Contents of 30 or more characters pass through truncateWithEllipsis with limit 30;
      // shorter ones are only trimmed.
      if (item.getContent().length() >= 30) {
        holder.subtitle.setText(RequestSigner.truncateWithEllipsis(item.getContent(), 30).trim());
      } else {
        holder.subtitle.setText(item.getContent().trim());
      }
      // The badge shows only for an activityStatus of "1". INVISIBLE keeps its space so the row layout does
      // not shift.
      if ("1".equals(item.getActivityStatus().toString()))
        holder.badge.setVisibility(View.VISIBLE);
      else
        holder.badge.setVisibility(View.INVISIBLE);
      // A null or empty cover URL shows the dnkb_default02 placeholder set by
      // showImageForEmptyUri.
      this.imageLoader.displayImage(item.getCoverPic(), holder.icon, this.options);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }
}
