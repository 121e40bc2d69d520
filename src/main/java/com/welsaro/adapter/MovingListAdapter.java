package com.welsaro.adapter;

import android.app.Activity;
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
    inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
    this.items = items;
    this.activity = activity;
    imageLoader.init(ImageLoaderConfiguration.createDefault(activity));

    // One options object is built here and reused for every row.
    this.options = new DisplayImageOptions.Builder().showImageOnLoading(2130837586).showImageForEmptyUri(2130837586).showImageOnFail(2130837586).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
  }

  /**
   * items must be non-null.
   */
  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int arg0)
  {
    return this.items.get(arg0);
  }

  public long getItemId(int arg0)
  {
    return arg0;
  }

  public View getView(int arg0, View arg1, ViewGroup arg2)
  {
    MovingViewHolder holder = null;
    if (arg1 == null) {
      arg1 = this.inflater.inflate(2130903102, null);
      holder = new MovingViewHolder(this);
      holder.icon = ((ImageView)arg1.findViewById(2131361975));
      holder.title = ((TextView)arg1.findViewById(2131361976));
      holder.subtitle = ((TextView)arg1.findViewById(2131361977));
      holder.badge = ((TextView)arg1.findViewById(2131361980));
      arg1.setTag(holder);
    } else {
      holder = (MovingViewHolder)arg1.getTag();
    }
    try {
      UserProfile p = (UserProfile)this.items.get(arg0);
      holder.title.setText(p.getSubject().trim());
      // Nicknames of 30 or more characters pass through truncateWithEllipsis with limit 30;
      // shorter ones are only trimmed.
      if (p.getContent().length() >= 30) {
        String text = RequestSigner.truncateWithEllipsis(p.getContent(), 30);
        holder.subtitle.setText(text.trim());
      } else {
        holder.subtitle.setText(p.getContent().trim());
      }
      // The badge shows only for a bio of "1". INVISIBLE keeps its space so the row layout does
      // not shift.
      if ("1".equals(p.getActivityStatus().toString()))
        holder.badge.setVisibility(0);
      else
        holder.badge.setVisibility(4);
      this.imageLoader.displayImage(p.getCoverPic(), holder.icon, this.options);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return arg1;
  }
}
