package com.welsaro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.welsaro.R;
import com.welsaro.view.UIHelper;

/**
 * 声明
 * 
 * 
 */
public class AnnouncementActivity extends BaseActivity {

	private RelativeLayout backLayout;

	// //////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////基本流程//////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @TODO 初始化视图
	 */
	private void initViews() {

		setTitleText("版权声明");
		// backLayout comes from the header included in activity_my_about_announcement, so it is
		// only found after setContentView has run.
		backLayout = (RelativeLayout) findViewById(R.id.header_back_layout);
	}

	/**
	 * @TODO 绑定监听
	 */
	private void bindListeners() {
		// 给layout设置click事件
		backLayout.setOnClickListener(this);

	}

	// //////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////点击事件//////////////////////////////////////////////
	// //////////////////////////////////////////////////////////////////////////////////////
	/**
	 * @TODO 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The only id handled is the header back layout; all other clicks do nothing.
		switch (v.getId()) {
		case R.id.header_back_layout:
			this.finish();
			UIHelper.applyTransition(2,
					AnnouncementActivity.this);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_about_announcement);
		// initViews must run before bindListeners, because it assigns the backLayout that
		// bindListeners uses.
		initViews();
		bindListeners();
	}

}
