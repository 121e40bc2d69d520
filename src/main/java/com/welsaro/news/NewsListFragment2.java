/*
 * Shows one news channel as a pull-to-refresh list whose header is a banner pager. onCreateView
 * builds the views and calls loadAll, which sends request 1 for a news page and request 2 for
 * banners. onResponse routes each reply by id to parseNewsList or parseBanners, which fill
 * newsList and bannerList, write the cache and post codes to uiHandler so BannerHandler updates
 * the adapters. Paging state lives in the channel's SettingsInfo (nextPage, createTime), and the
 * package's listener classes read and write this fragment's fields directly.
 */
package com.welsaro.news;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.activity.NewsEventsActivity;
import com.welsaro.adapter.NewsAdapter;
import com.welsaro.model.ContentBundle;
import com.welsaro.model.ImageHolder;
import com.welsaro.model.OrderInfo;
import com.welsaro.model.ProductInfo;
import com.welsaro.model.SettingsInfo;
import com.welsaro.pullrefresh.PullToRefreshListView;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.MyViewPager;
import com.welsaro.view.PositionListener;
import com.welsaro.view.UIHelper;
import com.shifang.cache.CacheManager;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class NewsListFragment2 extends BaseFragment implements View.OnClickListener,
		PositionListener, HttpCallback {
	private AppContext appContext;

	/**
	 * Index into channels, set by newInstance; it picks the cid, mid, flag and paging state used
	 * by every request and cache key.
	 */
	int channelIndex;

	PullToRefreshListView pullListView;

	ListView listView;

	View emptyView;

	ImageView loadingImage;

	Animation loadingAnimation;

	/**
	 * Raw list of ProductInfo items, appended page by page and cleared when a parse runs with
	 * appendMode false; the adapter and the click listener both read it by index.
	 */
	LinkedList newsList = new LinkedList();

	/**
	 * Parsed ads; when the server returns exactly one ad it holds two copies of it.
	 */
	LinkedList<OrderInfo> bannerList = new LinkedList<OrderInfo>();

	public static final String[] emptyArray = { "" };

	NewsAdapter newsAdapter;

	private LayoutInflater inflater;

	private ViewGroup headerView;

	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	// ////////////////////////////BANNER///////////////////////////////

	ImagePagerAdapter bannerAdapter;

	MyViewPager bannerPager;

	private ViewGroup dotContainer;

	/**
	 * Its history value prefixes the banner cache key in both parseBanners and loadCachedBanners.
	 */
	private ContentBundle cacheSettings;

	ImageView[] dotViews;

	private ImageView dotView;

	/**
	 * Two rows, each with one image view per banner, loaded from the same cover URLs.
	 */
	ImageView[][] bannerImages;

	ImageView bannerImage;

	Button indexButton;

	TextView bannerTitle;

	/**
	 * Touch travel totals and last point, shared with BannerTouchListener; the totals are reset on
	 * each ACTION_DOWN.
	 */
	float totalDeltaX;

	float totalDeltaY;

	float downX;

	float downY;

	/**
	 * Records whether the touch listener last blocked parent interception, so ACTION_CANCEL can
	 * release it.
	 */
	boolean disallowParentIntercept = true;

	public ArrayList<SettingsInfo> channels;

	/**
	 * 图片加载器
	 */
	protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

	/**
	 * 图片显示选项
	 */
	protected com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;

	/**
	 * Index into bannerList that onPositionSelected opens; parseBanners resets it to 0.
	 */
	int bannerPosition = 0;

	/**
	 * True when the last banner parse got exactly one ad; renderBannerDots then draws one dot for
	 * the two duplicate entries.
	 */
	boolean singleBanner = false;

	/**
	 * False makes the next parseNewsList clear newsList before adding; PullRefreshListener sets it
	 * false for pull-down and true for pull-up.
	 */
	boolean appendMode = true;

	/**
	 * onLoadDone shows the load_error toast only when this is true; it starts false and is set
	 * only by pull-up loading.
	 */
	boolean showErrorToast = false;

	/**
	 * Receives codes 1 (reload), 2 (show banners) and 3 (show news list).
	 */
	private Handler uiHandler = new BannerHandler(this);

	// ////////////////////////////网络请求///////////////////////////////

	/**
	 * 广告
	 */
	private void loadBanners() {
		// Builds the ad request for this channel; a reply with resCode 1 is parsed by
		// parseBanners.
		HttpRequest request = HttpRequest.create(AppContext.appInstance,
				"http://www.newsportal.example/api.php");
		request.addParam("task", "ad/adInfo");
		// ad_position takes the channel's cid value, the same value that prefixes both cache
		// keys.
		request.addParam("ad_position", channels.get(channelIndex).cid);
		request.addParam("image_size", "640,320");
		// 请求号2：广告
		request.setCallback(2, this);

		NetworkUtil.addCommonParams(request, AppContext.appInstance);
		request.execute();
	}

	/**
	 * NEWS信息
	 */
	final void loadNewsList() {
		HttpRequest request = HttpRequest.create(AppContext.appInstance,
				"http://www.newsportal.example/api.php");
		request.addParam("task", "info/infoList");
		request.addParam("mid", channels.get(channelIndex).mid);

		// flag is optional: it is sent only when the channel's flag is neither null nor empty.
		if (!TextUtils.isEmpty(channels.get(channelIndex).flag)) {
			request.addParam("flag", channels.get(channelIndex).flag);
		}

		request.addParam("cid", channels.get(channelIndex).cid);
		request.addParam("image_size", "140,105");
		// parseNewsList decides whether more pages exist from the page_size echoed in pageInfo,
		// not from this value.
		request.addParam("page_size", "10");
		// The page number lives in the channel's nextPage. parseNewsList advances it after each
		// parse, and pull-down resets it to "1".
		request.addParam("page_current", channels.get(channelIndex).getNextPage());
		// Pages after the first send the create_time that parseNewsList stored in the channel's
		// createTime field from the page-1 response.
		if (!(channels.get(channelIndex).getNextPage().equals("1"))) {
			request.addParam("create_time",
					channels.get(channelIndex).getCreateTime());
		}
		// 请求号1：新闻列表
		request.setCallback(1, this);

		NetworkUtil.addCommonParams(request, AppContext.appInstance);
		request.execute();
	}

	/**
	 * Load new data from network.
	 */
	final void loadAll() {
		// Each request answers through onResponse with its own id, so the two results are handled
		// independently.
		loadNewsList();
		loadBanners();
	}

	/**
	 * 下拉刷新
	 */
	final void updateRefreshTime() {
		// The label uses the month-day hour:minute pattern of dateFormat.
		String time = formatTime(System.currentTimeMillis());
		pullListView.setLastUpdatedLabel(time);
	}

	/**
	 * 加载结束后更新界面
	 */
	private void onLoadDone() {

		// Shared end-of-load UI reset, reached on request errors, on non-success list responses
		// and on unreadable responses.
		if (newsList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			uiHandler.sendEmptyMessage(3);
		} else {
			showEmptyView();
		}

		loadingImage.clearAnimation();
		loadingImage.setVisibility(View.GONE);

		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();

		if (showErrorToast) {
			Toast.makeText(getHostContext(),
					getStringRes(R.string.load_error), Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void showEmptyView() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	// ////////////////////////////获取缓存中的数据///////////////////////////////

	private boolean loadCachedNews() {
		// Returns true only when a cached page parses; with no entry it shows the empty view, and
		// with an unreadable entry it deletes it, both returning false.
		CacheManager cacheManager = CacheManager.getInstance(AppContext.appInstance);

		// Must match the key written in parseNewsList, e.g. cid "12" gives
		// "12_pagerFragment".
		String key = channels.get(channelIndex).cid + "_pagerFragment";
		if (cacheManager.contains(key)) {
			String cachedData = cacheManager.get(key);
			try {
				JSONObject jsonObject = new JSONObject(cachedData);
				// The cached value is a page-1 response body, so parseNewsList writes it back
				// under the same key.
				parseNewsList(jsonObject);
				return true;
			} catch (Exception e) {
				// Dropping a bad entry keeps later offline starts from failing on it again.
				cacheManager.remove(key);
			}
		} else {
			showEmptyView();
			return false;
		}

		return false;
	}

	private boolean clearNewsCache() {
		// Returns true only when an entry for this channel existed and was removed.
		CacheManager cacheManager = CacheManager.getInstance(AppContext.appInstance);

		String key = channels.get(channelIndex).cid + "_pagerFragment";
		boolean cleared = false;

		if (cacheManager.contains(key)) {
			cacheManager.remove(key);
			cleared = true;
		}

		return cleared;
	}

	private boolean loadCachedBanners() {
		CacheManager cacheManager = CacheManager.getInstance(AppContext.appInstance);

		// Must match the key parseBanners writes, e.g. cid "12" gives history +
		// "12_pagerFragment_list".
		String key = channels.get(channelIndex).cid
				+ "_pagerFragment_list";
		key = cacheSettings.history + key;
		boolean valid = cacheManager.contains(key);
		String cachedData = cacheManager.get(key);
		if (valid) {
			try {
				JSONObject jsonObject = new JSONObject(cachedData);
				parseBanners(jsonObject);
				return true;
			} catch (Exception e) {
				cacheManager.remove(key);
			}
		}

		return false;
	}

	/**
	 * 下拉刷新时间
	 */
	private String formatTime(long millis) {
		// A zero time yields an empty label.
		if (0 == millis)
			return "";

		return dateFormat.format(new Date(millis));
	}

	/**
	 * BANNER
	 * 列表头
	 */
	@SuppressLint("InflateParams")
	private void initHeader(LayoutInflater inflater) {
		// Inflated without a parent because addHeaderView attaches it to the list.
		headerView = (ViewGroup) inflater.inflate(R.layout.layout_banner, null);
		bannerPager = (MyViewPager) headerView.findViewById(R.id.bannerImage);
		dotContainer = (ViewGroup) headerView.findViewById(R.id.bannerDotLayout);
		indexButton = (Button) headerView.findViewById(R.id.digit_btn);
		bannerTitle = (TextView) headerView.findViewById(R.id.bannerTextView);

		// Taps on a banner reach this fragment as PositionListener and are handled in
		// onPositionSelected.
		bannerPager.setOnSimpleClickListener(this);
		bannerPager.setOnPageChangeListener(new PageChangeListener(this));
		bannerPager.setOnTouchListener(new BannerTouchListener(this));
		// The header is added here, before BannerHandler sets the list adapter on code 3, as
		// ListView requires on older platform releases.
		listView.addHeaderView(headerView);
	}

	/**
	 * ListView数据列表
	 */
	private void parseNewsList(JSONObject jsonObject) throws JSONException {
		boolean hasData = true;

		JSONObject pageInfo = (JSONObject) jsonObject.get("pageInfo");
		Log.w("newslist", "正常：" + pageInfo.toString());
		String pageCurrent = pageInfo.getString("page_current");
		String pageCount = pageInfo.getString("page_count");
		String pageSize = pageInfo.getString("page_size");
		String rowCount = pageInfo.getString("row_count");

		// Non-numeric counts throw NumberFormatException, which onResponse handles as a failed
		// load and loadCachedNews as a bad cache entry.
		int totalSize = Integer.valueOf(rowCount);
		int currentPage = Integer.valueOf(pageCurrent);
		int loadSize = Integer.valueOf(pageSize);
		// There are no more pages once all rows fit in the pages loaded so far: row_count 25 and
		// page_size 10 give more after page 2 (25 > 20) and none after page 3 (25 <= 30).
		if (totalSize <= loadSize * currentPage) {
			hasData = false;
		}

		String createTime = jsonObject.optString("create_time");
		// create_time is kept only from page 1, so later pages send the time of the first page.
		if (!TextUtils.isEmpty(createTime) && pageCurrent.equals("1")) {
			channels.get(channelIndex).setCreateTime(createTime);
		}

		JSONArray body = jsonObject.getJSONArray("list");
		// On pull-down the old rows are dropped so page 1 replaces them.
		if (!appendMode) {
			newsList.clear();
			channels.get(channelIndex).setNextPage("1");
		}

		// The next page is this page plus one, e.g. "1" becomes "2".
		channels.get(channelIndex).setNextPage((String.valueOf((Integer
				.valueOf(pageCurrent) + 1))));
		for (int i = 0; i < body.length(); i++) {
			ProductInfo productInfo = new ProductInfo();
			JSONObject item = (JSONObject) body.opt(i);
			
			// Null or missing fields become empty strings, except views, which becomes "0".
			productInfo.setAid(item.isNull("aid") == true ? "" : item
					.getString("aid"));
			productInfo.setMid(item.isNull("mid") == true ? "" : item
					.getString("mid"));
			productInfo.setSubject(item.isNull("subject") == true ? "" : item
					.getString("subject"));
			productInfo.setCoverPic(item.isNull("coverpic") == true ? "" : item
					.getString("coverpic"));
			productInfo.setKeywords(item.isNull("keywords") == true ? "" : item
					.getString("keywords"));
			productInfo.setDescription(item.isNull("description") == true ? "" : item
					.getString("description"));
			productInfo.setViews(item.isNull("views") == true ? "0" : item
					.getString("views"));
			productInfo.setComments(item.isNull("comments") == true ? "" : item
					.getString("comments"));
			productInfo.setLink(item.isNull("link") == true ? "" : item
					.getString("link"));
			productInfo
					.setPublicTime(item.isNull("public_time") == true ? "" : item
							.getString("public_time"));
			productInfo.setLinkComment(item.isNull("link_comment") == true ? "" : item
					.getString("link_comment"));

			newsList.add(productInfo);
		}
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);

		loadingImage.clearAnimation();
		loadingImage.setVisibility(View.GONE);

		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();

		pullListView.setHasMoreData(hasData);

		// Code 3 creates the adapter on the first non-empty page and otherwise refreshes it.
		if (newsList.size() > 0) {
			uiHandler.sendEmptyMessage(3);
		}
		// Only page 1 is cached, keyed by cid + "_pagerFragment", which loadCachedNews reads back.
		if (pageCurrent.equals("1")) {
			clearNewsCache();
			// 缓存十天
			CacheManager.getInstance(getHostContext()).put(
					channels.get(channelIndex).cid + "_pagerFragment",
					jsonObject.toString(), 864000000L);
		}
	}

	/**
	 * BANNER
	 */
	private void parseBanners(JSONObject jsonObject) throws JSONException {
		bannerPosition = 0;

		JSONArray body = jsonObject.getJSONArray("body");
		// An empty body keeps the previous banners, which are then shown again below.
		if (body.length() > 0) {
			bannerList.clear();
		}

		// One ad: the loop runs twice and adds two copies of item 0, so bannerList has size 2 for
		// the pager while singleBanner marks the case.
		if (body.length() == 1) {
			for (int i = 0; i < body.length() + 1; i++) {
				singleBanner = true;
				OrderInfo orderInfo = new OrderInfo();
				JSONObject item = (JSONObject) body.opt(0);

				orderInfo.setAdId(item.isNull("ad_id") == true ? "" : item
						.getString("ad_id"));
				orderInfo.setAdType(item.isNull("ad_type") == true ? "" : item
						.getString("ad_type"));
				orderInfo
						.setAdPosition(item.isNull("ad_position") == true ? ""
								: item.getString("ad_position"));
				orderInfo.setSubject(item.isNull("subject") == true ? "" : item
						.getString("subject"));
				orderInfo.setLink(item.isNull("link") == true ? "" : item
						.getString("link"));
				orderInfo
						.setCoverPic(item.isNull("coverpic") == true ? "" : item
								.getString("coverpic"));
				orderInfo.setAid(item.isNull("aid") == true ? "" : item
						.getString("aid"));
				orderInfo.setMid(item.isNull("mid") == true ? "" : item
						.getString("mid"));
				orderInfo
						.setLinkComment(item.isNull("link_comment") == true ? ""
								: item.getString("link_comment"));
				orderInfo
						.setLinkType(item.isNull("link_type") == true ? "" : item
								.getString("link_type"));
				orderInfo.setScratchId(item.isNull("scratch_id") == true ? ""
						: item.getString("scratch_id"));
				bannerList.add(orderInfo);
			}
		} else {
			singleBanner = false;
			for (int i = 0; i < body.length(); i++) {
				OrderInfo orderInfo = new OrderInfo();
				JSONObject item = (JSONObject) body.opt(i);
				orderInfo.setAdId(item.isNull("ad_id") == true ? "" : item
						.getString("ad_id"));
				orderInfo.setAdType(item.isNull("ad_type") == true ? "" : item
						.getString("ad_type"));
				orderInfo
						.setAdPosition(item.isNull("ad_position") == true ? ""
								: item.getString("ad_position"));
				orderInfo.setSubject(item.isNull("subject") == true ? "" : item
						.getString("subject"));
				orderInfo.setLink(item.isNull("link") == true ? "" : item
						.getString("link"));
				orderInfo
						.setCoverPic(item.isNull("coverpic") == true ? "" : item
								.getString("coverpic"));
				orderInfo.setAid(item.isNull("aid") == true ? "" : item
						.getString("aid"));
				orderInfo.setMid(item.isNull("mid") == true ? "" : item
						.getString("mid"));
				orderInfo
						.setLinkComment(item.isNull("link_comment") == true ? ""
								: item.getString("link_comment"));
				orderInfo
						.setLinkType(item.isNull("link_type") == true ? "" : item
								.getString("link_type"));
				orderInfo.setScratchId(item.isNull("scratch_id") == true ? ""
						: item.getString("scratch_id"));

				bannerList.add(orderInfo);
			}
		}

		// The whole response, including resCode, is cached, because loadCachedBanners passes it
		// back here and this method reads body itself.
		if (NetworkUtil.isNetworkAvailable(getHostContext())) {
			CacheManager.getInstance(getHostContext()).put(
					cacheSettings.history + channels.get(channelIndex).cid
							+ "_pagerFragment_list", jsonObject.toString(),
					864000000L);
		}

		// With banners, code 2 installs the pager adapter; otherwise the header loading layout is
		// hidden and the news list is refreshed.
		if (bannerList.size() > 0) {
			uiHandler.sendEmptyMessage(2);
		} else {
			pullListView.getHeaderLoadingLayout().setVisibility(View.GONE);
			uiHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * 初始化频道实例
	 */
	public static NewsListFragment2 newInstance(int index) {
		// The channel is set before the fragment is attached; onActivityCreated reads the channel
		// list again.
		NewsListFragment2 fragment = new NewsListFragment2();
		fragment.setChannel(index);
		return fragment;
	}

	/**
	 * 设置频道
	 */
	private void setChannel(int index) {
		channelIndex = index;
		// Keeps the same list object held by AppContext, so nextPage and createTime changes land
		// on the shared SettingsInfo entries.
		channels = AppContext.getInstance().channels;
		if (cacheSettings == null) {
			cacheSettings = new ContentBundle();
		}
	}

	/**
	 * 画BANNER
	 */
	@SuppressWarnings("deprecation")
	public void renderBannerDots() {
		// Clearing first keeps repeated calls from stacking dots.
		dotContainer.removeAllViews();
		dotViews = new ImageView[bannerList.size() + 1];

		// With one ad, bannerList holds two copies, so size - 1 draws a single dot.
		if (singleBanner) {
			for (int i = 0; i < bannerList.size() - 1; i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(3, 0, 0, 0);
				params.gravity = Gravity.CENTER;
				dotView = new ImageView(AppContext.appInstance);
				dotView.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
				dotViews[i] = dotView;
				if (i == 0) {
					dotViews[i]
							.setBackgroundResource(R.drawable.skin_system_dot_selected);
				} else {
					dotViews[i]
							.setBackgroundResource(R.drawable.skin_system_dot_unselected);
				}
				dotContainer.addView(dotViews[i], params);
			}
		} else {
			for (int i = 0; i < bannerList.size(); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(3, 0, 0, 0);
				params.gravity = Gravity.CENTER;
				dotView = new ImageView(AppContext.appInstance);
				dotView.setLayoutParams(new ViewGroup.LayoutParams(8, 8));
				dotViews[i] = dotView;
				if (i == 0) {
					dotViews[i]
							.setBackgroundResource(R.drawable.skin_system_dot_selected);
				} else {
					dotViews[i]
							.setBackgroundResource(R.drawable.skin_system_dot_unselected);
				}
				dotContainer.addView(dotViews[i], params);
			}
		}

		// Two image rows of bannerList.size() each, e.g. 3 banners make 6 views; both rows load
		// covers in banner order.
		bannerImages = new ImageView[2][];
		bannerImages[0] = new ImageView[bannerList.size()];
		bannerImages[1] = new ImageView[bannerList.size()];

		for (int i = 0; i < bannerImages.length; i++) {
			for (int j = 0; j < bannerImages[i].length; j++) {
				bannerImage = new ImageView(getHostContext());
				ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				bannerImage.setLayoutParams(param);

				// Each pass resets the counter to "01" and the title to the first banner.
				indexButton.setText("01");
				bannerTitle.setText(bannerList.get(0).subject);
				imageLoader.displayImage(
						bannerList.get(j).coverPic, bannerImage,
						displayOptions);

				bannerImages[i][j] = bannerImage;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pager_fragment3, container, false);
		this.inflater = inflater;

		pullListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		pullListView.setPullLoadEnabled(true);
		pullListView.setScrollLoadEnabled(true);
		listView = pullListView.getRefreshableView();
		listView.setDivider(null);
		listView.setVisibility(View.VISIBLE);
				
		loadingImage = (ImageView) view.findViewById(R.id.loading);
		// Prepared here but started only by code 1 in BannerHandler.
		loadingAnimation = AnimationUtils.loadAnimation(getHostContext(), R.anim.anim_loading);
		loadingAnimation.setInterpolator(new LinearInterpolator());

		emptyView = view.findViewById(R.id.emptyLayout);
		emptyView.setVisibility(View.GONE);
		emptyView.setOnClickListener(this);
		
		// Builds headerView and bannerPager before loadAll, because the replies use both.
		initHeader(inflater);

		loadAll();

		listView.setOnItemClickListener(new NewsItemClickListener2(this));

		pullListView.setOnRefreshListener(new PullRefreshListener(this));

		// 图片显示选项
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.image_placeholder)
				.showImageForEmptyUri(R.drawable.image_placeholder)
				.showImageOnFail(R.drawable.image_placeholder)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();

		updateRefreshTime();

		// Also covers instances created without newInstance, such as a fragment the system
		// rebuilds through its no-argument constructor.
		if (cacheSettings == null) {
			cacheSettings = new ContentBundle();
		}

		// When offline, or when AppConfig.resCode is -101, cached news and banners are shown.
		// The requests sent by loadAll above still go out.
		if (!NetworkUtil.isNetworkAvailable(getHostContext())) {
			pullListView.setVisibility(View.VISIBLE);
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);

			loadCachedNews();
			loadCachedBanners();
		} else if (AppConfig.resCode == -101) {
			pullListView.setVisibility(View.VISIBLE);
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);

			loadCachedNews();
			loadCachedBanners();
		} else {
			ImageHolder.index++;
		}

		return view;
	}

	/**
	 * 请求错误回调
	 */
	@Override
	public void onProgress(int requestId, int code) {
		// When request 1 fails and there are no rows yet, the cached page is used; both ids end in
		// onLoadDone.
		if (requestId == 1) {
			pullListView.setVisibility(View.VISIBLE);
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);

			if (newsList.size() == 0) {
				loadCachedNews();
			}
		}

		onLoadDone();
	}

	@Override
	public void onResponse(int requestId, byte[] data) {
		// Refresh indicators end first, so they stop even when parsing throws. Parse exceptions
		// end the load as a failed request does.
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();

		int resCode;
		try {
			// The body is decoded as UTF-8; a missing or non-numeric resCode throws into the catch
			// below.
			String jsonString = new String(data, "utf-8");

			JSONObject jsonObject = new JSONObject(jsonString);
			resCode = Integer.parseInt(jsonObject.getString("resCode"));
			if (1 == requestId) {
				if (1 == resCode) {
					// News data sits under body, while parseBanners gets the whole object and
					// reads body itself.
					JSONObject body = (JSONObject) jsonObject.get("body");
					parseNewsList(body);
				} else {
					Log.w("newslist", "加载异常：");
					onLoadDone();
				}
			} else if (2 == requestId) {
				if (1 == resCode) {
					pullListView.getHeaderLoadingLayout().setVisibility(View.VISIBLE);
					parseBanners(jsonObject);
					if (channels.get(channelIndex).getCategoryName().equals("爱上")) {
						Log.w("adv", channels.get(channelIndex).getCategoryName()
								+ ".." + jsonObject);
					}
				} else {
					// A failed banner reply removes the header, so the header count can drop to 0
					// and NewsItemClickListener2 stops shifting positions.
					listView.removeHeaderView(headerView);
					uiHandler.sendEmptyMessage(3);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			onLoadDone();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Sets the static AppContext.appInstance that the request and cache helpers read.
		appContext = (AppContext) getHostContext().getApplicationContext();
		AppContext.appInstance = appContext;
		channels = AppContext.getInstance().channels;
	}

	/**
	 * 被MyViewPager调用BANNER
	 */
	@Override
	public void onPositionSelected(int position) {
		// linkType holds link_type. "2" opens NewsEventsActivity and passes scratch_id and
		// subject. Other values use the plain detail screen.
		if ("2"
				.equals(bannerList.get(bannerPosition).getLinkType())) {
			UIHelper.openNewsDetail(
					getHostContext(),
					bannerList.get(bannerPosition).getLink(),
					bannerList.get(bannerPosition)
							.getLinkComment(),
					bannerList.get(bannerPosition).getAid(),
					bannerList.get(bannerPosition).getMid(),
					"0",
					bannerList.get(bannerPosition).getScratchId(),
					bannerList.get(bannerPosition).getSubject(),
					NewsEventsActivity.class);
		} else {
			UIHelper.openNewsDetail(
					getHostContext(),
					bannerList.get(bannerPosition).getLink(),
					bannerList.get(bannerPosition)
							.getLinkComment(),
					bannerList.get(bannerPosition).getAid(),
					bannerList.get(bannerPosition).getMid(),
					"0");
		}
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.emptyLayout:
			// Offline, this only shows a toast; online, the empty view is hidden and code 1 starts
			// the spinner and reloads everything.
			if (!NetworkUtil.isNetworkAvailable(getHostContext())) {
				showToast(R.string.error_network);
			} else {
				emptyView.setVisibility(View.INVISIBLE);
				uiHandler.sendEmptyMessage(1);
			}
			break;

		}
	}

}
