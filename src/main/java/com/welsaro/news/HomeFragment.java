/*
 * Builds the home screen: a tab strip over a ViewPager with one NewsListFragment2 page per news
 * channel. Channels come first from AppContext's shared list, then from a cached JSON response,
 * and last from a single local fallback channel. onResponse can add channels from a server reply
 * and call setupTabs again. onCreate gathers the channels, onCreateView finds the views, and
 * setupTabs fills the parallel fragments and tabTitles lists that TabPagerAdapter and
 * TabTitleAdapter read by index. Header and side buttons open pages or close menus in the hosting
 * MainActivity.
 */
package com.welsaro.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.activity.MainActivity;
import com.welsaro.model.ContentBundle;
import com.welsaro.model.ImageHolder;
import com.welsaro.model.SettingsInfo;
import com.welsaro.view.ScrollableTabView;
import com.welsaro.view.UIHelper;
import com.shifang.cache.CacheManager;
import com.shifang.http.HttpCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, HttpCallback {

	/**
	 * Pages in tab order. TabPagerAdapter serves them by index, so they must stay parallel to
	 * tabTitles.
	 */
	ArrayList fragments = new ArrayList();
	private ScrollableTabView tabView;
	private TabPagerAdapter pagerAdapter;
	private TabTitleAdapter tabAdapter;
	/**
	 * Tab labels read by TabTitleAdapter. setupListeners creates this list and setupTabs fills it.
	 */
	List tabTitles;
	private ViewPager viewPager;
	private PageCallback callback;
	protected DisplayImageOptions options;
	private ImageView bannerImage;
	/**
	 * Channels parsed by this fragment. After a parse or the fallback, cachedChannels and
	 * AppContext.channels refer to this same list.
	 */
	public ArrayList channels = new ArrayList();
	private ImageView headerImage;
	private View leftButton;
	private View rightButton;
	private View menuButton;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ContentBundle settings;
	/**
	 * The list setupTabs iterates. onCreate first takes it from AppContext.
	 */
	public  ArrayList  cachedChannels = new ArrayList();

	/**
	 * Returns true only when the cached entry exists and parses without an exception. A failed
	 * parse deletes the entry and returns false without adding the fallback. The fallback is added
	 * only when no entry exists and channels is still empty.
	 */
	private boolean restoreChannelsFromCache() {
		CacheManager cacheManager = CacheManager.getInstance(getActivity());
		// Reads settings.banners, so settings must be non-null. onCreate creates it just before
		// calling this method.
		String key = (new StringBuilder(String.valueOf(settings.banners))).append("_SplashActivity").toString();
		if (cacheManager.contains(key)) {
			String json = cacheManager.get(key);
			try {
				JSONObject jsonObjAll = new JSONObject(json);
				parseChannels(jsonObjAll);
				return true;
			} catch (Exception e) {
				cacheManager.remove(key);
			}
		} else
			if (channels.size() == 0) {
				// fall back to a single local channel
				SettingsInfo settingInfo = new SettingsInfo();
				settingInfo.setFlag("1");
				settingInfo.setMid("1");
				settingInfo.setCategoryName("本地");
				settingInfo.setCid("1");
				settingInfo.setNextPage("1");
				channels.add(settingInfo);
				// All three references now point at one list, so any later append to channels
				// shows through the others.
				AppContext.getInstance().channels = this.cachedChannels = this.channels;
			}
		return false;
	}


	/**
	 * Builds one page and one title per cached channel, with the title taken from categoryName.
	 * tabTitles and viewPager must already be set.
	 */
	private void setupTabs() {
		// Each call appends to fragments and tabTitles rather than replacing them. Pages are
		// numbered 0 to n-1, and titles come from categoryName.
		for (int i = 0; i < cachedChannels.size(); i++) {
			fragments.add(NewsListFragment2.newInstance(i));
			tabTitles.add(((SettingsInfo)cachedChannels.get(i)).categoryName);
		}
		pagerAdapter = new TabPagerAdapter(this, getFragmentManager()) ;
		viewPager.setAdapter(pagerAdapter);
		// With 3 channels the limit is 3, so every page stays built while swiping.
		viewPager.setOffscreenPageLimit(cachedChannels.size());
		tabAdapter = new TabTitleAdapter(this);
		tabView.setTabAdapter(tabAdapter);
		tabView.setViewPager(viewPager);
		tabView.setPageSelectedListener(new PageSelectListener(this));
	}


	/**
	 * Puts the avatar and header image views into ImageHolder's static fields, where code outside
	 * this fragment can reach them. Must run after options is built, because displayImage uses it.
	 */
	private void initViews(View view) {
		ImageHolder.redDotView = (ImageView)view.findViewById(R.id.avatar);
		menuButton = view.findViewById(R.id.menu_action);
		viewPager = (ViewPager)view.findViewById(R.id.viewpager);
		bannerImage = (ImageView)view.findViewById(R.id.banner_image);
		headerImage = (ImageView)view.findViewById(R.id.header_image);
		ImageHolder.headImageView = headerImage;
		// The head image is loaded from its saved URL only when the login status is non-empty.
		if (!UserPrefs.getLoginStatus(getActivity()).equals("")) {
			imageLoader.displayImage(UserPrefs.getHeadUrl(getActivity()), headerImage, options);
		}
		tabView = (ScrollableTabView)view.findViewById(R.id.tab_view);
		leftButton = view.findViewById(R.id.left_button);
		leftButton.setOnClickListener(this);
		rightButton = view.findViewById(R.id.right_button);
		rightButton.setOnClickListener(this);
	}

	/**
	 * Appends to channels instead of replacing it. Entries without "flag" leave flag
	 * unset.
	 */
	private void parseChannels(JSONObject jsonObject) throws JSONException
	{
		// isNull is also true for an absent key, so a missing mid, category_name or cid becomes an
		// empty string. Parsing fails only when body is missing or an entry is not a JSON object,
		// and restoreChannelsFromCache catches that.
		JSONArray jsonArray = jsonObject.getJSONArray("body");
		for (int index = 0; index < jsonArray.length(); index++) {
			SettingsInfo settingInfo = new SettingsInfo();
			JSONObject jsonTmp = (JSONObject)jsonArray.opt(index);
			if (jsonTmp.has("flag")) {
				settingInfo.setFlag(jsonTmp.isNull("flag") ? "" : jsonTmp.getString("flag"));
				settingInfo.setMid(jsonTmp.isNull("mid") ? "" : jsonTmp.getString("mid"));
				settingInfo.setCategoryName(jsonTmp.isNull("category_name") ? "" : jsonTmp.getString("category_name"));
				settingInfo.setCid(jsonTmp.isNull("cid") ? "" : jsonTmp.getString("cid"));
				// Every channel starts paging at 1.
				settingInfo.setNextPage("1");
			} else{
				settingInfo.setMid(jsonTmp.isNull("mid") ? "" : jsonTmp.getString("mid"));
				settingInfo.setCategoryName(jsonTmp.isNull("category_name") ? "" : jsonTmp.getString("category_name"));
				settingInfo.setCid(jsonTmp.isNull("cid") ? "" : jsonTmp.getString("cid"));
				settingInfo.setNextPage("1");
			}
			this.channels.add(settingInfo);
		}
		AppContext.getInstance().channels =  this.channels;
		// From here cachedChannels, channels and AppContext.channels are one list.
		this.cachedChannels = this.channels;
	}

	/**
	 * Must follow initViews, which sets menuButton, headerImage, viewPager and tabView. tabTitles
	 * is created here before setupTabs fills it.
	 */
	private void setupListeners(View view) {
		menuButton.setOnClickListener(this);
		headerImage.setOnClickListener(this);
		tabTitles = new ArrayList();
		setupTabs();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The head image is cached only on disk and decoded as RGB_565. The same placeholder shows
		// while loading, for an empty URL and on failure.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_head_big1).showImageForEmptyUri(R.drawable.user_head_big1).showImageOnFail(R.drawable.user_head_big1).cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
		View view = inflater.inflate(R.layout.fragment_center, null);
		initViews(view);
		setupListeners(view);
		return view;
	}

	@Override
	public void onProgress(int requestId, int code) {
	}

	@Override
	public void onResponse(int requestType, byte[] responseBody) {
		try {
			// Any failure is caught and only printed. This includes bad UTF-8 JSON, a non-numeric
			// resCode, or a missing body array, which is read even when resCode is not 1.
			String resultBody = new String(responseBody, "utf-8");
			JSONObject jsonObjAll = new JSONObject(resultBody);
			int resCode = Integer.parseInt(jsonObjAll.getString("resCode"));
			JSONArray jsonArray = jsonObjAll.getJSONArray("body");
			// Only resCode 1 adds channels. Entries are parsed the same way as in parseChannels
			// and appended to channels.
			if ( 1 == resCode) {
				for (int i = 0; i < jsonArray.length(); i++) {
					SettingsInfo settingInfo = new SettingsInfo();
					JSONObject jsonTmp = (JSONObject)jsonArray.opt(i);
					if (jsonTmp.has("flag")) {
						settingInfo.setFlag(jsonTmp.isNull("flag") ? "" : jsonTmp.getString("flag"));
						settingInfo.setMid(jsonTmp.isNull("mid") ? "" : jsonTmp.getString("mid"));
						settingInfo.setCategoryName(jsonTmp.isNull("category_name") ? "" : jsonTmp.getString("category_name"));
						settingInfo.setCid(jsonTmp.isNull("cid") ? "" : jsonTmp.getString("cid"));
						settingInfo.setNextPage("1");
					} else{
						settingInfo.setMid(jsonTmp.isNull("mid") ? "" : jsonTmp.getString("mid"));
						settingInfo.setCategoryName(jsonTmp.isNull("category_name") ? "" : jsonTmp.getString("category_name"));
						settingInfo.setCid(jsonTmp.isNull("cid") ? "" : jsonTmp.getString("cid"));
						settingInfo.setNextPage("1");
					}
					this.channels.add(settingInfo);
				}
				CacheManager cacheManager = CacheManager.getInstance(getActivity());
				String cacheKey = (new StringBuilder(String.valueOf(settings.banners))).append("_BaseFragment").toString();
				// keep the response for ten days
				cacheManager.put(cacheKey, jsonObjAll.toString(), 864000000L);
				AppContext.getInstance().channels =  this.channels;
				// Appends one page and one title per cachedChannels entry onto the existing lists.
				setupTabs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setListener(PageCallback pageCallback) {
		callback = pageCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When AppContext already holds channels, settings stays null and the cache is not read.
		cachedChannels = AppContext.getInstance().channels;
		if (cachedChannels.size() == 0) {
			if (settings == null)
				settings = new ContentBundle();
			restoreChannelsFromCache();
		}
		ImageHolder.width = 1;
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onClick(View view) {
		// The menu and header cases cast the host to MainActivity, so this fragment must be hosted
		// by one. Other ids do nothing.
		switch (view.getId()) {
			case R.id.left_button: {
				UIHelper.showLeftButtonPage(getActivity());
				break;
			}
			case R.id.right_button: {
				UIHelper.showRightButtonPage(getActivity());
				break;
			}
			case R.id.menu_action:
				((MainActivity)getActivity()).closeLeftMenu();
				break;
			case R.id.header_image:
				((MainActivity)getActivity()).closeRightMenu();
				break;

		}
	}
}
