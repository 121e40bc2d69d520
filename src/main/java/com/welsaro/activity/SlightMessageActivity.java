/*
 * Shows a paged, pull-to-refresh list of news items from the api.php endpoint, and keeps a cached
 * copy of the first page for use without a network. onCreate runs initSettings, initViews,
 * bindListeners and loadData in that order, because each step uses fields the one before it sets.
 * loadData either restores the cache or calls requestList, and the reply comes back through
 * onResponse or onProgress. parseList turns a body into ProductInfo rows in the shared items list,
 * moves pageNumber on, caches page one and updates the list's visibility and load-more state.
 * NewsAdapter holds that same items list, so new rows appear after notifyDataSetChanged.
 */
package com.welsaro.activity;

import android.content.Context;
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

import com.welsaro.AppConfig;
import com.welsaro.R;
import com.welsaro.adapter.NewsAdapter;
import com.welsaro.model.ContentBundle;
import com.welsaro.model.ImageHolder;
import com.welsaro.model.ProductInfo;
import com.welsaro.pullrefresh.PullToRefreshListView;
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

/**
 * 微速闻列表.
 */
public class SlightMessageActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
    // refreshable list view
    PullToRefreshListView refreshList;
    /**
     * When true, parseList empties items before appending the new page, so the page replaces the
     * list instead of extending it; it starts false.
     */
    boolean refreshFlag = false;
    Context context = this;
    /**
     * Backing list shared with NewsAdapter; in this class rows are added or cleared only in
     * parseList, which then calls notifyDataSetChanged.
     */
    LinkedList<ProductInfo> items = new LinkedList();
    /**
     * Next page to request. It starts at 1, and parseList sets it to page_current + 1, so each
     * successful parse moves requestList one page on.
     */
    int pageNumber = 1;

    private ListView listView;
    private NewsAdapter adapter;
    private ImageView progressImage;
    private Animation loadingAnimation;

    private Button actionButton;
    private RelativeLayout backLayout;
    private View emptyView;

    /**
     * Sent as page_size. parseList overwrites it with the server's page_size, so later requests
     * use the size the server last reported.
     */
    private String pageSize = "15";

    /**
     * Created in initSettings; its categories value prefixes the cache key, so it must exist
     * before loadCache or clearCache run.
     */
    private ContentBundle settings;
    public SimpleDateFormat dateFormat3 = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * Returns an empty string for 0, so an unset time gives no label; any other millisecond value
     * is shown as month-day hour:minute.
     */
    private String formatTime(long time) {
        return 0 == time ? "" : dateFormat3.format(new Date(time));
    }
    /**
     * 当前页处理器.
     */
    private Handler handler = new SlightMessageHandler(this);

    /**
     * 解析微速闻列表.
     * 
     * @param json
     *            JSON对象
     * @throws JSONException
     *             JSON异常
     */
    private void parseList(final JSONObject json) throws JSONException {
        boolean hasMore = true;

        // A missing pageInfo or pageInfo field throws JSONException; both onResponse and loadCache
        // catch it and treat the whole body as failed.
        JSONObject pageInfo = (JSONObject) json.get("pageInfo");

        // 获取数据翻页参数
        pageInfo.getString("page_count");
        pageSize = pageInfo.getString("page_size");
        String rowCount = pageInfo.getString("row_count");
        String current = pageInfo.getString("page_current");
        // Example: page_current "2" sets pageNumber to 3. A non-numeric value throws
        // NumberFormatException, which the same callers catch.
        pageNumber = Integer.valueOf(current) + 1;

        // 获取数据是否读取完全
        if (Integer.valueOf(rowCount) <= ((pageNumber - 1) * Integer.valueOf(pageSize))) {
            // Worked case: row_count 40, page_size 15 and page_current 3 give pageNumber 4, and 3
            // * 15 = 45 >= 40, so there are no more pages; with page_current 2, 30 < 40 keeps
            // hasMore true.
            hasMore = false;
        }

        JSONArray list = json.getJSONArray("list");
        if (refreshFlag) {
            items.clear();
        }

        for (int i = 0; i < list.length(); i++) {
            // 取详细内容
            ProductInfo item = new ProductInfo();
            // An element that is not a JSON object fails this cast, and the exception ends the
            // whole parse.
            JSONObject jo = (JSONObject) list.opt(i);

            // Each server field goes into the ProductInfo setter named after it.
            String aid = jo.isNull("aid") ? "" : jo.getString("aid");
            item.setAid(aid);

            String mid = jo.isNull("mid") ? "" : jo.getString("mid");
            item.setMid(mid);

            String subject = jo.isNull("subject") ? "" : jo.getString("subject");
            item.setSubject(subject);

            String coverpic = jo.isNull("coverpic") ? "" : jo.getString("coverpic");
            item.setCoverPic(coverpic);

            String keywords = jo.isNull("keywords") ? "" : jo.getString("keywords");
            item.setKeywords(keywords);

            String desc = jo.isNull("description") ? "" : jo.getString("description");
            item.setDescription(desc);

            String views = jo.isNull("views") ? "" : jo.getString("views");
            item.setViews(views);

            String comments = jo.isNull("comments") ? "" : jo.getString("comments");
            item.setComments(comments);

            String link = jo.isNull("link") ? "" : jo.getString("link");
            item.setLink(link);

            String publicTime = jo.isNull("public_time") ? "" : jo.getString("public_time");
            item.setPublicTime(publicTime);

            String linkComment = jo.isNull("link_comment") ? "" : jo.getString("link_comment");
            item.setLinkComment(linkComment);

            // Rows are appended in server order after the rows already held, so each later page
            // grows the list.
            items.add(item);
        }

        // 当读取数据为首页时，缓存数据
        if (current.equals("1")) {
            // Only page one is cached: the old entry is dropped and this body stored, so a later
            // loadCache restores a first page and leaves pageNumber at 2.
            clearCache();
            CacheManager.getInstance(this).put(settings.categories + "_SlightMessageActivity", json.toString(),
                    864000000L);
        }

        // Marking the list VISIBLE is what onProgress later checks; once set, a failed later page
        // no longer brings up the empty view.
        refreshList.setVisibility(ListView.VISIBLE);
        progressImage.clearAnimation();
        progressImage.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        // Both indicators are closed because parseList cannot tell whether a pull-down or a scroll
        // load started this request.
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
        refreshList.setHasMoreData(hasMore);

    }

    /**
     * Restores the cached first page through parseList and returns true. A missing key returns
     * false; a corrupt entry is removed and also returns false, so it is not tried again.
     */
    private boolean loadCache() {
        CacheManager cm = CacheManager.getInstance(this);
        String jsonStr;

        String key = settings.categories + "_SlightMessageActivity";

        Log.e("oooooooo", key);
        if (cm.contains(key)) {
            jsonStr = cm.get(key);
            Log.e("ooooooooooo", jsonStr);
            try {
                parseList(new JSONObject(jsonStr));
                return true;
            } catch (Exception e) {
                cm.remove(key);
            }
        }
        return false;
    }

    /**
     * Removes the cached first page if there is one and reports whether it existed; parseList
     * calls it just before storing the fresh copy.
     */
    private boolean clearCache() {
        CacheManager cm = CacheManager.getInstance(this);

        String key = settings.categories + "_SlightMessageActivity";

        if (cm.contains(key)) {
            cm.get(key);
            try {
                cm.remove(key);
                return true;
            } catch (Exception e) {
                cm.remove(key);
            }
        }
        return false;
    }

    /**
     * 请求微速闻列表.
     */
    final void requestList() {
        // The response arrives as requestType 1, which onResponse does not check. page_current
        // comes from pageNumber, so after a parse this fetches the following page.
        HttpRequest request = HttpRequest.create(this, "http://www.newsportal.example/api.php");
        request.addParam("task", "info/infoList");
        // mid and cid are fixed values here, not taken from settings, so every request asks for
        // the same list.
        request.addParam("mid", "1");
        request.addParam("cid", "10");
        request.addParam("image_size", "140,105");
        request.addParam("page_size", pageSize);
        request.addParam("page_current", String.valueOf(pageNumber));
        request.setCallback(1, this);
        NetworkUtil.addCommonParams(request, this);
        request.execute();
    }

    /**
     * 更新下拉刷新时间
     */
    final void updateRefreshTime() {
        // Labels the pull-down header with the current time; bindListeners calls it once during
        // setup.
        refreshList.setLastUpdatedLabel(formatTime(System.currentTimeMillis()));
    }

    @Override
    public void onProgress(int requestType, int responseCode) {
        // The list stays INVISIBLE from initViews until a page is shown. A failure before that
        // shows the empty view, which loads again when tapped; either way the pull-down and
        // load-more indicators close, so that the user can pull or scroll again.
        if (false == (refreshList.getVisibility() == ListView.VISIBLE)) {
            progressImage.setVisibility(View.GONE);
            progressImage.clearAnimation();
            emptyView.setVisibility(View.VISIBLE);
        }
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    @Override
    public void onResponse(int requestType, byte[] responseBytes) {
        try {
            String strRecvMsg = new String(responseBytes, "utf-8");
            JSONObject json = new JSONObject(strRecvMsg);
            // resCode arrives as a string; a non-numeric value throws and ends as a failure. Only 1
            // fills the list. Any other code hides the list and shows the empty view.
            int resCode = Integer.parseInt(json.getString("resCode"));
            Log.e("strRecvMsg", strRecvMsg);
            if (1 == resCode) {
                // The list is made visible before parsing. If parseList then throws, the catch
                // below hides it again only while items is empty, so a failed later page leaves
                // the rows already shown on screen.
                refreshList.setVisibility(ListView.VISIBLE);
                parseList((JSONObject) json.get("body"));

            } else {
                progressImage.setVisibility(View.GONE);
                progressImage.clearAnimation();
                refreshList.setVisibility(ListView.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A body that fails to parse counts as a failed request; with no row listed, as one
            // before any page was shown.
            if (items.isEmpty()) {
                refreshList.setVisibility(ListView.INVISIBLE);
            }
            onProgress(requestType, -1);
        }
    }

    /**
     * 初始化配置参数.
     */
    public void initSettings() {
        // The bundle is created only once, so a second call keeps the existing settings and the
        // cache key they produce.
        if (settings == null) {
            settings = new ContentBundle();
        }
    }

    /**
     * 初始化视图.
     */
    public void initViews() {

        setTitleText("微速闻");

        refreshList = (PullToRefreshListView) findViewById(R.id.mipmap_lv);

        // It starts INVISIBLE so onProgress can tell that nothing has been shown yet.
        refreshList.setVisibility(ListView.INVISIBLE);
        backLayout = ((RelativeLayout) findViewById(R.id.rl_back));
        emptyView = findViewById(R.id.ll_empty);
        actionButton = (Button) findViewById(R.id.btn_buy_ads);
        progressImage = (ImageView) findViewById(R.id.iv_progress);
        progressImage = (ImageView) findViewById(R.id.iv_progress);
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading);

        loadingAnimation.setInterpolator(new LinearInterpolator());
    }

    public void bindListeners() {
        backLayout.setOnClickListener(this);
        emptyView.setOnClickListener(this);

        refreshList.setPullLoadEnabled(false);
        refreshList.setScrollLoadEnabled(true);

        // The adapter is given the list that parseList fills, so it must exist before any parse;
        // onCreate calls bindListeners before loadData for this reason.
        adapter = new NewsAdapter(this, items);
        listView = refreshList.getRefreshableView();
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new SlightMessageItemClickListener(this));

        refreshList.setOnRefreshListener(new SlightMessageRefreshListener(this));
        updateRefreshTime();
    }

    /**
     * 加载数据.
     */
    public void loadData() {

        // Without a network the cached first page is the only source; with no usable cache, a
        // toast and the empty view are shown instead.
        if (false == NetworkUtil.isNetworkAvailable(this)) {
            if (!loadCache()) {
                showTextToast(R.string.no_network);
                progressImage.setVisibility(View.GONE);
                progressImage.clearAnimation();
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // AppConfig.resCode holds the last code SplashActivity read from the server. When it
            // is -101, the list comes only from cache, no request is sent and no toast is shown.
            if (AppConfig.resCode == -101) {
                if (!loadCache()) {
                    progressImage.setVisibility(View.GONE);
                    progressImage.clearAnimation();
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Normal path: start the spinner, hide the empty view and request page pageNumber,
                // which is 1 on the first load.
                progressImage.setVisibility(View.VISIBLE);
                progressImage.startAnimation(loadingAnimation);
                emptyView.setVisibility(View.GONE);
                requestList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Set to 1 on both exit paths and reset to 0 in onCreate.
                ImageHolder.width = 1;
                overridePendingTransition(0, 0);
                finish();
                UIHelper.applyTransition(2, this);
                overridePendingTransition(0, 0);
                break;
            case R.id.ll_empty:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showTextToast(R.string.no_network);
                }
                // The message is sent even with no network, right after the toast; what it
                // triggers is decided by SlightMessageHandler.
                handler.sendEmptyMessage(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageHolder.width = 0;
        setContentView(R.layout.activity_content_index);
        // 初始化配置参数
        initSettings();
        // 初始化视图
        initViews();
        // 绑定监听器
        bindListeners();
        // 加载数据
        loadData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike the back layout, this path plays no UIHelper transition. Every key returns false
        // and the superclass is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ImageHolder.width = 1;
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
        }
        return false;
    }

}
