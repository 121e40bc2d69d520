/*
 * Main screen. It builds a sliding layout with left, right and main panes and fills each with a
 * fragment. It also starts the polling service, creates storage directories, and exits the app on
 * a second back press within 2000 ms. AppContext.mainActivityOpen is set to 1 on create and
 * cleared on exit, and MovingDetailActivity reads it to decide whether to reopen this screen.
 */
package com.welsaro.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.welsaro.ActivityManager;
import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.DownloadPaths;
import com.welsaro.R;
import com.welsaro.model.ImageHolder;
import com.welsaro.news.HomeFragment;
import com.welsaro.news.NewsListFragment;
import com.welsaro.news.RightFragment;
import com.welsaro.receiver.AlarmScheduler;
import com.welsaro.receiver.PollingService;
import com.welsaro.view.SlidingMenu;
import com.shifang.storage.StorageHelper;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity{

	HomeFragment homeFragment;
	NewsListFragment leftFragment;
	RightFragment rightFragment;
	private Timer timer = null;
	private TimerTask timerTask = null;
	private boolean exitPressed = false;
	private long lastBackTime;
	private StorageHelper storageHelper;
	private AppContext appContext;
	SlidingMenu slidingMenu;

	private void initFragments(){

		appContext = (AppContext) getApplication();

		slidingMenu= (SlidingMenu) findViewById(R.id.id_menu);
		View leftMenu=View.inflate(this,R.layout.fragment_menu,null);
		View rightMenu=View.inflate(this,R.layout.right_main_fragment,null);
		View mainLayout=View.inflate(this,R.layout.main_fragment,null);

		slidingMenu.setMenuViews(leftMenu,rightMenu,mainLayout,280,280);

		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		leftFragment = new NewsListFragment();
		transaction.replace(R.id.id_container_menu, leftFragment);

		rightFragment = new RightFragment(); 
		transaction.replace(R.id.id_container_right_menu, rightFragment);

		homeFragment = new HomeFragment();
		transaction.replace(R.id.main_container, homeFragment);
		
		transaction.commit();

		// The listener is set on the fragment instance right after commit. Because commit is
		// asynchronous, the fragment may not be attached yet when this runs.
		homeFragment.setListener(new MainActivityListener(this));
		
	}
	
	/**
	 * Calls showLeftMenu only when the left pane width is nonzero in either direction, and does
	 * nothing at 0. closeRightMenu does the same with rightWidth.
	 */
	public void closeLeftMenu(){
		if(Math.abs(slidingMenu.leftWidth)>0){
			slidingMenu.showLeftMenu();
		}
	}

	public void closeRightMenu(){
		if(Math.abs(slidingMenu.rightWidth)>0){
			slidingMenu.showRightMenu();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);


		// Read by MovingDetailActivity's back handler. It is reset to 0 only on the exit path in
		// onKeyDown.
		AppContext.mainActivityOpen = 1;
		/** 开启定时获取数据的服务 */
		AlarmScheduler.startPollingService(this, 5, PollingService.class,
				"com.welsaro.receiver");

		// The picture and app directories are created on every launch, before the fragments are
		// set up.
		storageHelper = new StorageHelper(MainActivity.this);
		/** 创建存储目录 */
		storageHelper.createDir(DownloadPaths.picDir); // 存储图片
		storageHelper.createDir(DownloadPaths.appDir);

		initFragments();
	}

	/**
	 * Worked example: a first press at down time 10000 shows the toast and returns true. A press
	 * at 11500 is 1500 ms later, not over 2000, so the app exits. A press at 12500 would instead
	 * be 2500 ms later, so another toast shows and the window restarts from 12500. exitPressed
	 * stays true after the first press, so from then on only the time gap decides.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPressed) {
				Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
				lastBackTime = event.getDownTime();
				exitPressed = true;
			} else {
				if (event.getDownTime() - lastBackTime > 2000) {
					Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
					lastBackTime = event.getDownTime();
				} else {
					AppConfig.exitState = 0;
					AppContext.mainActivityOpen = 0;
					ShareSDK.stopSDK(this);

					ImageHolder.index = 0;

					ActivityManager.getInstance().exitApp(this);
					finish();
					// Only the exit path passes the key on. Every other back press is consumed by
					// returning true.
					return super.onKeyDown(keyCode, event);
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	

}
