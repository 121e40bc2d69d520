package com.welsaro.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaro.model.ArticleInfo;

import java.util.List;

public class InfoAdapter extends BaseAdapter
{
  private LayoutInflater inflater;
  private List items;
  private Activity activity;

  public InfoAdapter(Activity activity, List items)
  {
    this.activity = activity;
    this.items = items;
    inflater = LayoutInflater.from(this.activity);
  }

  @Override
  public int getCount()
  {
    // items must be non-null; there is no null check here.
    return items.size();
  }

  @Override
  public Object getItem(int arg0)
  {
    return items.get(arg0);
  }

  @Override
  public long getItemId(int arg0)
  {
    return arg0;
  }

  @Override
  public View getView(int arg0, View arg1, ViewGroup arg2)
  {
    InfoViewHolder holder = null;
    if (arg1 == null) {
      arg1 = inflater.inflate(2130903086, null);
      holder = new InfoViewHolder();
      holder.title = ((TextView)arg1.findViewById(2131361917));
      holder.subtitle = ((TextView)arg1.findViewById(2131361918));
      holder.icon = ((ImageView)arg1.findViewById(2131361915));
      arg1.setTag(holder);
    } else {
      holder = (InfoViewHolder)arg1.getTag();
    }
    try {
      ArticleInfo p = (ArticleInfo)items.get(arg0);
      String createtime = p.getTitle();
      String source = p.getContent();
      holder.title.setText(createtime);
      holder.subtitle.setText(source);
      // The icon shows only when getStatus is exactly "0". INVISIBLE (4) keeps its space in the
      // layout.
      if ("0".equals(p.getStatus()))
        holder.icon.setVisibility(View.VISIBLE);
      else
        holder.icon.setVisibility(4);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return arg1;
  }
  /**
   * Null is skipped because DataSetObservable rejects a null observer with
   * IllegalArgumentException.
   */
  public void unregisterDataSetObserver(DataSetObserver observer) {
    if (observer != null)
      super.unregisterDataSetObserver(observer);
  }
}
