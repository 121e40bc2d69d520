package com.welsaro.news;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsaro.AppConfig;
import com.welsaro.AppContext;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.model.ImageHolder;
import com.welsaro.util.NetworkUtil;
import com.welsaro.util.ShareHelper;
import com.welsaro.view.CircularImage;
import com.welsaro.view.MessageDialog;
import com.welsaro.view.UIHelper;
import com.welsaro.view.UpgradeDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.shifang.http.HttpCallback;
import com.shifang.http.HttpRequest;

import org.json.JSONObject;

public class RightFragment extends BaseFragment implements OnClickListener,
 HttpCallback {

	private static String TAG = "RightFragment";
	
	private View rootView;
	private RelativeLayout avatarRow;
	private RelativeLayout collectRow;
	private RelativeLayout historyRow;
	private RelativeLayout revealRow;
	private RelativeLayout messageRow;
	private View updateRow;
	private TextView versionText;
	private LinearLayout settingsLayout;

	private AppContext appContext;
	private TextView nameText;
	private String currentVersion;
	private String latestVersion = "1";

	private ImageView updateBadge;
	private ImageView messageBadge;
	private CircularImage avatarView;

	private String apkUrl;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions avatarOptions;
	protected DisplayImageOptions coverOptions;

	private MessageDialog logoutDialog;
	private Button confirmButton;
	private Button cancelButton;
	private String updateMessage;
	private int resCode;

	public static boolean needRefresh = false;
	public static int currentIndex = 0;
	
	private void checkAppVersion() {
		HttpRequest request = HttpRequest.create(
				getActivity(),
				"http://www.newsapp.example/api.php");
		request.addParam("task", "client/checkVersion");
		request.addParam("version", String.valueOf(currentVersion));
		request.addParam("device_type", "android");
		request.setCallback(1, RightFragment.this);
		NetworkUtil.addCommonParams(request,getActivity());
        request.execute();
	}

	private void fetchUserInfo() {
		HttpRequest request = HttpRequest.create(getActivity(),
				"https://www.newsapp.example/api.php");
		request.addParam("task", "user/getInfo");
		request.addParam("uid", UserPrefs.getUid(getActivity()));
		request.addParam("appToken", UserPrefs.getAppToken(getActivity()));
		request.setCallback(2, RightFragment.this);
		NetworkUtil.addCommonParams(request, getActivity());
		request.execute();
	}

	private void checkNewMessages() {
		HttpRequest request = HttpRequest.create(getActivity(),
				"https://www.newsapp.example/api.php");
		request.addParam("task", "message/isNew");
		request.addParam("uid", UserPrefs.getUid(getActivity()));
		request.addParam("appToken", UserPrefs.getAppToken(getActivity()));
		request.setCallback(3, RightFragment.this);
		NetworkUtil.addCommonParams(request, getActivity());
		request.execute();
	}

	private void initViews() {
		appContext = (AppContext)getActivity().getApplicationContext();
		avatarRow = (RelativeLayout) getActivity().findViewById(R.id.leftHeadNewsRow);
		avatarView = (CircularImage) getActivity().findViewById(R.id.leftHeadNews);
		collectRow = (RelativeLayout) getActivity().findViewById(
				R.id.leftPersonalFavoritesRow);
		historyRow = (RelativeLayout) getActivity().findViewById(R.id.leftHistoryRow);
		revealRow = (RelativeLayout) getActivity().findViewById(
				R.id.leftPersonalCommentRow);
		messageRow = (RelativeLayout) getActivity().findViewById(
				R.id.leftMessage);
		updateRow = getActivity().findViewById(R.id.leftVersionUpdateRow);
		versionText = (TextView) getActivity().findViewById(R.id.leftVersionTextView);
		if (!TextUtils.isEmpty(currentVersion))
			versionText.setText(currentVersion);
		nameText = (TextView) getActivity().findViewById(R.id.leftDashHeadNews);
		updateBadge = (ImageView) getActivity().findViewById(R.id.leftVersionUpdateBadge);
		messageBadge = (ImageView) getActivity().findViewById(R.id.leftMessageImageView);
		avatarOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar).showImageOnFail(R.drawable.default_avatar)
				.cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		coverOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.guide1_bg)
				.showImageForEmptyUri(R.drawable.guide1_bg).showImageOnFail(R.drawable.guide1_bg)
				.cacheInMemory(false).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		if(!UserPrefs.getLoginStatus(appContext).equals("0")){
			nameText.setText(UserPrefs.getUsername(appContext));
			imageLoader.displayImage(UserPrefs.getHeadUrl(appContext),avatarView,avatarOptions);
		}
		logoutDialog = new MessageDialog(getActivity(),
				"退出", "确定退出登录？", "确认", "取消");
		confirmButton = logoutDialog.getPositiveButton();
		cancelButton = logoutDialog.getNegativeButton();
		settingsLayout = (LinearLayout) getActivity().findViewById(R.id.leftSettingLinearLayout);
	}

	private void bindClickListeners() {
		updateRow.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		avatarRow.setOnClickListener(this);
		collectRow.setOnClickListener(this);
		historyRow.setOnClickListener(this);
		messageRow.setOnClickListener(this);
		revealRow.setOnClickListener(this);
		versionText.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
	}

	private void clearLogin() {
		UserPrefs.logout(appContext);
		nameText.setText("立即登录");
		imageLoader.displayImage("", avatarView, avatarOptions);
	}

	@Override
	public void onResume() {
		Log.e("onResume","onResume");
		Log.e("ImageViewValue.isRed11111111",String.valueOf(ImageHolder.redDotPending));
		Log.e("ImageViewValue.isSum2222222222222222222222222",String.valueOf(ImageHolder.unreadCount));
		if (1==ImageHolder.redDotPending) {
			if(0==ImageHolder.unreadCount){
				messageBadge.setVisibility(View.INVISIBLE);
			}
			if(-3 == resCode || -101 == resCode || View.VISIBLE == messageBadge.getVisibility()){
				ImageHolder.redDotView.setVisibility(View.VISIBLE);
			}else{
				ImageHolder.redDotView.setVisibility(View.GONE);
			}
		}
		if (needRefresh || !TextUtils.isEmpty(AppContext.lastError)) {
			if(UserPrefs.getLoginStatus(appContext).equals("0")){
				nameText.setText("立即登录");
				imageLoader.displayImage("", avatarView, avatarOptions);
				messageBadge.setVisibility(View.INVISIBLE);
				if(-3 == resCode || -101 == resCode || View.VISIBLE == messageBadge.getVisibility()){
					ImageHolder.redDotView.setVisibility(View.VISIBLE);
				}else{
					ImageHolder.redDotView.setVisibility(View.GONE);
				}
				imageLoader.displayImage("", ImageHolder.headImageView, coverOptions);
			}else{
				nameText.setText(UserPrefs.getUsername(appContext));
				imageLoader.displayImage(UserPrefs.getHeadUrl(appContext),avatarView,avatarOptions);
				if (!UserPrefs.getUid(getActivity()).equals("")) {
					fetchUserInfo();
					checkNewMessages();
				}
				ImageHolder.headImageView.setBackgroundResource(R.color.transparent);
				imageLoader.displayImage(UserPrefs.getHeadUrl(getActivity()), ImageHolder.headImageView, coverOptions);
			}
			AppContext.lastError = "";
		}
		needRefresh = false;
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.leftfragment, null);
		currentVersion = NetworkUtil.getVersionName(getActivity());
		return rootView;
	}
	
	@Override
	public void onProgress(int requestId, int code) {
		
	}

	@Override
	public void onResponse(int requestId, byte[] response) {
		try {
			String result = new String(response, "utf-8");
			// user info responses carry oauth tokens and are not logged
			if (requestId != 2) {
				Log.e("----------------------------", result);
			}
			JSONObject json = new JSONObject(result);
			if(requestId == 1) {
				resCode = Integer.parseInt(json.getString("resCode"));
				AppConfig.resCode = resCode;
				if(-3 == resCode || -101 == resCode){
					/*
					 * 1.获取body中的数据 2.获取version字段，对比是否相同，不同显示更新标志 3.获取apkurl,更新路径 4.message
					 * 更新提示框的内容
					 */
					JSONObject data = (JSONObject) json.get("body");
					latestVersion = data.getString("version").toString();
					apkUrl = data.getString("apkurl").toString();
					updateMessage = data.getString("message").toString();
					Log.e("version3", String.valueOf(latestVersion));
					Log.e("message", String.valueOf(updateMessage));
					if (!currentVersion.equals(latestVersion)) {
						ImageHolder.unreadCount = 1;
						ImageHolder.redDotPending = 1;
						ImageHolder.redDotView.setVisibility(View.VISIBLE);
						updateBadge.setVisibility(View.VISIBLE);
						new UpgradeDialog(getActivity(),
								"更新提示", apkUrl, updateMessage).show();
					} else {
						if(1!=ImageHolder.redDotPending){
							ImageHolder.redDotPending = 0;
							ImageHolder.redDotView.setVisibility(View.GONE);
						}
						updateBadge.setVisibility(View.GONE);
					}
				} else {
					ImageHolder.redDotPending = 0;
				}
				
			} else if(requestId == 2) {
				int resCode = Integer.parseInt(json.getString("resCode"));
				if(1 == resCode) {
					JSONObject data = (JSONObject) json.get("body");
					UserPrefs.setUsername(getActivity(), data.getString("nick_name"));
					UserPrefs.setHeadUrl(getActivity(), data.getString("avatar"));
					UserPrefs.setWeiboUid(getActivity(), data.getString("weibo_uid"));
					UserPrefs.setQqUid(getActivity(), data.getString("qq_uid"));
					UserPrefs.setQqOauthUid(getActivity(), (data
							.isNull("qq_oauth_uid") ? "" : data
							.getString("qq_oauth_uid")));
					UserPrefs.setWeiboOauthUid(getActivity(), (data
							.isNull("weibo_oauth_uid") ? "" : data
							.getString("weibo_oauth_uid")));
					UserPrefs.setQqToken(getActivity(), (data
							.isNull("qq_token") ? "" : data
							.getString("qq_token")));
					UserPrefs.setWeiboToken(getActivity(), (data
							.isNull("weibo_token") ? "" : data
							.getString("weibo_token")));
					UserPrefs.setWeiboExpireTime(getActivity(), (data
							.isNull("weibo_expire_time") ? "" : data
							.getString("weibo_expire_time")));
					UserPrefs.setQqExpireTime(getActivity(), (data
							.isNull("qq_expire_time") ? "" : data
							.getString("qq_expire_time")));
					UserPrefs.setQqExpireTime(getActivity(), (data
							.isNull("qq_expire_time") ? "" : data
							.getString("qq_expire_time")));
					UserPrefs.setLoginStatus(getActivity(), (data.isNull("registe_oauth_type") ? "" : data.getString("registe_oauth_type")));
					if (UserPrefs.getQqUid(getActivity()).equals("1")) {
							ShareHelper.getInstance(getActivity()).saveQZoneAuth(UserPrefs.getQqOauthUidOrZero(getActivity()),
									UserPrefs.getQqToken(getActivity()),
									UserPrefs.getQqExpireTime(getActivity()));
					}
					
					if (UserPrefs.getWeiboUid(getActivity()).equals("1")) {
							ShareHelper.getInstance(getActivity())
							.saveSinaAuth(UserPrefs.getWeiboOauthUid(getActivity()),
									UserPrefs.getWeiboToken(getActivity()),
									UserPrefs.getWeiboExpireTime(getActivity()));
					}
					if(!UserPrefs.getLoginStatus(appContext).equals("0")){
							nameText.setText(UserPrefs.getUsername(appContext));
							imageLoader.displayImage(UserPrefs.getHeadUrl(appContext),avatarView,avatarOptions);
					}
				}
			} else if(requestId == 3) {
				int resCode = Integer.parseInt(json.getString("resCode"));
				if (1 == resCode) {
					JSONObject data = (JSONObject) json.get("body");
					ImageHolder.unreadCount = Integer.valueOf((data.isNull("sum") ? "" : data.getString("sum")));
					messageBadge.setVisibility(View.VISIBLE);
					ImageHolder.redDotView.setVisibility(View.VISIBLE);
					ImageHolder.redDotPending = 1;
				} else {
					messageBadge.setVisibility(View.GONE);
					if(1!=ImageHolder.redDotPending){
						ImageHolder.redDotPending = 0;
						ImageHolder.redDotView.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		bindClickListeners();
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			// 检查软件更新
			checkAppVersion();	
			if (!UserPrefs.getUid(getActivity()).equals("")) {
				fetchUserInfo();
				checkNewMessages();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_button_cancle:
			logoutDialog.dismiss();
			break;
		case R.id.dialog_button_ok:
			clearLogin();
			logoutDialog.dismiss();
			needRefresh = true;//退出登录标记,重新登录后可以展示头像
			onResume();
			break;
		case R.id.leftVersionUpdateRow:

		case R.id.leftVersionTextView:
			UIHelper.showUpdate(getActivity(), latestVersion, apkUrl,
					updateMessage);
			break;
		case R.id.leftSettingLinearLayout:
			UIHelper.showSettings(getActivity());
			break;
		case R.id.leftHeadNewsRow:
			if (UserPrefs.getLoginStatus(appContext).equals("0")) {
				UIHelper.showLogin(getActivity());
				needRefresh = true;//登录标记
			}else{
				logoutDialog.show();
			}
			break;
		case R.id.leftPersonalFavoritesRow:
			if (UserPrefs.getLoginStatus(appContext).equals("0")) {
				UIHelper.showLogin(getActivity());
				needRefresh = true;
			}else{
				UIHelper.showFavorites(getActivity());
			}
			break;
		case R.id.leftPersonalCommentRow:
			Log.i(TAG,"reveal clicked");
			if (UserPrefs.getLoginStatus(appContext).equals("0")) {
				UIHelper.showLogin(getActivity());
				needRefresh = true;
			}else{
				UIHelper.showReveal(getActivity());
			}
			break;
		case R.id.leftHistoryRow:
			if (UserPrefs.getLoginStatus(appContext).equals("0")) {
				UIHelper.showLogin(getActivity());
				needRefresh = true;
			}else{
				UIHelper.showHistory(getActivity());
			}
			break;
		case R.id.leftMessage:
			Log.i(TAG, "message clicked");
			if (UserPrefs.getLoginStatus(appContext).equals("0")) {
				UIHelper.showLogin(getActivity());
				needRefresh = true;
			}else{
				UIHelper.showMessages(getActivity());
			}
			break;
		default:
			break;
		}
	}

}
