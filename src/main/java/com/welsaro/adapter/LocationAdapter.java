/*
 * Binds a LinkedList of AddressInfo records to rows that show longitude, latitude and content
 * under fixed labels. Each row's subviews are looked up once and kept in a ViewHolder on the
 * view's tag. Any exception while filling a row is printed, and the row is returned with whatever
 * text it already held.
 */
package com.welsaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.welsaro.R;
import com.welsaro.model.AddressInfo;

import java.util.LinkedList;

/**
 * 地址适配器
 */
public class LocationAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * A LinkedList, so items.get(position) walks the nodes and gets slower as the position grows.
	 */
	private LinkedList items;
	private LayoutInflater inflater;
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	protected DisplayImageOptions displayOptions;
	private boolean enabled = false;
	private String tag = "NewAdapters";

	public LocationAdapter(Activity context, LinkedList list) {

		// The inflater is fetched once from the system service and reused for every new row.
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = list;
		this.activity = context;
		imageLoader.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(context));
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.load_default)
				.showImageForEmptyUri(R.drawable.load_default)
				.showImageOnFail(R.drawable.load_default).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null root, the layout params on the item layout's root element are dropped,
			// and the list gives the row default ones.
			convertView = inflater
					.inflate(R.layout.layout_fragments_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.app_list_image);
			holder.longitudeView = (TextView) convertView
					.findViewById(R.id.app_list_item_title);
			holder.latitudeView = (TextView) convertView
					.findViewById(R.id.app_list_item_descrip);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.app_list_item_summary);
			holder.extraView = (TextView) convertView
					.findViewById(R.id.app_list_item_date_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null field, or an element that is not an AddressInfo, throws inside this block. The
		// exception is printed, and a recycled row then keeps the previous item's text.
		try {
			AddressInfo address = (AddressInfo)items.get(position);
			// Longitude is read as a field and latitude through a getter; both are trimmed, so a
			// null value throws into the catch.
			holder.longitudeView.setText("经度:" + address.longitude.trim());
			holder.latitudeView.setText("纬度数:" + address.getLatitude().trim());
			// The content is trimmed before the check, so a content of only spaces shows the bare label.
			if (!TextUtils.isEmpty(address.content.trim())) {
				holder.contentView.setText("内容:" +address.content.trim());
			} else {
				holder.contentView.setText("内容:");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

}
