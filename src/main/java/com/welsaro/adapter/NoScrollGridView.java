package com.welsaro.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Only the height spec is replaced; the width spec from the parent is passed through unchanged.
 */
public class NoScrollGridView extends GridView
{
  public NoScrollGridView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  // Measure with the largest AT_MOST height so every row is shown without scrolling
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
  }
}
