/*
 * Shows the device's photo albums in a grid, each opening through an item click handler. onCreate
 * gets the shared ImageCacheManager and initialises it with the application context before
 * initData asks it for the album list. initViews then binds that list to an AlbumAdapter. Back
 * finishes the screen with transition 2.
 */
package com.welsaro.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.welsaro.R;
import com.welsaro.adapter.AlbumAdapter;
import com.welsaro.util.ImageCacheManager;
import com.welsaro.view.UIHelper;

import java.util.List;

public class TestPicActivity extends BaseActivity
{

	private View backButton;
	AlbumAdapter picAdapter;
	GridView picGrid;
	ImageCacheManager picManager;
	List<com.welsaro.model.ItemList> picList;
	/**
	 * Static, so it is shared across instances; it is decoded from a drawable on each initData
	 * call.
	 */
	public static Bitmap previewBitmap;

	private void initData()
	{
		this.setTitleRes(R.string.my_album_title);
		picList = picManager.getAlbumList(false);
		previewBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.price_promotion_bg);

	}

	private void initViews()
	{
		backButton = findViewById(R.id.left_section);
		backButton.setOnClickListener(new TestPicBackClickListener(this));
		picGrid = (GridView) findViewById(R.id.my_pic_grid);
		picAdapter = new AlbumAdapter(this, picList);
		picGrid.setAdapter(picAdapter);
		picGrid.setOnItemClickListener(new TestPicItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.picture_path_select_layout);
		picManager = ImageCacheManager.getInstance();
		// Must run before initData, which reads the album list from this manager.
		picManager.init(this.getApplicationContext());
		initData();
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			UIHelper.applyTransition(2, this);
		}
		return false;
	}
}
