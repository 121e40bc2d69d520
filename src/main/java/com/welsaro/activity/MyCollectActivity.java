/*
 * Shows the signed-in user's favorite articles in a swipeable list, loads them from the server one
 * page at a time and lets the user delete entries. onCreate runs initData, initViews,
 * initListeners and refreshState in that order, because each step uses fields the one before sets:
 * the adapter needs collectList, and the requests need the token and the views. Replies arrive in
 * onResponse, where callback id 1 is the list request and 2 the delete. List bodies go through
 * fillList, which appends to collectList and advances page. Parse failures funnel into onProgress,
 * and static AppConfig flags carry edit and refresh state between screens.
 */
package com.welsaro.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.adapter.ArticleAdapter;
import com.welsaro.model.ContentBundle;
import com.welsaro.model.ProductInfo;
import com.welsaro.news.RightFragment;
import com.welsaro.util.AnimationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.SingleButtonDialog;
import com.welsaro.view.SwipeListView;
import com.welsaro.view.UIHelper;
import com.shifang.cache.CacheManager;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
	private static String TAG = "MyCollectActivity";
	private SwipeListView listView;
	CacheManager cache;
	TextView emptyText;
	LinearLayout footerView;
	/**
	 * Raw list of ProductInfo items, handed to the adapter in initListeners. fillList only appends
	 * to it, so a reload starts over by clearing it and resetting page together, as onResume does.
	 */
	List collectList = new LinkedList(); 
	ArticleAdapter adapter;
	/**
	 * Sent as page_size with each list request, then overwritten by the server's page_size in
	 * fillList, so later pages use the server's value.
	 */
	int pageSize = 15;
	int totalCount;
	/**
	 * One-based page to request next. fillList increments it after each page it parses, so it is 2
	 * once the first reply has been handled.
	 */
	int page = 1;
	private int requestCount = 0;
	private int pageCount;
	private RelativeLayout backLayout;
	private RelativeLayout contentLayout;
	private Handler handler = new MyCollectHandler(this);
	private ContentBundle settings;
	private View emptyView;
	private Button loginButton;				//重新登录
	private Button retryButton;
	private int resCode;
	private ImageView selectButtonIcon;
	private JSONArray itemsJson;
	public int currentPosition;
	private ImageView loadingView;
	private String appToken;
	private String uid;
	int lastVisibleIndex;
	private SingleButtonDialog loginDialog;
	private AppContext appContext;
	private boolean loadFailed = false;			//列表为空时不再重新加载

	/**把传递过来的json数据填充列表中
	 */
	@SuppressWarnings("unchecked")
	private void fillList(JSONObject object) throws JSONException{
		
		// The body must hold pageInfo with page_count, page_size and row_count as numeric strings,
		// plus a list array. A missing key or a non-numeric value throws, and onResponse then
		// takes its onProgress failure path.
		JSONObject pageInfo = (JSONObject) object.get("pageInfo");
		pageCount = Integer.parseInt(pageInfo.getString("page_count"));
		pageSize = Integer.parseInt(pageInfo.getString("page_size"));
		itemsJson = object.getJSONArray("list");
		for (int i = 0; i < itemsJson.length(); i++) {
			ProductInfo item = new ProductInfo();
			JSONObject child = (JSONObject) itemsJson.opt(i);
			// isNull is true for both absent and JSON-null fields, so the adapter always gets a
			// string: empty for every field except views, which defaults to "0".
			item.setAid(child.isNull("aid") ? "" : child.getString("aid"));
			item.setMid(child.isNull("mid") ? "" : child.getString("mid"));
			item.setSubject(child.isNull("subject") ? "": child.getString("subject"));
			item.setCoverPic(child.isNull("coverpic") ? "" : child.getString("coverpic"));
			item.setKeywords(child.isNull("keywords") ? "" : child.getString("keywords"));
			item.setDescription(child.isNull("description") ? "": child.getString("description"));
			item.setViews(child.isNull("views") ? "0" : child.getString("views"));
			item.setComments(child.isNull("comments") ? "" : child.getString("comments"));
			item.setLink(child.isNull("link") ? "" : child.getString("link"));
			item.setPublicTime(child.isNull("public_time") ? "" : child.getString("public_time"));
			item.setLinkComment(child.isNull("link_comment") ? "" : child.getString("link_comment"));
			collectList.add(item);
		}
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		totalCount = Integer.parseInt(pageInfo.getString("row_count"));
		page++;
		//新闻显示完毕，移除页脚
		if ((page) * pageSize - pageSize >= totalCount) {
			listView.removeFooterView(footerView);
		}
		adapter.notifyDataSetChanged();
		listView.resetSwipe();
		// Marks the load as finished; requestList clears it again before each new request.
		loaded = true;
	}
	
	/**从缓存数据中加载文章列表
	 */
	private boolean loadFromCache() {
		// The key joins settings.tags with the class name. If the cached JSON fails to parse, the
		// entry is removed so later offline starts do not retry it, and false is returned so
		// refreshState shows the network error state.
		cache = CacheManager.getInstance(this);
		String key = settings.tags + "_"
				+ MyCollectActivity.class.getSimpleName();
		if (cache.contains(key)) {
			String jsonStr = cache.get(key);
			try {
				fillList(new JSONObject(jsonStr));
				return true;
			} catch (Exception e) {
				cache.remove(key);
			}
		}
		return false;
	}

	boolean loaded = false;
	
	/**向服务器请求文章列表
	 * 
	 */
	final void requestList() {
		// Both flags are reset before sending: the load counts as in flight, and an earlier empty
		// result no longer blocks taps on the empty view.
		loaded = false;
		loadFailed = false;
		HttpRequest request = HttpRequest.create(MyCollectActivity.this, "https://www.news.example/api.php");
		request.addParam("task", "info/favoriteList");
		request.addParam("appToken", appToken);
		request.addParam("uid", uid);
		request.addParam("type", "1");
		request.addParam("image_size", "140,105");
		request.addParam("page_size", String.valueOf(pageSize));
		requestCount++;
		// Sends page as it stands. It advances only in fillList, so a request whose reply fails
		// asks for the same page next time.
		request.addParam("page_current", String.valueOf(page));
		request.setCallback(1, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute();
	}
	
	/**向服务器请求删除收藏列表中的某一项
	 * 
	 */
	final void requestDelete() {
		loadFailed = false;
		HttpRequest request = HttpRequest.create(MyCollectActivity.this, "https://www.news.example/api.php");
		request.addParam("task", "info/favoriteDelete");
		request.addParam("appToken", appToken);
		request.addParam("uid", uid);
		request.addParam("type", "1");
		// currentPosition must index an existing item in collectList when this runs; that item's
		// aid and mid identify the favorite to delete.
		request.addParam("aid", ((ProductInfo)collectList.get(currentPosition)).aid);
		request.addParam("mid", ((ProductInfo)collectList.get(currentPosition)).mid);
		request.setCallback(2, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute();
	}
	
	@Override
	public void onProgress(int requestId, int code) {
		if (collectList.isEmpty()) {	//未显示收藏时显示重新加载
			loadingView.setVisibility(View.GONE);
			loadingView.clearAnimation();
			emptyView.setVisibility(View.VISIBLE);
		}
		loaded = true;	//滑动到底部时可再次加载
	}
	
	/**获取服务器返回的文章列表
	 * 
	 */
	@Override
	public void onResponse(int type, byte[] body) {
		try {
			String strRecvMsg = new String(body, "utf-8");
			JSONObject jsonObj = new JSONObject(strRecvMsg);
			// resCode arrives as a string; a non-numeric value throws into the catch below.
			resCode = Integer.parseInt(jsonObj.getString("resCode"));
			if (1 == type) {
				if(1 == resCode){		//更新收藏列表
					loadFailed = false;
					contentLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);					
					fillList((JSONObject) jsonObj.get("body"));
				} else if (-4 == resCode) {	//暂无文章列表
					loadFailed = true;
					contentLayout.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					loadingView.clearAnimation();
					retryButton.setBackgroundResource(R.drawable.btn_retry);
					emptyText.setText(R.string.load_empty);
					emptyView.setVisibility(View.VISIBLE);
				} 
				else if (-105 == resCode || -107 == resCode) { //appToken错误或appToken失效
					loadingView.setVisibility(View.GONE);
					loadingView.clearAnimation();
					// A new dialog is built for each such reply. Its button routes to onClick,
					// whose dialog_button_ok1 case logs out and closes this screen.
					loginDialog = new SingleButtonDialog(this);
					loginButton = loginDialog.getButton();
					loginButton.setOnClickListener(this);
					loginDialog.show();
				}				
			}
			else if(2 == type){		//向服务器发送删除请求
				// The delete reply does not change collectList. It only checks whether the list is
				// already empty and, if so, switches to the empty state with loadFailed set, so
				// tapping the empty view then does nothing.
				if(1 == resCode) {
					if(collectList.size() == 0){
						loadFailed = true;
						contentLayout.setVisibility(View.GONE);
						retryButton.setBackgroundResource(R.drawable.btn_retry);
						emptyText.setText(R.string.load_empty);
						emptyView.setVisibility(View.VISIBLE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			onProgress(type, -1);
		}
	}

	public void initData() {
		//reset manage action flag
		AppConfig.needRefresh = 0;
		AppConfig.swipeState = 0;
		// Clearing the list here means onCreate always starts from an empty list before
		// refreshState fills it.
		collectList.clear();
		setTitleText("我的收藏");
		AppConfig.editMode = 0;
		appContext = (AppContext)getApplication();
		appToken = UserPrefs.getAppToken(this);
		uid = UserPrefs.getUid(this);
		
		if (settings == null) {
			settings = new ContentBundle();
		}
	}

	public void initViews() {
		listView = (SwipeListView) findViewById(R.id.collect_listview);
		backLayout = (RelativeLayout) findViewById(R.id.layoutRight);
		emptyView = findViewById(R.id.emptyView);
		retryButton = (Button) findViewById(R.id.button_content);
		loadingView = (ImageView) findViewById(R.id.lefreshProgress);
		selectButtonIcon = (ImageView) findViewById(R.id.button_select);
		setHeaderIcon(R.drawable.select_bj);
		emptyText = (TextView) findViewById(R.id.text_content);
		contentLayout = (RelativeLayout) findViewById(R.id.relative);
	}

	public void initListeners() {
		contentLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		
		emptyView.setOnClickListener(this);
		// The adapter and footer are created here rather than in initViews because onResume calls
		// this method again to rebuild the list after a refresh request.
		adapter = new ArticleAdapter(this, collectList);
		adapter.setEditListener(new MyCollectRemoveListener(this));
		adapter.setDeleteListener(new MyCollectItemClickListener(this));
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (LinearLayout) inflater.inflate(R.layout.foot_link, null,
				false);
		
		listView.setOnScrollListener(new MyCollectScrollListener(this));
		
		listView.setDivider(null);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.initSwipe();

	}

	public void refreshState() {	//刷新文章列表
		// When offline, the cache is the only source. When online, the cache is skipped and the
		// current page is requested.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			if (!loadFromCache()) {
				showTextToast(R.string.network_error);
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			loadingView.setVisibility(View.VISIBLE);
			// The helper's return value replaces loadingView, so the later hide and clearAnimation
			// calls act on the view it returns.
			loadingView = AnimationHelper.startAnimation(this, loadingView);
			emptyView.setVisibility(View.GONE);
			requestList();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layoutRight:
			this.finish();
			UIHelper.applyTransition(2, MyCollectActivity.this);
			RightFragment.currentIndex = 0;
			break;
		case R.id.relative: {
			// Tapping the header toggles the shared AppConfig.editMode between 0 and 1 and resets
			// swipeState. notifyDataSetChanged then redraws the rows under the new mode.
			if(AppConfig.editMode == 0){
				AppConfig.swipeState = 0;
				AppConfig.editMode = 1;
				selectButtonIcon
						.setBackgroundResource(R.drawable.select_bj_active);
			}
			else {
				AppConfig.swipeState = 0;
				AppConfig.editMode = 0;
				selectButtonIcon
						.setBackgroundResource(R.drawable.select_bj);
			}
			adapter.notifyDataSetChanged();
			break;
		}
		case R.id.emptyView:
			if (loadFailed == true) {					//文章已浏览完，或未收藏文章
				break;
			}
			// When offline, the button and text change to a reload prompt, but the handler message
			// is sent in both cases.
			if (!NetworkUtil.isNetworkAvailable(this)) {
				retryButton.setBackgroundResource(R.drawable.btn_loading);
				emptyText.setText("点击重新加载");
				showTextToast(R.string.network_error);
			}
			handler.sendEmptyMessage(1);
			break;
		case R.id.dialog_button_ok1:  //登录框中的确定按钮
			// Sets AppContext.lastError to "1" and editMode to 0, logs out through UserPrefs, then
			// closes with the same transition the back paths use.
			AppContext.lastError = "1";
			AppConfig.editMode = 0;
			UserPrefs.logout(appContext);
			loginDialog.dismiss();
			this.finish();
			UIHelper.applyTransition(2, MyCollectActivity.this);
				
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkcollection);
		initData();
		initViews();
		initListeners();
		refreshState();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets editMode and RightFragment.currentIndex and finishes with transition 2, yet
		// still passes the event on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppConfig.editMode = 0;
			this.finish();
			UIHelper.applyTransition(2, MyCollectActivity.this);
			RightFragment.currentIndex = 0;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AppConfig.swipeState = 0;
		// The list is rebuilt from page one. The footer is removed first because initListeners
		// adds it again, and the flag is cleared last so the rebuild runs once per request.
		if(AppConfig.needRefresh == 1 ){
			listView.setVisibility(View.GONE);
			collectList.clear();
			page = 1;
			listView.removeFooterView(footerView);
			initListeners();
			refreshState();
			AppConfig.needRefresh = 0;
		}
		
	}

}
