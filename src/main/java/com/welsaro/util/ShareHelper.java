/*
 * Builds and sends shares through ShareSDK to one of six platforms, and manages platform
 * authorization. Callers fill the public static text, title, URL and image fields for the target,
 * set platformType, then call share. Each case copies its platform's fields into a ShareParams and
 * attaches the listener, and one platform.share call sends the result. Where no image is given, a
 * bundled drawable is used, either decoded directly or saved to shareIconPath as a JPEG.
 * getInstance initializes ShareSDK on every call and keeps the first context it gets.
 */
package com.welsaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.welsaro.DownloadPaths;
import com.welsaro.R;
import com.welsaro.UserPrefs;
import com.welsaro.activity.MovingDetailActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ShareHelper
{
	/**
	 * Selects the share target: 1 Sina Weibo, 2 WeChat, 3 WeChat Moments, 4 QQ, 5 QZone, 6 Tencent
	 * Weibo; values outside 1–6 select no platform.
	 */
	public static int platformType;
	// 日志标签
	public static String logTag = "QuickShare";

	public static String sinaText;

	public static String qzoneTitle;
	public static String qzoneTitleUrl;
	public static String qzoneText;
	public static String qzoneImageUrl;
	public static String qzoneSite;
	public static String qzoneSiteUrl;
	public static String qzoneComment;

	public static String qqTitle;
	public static String qqTitleUrl;
	public static String qqText;
	public static String qqImageUrl;
	public static String qqSite;
	public static String qqComment;
	public static String qqSiteUrl;

	public static String tencentWeiboText;

	public static String wechatText;
	public static String wechatImageUrl;
	public static String momentsComment;
	public static String wechatTitle;
	public static String wechatUrl;
	public static String wechatSite;
	public static String wechatSiteUrl;
	public static String wechatComment;

	public static String momentsText;
	public static String momentsImageUrl;
	public static String momentsTitle;
	public static String momentsUrl;

	/**
	 * Local files under DownloadPaths.picDir: the cached default icon and the image written for
	 * each Sina share.
	 */
	public static String shareIconPath = DownloadPaths.picDir + "share_icon2.jpg";
	public static String sinaImagePath = DownloadPaths.picDir + "share_sina.jpg";

	private static ShareHelper instance = null;

	private Context context;

	public static String momentsSite;
	public static String momentsSiteUrl;

	public static String sinaImageUrl;

	private ShareHelper(Context context)
	{
		this.context = context;
	}

	public static ShareHelper getInstance(Context context)
	{
		ShareSDK.initSDK(context);
		if (instance == null)
		{
			instance = new ShareHelper(context);
		}
		return instance;
	}

	/**
	 * Writes the bundled drawable as a full-quality JPEG only when shareIconPath does not exist
	 * yet, so later shares reuse that file; failures are printed and ignored.
	 */
	private void saveDefaultIcon()
	{
		FileOutputStream fos;
		try
		{
			File file = new File(shareIconPath);
			if (!file.exists())
			{
				file.createNewFile();
				Bitmap bitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), R.drawable.wc_text);
				fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 删除新浪和Q Zone的授权信息
	 */
	public void removeAccounts()
	{
		ShareSDK.getPlatform(context, SinaWeibo.NAME).removeAccount();
		ShareSDK.getPlatform(context, QZone.NAME).removeAccount();
	}

	// 分享到 platformType 指定的平台，结果回调给 listener
	public void share(PlatformActionListener listener)
	{
		Platform.ShareParams sp = null;
		Platform platform = null;
		switch (platformType)
		{
			case 1:
			{
				// Sina takes its image from MovingDetailActivity.shareBitmap, which is rewritten
				// to sinaImagePath on every share.
				SinaWeibo.ShareParams swsp = new SinaWeibo.ShareParams();
				sp = swsp;
				platform = ShareSDK.getPlatform(context, SinaWeibo.NAME);
				platform.setPlatformActionListener(listener);
				swsp.text = sinaText;

				FileOutputStream fos;
				saveDefaultIcon();
				try
				{
					File file = new File(sinaImagePath);
					if (file.exists())
					{
						// The old image is deleted and an empty file is created before any bitmap
						// is written.
						file.delete();
					}
					file.createNewFile();
					fos = new FileOutputStream(file);
					// With no shared bitmap, the default icon saved above is sent instead;
					// shareBitmap is set to null again after the image is chosen.
					if (MovingDetailActivity.shareBitmap == null)
					{
						MovingDetailActivity.shareBitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(),
								R.drawable.wc_text);
						swsp.imagePath = shareIconPath;
					}
					else
					{
						MovingDetailActivity.shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						swsp.imagePath = sinaImagePath;
					}
					fos.flush();
					fos.close();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// If an exception stops the code before a path is chosen, the logged imagePath is
				// null.
				Log.w("分享新浪图片本地地址：", swsp.imagePath + "");

				// 恢复默认值
				MovingDetailActivity.shareBitmap = null;
				sinaImageUrl = "";

				break;
			}
			case 2:
			{
				Wechat.ShareParams wcsp = new Wechat.ShareParams();
				sp = wcsp;
				platform = ShareSDK.getPlatform(context, Wechat.NAME);
				platform.setPlatformActionListener(listener);
				wcsp.shareType = 4;
				wcsp.title = wechatTitle;
				wcsp.url = wechatUrl;
				// With no image URL, WeChat gets the drawable's pixels through setImageData
				// instead of a file path.
				if (TextUtils.isEmpty(wechatImageUrl))
					wcsp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.wc_text));
				else
					wcsp.imageUrl = wechatImageUrl;
				wcsp.text = wechatText;
				break;
			}
			case 3:
			{
				// Same as WeChat, but it reads the moments fields.
				WechatMoments.ShareParams wcmsp = new WechatMoments.ShareParams();
				sp = wcmsp;
				platform = ShareSDK.getPlatform(context, WechatMoments.NAME);
				platform.setPlatformActionListener(listener);
				wcmsp.shareType = 4;
				wcmsp.title = momentsTitle;
				wcmsp.url = momentsUrl;
				if (TextUtils.isEmpty(momentsImageUrl))
					wcmsp.setImageData(BitmapFactory.decodeResource(context.getResources(), R.drawable.wc_text));
				else
					wcmsp.imageUrl = momentsImageUrl;
				wcmsp.text = momentsText;
				break;
			}
			case 4:
			{
				QQ.ShareParams qqsp = new QQ.ShareParams();
				sp = qqsp;
				platform = ShareSDK.getPlatform(context, QQ.NAME);
				platform.setPlatformActionListener(listener);
				qqsp.title = qqTitle;
				qqsp.titleUrl = qqTitleUrl;
				// QQ falls back to the cached default icon file when no image URL is set.
				if (TextUtils.isEmpty(qqImageUrl))
				{
					saveDefaultIcon();
					qqsp.imagePath = shareIconPath;
				}
				else
					qqsp.imageUrl = qqImageUrl;
				// Empty text is swapped for a placeholder string.
				if (TextUtils.isEmpty(qqText))
					qqsp.text = "（空）";
				else
					qqsp.text = qqText;
				break;
			}
			case 5:
			{
				// Like QQ, but it also carries site, siteUrl and comment.
				QZone.ShareParams qzsp = new QZone.ShareParams();
				sp = qzsp;
				platform = ShareSDK.getPlatform(context, QZone.NAME);
				platform.setPlatformActionListener(listener);
				qzsp.title = qzoneTitle;
				qzsp.titleUrl = qzoneTitleUrl;
				qzsp.site = qzoneSite;
				qzsp.siteUrl = qzoneSiteUrl;
				qzsp.comment = qzoneComment;
				if (TextUtils.isEmpty(qzoneImageUrl))
				{
					saveDefaultIcon();
					qzsp.imagePath = shareIconPath;
				}
				else
					qzsp.imageUrl = qzoneImageUrl;
				if (TextUtils.isEmpty(qzoneText))
					qzsp.text = "（空）";
				else
					qzsp.text = qzoneText;
				break;
			}
			case 6:
			{
				// Tencent Weibo sends text only.
				TencentWeibo.ShareParams tcsp = new TencentWeibo.ShareParams();
				sp = tcsp;
				platform = ShareSDK.getPlatform(context, TencentWeibo.NAME);
				platform.setPlatformActionListener(listener);
				tcsp.text = tencentWeiboText;
				break;
			}
		}
		// 执行分享
		platform.share(sp);
	}

	/**
	 * Starts authorization for the named platform, and Sina Weibo first gets SSOSetting(false);
	 * the outcome arrives through the listener.
	 */
	public void bindPlatform(PlatformActionListener listener, String platformName)
	{
		Log.d("QuickShare", "开始绑定...");
		Platform platform = ShareSDK.getPlatform(context, platformName);
		if (platformName.equals(SinaWeibo.NAME)) {
			platform.SSOSetting(false);
		}
		platform.setPlatformActionListener(listener);
		platform.authorize();
	}

	public void removePlatformAccount(String platformName)
	{
		ShareSDK.getPlatform(context, platformName).removeAccount();
	}

	/**
	 * Stores a Sina Weibo session in the platform's local db. The expiry comes from the stored
	 * weibo expire time as parsed by SystemUtil.parseTimestamp, which yields 0 for unreadable
	 * text.
	 */
	public void saveSinaAuth(String uid, String token, String expiresTime)
	{
		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);

		weibo.getDb().putUserId(uid);
		weibo.getDb().putToken(token);
		weibo.getDb().putExpiresIn(SystemUtil.parseTimestamp(UserPrefs.getWeiboExpireTime(context)));
	}

	/**
	 * Same setup as bindPlatform, but it asks for the user profile with showUser(null), and
	 * results go to the listener.
	 */
	public void registerPlatform(PlatformActionListener listener, String platformName)
	{
		Log.d("QuickShare", "开始注册...");
		Platform platform = ShareSDK.getPlatform(context, platformName);
		if (platformName.equals(SinaWeibo.NAME))
		{
			platform.SSOSetting(false);
		}
		platform.setPlatformActionListener(listener);
		platform.showUser(null);

	}

	/**
	 * Stores only the QZone user id and token, with no expiry.
	 */
	public void saveQZoneAuth(String uid, String accesToken, String expiresTime)
	{
		Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
		qzone.getDb().putUserId(uid);
		qzone.getDb().putToken(accesToken);
	}

	public boolean isPlatformValid(String platformName)
	{
		return ShareSDK.getPlatform(context, platformName).isValid();
	}

	/**
	 * Returns the stored user name only while the platform session is valid; otherwise it returns
	 * an empty string.
	 */
	public String getUserName(String platformName)
	{
		String name = "";
		if (ShareSDK.getPlatform(context, platformName).isValid())
		{
			name = ShareSDK.getPlatform(context, platformName).getDb().getUserName();
		}

		return name;
	}
}
