/*
 * Keeps one location row's subviews, looked up once when the row is inflated.
 */
package com.welsaro.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView icon;
	TextView longitudeView;
	TextView latitudeView;
	TextView contentView;
	TextView extraView;
}
