/*
 * Shows a paged list of address entries fetched from the server after a location fix, with a
 * cached first page as the fallback. onCreate runs initData, initViews, initListeners and
 * refreshData in that order. refreshData either loads the cache or starts locating, and onLocation
 * then stores the coordinates and calls requestList. onResponse parses each page into dataList,
 * which the adapter shares, caches page 1 and advances pageIndex. onProgress is the failure path
 * and falls back to the cache only while the list has never been shown. isRefreshing decides
 * whether a parsed page replaces dataList or is appended to it.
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

import com.baidu.location.BDLocation;
import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.adapter.LocationAdapter;
import com.welsaro.model.AddressInfo;
import com.welsaro.model.ContentBundle;
import com.welsaro.model.ImageHolder;
import com.welsaro.pullrefresh.PullToRefreshListView;
import com.welsaro.util.LocationCallback;
import com.welsaro.util.LocationHelper;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.UIHelper;
import com.shifang.cache.CacheManager;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestActivty extends BaseActivity implements View.OnClickListener,
		LocationCallback, HttpCallback
{
	private String uid;
	private String appToken;
	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;
	PullToRefreshListView refreshListView;
	/**
	 * When true, parseRevealList and onResponse clear dataList before adding the new page, so the
	 * page replaces the old rows instead of being appended.
	 */
	boolean isRefreshing = false;
	Context context = this;
	private Button reloadButton;
	private LocationAdapter adapter;
	private ListView listView;
	/**
	 * Holds AddressInfo entries and is passed by reference to the LocationAdapter in
	 * initListeners, so every change here must be followed by notifyDataSetChanged.
	 */
	private LinkedList dataList = new LinkedList();
	/**
	 * 1-based page to request next: onResponse increments it after each page, parseRevealList sets
	 * it to page_current + 1, and onActivityResult resets it to 1.
	 */
	int pageIndex = 1;
	/**
	 * Kept as a string because it is sent as a request parameter as is; parseRevealList overwrites
	 * it with the cached page_size.
	 */
	private String pageSize = "15";
	private ImageView loadingView;
	private View emptyView;
	private Animation loadingAnimation;
	private String longitude;
	private String latitude;
	private ContentBundle settings;
	/**
	 * Formats the last-updated label as month-day hour:minute.
	 */
	public SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");

	private Handler handler = new TestHandler(this);

	/**
	 * A time of 0 is treated as no time and gives an empty label instead of a 1970 date.
	 */
	private String formatTime(long time)
	{
		if (0L == time)
			return "";
		return this.timeFormat.format(new Date(time));
	}

	/**
	 * Rebuilds the list from a stored response body and works out whether more pages exist. For
	 * example, with row_count 40, page_size 15 and page_current 2, pageIndex becomes 3 and 40 <=
	 * 2*15 is false, so more data is flagged. With page_current 3, 40 <= 45 holds and loading
	 * stops.
	 */
	private void parseRevealList(JSONObject body) throws JSONException
	{
		boolean nextPage = true;
		JSONObject pageInfo = (JSONObject) body.get("pageInfo");
		// The call result is discarded, but getString still throws JSONException when page_count
		// is absent, which aborts the parse.
		pageInfo.getString("page_count");
		pageSize = pageInfo.getString("page_size");
		String row_count = pageInfo.getString("row_count");
		String page_current = pageInfo.getString("page_current");
		pageIndex = Integer.valueOf(page_current).intValue() + 1;
		if (Integer.valueOf(row_count).intValue() <= (pageIndex - 1)
				* (Integer.valueOf(pageSize).intValue()))
			nextPage = false;
		JSONArray revealList = body.getJSONArray("list");
		if (this.isRefreshing)
			dataList.clear();
		JSONObject revealInfo = null;
		for (int i = 0; i < revealList.length(); i++)
		{
			AddressInfo addressInfo = new AddressInfo();

			// Any entry whose fields are JSON null gets an empty string, so the adapter never sees
			// null fields.
			revealInfo = (JSONObject) revealList.opt(i);
			addressInfo.setUid(revealInfo.isNull("uid") ? "" : revealInfo
					.getString("uid"));
			addressInfo.setLatitude(revealInfo.isNull("latitude") ? "" : revealInfo
					.getString("latitude"));
			addressInfo.setLongitude(revealInfo.isNull("longitude") ? "" : revealInfo
					.getString("longitude"));
			addressInfo.setContent(revealInfo.isNull("content") ? "" : revealInfo
					.getString("content"));
			dataList.add(addressInfo);
		}
		// Only a first page is written back. The entry is removed and then stored again, so a body
		// loaded from the cache is re-saved with a new lifetime.
		if (page_current.equals("1"))
		{
			clearCache();
			// The first page is cached for ten days
			CacheManager.getInstance(this).put(settings.keyPrefix + "_" + "TestActivty",
					body.toString(), 864000000L);
		}
		// Shows the list, stops the spinner and ends both pull states so that no refresh indicator
		// stays stuck after a cached load.
		refreshListView.setVisibility(View.VISIBLE);
		this.loadingView.clearAnimation();
		this.loadingView.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
		refreshListView.setHasMoreData(nextPage);
	}

	/**
	 * Returns true only when a cached body exists and parses. A corrupt entry is removed and false
	 * is returned, so the caller shows the empty view.
	 */
	private boolean loadCache()
	{
		CacheManager cacheManager = CacheManager.getInstance(this);
		String cacheKey = settings.keyPrefix + "_" + "TestActivty";
		if (cacheManager.contains(cacheKey))
		{
			String cached = cacheManager.get(cacheKey);
			try
			{
				JSONObject jsonObject = new JSONObject(cached);
				parseRevealList(jsonObject);
				return true;
			} catch (Exception ex)
			{
				cacheManager.remove(cacheKey);
			}
		}
		return false;
	}

	/**
	 * Returns true when an entry existed and was removed, and false when there was nothing to
	 * remove.
	 */
	private boolean clearCache()
	{
		CacheManager cacheManager = CacheManager.getInstance(this);
		String cacheKey = settings.keyPrefix + "_" + "TestActivty";
		if (cacheManager.contains(cacheKey))
		{
			cacheManager.get(cacheKey);
			try
			{
				cacheManager.remove(cacheKey);
				return true;
			} catch (Exception ex)
			{
				cacheManager.remove(cacheKey);
			}
		}
		return false;
	}

	/**
	 * Builds the list request from the current uid, token, coordinates, pageSize and pageIndex.
	 * The result arrives under request id 1 at onResponse or onProgress, and the common parameters
	 * are added after the specific ones.
	 */
	final void requestList()
	{
		HttpRequest request = HttpRequest.create(this, "https://www.service.example/api.php");
		request.addParam("task", "plugin/getRevealInfoList");
		request.addParam("uid", this.uid);
		request.addParam("appToken", this.appToken);
		request.addParam("longitude", this.longitude);
		request.addParam("latitude", this.latitude);
		request.addParam("image_size", "140,105");
		request.addParam("page_size", this.pageSize);
		request.addParam("page_current", String.valueOf(this.pageIndex));
		request.setCallback(1, this);
		NetworkUtil.addCommonParams(request, this);
		request.execute();
	}

	final void updateRefreshLabel()
	{
		refreshListView.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
	}

	/**
	 * Every list load goes through a fresh location fix, because onLocation is what calls
	 * requestList.
	 */
	final void startLocation()
	{
		LocationHelper locationHelper = LocationHelper
				.getInstance(getApplicationContext());
		locationHelper.setListener(this);
		locationHelper.startLocating();
	}

	/**
	 * Serves as the failure callback and is also called from onResponse's catch block with code
	 * -1. If the list is still not VISIBLE, nothing has been shown yet, so the cache is tried and
	 * the empty view appears only if that fails. Rows already on screen are kept, and the pull
	 * indicators are closed in every case.
	 */
	@Override
	public void onProgress(int requestId, int code)
	{
		Log.e("arg0", String.valueOf(requestId));
		if (this.refreshListView.getVisibility() != View.VISIBLE)
		{
			if (!loadCache())
			{
				showTextToast(R.string.tip_network_error);
				this.loadingView.setVisibility(View.GONE);
				this.loadingView.clearAnimation();
				this.emptyView.setVisibility(View.VISIBLE);
			}
		}
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}

	/**
	 * A resCode of 1 means success. This path increments pageIndex by one and always marks more
	 * data as available, unlike parseRevealList, which computes both from pageInfo. Any other code
	 * hides the list and shows the empty view.
	 */
	@Override
	public void onResponse(int requestId, byte[] data)
	{
		try
		{
			String response = new String(data, "utf-8");
			JSONObject jsonObject = new JSONObject(response);
			int resCode = Integer.parseInt(jsonObject.getString("resCode"));
			Log.e("strRecvMsg", response);
			if (1 == resCode)
			{
				refreshListView.setVisibility(View.VISIBLE);
				JSONArray revealList = ((JSONObject) jsonObject.get("body"))
						.getJSONArray("list");
				if (this.isRefreshing)
				{
					dataList.clear();
				}
				for (int i = 0; i < revealList.length(); i++)
				{
					AddressInfo addressInfo = new AddressInfo();
					JSONObject addr = (JSONObject) revealList.opt(i);
					addressInfo.setUid(addr.isNull("uid") ? "" : addr
							.getString("uid"));
					addressInfo
							.setLatitude(addr.isNull("latitude") ? "" : addr
									.getString("latitude"));
					addressInfo
							.setLongitude(addr.isNull("longitude") ? "" : addr
									.getString("longitude"));
					addressInfo.setContent(addr.isNull("content") ? "" : addr
							.getString("content"));
					dataList.add(addressInfo);
				}
				// Checked before the increment below, so only the response to a page-1 request is
				// cached.
				if (this.pageIndex == 1)
				{
					// The first page is cached for ten days
					CacheManager.getInstance(this).put(settings.keyPrefix + "_" + "TestActivty",
							jsonObject.get("body").toString(), 864000000L);
				}
				this.pageIndex++;
				refreshListView.setVisibility(View.VISIBLE);
				this.loadingView.clearAnimation();
				this.loadingView.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
				refreshListView.onPullDownRefreshComplete();
				refreshListView.onPullUpRefreshComplete();
				refreshListView.setHasMoreData(true);
			} else
			{
				this.loadingView.setVisibility(View.GONE);
				this.loadingView.clearAnimation();
				this.refreshListView.setVisibility(View.GONE);
				this.emptyView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			// Leaving the list INVISIBLE when it has no rows makes the onProgress call below try
			// the cache.
			if (dataList.isEmpty())
			{
				refreshListView.setVisibility(View.INVISIBLE);
			}
			onProgress(requestId, -1);
		}
	}

	/**
	 * A null fix is ignored and no request is sent. The coordinates are stored as decimal strings
	 * for the request parameters.
	 */
	@Override
	public void onLocation(BDLocation location)
	{
		if (location == null)
			return;
		location.getLocType();
		this.longitude = String.valueOf(location.getLongitude());
		this.latitude = String.valueOf(location.getLatitude());
		requestList();
	}

	/**
	 * Settings are created only when absent. Their keyPrefix forms the cache key, so this must run
	 * before any cache access.
	 */
	public void initData()
	{
		if (this.settings == null)
		{
			this.settings = new ContentBundle();
		}
		this.uid = UserPrefs.getUid(this);
		this.appToken = UserPrefs.getAppToken(this);
	}

	public void initViews()
	{
		setTitleText("测试测试");
		setHeaderIcon(R.drawable.back_button);
		refreshListView = ((PullToRefreshListView) findViewById(R.id.address_listView));
		// The list starts INVISIBLE, and onProgress and the error path use that state to tell that
		// nothing has been shown yet.
		refreshListView.setVisibility(View.INVISIBLE);
		leftLayout = ((RelativeLayout) findViewById(R.id.left_section));
		rightLayout = ((RelativeLayout) findViewById(R.id.right_section));
		emptyView = findViewById(R.id.address_empty);
		reloadButton = ((Button) findViewById(R.id.add_address));
		loadingView = ((ImageView) findViewById(R.id.loading_image));
		loadingView = ((ImageView) findViewById(R.id.loading_image));
		loadingAnimation = AnimationUtils.loadAnimation(this,
				R.anim.uumysdk_searching_img_rotate);
		// A linear interpolator keeps the loading rotation at a constant speed instead of easing
		// at each turn.
		loadingAnimation.setInterpolator(new LinearInterpolator());
	}

	/**
	 * Must run after initViews because it uses the views found there. The adapter is bound to the
	 * shared dataList, and pull-up loading is turned off in favour of scroll loading.
	 */
	public void initListeners()
	{
		this.rightLayout.setOnClickListener(this);
		this.leftLayout.setOnClickListener(this);
		this.emptyView.setOnClickListener(this);
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		adapter = new LocationAdapter(this, dataList);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new TestItemClickListener(this));
		refreshListView
				.setOnRefreshListener(new TestRefreshListener(this));

		this.updateRefreshLabel();
	}

	/**
	 * Offline, it shows the cache or a network toast with the empty view. When the global
	 * AppConfig.resCode is -101 it uses only the cache and shows no toast. Otherwise it shows the
	 * spinner and starts locating, which leads to the first request.
	 */
	public void refreshData()
	{
		if (!NetworkUtil.isNetworkAvailable(this))
		{
			if (!loadCache())
			{
				showTextToast(R.string.tip_network_error);
				this.loadingView.setVisibility(View.GONE);
				this.loadingView.clearAnimation();
				this.emptyView.setVisibility(View.VISIBLE);
			}
		} else if (AppConfig.resCode == -101)
		{
			if (!loadCache())
			{
				this.loadingView.setVisibility(View.GONE);
				this.loadingView.clearAnimation();
				this.emptyView.setVisibility(View.VISIBLE);
			}
		} else
		{
			this.loadingView.setVisibility(View.VISIBLE);
			this.loadingView.startAnimation(loadingAnimation);
			this.emptyView.setVisibility(View.GONE);
			this.startLocation();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		// A result code of 1 is what TestDetailActivity sets after a successful send. The list is
		// then cleared and paging is reset to page 1 of size 15 before locating again.
		if (resultCode == 1)
		{
			Log.e("currCity", "1111");
			this.dataList.clear();
			this.loadingView.setVisibility(View.VISIBLE);
			this.loadingView.startAnimation(this.loadingAnimation);
			this.emptyView.setVisibility(View.GONE);
			this.refreshListView.setVisibility(View.INVISIBLE);
			this.pageIndex = 1;
			this.pageSize = "15";
			startLocation();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The right header opens the detail screen. The left header sets ImageHolder.width to 1 and
	 * closes the screen. The empty view shows a toast when offline but still sends message 1 to
	 * the handler.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.right_section:
			UIHelper.showTestDetail(this);
			break;
		case R.id.left_section:
			ImageHolder.width = 1;
			overridePendingTransition(0, 0);
			finish();
			UIHelper.applyTransition(2, this);
			overridePendingTransition(0, 0);
			break;
		case R.id.address_empty:
			if (!NetworkUtil.isNetworkAvailable(this))
			{
				showTextToast(R.string.tip_network_error);
			}
			handler.sendEmptyMessage(1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set to 0 on entry and back to 1 on each exit path.
		ImageHolder.width = 0;
		setContentView(R.layout.address_management_layout);
		initData();
		initViews();
		initListeners();
		refreshData();
	}

	/**
	 * Returns false for every key, including back after the screen has been finished.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ImageHolder.width = 1;
			overridePendingTransition(0, 0);
			finish();
			overridePendingTransition(0, 0);
		}
		return false;
	}
}
