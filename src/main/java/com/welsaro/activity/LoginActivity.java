/*
 * Signs a user in through a third-party platform and then with the app's own server. A tap on the
 * Sina Weibo or QZone row starts platform authorization through ShareHelper. onComplete copies the
 * platform's user id, token, name, gender, avatar and expiry into fields and posts to the handler,
 * whose handleMessage sends the register request (callback key 1). When that reply's resCode is 1
 * or -2, the login request (key 2) follows. A successful login stores the returned profile and
 * tokens in UserPrefs, flags the calling screen for refresh and finishes with result code 1.
 */
package com.welsaro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.welsaro.ActivityManager;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.util.SystemUtil;
import com.welsaro.view.UIHelper;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements Handler.Callback ,PlatformActionListener,HttpCallback {

	public static String TAG = "LoginActivity";
	private Handler handler;
	
	private RelativeLayout sinaWeiboLayout;
	private RelativeLayout qzoneLayout;
	private View closeView;
	
	/**
	 * Filled by onComplete and read by both registerByThird and loginByThird, so onComplete must
	 * run before either request is sent.
	 */
	private String oauthToken;
	private String userId;
	private String nickName;
	private String gender;
	private String avatar;
	private String expireTime;
	private String oauthType;
	public static int fromType = 0; //1：新闻详情页面登录，2：优惠页面登录
	
	private void initViews() {
		setTitleText("登录");
		
		sinaWeiboLayout = (RelativeLayout) findViewById(R.id.sinaRelativeLayout);
		qzoneLayout = (RelativeLayout) findViewById(R.id.qqRelativeLayout);
		
		closeView = findViewById(R.id.layout_btnBack);
	}
	
	private void setListeners() {
		qzoneLayout.setOnClickListener(this);
		sinaWeiboLayout.setOnClickListener(this);
		closeView.setOnClickListener(this);
	}
	
	/**
	 * Sends only the token, platform user id, platform type and expiry, and the reply arrives in
	 * onResponse with key 2. showProgress comes after execute, and onResponse is where it gets
	 * dismissed.
	 */
	private void loginByThird(){
		
		HttpRequest req = HttpRequest.create(LoginActivity.this, "https://www.news-portal.example/api.php");
		req.addParam("task", "user/loginByThird");
		req.addParam("oauth_token", oauthToken);
		req.addParam("oauth_uid", userId);
		req.addParam("oauth_type", oauthType);
		req.addParam("expire_time", expireTime);

		req.setCallback(2, this);
		
		NetworkUtil.addCommonParams(req, LoginActivity.this);
		req.execute();
		
		showProgress("登录中...");
	}
	
	/**
	 * Sends the full profile gathered in onComplete. Its reply comes back in onResponse with key
	 * 1, which then calls loginByThird.
	 */
	private void registerByThird(){
		
		HttpRequest req = HttpRequest.create(LoginActivity.this, "https://www.news-portal.example/api.php");
		req.addParam("task", "user/registerByThird");
		req.addParam("oauth_token", oauthToken);
		req.addParam("oauth_uid", userId);
		req.addParam("oauth_type", oauthType);
		req.addParam("nick_name", nickName);
		req.addParam("gender", gender);
		req.addParam("avatar", avatar);
		req.addParam("expire_time", expireTime);
		req.setCallback(1, this);
		
		NetworkUtil.addCommonParams(req, LoginActivity.this);
		req.execute();
		
		showProgress("请稍候...");
	}
	
	/**
	 * Runs on the thread that created the handler in onCreate, so registration starts there rather
	 * than inside the platform callback. Every message starts a registration, whatever its what
	 * value, and the only sender shown is onComplete.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		registerByThird();
		return false;
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> result) {
			// Reads the account data the platform record holds after authorization. The result map
			// is used only for the QZone avatar.
			userId = platform.getDb().getUserId();
			oauthToken = platform.getDb().getToken();
			nickName = platform.getDb().getUserName();
			gender = platform.getDb().getUserGender();
			oauthToken = platform.getDb().getToken();
			
			// oauthType becomes "2" for QZone and "1" for any other platform name. Gender is
			// mapped the same way in both branches: "m" gives "1", "f" gives "2", and anything
			// else, including null, gives "0".
			if (platform.getName().equals("QZone")) {
				// The formatted expiry is stored in UserPrefs and in expireTime at once, so both
				// later requests send the same value.
				UserPrefs.setQqExpireTime(this, expireTime = SystemUtil.formatTimestamp(platform.getDb().getExpiresTime()));
				oauthType = "2";//QQ登录:2；微博登录:1
				
				if ("m".equals(gender)) {
					gender = "1";//性别0：保密   1：男  2：女
				}else if("f".equals(gender)){
					gender = "2";
				}else {
					gender = "0";
				}
				
				// The QZone avatar comes from the result map key figureurl_qq_2, while other
				// platforms use the icon held in the platform record.
				avatar = (String) result.get("figureurl_qq_2");
			}else {
				UserPrefs.setWeiboExpireTime(this, expireTime = SystemUtil.formatTimestamp(platform.getDb().getExpiresTime()));
				oauthType = "1";//QQ登录:2；微博登录:1
				
				if ("m".equals(gender)) {
					gender = "1";//性别0：保密   1：男  2：女
				}else if("f".equals(gender)){
					gender = "2";
				}else {
					gender = "0";
				}
				
				avatar = platform.getDb().getUserIcon();
			}
			
			// Hands off to handleMessage through the handler instead of calling registerByThird
			// directly here.
			handler.sendEmptyMessage(0);
		
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		// Errors are only printed. No progress dialog is showing yet at this stage, and the user
		// gets no message.
		t.printStackTrace();
	}

	   @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_login);
	        	        
	        // Must exist before any platform callback arrives, since onComplete posts to it.
	        handler = new Handler(this);
	        
	        initViews();
	        setListeners();
	    }


	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.layout_btnBack:
 			ActivityManager.getInstance().finishCurrentActivity();
			break;
		case R.id.sinaRelativeLayout:
			// Without a connection only a toast is shown, and no authorization starts.
			if (NetworkUtil.isNetworkAvailable(this)) {
				ShareHelper.getInstance(this).registerPlatform(this,SinaWeibo.NAME);
			}else {
				showTextToast(R.string.network_unavailable);
			}
			break;
		case R.id.qqRelativeLayout:
			if (NetworkUtil.isNetworkAvailable(this)) {
				ShareHelper.getInstance(this).registerPlatform(this,QZone.NAME); 
			}else {
				showTextToast(R.string.network_unavailable);
			}
			break;
		}
		
	}

	@Override
	public void onResponse(int key, byte[] data) {
		try {

			String resultString = new String(data, "utf-8");

			JSONObject object = new JSONObject(resultString);
			// resCode arrives as a string. A non-numeric value throws into the catch block, which
			// shows the login-failed toast.
			final int resCode = Integer.parseInt(object.getString("resCode"));
			
			// Dismissing before branching matters, because loginByThird below shows its own
			// progress right after.
			dismissProgress();
			
			// For key 1, only resCode 1 and -2 go on to login. Any other registration code ends
			// with the progress dismissed and no message.
			if (key == 1) {
				if (resCode == 1) {		
					
					loginByThird();
					
				}else if (resCode == -2) {
					
					loginByThird();
				}
			} else if (key == 2) {

				if (resCode == 1) { //登录成功

					// If any key read with a plain getString is missing, the whole block throws
					// into the catch. Fields guarded with isNull are stored as "" when absent or
					// JSON null.
					JSONObject jxObject = (JSONObject) object.get("body");

					UserPrefs.setUid(this, jxObject.getString("uid"));
					UserPrefs.setHeadUrl(this, jxObject.getString("avatar"));
					UserPrefs.setUsername(this, jxObject.getString("nick_name"));
					UserPrefs.setGender(this, jxObject.getString("gender"));
					UserPrefs.setAppToken(this, jxObject.getString("appToken"));
					UserPrefs.setWeiboUid(this,	jxObject.getString("weibo_uid"));
					UserPrefs.setQqUid(this, jxObject.getString("qq_uid"));
					UserPrefs.setUserPhone(this, jxObject.getString("mobile"));
					
					UserPrefs.setQqOauthUid(this, jxObject.isNull("qq_oauth_uid")?"":jxObject.getString("qq_oauth_uid"));
					UserPrefs.setWeiboOauthUid(this, jxObject.isNull("weibo_oauth_uid")?"":jxObject.getString("weibo_oauth_uid"));
					UserPrefs.setQqToken(this, jxObject.isNull("qq_token")?"":jxObject.getString("qq_token"));
					UserPrefs.setWeiboToken(this, jxObject.isNull("weibo_token")?"":jxObject.getString("weibo_token"));
					
					UserPrefs.setWeiboExpireTime(this,  jxObject.isNull("weibo_expire_time")?"":jxObject.getString("weibo_expire_time"));
					UserPrefs.setQqExpireTime(this,  jxObject.isNull("qq_expire_time")?"":jxObject.getString("qq_expire_time"));
					UserPrefs.setQqExpireTime(this,  jxObject.isNull("qq_expire_time")?"":jxObject.getString("qq_expire_time"));
					
					UserPrefs.setLoginStatus(this,  jxObject.isNull("registe_oauth_type")?"":jxObject.getString("registe_oauth_type"));
					
					
					//设置第三方平台授权信息
					if (UserPrefs.getQqUid(this).equals("1")) {
						ShareHelper.getInstance(this).saveQZoneAuth(UserPrefs.getQqOauthUidOrZero(this), UserPrefs.getQqToken(this), UserPrefs.getQqExpireTime(this));
					}
					
					if (UserPrefs.getWeiboUid(this).equals("1")) {
						ShareHelper.getInstance(this).saveSinaAuth(UserPrefs.getWeiboOauthUid(this),  UserPrefs.getWeiboToken(this), UserPrefs.getWeiboExpireTime(this));
					}
					
					//新闻详情登录成功的操作
					if (fromType == 1) {
						NewsDetailActivity.pendingRefresh = true;
					}else if (fromType == 2) {
						DisscountActivity.pendingRefresh = true;
					}
	
					// Result code 1 is what MovingDetailActivity.onActivityResult checks before
					// reloading its page with the new user id.
					setResult(1);
					finish();
					UIHelper.applyTransition(2, this);
	
					
				} else if (resCode == -3) {
					showToast("登录失败！");
				} else if (resCode == -107) {
					showToast("该账号已失效，请联系客服或更换账号重试！");
				} else if (resCode == -110) {
					showToast("账号在其他设备上登录了！");
				} else if (resCode == -111) {
					showToast("账号不存在！");
				}
				
				//登录失败，清除第三方登录缓存
				if (resCode != 1) {
					ShareHelper.getInstance(this).removeAccounts();
				}
			}

		} catch (Exception e) {
			// Covers bad encoding, bad JSON and missing keys for both keys. Progress is dismissed
			// here too, because the throw can happen before the earlier dismiss.
			e.printStackTrace();
			dismissProgress();
			showToast("登录失败！");
		}
	
	}

	@Override
	public void onProgress(int key, int code) {
	}
}
