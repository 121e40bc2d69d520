/*
 * A TextView that passes itself to an optional TextViewBinder after each layout pass, once its
 * size is known.
 */
package com.welsaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 在onlayout后，调用TextViewBinder来重新绑定数据
 */
public class LayoutedTextView extends TextView {


	public LayoutedTextView(Context context) {
		super(context);
	}

	public LayoutedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LayoutedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Runs on every layout, not only when changed is true, so bindText is called many times
		// and has to expect that.
		if(layoutListener != null) {
			layoutListener.bindText(this);	
		}
	}


	private TextViewBinder layoutListener;
	public void setOnLayoutListener(TextViewBinder layoutListener) {
		this.layoutListener = layoutListener;
	}
}
