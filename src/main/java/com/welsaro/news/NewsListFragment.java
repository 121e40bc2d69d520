/*
 * Shows epaper entries in a pull-to-refresh grid, with a wheel date picker that sets dateFilter.
 * onActivityCreated runs initState, initViews, bindListeners and refreshData in that order, and
 * refreshData picks between the cache and the network. Network replies reach onResponse: a body
 * with resCode 1 goes to parseNewsList, and any other outcome goes to onProgress. parseNewsList
 * moves pageCurrent forward, recomputes hasMore and fills newsList, the list the grid adapter was
 * built on. Footer pulls re-enter through RefreshTask, and retry taps through RefreshHandler; both
 * read and write this fragment's paging fields.
 */
package com.welsaro.news;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.model.DateYear;
import com.welsaro.model.MediaItem;
import com.welsaro.pullrefresh.OnFooterRefreshListener;
import com.welsaro.pullrefresh.OnHeaderRefreshListener;
import com.welsaro.pullrefresh.PullToRefreshView;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ScreenAdapter;
import com.welsaro.view.widget.NumericWheelAdapter;
import com.welsaro.view.widget.OnWheelChangedListener;
import com.welsaro.view.widget.WheelView;
import com.shifang.cache.CacheManager;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of epaper entries loaded page by page. The first page is cached under "1_LeftFragments",
 * and the date filter asks for a single entry.
 */
public class NewsListFragment extends BaseFragment implements View.OnClickListener,
		OnFooterRefreshListener, OnHeaderRefreshListener,HttpCallback  {
	/**
	 * The wheel's item index plus startYear gives the year; DateChangeListener reads this value
	 * for its leap-year check.
	 */
	static int startYear = 2010;
	private static int endYear = 2100;

	private View rootView;
	private GridView gridView;
	PullToRefreshView refreshLayout;
	private ImageView loadingView;
	private Animation loadingAnimation;
	TextView dateView;
	/**
	 * When not empty, requestNewsList asks for one entry at that date plus " 00:00:00", and
	 * parseNewsList does not cache the result.
	 */
	String dateFilter;
	Dialog dateDialog;
	
	private View emptyView;
	private Button retryButton;
	
	/**
	 * The grid adapter and NewsItemClickListener both index this list by position; parseNewsList
	 * appends to it, and clears it first only when reloading is true.
	 */
	LinkedList newsList = new LinkedList();
	/**
	 * The page the next request asks for; parseNewsList sets it to the server's page_current + 1.
	 */
	int pageCurrent = 1;
	/**
	 * Kept as a string because it goes straight into a request parameter; each parsed page
	 * replaces it with the server's page_size.
	 */
	String pageSize = "10";
	public SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	/**
	 * True makes the next parsed page replace newsList; false appends it and closes the footer.
	 * RefreshTask sets it to false before a footer load.
	 */
	boolean reloading = false;
	/**
	 * RefreshTask requests another page only while this is true.
	 */
	boolean hasMore = true;
	
	/**
	 * Created with the fragment, so its messages run on that thread; a message with what 1 calls
	 * refreshData.
	 */
	private Handler handler = new RefreshHandler(this);
	
	/**
	 * Returns true only when the cached JSON parses all the way through. pageCurrent, hasMore and
	 * newsList then reflect that cached page.
	 */
	private boolean loadCachedNews() {
		CacheManager cacheManager = CacheManager.getInstance(this.getActivity());
		
		String cacheKey = "1_LeftFragments";
		Log.e("oooooooo", cacheKey);
		if (cacheManager.contains(cacheKey)) {
			String cachedJsonString = cacheManager.get(cacheKey);
			Log.e("ooooooooooo", cachedJsonString);
			try {
				JSONObject jsonObject = new JSONObject(cachedJsonString);
				parseNewsList(jsonObject);
				return true;
				
			} catch (Exception e) {
				// 凡是读取抛出异常，就使当前的缓存数据无效，读取失败
				cacheManager.remove(cacheKey);
			}
		}
		return false;
	}
	
	/**
	 * The reply comes back to onResponse or onProgress with request code 1.
	 */
	final void requestNewsList() {

		
		HttpRequest request = HttpRequest.create(
				this.getActivity(),
				"http://www.epaper-site.example/api.php");
		request.addParam("task", "Epaper/getList");
		request.addParam("page_current", String.valueOf(pageCurrent));

		// With a filter, the request asks for page 1 with size 1 at that day's midnight, whatever
		// pageCurrent is.
		if (!TextUtils.isEmpty(dateFilter)) {
			request.addParam("page_size", "1");
			request.addParam("page_current", String.valueOf(1));
			request.addParam("datetime", dateFilter + " 00:00:00");
		} else {
			request.addParam("page_size", pageSize);
			request.addParam("page_current", String.valueOf(pageCurrent));

		}
		// Request code 1 is what selects the news branch in onProgress.
		request.setCallback(1, this);

		// Common parameters are added after the request's own parameters and before execute.
		NetworkUtil.addCommonParams(request, this.getActivity());
		request.execute();
	}
	
	/**
	 * 时间控件动态修改天数
	 */
	private void showDatePicker(int defaultYear, int defaultMonth, int defaultDay) {

		// The picker opens on the current date and time unless DateYear holds an earlier choice.
		Calendar cal = Calendar.getInstance();
		// MONTH is counted from 0.
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);

		// Months are stored as strings because each wheel position is turned into a string before
		// the lookup; February is in neither list, so it reaches the leap-year test.
		String longMonths[] = { "1", "3", "5", "7", "8", "10", "12" };
		String shortMonths[] = { "4", "6", "9", "11" };
		final List longMonthsList = Arrays.asList(longMonths);
		final List shortMonthsList = Arrays.asList(shortMonths);

		// Stored in a package-visible field, so the listeners built with this fragment can reach
		// the open dialog.
		dateDialog = new Dialog(this.getActivity(), R.style.dnkb_dialog);

		View dialogView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.date_dialog_layout, null);
		// 添加选择器

		final WheelView year_wv = (WheelView) dialogView.findViewById(R.id.year);
		// The range ends at the current year, and the item index is year - startYear; for example,
		// 2024 is item 14.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(
				startYear, cal.get(Calendar.YEAR));
		year_wv.setAdapter(yearAdapter);
		year_wv.setCyclic(true);// 可循环滚动
		year_wv.setLabel("年");// 添加文字
		year_wv.setVisibleItems(3);

		// A non-zero DateYear.years means a date was chosen before, and the wheels reopen on it.
		if (DateYear.years != 0) {
			year = DateYear.years;
			year_wv.setCurrentItem(year - startYear);// 初始化时显示的数据
		} else {
			year_wv.setCurrentItem(year - startYear);// 初始化时显示的数据
		}

		// month
		final WheelView month_wv = (WheelView) dialogView
				.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, 12);
		month_wv.setAdapter(monthAdapter);
		month_wv.setCyclic(true);
		month_wv.setLabel("月");
		if (DateYear.years != 0) {
			// DateYear.months is one-based and wheel items are zero-based; the restored month and
			// year also set the day range below.
			month = DateYear.months - 1;
			month_wv.setCurrentItem(month);// 初始化时显示的数据
		} else {
			month_wv.setCurrentItem(month);// 初始化时显示的数据
		}
		month_wv.setVisibleItems(3);
		
		// day
		
		final WheelView day_wv = (WheelView) dialogView
				.findViewById(R.id.day);
		day_wv.setCyclic(true);
		// For example, month item 1 (February) with 2024 gives days 1 to 29, and with 2023 gives 1
		// to 28.
		if (longMonthsList.contains(String.valueOf(month + 1))) {
			day_wv.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (shortMonthsList.contains(String.valueOf(month + 1))) {
			day_wv.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				day_wv.setAdapter(new NumericWheelAdapter(1, 29));
			} else {
				day_wv.setAdapter(new NumericWheelAdapter(1, 28));
			}
		}
		day_wv.setLabel("日");
		day_wv.setVisibleItems(3);
		if (DateYear.years != 0) {
			// DateYear.days is one-based, so day 15 becomes item 14.
			day_wv.setCurrentItem(DateYear.days - 1);
		} else {
			day_wv.setCurrentItem(day - 1);
		}

		// hour

		final WheelView hour_wv = (WheelView) dialogView
				.findViewById(R.id.hour);
		hour_wv.setAdapter(new NumericWheelAdapter(0, 23));
		hour_wv.setCyclic(true);
		hour_wv.setCurrentItem(hour);

		// minute

		final WheelView mins_wv = (WheelView) dialogView
				.findViewById(R.id.mins);
		// "%02d" pads minutes to two digits, so 5 shows as "05".
		mins_wv.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		mins_wv.setCyclic(true);
		mins_wv.setCurrentItem(minute);

		// A year change is handled by DateChangeListener and a month change by DayUpdateListener,
		// so the day range tracks both wheels.
		OnWheelChangedListener yearListener = new DateChangeListener(this, longMonthsList, month_wv, day_wv ,shortMonthsList );
		OnWheelChangedListener monthListener = new DayUpdateListener(this, longMonthsList, day_wv, shortMonthsList, year_wv );

		year_wv.addChangingListener(yearListener);

		month_wv.addChangingListener(monthListener);
		
		// Derived from the screen width; the hour wheel is not given this size.
		int textSize = ScreenAdapter.getPaddingForWidth(NetworkUtil.getScreenWidth(getActivity()));
		day_wv.textSize = textSize;
		month_wv.textSize = textSize;
		year_wv.textSize = textSize;
		mins_wv.textSize = textSize;
		month_wv.textSize = textSize;

		Button btn_submit = (Button) dialogView
				.findViewById(R.id.btn_datetime_sure);
		Button btn_delete = (Button) dialogView
				.findViewById(R.id.btn_delete);
		View cancelView = dialogView.findViewById(R.id.cancel);
		cancelView.setOnClickListener(new CancelClickListener(this));
		// The confirm listener receives only the year, month and day wheels; the hour and minute
		// wheels are not passed to it.
		btn_submit.setOnClickListener(new DateConfirmListener(this, year_wv, month_wv, day_wv));
		btn_delete.setOnClickListener(new ClearDateListener(this) );



		dateDialog.setContentView(dialogView);
		dateDialog.show();
		
	}
	
	/**
	 * Needs initViews to have run, since it uses refreshLayout, gridView and loadingView. Missing
	 * keys throw JSONException and non-numeric counts throw NumberFormatException; both callers
	 * catch Exception.
	 */
	private void parseNewsList(JSONObject jsonObject) throws JSONException {
		
		// Reset on every parse, so only the check below can clear it.
		hasMore = true;
		JSONObject pageInfo = (JSONObject)jsonObject.get("pageInfo");
		pageSize = pageInfo.getString("page_size");
		String rowCount = pageInfo.getString("row_count");
		// For example, a server page_current of "1" makes the next request ask for page 2.
		pageCurrent = Integer.valueOf(pageInfo.getString("page_current")) + 1;
		
		// For example, with row_count 25 and page_size 10, after page 2 the test is 25 <= 20 and
		// more pages remain; after page 3 it is 25 <= 30 and hasMore becomes false.
		if (Integer.valueOf(rowCount) <= Integer.valueOf(pageCurrent - 1) * Integer.valueOf(pageSize) ) {
			
			hasMore = false;
		}
		
		JSONArray jsonArray = jsonObject.getJSONArray("list");
		
		if (reloading) {
			newsList.clear();
			
		}else{
			
			refreshLayout.onFooterRefreshComplete();
		}
		
		for(int i=0; i<jsonArray.length(); i++){
			MediaItem article = new MediaItem();
			JSONObject entry = (JSONObject) jsonArray.opt(i);
			// Null fields become "", so these getters return no null from parsed data.
			article.setEid(entry.isNull("eid")?"":entry.getString("eid"));
			article.setImgFile(entry.isNull("img_file")?"":entry.getString("img_file"));
			article.setIdate(entry.isNull("idate")?"":entry.getString("idate"));
			article.setUrl(entry.isNull("url")?"":entry.getString("url"));

			newsList.add(article);
		}
		((ImageListAdapter) gridView.getAdapter()).notifyDataSetChanged();
		
		// 24×60×60×1000×10 = 864,000,000 ms, or ten days, which still fits in an int. Only the
		// first page without a date filter is kept, so the cache restores that page alone.
		if (pageCurrent == 2 && TextUtils.isEmpty(dateFilter)) {
			CacheManager.getInstance(getActivity()).put("1_LeftFragments", jsonObject.toString(), 24 * 60 * 60 * 1000 * 10);
		}
		
		// The grid stays GONE from initViews until the first successful parse reveals it and stops
		// the spinner.
		refreshLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		loadingView.clearAnimation();
	}

	public void initState() {

	}

	public void initViews() {
		// Views are found through the activity rather than rootView, so the fragment's view must
		// already be attached; onActivityCreated ensures that.
		refreshLayout = (PullToRefreshView)getActivity().findViewById(R.id.refresh_layout);
		gridView = (GridView) getActivity().findViewById(R.id.grid);
		// The adapter is built on newsList itself, so parseNewsList changes the list and then only
		// needs to notify.
		gridView.setAdapter(new ImageListAdapter(this, newsList));
		refreshLayout.setOnFooterRefreshListener(this);
		refreshLayout.setVisibility(View.GONE);

		loadingView = (ImageView) getActivity().findViewById(
				R.id.loading_view);
		loadingView = (ImageView) getActivity().findViewById(
				R.id.loading_view);
		loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_icon_rotate);
		// A linear interpolator keeps the rotation at a constant speed across repeats.
		loadingAnimation.setInterpolator(new LinearInterpolator());
		dateView = (TextView)getActivity().findViewById(R.id.text_date);

		
		emptyView = getActivity().findViewById(R.id.empty_view);
		retryButton = (Button) getActivity().findViewById(
				R.id.empty_button);
		// Clearing the remembered date on each view setup makes the picker open on today's date.
		DateYear.years = 0;
		DateYear.months = 0;
		DateYear.days = 0;
	}

	public void bindListeners() {
		// All three views send their clicks to onClick, which tells them apart by view id.
		dateView.setOnClickListener(this);
		emptyView.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		gridView.setOnItemClickListener( new NewsItemClickListener(this));

	}

	/**
	 * Offline: use the cache, or show a toast and the empty view. With resCode -101: use the
	 * cache, or show the empty view without a toast. Otherwise: show the spinner and request from
	 * the network.
	 */
	public void refreshData() {
		
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			
			if (!loadCachedNews()) {
				
				showToast(R.string.network_not_open);	
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				emptyView.setVisibility(View.VISIBLE);
			}
			
		} else {
			
			if (AppConfig.resCode == -101) {
				if (!loadCachedNews()) {
					
					loadingView.setVisibility(View.GONE);
					loadingView.clearAnimation();
					emptyView.setVisibility(View.VISIBLE);
				}
				
			} else {
				
				// The spinner starts before the request and keeps turning until parseNewsList or
				// onProgress stops it.
				loadingView.setVisibility(View.VISIBLE);
				loadingView.startAnimation(loadingAnimation);
				emptyView.setVisibility(View.GONE);
				requestNewsList();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.cluster_grid_layout, null);
		return rootView;
	}

	@Override
	public void onProgress(int requestCode, int code) {
		// A failed news request closes the footer and falls back to the cache while nothing is
		// shown; without a cache the empty view shows. Other codes show the empty view only while
		// the grid is INVISIBLE.
		if (requestCode == 1) {
			refreshLayout.onFooterRefreshComplete();
			if (newsList.size() == 0 && !loadCachedNews()) {
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			
			if (refreshLayout.getVisibility() == View.INVISIBLE) {
				loadingView.setVisibility(View.GONE);
				loadingView.clearAnimation();
				emptyView.setVisibility(View.VISIBLE);
				
			}	
		}
	}

	@Override
	public void onResponse(int requestCode, byte[] data) {
	
		try{
			// Any exception from decoding, parsing or parseNewsList falls to the catch below.
			String jsonString = new String(data, "utf-8");
            JSONObject json = new JSONObject(jsonString);
            // Only resCode 1 is parsed. Any other code, and any exception, is handled as a failed
            // request.
            int resCode = Integer.parseInt(json.getString("resCode"));
			if (1 == resCode) {
				
				// The body holds the pageInfo and list objects that parseNewsList reads.
				JSONObject jsonObject = (JSONObject)json.get("body");
				parseNewsList(jsonObject);
			} else {
				onProgress(requestCode, resCode);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Every exception is reported as code -1, including a failure inside parseNewsList
			// after some items were already added.
			onProgress(requestCode, -1);
		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		 // postDelayed makes RefreshTask run after this pull callback returns, about 10 ms later,
		 // on the layout's thread.
		 refreshLayout.postDelayed(new RefreshTask(this), 10L);

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // The order matters: initViews finds the views that bindListeners and refreshData use, so
        // refreshData has to run last.
        initState();
        initViews();
        bindListeners();
        refreshData();
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_view:

			// Offline, the toast shows, but the message is still sent, so refreshData falls back
			// to the cache or the empty view.
			if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
				showToast(R.string.network_not_open);
            }
			Log.e("find_noting", "find_noting");
			// Sent through the handler, so refreshData runs after this click handler has returned.
			handler.sendEmptyMessage(1);
			break;
			
		case R.id.text_date:
			
			Log.e("DateYear.years", String.valueOf(DateYear.years));
			Log.e(",DateYear.months", String.valueOf(DateYear.months));
			Log.e("DateYear.days", String.valueOf(DateYear.days));
			
			
			// Passes the remembered date; showDatePicker restores the wheels from DateYear itself.
			showDatePicker(DateYear.years, DateYear.months, DateYear.days);
			
			break;
			
		case R.id.empty_button: 
			if (!NetworkUtil.isNetworkAvailable(this.getActivity())) {
				showToast(R.string.network_not_open);
            }
			handler.sendEmptyMessage(1);
			break;

		default:
			break;
		}
		
	}

}
