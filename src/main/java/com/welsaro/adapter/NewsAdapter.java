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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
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
    inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
    this.items = items;
    this.activity = activity;
    this.options = new DisplayImageOptions.Builder().showImageOnLoading(2130837586).showImageForEmptyUri(2130837586).showImageOnFail(2130837586).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
  }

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
    NewsViewHolder holder = null;
    if (arg1 == null) {
      arg1 = this.inflater.inflate(2130903101, null);
      holder = new NewsViewHolder();
      holder.image = ((ImageView)arg1.findViewById(2131361975));
      holder.title = ((LayoutedTextView)arg1.findViewById(2131361976));
      holder.badge = ((TextView)arg1.findViewById(2131361977));
      holder.subtitle = ((TextView)arg1.findViewById(2131361978));
      arg1.setTag(holder);
      // The title carries the holder as its tag so NewsLayoutListener can reach the badge. It is
      // set only on creation and stays with the reused view.
      holder.title.setTag(holder);
    }
    else {
      holder = (NewsViewHolder)arg1.getTag();
    }
    try {
      ProductInfo p = (ProductInfo)this.items.get(arg0);
      holder.title.setText(p.getSubject().trim());
      // Badge visibility is not set here; the layout listener decides it from the title's line
      // count.
      holder.title.setOnLayoutListener(new NewsLayoutListener(this));
      holder.badge.setText(p.getDescription());
      holder.subtitle.setText(p.getComments().trim());
      this.imageLoader.displayImage(p.getCoverPic(), holder.image, this.options);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return arg1;
  }
}
