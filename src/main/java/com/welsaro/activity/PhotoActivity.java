/*
 * Shows the photos held in the shared ImageUtil cache in a swipeable pager, and lets the user
 * delete the current one after confirming in a MessageDialog. onCreate copies the cached bitmaps,
 * paths and count into this activity's lists, builds one PhotoView per bitmap and opens at the
 * page given by the "ID" extra. Confirming a delete removes the entry at currentPosition from the
 * bitmap, path and view lists together, so those three lists must stay index-aligned. It then
 * publishes the lists back to ImageUtil and deletes the matching files through BitmapFiles.
 */
package com.welsaro.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.welsaro.R;
import com.welsaro.util.BitmapFiles;
import com.welsaro.util.ImageUtil;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.UIHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片预览与删除
 */
public class PhotoActivity extends BaseActivity {

    /**
     * 图片浏览器
     */
    private ViewPager viewPager;

    private Button positiveButton;
    private Button negativeButton;
    private ViewGroup controlsLayout;
    private View backButton;

    private ViewPager.OnPageChangeListener pageChangeListener;
    private PhotoPagerAdapter pagerAdapter;
    /**
     * Created lazily by addPhotoView; it holds one PhotoView per entry of bitmaps, in the same
     * order.
     */
    private ArrayList photoViews = null;
    private Context context = this;
    public int photoCount;
    public List bitmaps = new ArrayList();
    public List paths = new ArrayList();
    /**
     * Base names, without folder or extension, of every photo deleted while this activity lives;
     * entries are only ever added.
     */
    public List deletedNames = new ArrayList();
    boolean controlsVisible = false;
    MessageDialog dialog;

    /**
     * Index of the page a delete acts on; onClick uses it for all three lists, so it has to match
     * the page on screen when the dialog is confirmed.
     */
    int currentPosition;

    public PhotoActivity() {
        pageChangeListener = new PhotoPageChangeListener(this);
    }

    private void addPhotoView(Bitmap bitmap) {
        setHeaderIcon(R.drawable.delete_warning);
        if (photoViews == null) {
            photoViews = new ArrayList();
        }
        PhotoView photoView = new PhotoView(this);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setImageBitmap(bitmap);
        Log.e("initListViews", "initListViews");
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        photoViews.add(photoView);
    }

    /**
     * Fades the control bar in over 500 ms, and fillAfter keeps the final alpha after the
     * animation ends. The flag and visibility change at once, not when the animation finishes.
     */
    final void showControls() {
        AlphaAnimation alphaanimation = new AlphaAnimation(0F, 1.0F);
        alphaanimation.setFillAfter(true);
        alphaanimation.setDuration(500L);
        controlsLayout.startAnimation(alphaanimation);
        controlsVisible = true;
        controlsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showControls: it fades out over 500 ms, but the bar is set GONE right away, as the
     * animation starts.
     */
    final void hideControls() {
        AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
        alphaanimation.setFillAfter(true);
        alphaanimation.setDuration(500L);
        controlsLayout.startAnimation(alphaanimation);
        controlsVisible = false;
        controlsLayout.setVisibility(View.GONE);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_ok:
                // With a single photo left, deleting it empties the shared cache and resets
                // loadCount to 0, then closes the page instead of leaving an empty pager.
                if (photoViews.size() == 1) {
                    ImageUtil.loadedBitmaps.clear();
                    ImageUtil.chosenPaths.clear();
                    ImageUtil.loadCount = 0;
                    BitmapFiles.clear();
                    finish();
                    UIHelper.applyTransition(2, this);
                } else {
                    // Base name of the current path: the text after the last "/" and before the
                    // last ".". For "/sdcard/pic/img_12.jpg" this gives "img_12". A path with no
                    // "." makes lastIndexOf return -1, and substring then throws.
                    String name = ((String) paths.get(currentPosition)).substring(((String) paths.get(currentPosition)).lastIndexOf("/") + 1, ((String) paths.get(currentPosition)).lastIndexOf("."));
                    bitmaps.remove(currentPosition);
                    paths.remove(currentPosition);
                    deletedNames.add(name);
                    photoCount--;
                    // The pager's child views are dropped first; then the adapter gets the
                    // shortened list and is told its data changed.
                    viewPager.removeAllViews();
                    photoViews.remove(currentPosition);
                    pagerAdapter.setItems(photoViews);
                    pagerAdapter.notifyDataSetChanged();
                    // The shared cache is replaced by this page's lists. loadedBitmaps holds the
                    // Bitmaps and chosenPaths the path strings, which is how onCreate reads them
                    // back.
                    ImageUtil.loadedBitmaps = bitmaps;
                    ImageUtil.chosenPaths = paths;
                    ImageUtil.loadCount = photoCount;
                    // Each confirm passes every name collected so far to deleteFile, with ".JPEG"
                    // appended, not only the name just removed.
                    for (int i = 0; i < deletedNames.size(); i++)
                        BitmapFiles.deleteFile(deletedNames.get(i) + ".JPEG");

                }
                if (dialog != null)
                    dialog.dismiss();
                break;
            case R.id.dialog_button_cancle:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_photoview);
        controlsLayout = (ViewGroup) findViewById(R.id.controls);
        controlsLayout.setBackgroundResource(R.drawable.topbar_bg);
        for (int index = 0; index < ImageUtil.loadedBitmaps.size(); index++)
            bitmaps.add((Bitmap) ImageUtil.loadedBitmaps.get(index));

        for (int index = 0; index < ImageUtil.chosenPaths.size(); index++)
            paths.add((String) ImageUtil.chosenPaths.get(index));

        photoCount = ImageUtil.loadCount;
        dialog = new MessageDialog(this, "删  除", "确定删除图片？", "确认", "取消");
        positiveButton = dialog.getPositiveButton();
        negativeButton = dialog.getNegativeButton();
        View deleteButton = findViewById(R.id.button_back);
        deleteButton.setOnClickListener(new ShowMenuClickListener(this));
        backButton = findViewById(R.id.btn_enter);
        // A View keeps a single click listener, so the call on the next line replaces this one.
        backButton.setOnClickListener(this);
        backButton.setOnClickListener(new PhotoFinishClickListener(this));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // This must run before the adapter is made, since photoViews stays null until addPhotoView
        // creates it; with no cached bitmaps the adapter gets null.
        for (int index = 0; index < bitmaps.size(); index++)
            addPhotoView((Bitmap) bitmaps.get(index));

        pagerAdapter = new PhotoPagerAdapter(this, photoViews);
        viewPager.setAdapter(pagerAdapter);
        // The starting page comes from the "ID" extra, and is 0 when the extra is absent.
        int index = getIntent().getIntExtra("ID", 0);
        viewPager.setCurrentItem(index);
        showControls();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page with transition 2; every key, back included, returns false, and
        // super is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            UIHelper.applyTransition(2, this);
            return false;
        }
        return false;
    }

}
