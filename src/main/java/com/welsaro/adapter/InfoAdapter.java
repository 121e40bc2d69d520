/*
 * Lists ArticleInfo messages, each row showing the title, the content and a flag icon driven by
 * the status. Rows are inflated once and reused through the InfoViewHolder kept in the view tag.
 * The list is held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.welsaro.adapter;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaro.R;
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
    // items must be non-null; its size is read on every call, so additions and removals count at
    // once.
    return items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    InfoViewHolder holder = null;
    if (convertView == null) {
      // Inflated with a null parent, so the root's layout parameters from XML are not resolved
      // against the list.
      convertView = inflater.inflate(R.layout.my_message_item, null);
      holder = new InfoViewHolder();
      holder.title = ((TextView)convertView.findViewById(R.id.message_title));
      holder.subtitle = ((TextView)convertView.findViewById(R.id.message_content));
      holder.icon = ((ImageView)convertView.findViewById(R.id.message_flag));
      convertView.setTag(holder);
    } else {
      holder = (InfoViewHolder)convertView.getTag();
    }
    // Any failure while binding, such as an item that is not an ArticleInfo, is printed, and the
    // row is returned still showing whatever its reused views held before.
    try {
      ArticleInfo item = (ArticleInfo)items.get(position);
      holder.title.setText(item.getTitle());
      holder.subtitle.setText(item.getContent());
      // The icon shows only when getStatus is exactly "0". INVISIBLE keeps its space in the
      // layout.
      if ("0".equals(item.getStatus()))
        holder.icon.setVisibility(View.VISIBLE);
      else
        holder.icon.setVisibility(View.INVISIBLE);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return convertView;
  }
  /**
   * Null observers are ignored instead of being passed to BaseAdapter.
   */
  public void unregisterDataSetObserver(DataSetObserver observer) {
    if (observer != null)
      super.unregisterDataSetObserver(observer);
  }
}
