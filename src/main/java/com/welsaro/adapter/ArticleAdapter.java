/*
 * Binds ProductInfo records to card rows, creating each row's holder once and reusing it through
 * the view's tag. The title view carries the same holder as its tag, so LineCountClickListener,
 * run after the title lays out, can reach that row's summary view. Edit and delete taps go through
 * listeners rebuilt on each bind with the row position. Those listeners forward to whichever
 * ItemEditListener or ItemDeleteListener the adapter holds when the tap happens. Cover images load
 * through the shared image loader, using the options built in the constructor.
 */
package com.welsaro.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.model.ProductInfo;
import com.welsaro.view.LayoutedTextView;

import java.util.List;

public class ArticleAdapter extends BaseAdapter {

	private Context context = null;
	/**
	 * Each element must be a ProductInfo, because getView casts it; any other type throws
	 * ClassCastException.
	 */
	private List items;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	protected DisplayImageOptions displayOptions;

	/**
	 * Package-private so the click listeners in this package read the current listener at tap
	 * time; null makes the tap do nothing.
	 */
	ItemEditListener editListener = null;
	ItemDeleteListener deleteListener = null;

	public ArticleAdapter(Context context, List list) {

		this.context = context;
		items = list;
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
		// The placeholder shows while loading, for an empty URI and on failure. RGB_565 stores two
		// bytes per pixel instead of four, and IN_SAMPLE_INT decodes a smaller bitmap by an
		// integer sample size.
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load_default)
				.showImageForEmptyUri(R.drawable.load_default)
				.showImageOnFail(R.drawable.load_default).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	public void setDeleteListener(ItemDeleteListener deleteListener){
		
		this.deleteListener = deleteListener;
	}
	
	public void setEditListener(ItemEditListener editListener){
		
		this.editListener = editListener;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ArticleViewHolder holder;

		if (convertView == null) {
			// Passing the parent with attachToRoot false gives the row the parent's layout params,
			// while the list still attaches the view itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_card_item, parent, false);
			holder = new ArticleViewHolder();
			holder.deleteLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_delete);
			holder.contentLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_content);
			holder.editLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_edit);
			holder.coverImage = (ImageView) convertView
					.findViewById(R.id.app_list_image);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.app_article_image);
			holder.titleView = (LayoutedTextView) convertView
					.findViewById(R.id.app_list_item_title);
			holder.summaryText = (TextView) convertView
					.findViewById(R.id.app_list_item_descrip);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.app_list_item_date_time);
			holder.countText = (TextView) convertView
					.findViewById(R.id.app_list_item_count);
			convertView.setTag(holder);
			holder.titleView.setTag(holder);
		} else {
			holder = (ArticleViewHolder) convertView.getTag();
		}

		ProductInfo article = (ProductInfo)items
				.get(position);
		
		// The global edit flag is read on every bind, so a change shows only on rows bound
		// afterwards, for example after notifyDataSetChanged.
		if (1 == AppConfig.editMode) {
			holder.editLayout.setVisibility(View.VISIBLE);
		} else {
			holder.editLayout.setVisibility(View.GONE);
		}

		// trim() on a null subject, description or comments throws NullPointerException; the date
		// view shows the comments field.
		holder.titleView.setText(article.getSubject().trim());
		holder.titleView.setOnLayoutListener(new LineCountClickListener());
		holder.summaryText.setText(article.getDescription().trim());
		holder.dateText.setText(article.getComments().trim());
		
		imageLoader.displayImage(article.getCoverPic(), holder.coverImage, displayOptions);

		// New listeners are built on every bind because a recycled row now shows another position;
		// capturing it here keeps taps on the item currently shown.
		holder.editLayout.setOnClickListener(new EditClickListener(this, position));
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(this,
				position));

		return convertView;
	}
}
