package com.welsaro.adapter;

import android.view.View;
import android.widget.TextView;

import com.welsaro.view.TextViewBinder;

class NewsLayoutListener implements TextViewBinder
{
  final NewsAdapter adapter;  
  public NewsLayoutListener(NewsAdapter newsAdapter) {
	this.adapter = newsAdapter;
}
  /**
   * The view's tag must be the NewsViewHolder set by NewsAdapter, or the cast throws.
   */
  @Override
public void bindText(TextView view) {
    // Show the badge only when the title fits on a single line
    if (view.getLineCount() == 1)
      ((NewsViewHolder)view.getTag()).badge.setVisibility(View.VISIBLE);
    else
      ((NewsViewHolder)view.getTag()).badge.setVisibility(View.INVISIBLE);
  }
}
