/*
 * Keeps one card row's subviews, looked up once when the row is inflated, so later binds and the
 * title layout callback reuse them.
 */
package com.welsaro.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsaro.view.LayoutedTextView;

class ArticleViewHolder {
	RelativeLayout deleteLayout;
	RelativeLayout contentLayout;
	RelativeLayout editLayout;
	ImageView coverImage;
	ImageView iconImage;
	LayoutedTextView titleView;
	TextView summaryText;
	TextView dateText;
	TextView countText;
}
