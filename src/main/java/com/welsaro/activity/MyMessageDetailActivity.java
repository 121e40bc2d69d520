/*
 * Shows one message passed in through intent extras and asks the server to mark it as read.
 * onCreate runs initData, which reads msg_id, content, title and create_time, then initViews,
 * initListeners and refreshView. refreshView fills the text views at once and, when online, sends
 * the read request behind a spinner. onResponse hides the spinner on success and otherwise hands
 * off to onProgress, which shows the retry view; both exits return result 1 to the caller.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.UIHelper;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import org.json.JSONObject;

public class MyMessageDetailActivity extends BaseActivity implements
		HttpCallback {

	private View backView;
	private View loadingLayout;
	private View retryView;
	private ImageView loadingIcon;
	private Button retryButton;
	private TextView titleView;
	private TextView dateView;
	private TextView contentView;
	private String content;
	private String title;
	private String createTime;
	private String msgId;
	private String uid;
	private String token;
	
	private Handler handler = new MyMessageDetailHandler(this);

	//把消息标记为已读
	private void markAsRead() {
		// Callback id 1 routes the reply to onResponse. msg_id comes from the extras read in
		// initData, so initData must run first.
		HttpRequest request = HttpRequest.create(MyMessageDetailActivity.this,
				"https://www.news.example/api.php");
		request.addParam("task", "message/setRead");
		request.addParam("appToken", token);
		request.addParam("uid", uid);
		request.addParam("msg_id", msgId);
		request.setCallback(1, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute();
	}
	
	@Override
	public void onProgress(int requestId, int code) {
		loadingLayout.setVisibility(View.GONE);
		loadingIcon.setVisibility(View.GONE);
		loadingIcon.clearAnimation();
		retryView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onResponse(int type, byte[] body) {
		try {
			String strRecvMsg = new String(body, "utf-8");
			JSONObject jsonObj = new JSONObject(strRecvMsg);
			int resCode = Integer.parseInt(jsonObj.getString("resCode"));
			Log.e("strRecvMsg", strRecvMsg);
			// Success only changes the loading indicators; nothing from the reply is shown.
			if (1 == resCode) {
				loadingLayout.setVisibility(View.GONE);
				loadingIcon.setVisibility(View.GONE);
				loadingIcon.clearAnimation();
			} else {
				onProgress(type, resCode);
			}

		} catch (Exception e) {
			e.printStackTrace();
			onProgress(type, -1);
		}
	}

	public void initData() {
		setTitleRes(R.string.detail_message);
		// The launching intent must carry extras with these four keys; any key that is missing
		// yields null.
		Bundle bundle = getIntent().getExtras();
		msgId = bundle.getString("msg_id");
		content = bundle.getString("content");
		title = bundle.getString("title");
		createTime = bundle.getString("create_time");

		uid = UserPrefs.getUid(this);
		token = UserPrefs.getAppToken(this);
	}

	public void initViews() {
		backView = findViewById(R.id.layoutRight);
		retryView = findViewById(R.id.emptyView);
		retryButton = (Button) findViewById(R.id.button_content);
		loadingIcon = (ImageView) findViewById(R.id.lefreshProgress);
		loadingLayout = findViewById(R.id.tv_loading_layout2);
		
		titleView = (TextView) findViewById(R.id.news_title);
		dateView = (TextView) findViewById(R.id.news_date);
		contentView = (TextView) findViewById(R.id.news_content);
	}

	public void initListeners() {
		backView.setOnClickListener(this);
		retryView.setOnClickListener(this);
	}

	public void refreshView() {
		titleView.setText(title);
		dateView.setText("新闻中心    " + createTime);
		contentView.setText(content);
		
		// The text is set before the network check, so the message shows even offline; only the
		// read request depends on the network.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showTextToast(R.string.network_error);
			loadingLayout.setVisibility(View.GONE);
			loadingIcon.setVisibility(View.GONE);
			loadingIcon.clearAnimation();
			retryView.setVisibility(View.VISIBLE);
		} else {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			// The helper's return value replaces loadingIcon, so the later hide calls act on the
			// view it returns.
			loadingIcon = AnimationHelper.startAnimation(this, loadingIcon);
			retryView.setVisibility(View.GONE);
			markAsRead();
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layoutRight:
			// Result 1 makes MyMessageActivity redraw its list; the back key returns the same
			// result.
			setResult(1, new Intent());
			this.finish();
			UIHelper.applyTransition(2, MyMessageDetailActivity.this);
			break;
		case R.id.emptyView: {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.network_error);
			}
			// The handler message is sent whether or not the network is available.
			handler.sendEmptyMessage(1);
			
			break;
		}
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.navinfo);
		initData();
		initViews();
		initListeners();
		refreshView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1, new Intent());
			this.finish();
			UIHelper.applyTransition(2, MyMessageDetailActivity.this);
		}
		// Returns false after handling the back key itself, without passing the event to the
		// superclass.
		return false;
	}
}
