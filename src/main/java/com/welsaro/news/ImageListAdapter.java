/*
 * Supplies rows for a news image list from a LinkedList of MediaItem objects. The list is held by
 * reference, so changes to it appear when the list view refreshes. Each row reuses its views
 * through an ImageViewHolder stored in the view's tag, sets its date text, and hands the image URL
 * to the shared ImageLoader.
 */
package com.welsaro.news;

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
import com.welsaro.model.MediaItem;

import java.util.LinkedList;

/**
 * Shows each MediaItem's idate as its date text and loads its imgFile into the cover image.
 */
class ImageListAdapter extends BaseAdapter {

	private LinkedList items;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	final NewsListFragment fragment;


	public ImageListAdapter(NewsListFragment fragment, LinkedList items) {
		super();
		this.fragment = fragment;
		this.items = items;
		// Initializes the singleton ImageLoader with its default configuration before any
		// displayImage call in getView.
		imageLoader.init(ImageLoaderConfiguration.createDefault(fragment.getActivity()));
		// Covers are cached in memory and on disk and decoded as RGB_565. The default cover shows
		// while loading, for an empty URL and on failure.
		options = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.short_news_default).showImageForEmptyUri(R.drawable.short_news_default).showImageOnFail(R.drawable.short_news_default).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position.
		return (long)position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ImageViewHolder holder;
		// Only a new row is inflated and given a holder. Recycled rows take theirs back from the
		// tag.
		if (view == null) {
			view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.short_news_item, null);
			holder = new ImageViewHolder(this);
			holder.image = (ImageView)view.findViewById(R.id.news_item_cover);
			holder.date = (TextView)view.findViewById(R.id.news_item_date);
			view.setTag(holder);
		} else {
			holder = (ImageViewHolder)view.getTag();
		}
		try {
			MediaItem item = (MediaItem) items.get(position);
			// For example, "X 00:00:00" becomes "X " with the space kept. Dates without that text
			// show unchanged.
			if (item.getIdate().contains("00:00:00")) {
				String date= item.getIdate().replace("00:00:00", "");
				holder.date.setText(date);
			} else {
				holder.date.setText(item.getIdate());
			}
			imageLoader.displayImage(item.getImgFile(),holder.image, options);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
