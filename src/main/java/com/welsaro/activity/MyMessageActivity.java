/*
 * Lists the user's messages in a pull-to-refresh list that loads further pages on scroll, and
 * caches the first page for offline use. onCreate runs initData, initViews, initListeners and
 * refreshState in order, and refreshState either fills the list from cache or calls
 * requestMessages. Replies reach onResponse, which passes successful bodies to parseMessages. That
 * method appends to the messages shared with InfoAdapter, or replaces them when refreshing is set,
 * moves page forward and tells the list whether more data exists. The visibility of listView
 * doubles as a flag for whether content is shown, and onProgress reads it to decide whether to
 * show the retry view.
 */
package com.welsaro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.adapter.InfoAdapter;
import com.welsaro.model.ArticleInfo;
import com.welsaro.model.ContentBundle;
import com.welsaro.model.ImageHolder;
import com.welsaro.news.RightFragment;
import com.welsaro.pullrefresh.PullToRefreshListView;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.SingleButtonDialog;
import com.welsaro.view.UIHelper;
import com.shifang.cache.CacheManager;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener,HttpCallback{
	PullToRefreshListView listView;
	Context context = this;
	/**
	 * Shared by reference with InfoAdapter; parseMessages changes it and then notifies the
	 * adapter.
	 */
	List messages = new ArrayList();
	int page = 1;
	/**
	 * Kept as a string because it goes straight into a request parameter, and it is replaced by
	 * the server's page_size after each reply.
	 */
	private String pageSize = "15";
	private ContentBundle settings;
	ListView innerListView;
	TextView emptyText;
	private Button retryButton;
	private View emptyView;
	private Button loginButton;
	private SingleButtonDialog loginDialog;
	private ImageView loadingView;				//加载数据时的文章转动图片
	private InfoAdapter adapter;
	private Animation loadingAnim;	
	private String uid;
	private String token;
	private RelativeLayout backLayout;
	
	/**
	 * When true, parseMessages clears messages before adding the new page, so the reply replaces
	 * the list instead of extending it.
	 */
	boolean refreshing = false;
	public SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd HH:mm");
	private Handler handler = new MyMessageHandler(this);

	/**格式化刷新时间的方法
	 * @param when 刷新时间
	 */
	private String formatTime(long when) {
		// A zero timestamp gives an empty label instead of the epoch; any other value is printed
		// in the MM-dd HH:mm pattern.
		return (0L == when) ? "" : (dateFormat2.format(new Date(when)));
	}
	
	/**把json数据转化为相应的list集合
	 * @param object json数据，其中包含要转化为list集合的有关数据
	 */
	@SuppressWarnings("unchecked")
	private void parseMessages(JSONObject object) throws JSONException {
		JSONObject pageInfo = (JSONObject) object.get("pageInfo");
		@SuppressWarnings("unused")
		String pageCount = pageInfo.getString("page_count");
		pageSize = pageInfo.getString("page_size");
		String rowCount = pageInfo.getString("row_count");
		String pageCurrent = pageInfo.getString("page_current");
		// page becomes the server's current page plus one, whatever it was before, so the next
		// request continues after the page just received.
		page = Integer.valueOf(pageCurrent) + 1;
		// more compares row_count with the rows covered so far, page_current times page_size. With
		// 40 rows and size 15, page 2 covers 30 and more is true; page 3 covers 45 and more is
		// false, which stops further loading on scroll.
		boolean more = Integer.valueOf(rowCount) > ((page - 1) * Integer
				.valueOf(pageSize));
		
		JSONArray items = object.getJSONArray("list");
		if (refreshing) {
			messages.clear();
		}
		for (int i = 0; i < items.length(); i++) {
			ArticleInfo item = new ArticleInfo();
			JSONObject child = (JSONObject) items.opt(i);
			item.setMsgId(child.isNull("msg_id") ? "" : child.getString("msg_id"));
			item.setContent(child.isNull("content") ? "" : child.getString("content"));
			item.setTitle(child.isNull("title") ? "" : child.getString("title"));
			item.setCreateTime(child.isNull("create_time") ? "" : child.getString("create_time"));
			item.setMsgType(child.isNull("msg_type") ? "" : child
					.getString("msg_type"));
			item.setStatus(child.isNull("status") ? "" : child.getString("status"));
			messages.add(item);
		}

		// Only the first page is cached, under a key built from settings.comments and the class
		// name, and it replaces any earlier entry, so a cache hit restores one page.
		if (pageCurrent.equals("1")) {
			clearCache();
			CacheManager cache = CacheManager.getInstance(MyMessageActivity.this);
			String key = settings.comments + "_"
					+ MyMessageActivity.class.getSimpleName();
			// 1000 * 3600 * 24 * 10 is 864,000,000, ten days counted in milliseconds, which still
			// fits in an int.
			long cacheTime = 1000 * 3600 * 24 * 10;
			cache.put(key, object.toString(), cacheTime);
		}

		listView.setVisibility(View.VISIBLE);
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		// Both refresh indicators are ended because the reply may answer either a pull-down or a
		// scroll load.
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
		listView.setHasMoreData(more);
	}
	
	/**从缓存中加载数据，并把数据转化为list集合
	 */
	private boolean loadFromCache() {
		// Parsing a cached first page goes through parseMessages, which writes it back to the
		// cache. A parse failure removes the entry and returns false, so refreshState shows its
		// empty or error state.
		CacheManager cache = CacheManager.getInstance(MyMessageActivity.this);
		String key = settings.comments + "_"
				+ MyMessageActivity.class.getSimpleName();
		if (cache.contains(key)) {
			String jsonStr = cache.get(key);
			try {
				parseMessages(new JSONObject(jsonStr));
				return true;
			} catch (Exception e) {
				// 考虑出错的可能，清除缓存
				cache.remove(key);
			}
		}
		return false;
	}
	
	/**删除缓存
	 */
	private boolean clearCache() {
		// Removes the first-page entry so parseMessages can store the new one, and reports whether
		// an entry existed.
		CacheManager cache = CacheManager.getInstance(MyMessageActivity.this);
		String key = settings.comments + "_"
				+ MyMessageActivity.class.getSimpleName();
		if (cache.contains(key)) {
			cache.get(key);
			try {
				cache.remove(key);
				return true;
			} catch (Exception e) {
				// 考虑出错的可能，清除缓存
				cache.remove(key);
			}
		}
		return false;
	}

	final void requestMessages() {
		HttpRequest request = HttpRequest.create(MyMessageActivity.this, "https://www.news.example/api.php");
		request.addParam("task", "message/getList");
		request.addParam("appToken", token);
		request.addParam("uid", uid);
		request.addParam("page_size", pageSize);
		// page is 1 at start and afterwards is set by parseMessages, so each scroll load asks for
		// the page after the last one received.
		request.addParam("page_current", String.valueOf(page));
		request.setCallback(1, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute();
	}

	/**更新列表刷新的时间
	 * 
	 */
	final void updateRefreshTime() {
		//设置最后更新时间
		listView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
	}
	
	@Override
	public void onProgress(int requestId, int code) {
		if (listView.getVisibility() != View.VISIBLE) {	//未显示消息时显示重新加载
			loadingView.setVisibility(View.GONE);
			loadingView.clearAnimation();
			emptyView.setVisibility(View.VISIBLE);
		}
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}
	
	/**获取服务器返回的数据，并调用方法把数据转化为list集合
	 * 
	 */
	@Override
	public void onResponse(int type, byte[] body) {
		try {
			String strRecvMsg = new String(body, "utf-8");
			JSONObject jsonObj = new JSONObject(strRecvMsg);
			int resCode = Integer.parseInt(jsonObj.getString("resCode"));

			Log.i("strRecvMsg", strRecvMsg);
			if (1 == resCode) {			//加载消息列表成功
				listView.setVisibility(View.VISIBLE);

				parseMessages((JSONObject) jsonObj.get("body"));
				
			} else if (-3 == resCode) {		//没有消息
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				listView.setVisibility(View.GONE); // 隐藏本地缓存数据
				emptyView.setVisibility(View.VISIBLE);
			} else if (-105 == resCode || -107 == resCode) {	//appToken错误或appToken失效
				loadingView.clearAnimation();
				loadingView.setVisibility(View.INVISIBLE);
				// The dialog's button routes to onClick, where dialog_button_ok1 logs out and
				// leaves the screen.
				loginDialog = new SingleButtonDialog(MyMessageActivity.this);
				loginButton = loginDialog.getButton();
				loginButton.setOnClickListener(this);
				loginDialog.show();
			}else if(-2 == resCode){
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				listView.setVisibility(View.GONE);
				retryButton.setBackgroundResource(R.drawable.btn_fail);
				emptyText.setText(R.string.load_fail);
				emptyView.setVisibility(View.VISIBLE);
			}else {
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				listView.setVisibility(View.GONE); // 隐藏本地缓存数据
				emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// listView is hidden only when nothing is listed, so onProgress then shows the retry
			// view; messages already on screen stay visible.
			if (messages.isEmpty()) {	//无法解析的数据按请求失败处理
				listView.setVisibility(View.INVISIBLE);
			}
			onProgress(type, -1);
		}
	}

	public void initData() {
		if (settings == null) {
			settings = new ContentBundle();
		}
		
		uid = UserPrefs.getUid(this);
		token = UserPrefs.getAppToken(this);
	}

	public void initViews() {

		setTitleRes(R.string.app_msg);
		listView = (PullToRefreshListView) findViewById(R.id.newslist);
		// The list starts invisible so onProgress treats the screen as empty until parseMessages
		// makes it visible.
		listView.setVisibility(View.INVISIBLE);
		backLayout = (RelativeLayout) findViewById(R.id.layoutRight);
		emptyView = findViewById(R.id.emptyView);
		retryButton = (Button) findViewById(R.id.button_content);
		loadingView = (ImageView) findViewById(R.id.lefreshProgress);
		loadingView = (ImageView) findViewById(R.id.lefreshProgress);
		loadingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_refresh);
		loadingAnim.setInterpolator(new LinearInterpolator());
		emptyText = (TextView) findViewById(R.id.text_content);
		
	}

	public void initListeners() {
		backLayout.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		listView.setPullLoadEnabled(false);
		// Pull-up loading is off and scroll loading is on, so further pages load when the list is
		// scrolled to its end.
		listView.setScrollLoadEnabled(true);
		adapter = new InfoAdapter(this,messages);		
		innerListView = listView.getRefreshableView();
		innerListView.setDividerHeight(0);
		innerListView.setAdapter(adapter);
		innerListView.setOnItemClickListener(new MyMessageItemClickListener(this));
		listView.setOnRefreshListener(new MyMessagePullRefreshListener(this));

		updateRefreshTime();
	}

	public void refreshState() {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			if (!loadFromCache()) {
				showTextToast(R.string.network_error);
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				emptyView.setVisibility(View.VISIBLE);
			}
		} else if (AppConfig.resCode == -101) {	//此状态下只读取缓存
			if (!loadFromCache()) {
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(loadingAnim);
			emptyView.setVisibility(View.GONE);
			requestMessages();
		}
	}
	
	/**结果码为1时刷新消息列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// MyMessageDetailActivity finishes with result 1 on both of its exit paths, so returning
		// from a message redraws the rows.
		if (resultCode == 1) {
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.emptyView:
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showTextToast(R.string.network_error);
			}
			// The handler message is sent even when offline; the toast is the only thing the
			// network check adds.
			handler.sendEmptyMessage(1);
			
			break;
		case R.id.dialog_button_ok1:  //登录框中的确定按钮
			AppContext.lastError = "1";
			UserPrefs.logout(MyMessageActivity.this);
			loginDialog.dismiss();
			this.finish();
			UIHelper.applyTransition(2, MyMessageActivity.this);
			RightFragment.currentIndex = 0;
				
			break;
		case R.id.layoutRight:
			// ImageHolder.width is set to 1 on leaving, against the 0 set in onCreate, and result
			// 2 is returned to the caller.
			ImageHolder.width = 1;
			this.setResult(2, new Intent());
			this.finish();
			UIHelper.applyTransition(2, MyMessageActivity.this);
			RightFragment.currentIndex = 0;
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageHolder.width = 0;
		setContentView(R.layout.detailscomments);
		initData();
		initViews();
		initListeners();
		refreshState();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ImageHolder.width = 1;
			this.finish();
			UIHelper.applyTransition(2, MyMessageActivity.this);
			RightFragment.currentIndex = 0;
		}
		// Back leaves the way the header button does, but sets no result and returns false without
		// calling the superclass.
		return false;
	}
}
