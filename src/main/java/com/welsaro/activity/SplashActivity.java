/*
 * Runs the splash screen. It sets up statistics and image loading, then starts a category request
 * and an ad request to api.php. The category step ends in parseCategories or loadCache, and either
 * one schedules SplashTimerTask one second later, whether the categories came from the network,
 * from cache or were not found. Categories go into categoryList, which is also given to
 * AppContext.channels and cached under settings.banners. The ad reply gives a cover image whose
 * URL is stored in UserPrefs for later starts. Each server resCode is copied into
 * AppConfig.resCode, where the list screens read it in loadData.
 */
package com.welsaro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.model.ContentBundle;
import com.welsaro.model.SettingsInfo;
import com.welsaro.util.DeviceUtil;
import com.welsaro.util.NetworkUtil;
import com.welsaro.view.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shifang.cache.CacheManager;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This issues two requests. requestType 1 (info/categoryList) is parsed by parseCategories, and
 * requestType 2 (ad/adInfo) supplies the splash image.
 */
public class SplashActivity extends BaseActivity implements HttpCallback {
    private ImageView splashImage;
    protected DisplayImageOptions imageOptions;
    /**
     * Holds SettingsInfo entries. The same object is assigned to AppContext.channels, so entries
     * added later also appear there.
     */
    public ArrayList categoryList = new ArrayList();
    private ContentBundle settings;
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private Timer splashTimer;
    /**
     * Read in onCreate before the stored flag is overwritten; goNext opens the ad page only when
     * it equals 1.
     */
    private int adEnabled;// 是否显示广告页面

    Handler handler = new SplashHandler(this);

    /**
     * categoryList is added to, never cleared here, and the whole response is cached on every call. The
     * branches differ only in that flag is copied when the key exists; nextPage is always
     * "1".
     */
    private void parseCategories(JSONObject json) throws JSONException {
        // A missing or non-array body throws JSONException and sends the caller to its failure
        // path before anything is cached or scheduled.
        JSONArray body = json.getJSONArray("body");
        for (int i = 0; i < body.length(); i++) {
            // 取详细内容
            SettingsInfo item = new SettingsInfo();
            JSONObject jo = (JSONObject) body.opt(i);

            if (jo.has("flag")) {
                String flag = jo.isNull("flag") ? "" : jo.getString("flag");
                item.setFlag(flag);
                String mid = jo.isNull("mid") ? "" : jo.getString("mid");
                item.setMid(mid);
                String category_name = jo.isNull("category_name") ? "" : jo.getString("category_name");
                item.setCategoryName(category_name);
                String cid = jo.isNull("cid") ? "" : jo.getString("cid");
                item.setCid(cid);
                item.setNextPage("1");
            } else {
                String mid = jo.isNull("mid") ? "" : jo.getString("mid");
                item.setMid(mid);
                String category_name = jo.isNull("category_name") ? "" : jo.getString("category_name");
                item.setCategoryName(category_name);
                String cid = jo.isNull("cid") ? "" : jo.getString("cid");
                item.setCid(cid);
                item.setNextPage("1");
            }
            categoryList.add(item);
        }
        // 每次都更新缓存
        CacheManager.getInstance(this).put(settings.banners + "_SplashActivity", json.toString(),
                864000000L);

        // 给AppContext中的频道列表赋值
        AppContext.getInstance().channels = categoryList;

        // 一秒后执行定时任务
        splashTimer = new Timer();
        SplashTimerTask task = new SplashTimerTask(this);
        // The task is scheduled 1000 ms ahead, and only after a parse succeeds. Without a
        // parseable response or cache, loadCache schedules it.
        splashTimer.schedule(task, 1000);
    }

    /**
     * On success it returns true, and the parse has already scheduled the next screen. If the
     * entry is missing or corrupt, it removes any corrupt entry, schedules the timer itself and
     * returns false, so the splash never waits forever.
     */
    private boolean loadCache() {
        CacheManager cm = CacheManager.getInstance(this);
        String cached;
        String cacheKey = settings.banners + "_SplashActivity";
        if (cm.contains(cacheKey)) {
            cached = cm.get(cacheKey);
            try {
                parseCategories(new JSONObject(cached));
                return true;
            } catch (Exception e) {
                cm.remove(cacheKey);
            }
        }
        // Without usable cached categories the next screen opens anyway, a second later.
        splashTimer = new Timer();
        splashTimer.schedule(new SplashTimerTask(this), 1000);
        return false;
    }

    /**
     * 请求类别
     */
    private void requestCategories() {
        HttpRequest request = HttpRequest.create(this, "http://www.newsportal.example/api.php");
        request.addParam("task", "info/categoryList");

        request.addParam("pid", "1");
        request.setCallback(1, this);
        NetworkUtil.addCommonParams(request, this);
        request.execute();
    }

    /**
     * 请求广告
     */
    private void requestAds() {
        HttpRequest request = HttpRequest.create(this, "http://www.newsportal.example/api.php");

        request.addParam("task", "ad/adInfo");

        request.addParam("ad_position", "-1");

        // Both branches currently request the same image size.
        if (NetworkUtil.getScreenWidth(this) <= 540) {
            request.addParam("image_size", "640,840");
        } else {
            request.addParam("image_size", "640,840");
        }
        // requestType 2 sends the response to the cover image branch of onResponse.
        request.setCallback(2, this);
        NetworkUtil.addCommonParams(request, this);
        request.execute();
    }

    /**
     * Opens the ad page when adEnabled is 1, otherwise MainActivity, then finishes the splash so
     * it is not left in the back stack.
     */
    final void goNext() {

        if (adEnabled == 1) {// 打开广告页
            UIHelper.showAdPage(this, "0", "0", "0");
        } else {// 关闭广告页,则直接跳转主页
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
        UIHelper.applyTransition(1, this);
    }

    @Override
    public void onProgress(int requestType, int responseCode) {
        Log.e("arg0", String.valueOf(requestType));
        // Only a failed category request falls back to the cache and the saved image; a failed ad
        // request is ignored here.
        if (requestType == 1) {
            loadCache();
            imageLoader.displayImage(UserPrefs.getImageUrl(this), splashImage, imageOptions);
        }
    }

    @Override
    public void onResponse(int requestType, byte[] responseBytes) {
        try {
            String strRecvMsg = new String(responseBytes, "utf-8");
            Log.e("strRecvMsg", strRecvMsg);
            JSONObject json = new JSONObject(strRecvMsg);
            // Stored globally before branching, so whichever reply arrives last decides what
            // SlightMessageActivity and SlightMovingActivity do in loadData.
            int resCode = AppConfig.resCode = Integer.parseInt(json.getString("resCode"));
            if (-101 == AppConfig.resCode) {
                // With -101 the ad reply is dropped; the category reply is replaced by the cached
                // list and the last saved cover image.
                if (requestType == 1) {
                    loadCache();
                    imageLoader.displayImage(UserPrefs.getImageUrl(this), splashImage, imageOptions);
                }
            } else {
                switch (requestType) {
                    case 1:
                        // Only resCode 1 parses the categories; any other code shows the server's
                        // resMsg and falls back to the cache.
                        if (1 == resCode) {
                            parseCategories(json);
                        } else {
                            Toast.makeText(this, json.getString("resMsg"), Toast.LENGTH_SHORT).show();
                            loadCache();
                        }
                        break;
                    case 2:
                        // Only the first body entry is used; an empty or malformed body ends in
                        // the catch, which does nothing more for requestType 2.
                        JSONArray body = json.getJSONArray("body");
                        JSONObject ad = (JSONObject) body.opt(0);
                        String coverpic = ad.getString("coverpic");
                        imageLoader.displayImage(coverpic, splashImage, imageOptions);
                        // Saved so that offline starts and failed category requests can show the
                        // most recent cover image.
                        UserPrefs.setImageUrl(this, coverpic);
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (requestType == 1) {
                // A category reply that cannot be parsed falls back like a network failure, except
                // that no saved image is displayed.
                loadCache();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so key presses, back included, skip the
        // activity's default key handling.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        StatService.setSessionTimeOut(1);
        StatService.setLogSenderDelayed(10);
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 1, false);

        getSharedPreferences("config", MODE_PRIVATE);
        splashImage = (ImageView) findViewById(R.id.splash_ad_iv);

        AlphaAnimation alp = new AlphaAnimation(0.0f, 1.0f);
        // Read before setFirstRunning below replaces the stored value, so adEnabled reflects what
        // was stored before this start.
        adEnabled = UserPrefs.getFirstRunning(this);
        System.out.println(alp + "     " + splashImage);
        splashImage.setAnimation(alp);
        AppContext.initImageLoader(this);
        // No images are shown while loading, for an empty URI or on failure. Loaded images are
        // cached in memory and on disk, in RGB_565.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .showImageForEmptyUri(null)
                .showImageOnFail(null)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        UserPrefs.setFirstRunning(this, DeviceUtil.getRunningFlag(this));
        // 初始化配置参数
        if (settings == null) {
            // settings must exist before loadCache runs, because its key is built from
            // settings.banners.
            settings = new ContentBundle();
        }

        // 下载广告图片
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Offline start: cached categories, or the timer alone, plus the last saved cover
            // image.
            showTextToast(R.string.no_network);
            loadCache();
            imageLoader.displayImage(UserPrefs.getImageUrl(this), splashImage, imageOptions);
        } else {
            // The two requests run independently, and onResponse tells their replies apart by
            // requestType 1 or 2.
            requestCategories();
            requestAds();
        }

    }

}
