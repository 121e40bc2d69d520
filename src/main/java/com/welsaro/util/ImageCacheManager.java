/*
 * Lists the device's pictures as albums, one per MediaStore bucket name. The thumbnail table is
 * read first into a map keyed by image id, so each image row can pick up its thumbnail path. The
 * result is cached until a call passes refresh. init must run before the first getAlbumList,
 * because the reads use its ContentResolver.
 */
package com.welsaro.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.welsaro.model.Account;
import com.welsaro.model.ItemList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures, grouped into albums by folder.
 */
public class ImageCacheManager {

	private static ImageCacheManager instance;

	private ContentResolver resolver;

	private List<ItemList> albums;

	public static ImageCacheManager getInstance() {
		if (instance == null) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * The albums, read from MediaStore on the first call or when refresh is true.
	 */
	public List<ItemList> getAlbumList(boolean refresh) {
		if (refresh || albums == null) {
			// A refresh replaces the cached list with a new one; a list returned earlier is not
			// changed.
			albums = readAlbums();
		}
		return albums;
	}

	private List<ItemList> readAlbums() {
		// Thumbnail paths by image id.
		Map<String, String> thumbnails = new HashMap<String, String>();
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// If two thumbnail rows share an image id, the later row wins.
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
			cursor.close();
		}

		// The LinkedHashMap keeps albums in the order their bucket names first appear in the
		// cursor.
		Map<String, ItemList> buckets = new LinkedHashMap<String, ItemList>();
		cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME },
				null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucketName = cursor.getString(2);
				ItemList album = buckets.get(bucketName);
				if (album == null) {
					album = new ItemList();
					album.title = bucketName;
					album.items = new ArrayList<Account>();
					buckets.put(bucketName, album);
				}
				Account image = new Account();
				// Null when no thumbnail row has this image's id.
				image.thumbnailPath = thumbnails.get(cursor.getString(0));
				image.imagePath = cursor.getString(1);
				album.items.add(image);
				// Updated on every row, so after the loop count equals the size of items.
				album.count = album.items.size();
			}
			cursor.close();
		}
		// Empty when the image query returns no cursor or no rows.
		return new ArrayList<ItemList>(buckets.values());
	}
}
