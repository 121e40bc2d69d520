/*
 * Shows a grid of thumbnails for the image list passed in the "imagelist" intent extra and lets
 * the user pick from it. onCreate initialises the shared image cache, reads the list and builds
 * the grid, then wires the confirm button. Selection counting, item taps, cancel and confirm are
 * each handled by a separate listener bound to this activity.
 */
package com.welsaro.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.welsaro.R;
import com.welsaro.adapter.ThumbnailAdapter;
import com.welsaro.util.ImageCacheManager;
import com.welsaro.view.UIHelper;

import java.util.List;

public class ImageGridActivity extends BaseActivity {
	
	List imageList;
	GridView gridView;
	ThumbnailAdapter adapter;
	ImageCacheManager imageCache;
	Button confirmButton;
	/**
	 * Passed to the thumbnail adapter, so the adapter can post messages to this activity.
	 */
	Handler handler = new ImageGridHandler(this);
	
    @SuppressWarnings("deprecation")
	private void initGrid() {
		
		setTitleRes(R.string.photo_title);

        View backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new ImageGridCancelListener(this));
        
        gridView = (GridView) findViewById(R.id.gridview);
        // A transparent selector, so tapped cells show no highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new ThumbnailAdapter(this, imageList, handler);
        gridView.setAdapter(adapter);
        adapter.setSelectionListener(new ImageGridCountListener(this));
        gridView.setOnItemClickListener(new ImageGridItemClickListener(this));

	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);
		// The cache is initialised with the application context before the grid is built.
		imageCache = ImageCacheManager.getInstance();
		imageCache.init(getApplicationContext());
		// A missing extra gives null, which is passed on to the adapter unchanged.
		imageList = (List) getIntent().getSerializableExtra("imagelist");
		initGrid();
		confirmButton = (Button)findViewById(R.id.btn_post);
		confirmButton.setOnClickListener(new ImageGridConfirmListener(this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){ 
            finish();
            UIHelper.applyTransition(2, this);
        }
        // Returns false for every key; back finishes the screen with transition type 2.
        return false;
    }

}
