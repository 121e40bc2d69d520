package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's entry point: hands out one Platform per name (null for an unknown
 * name) until stopSDK. There is nothing to set up, so initSDK does nothing.
 */
public class ShareSDK
{
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context)
	{
	}

	public static synchronized Platform getPlatform(Context context, String name)
	{
		Platform platform = platforms.get(name);
		if (platform == null)
		{
			if (SinaWeibo.NAME.equals(name))
				platform = new SinaWeibo(context);
			else if (QZone.NAME.equals(name))
				platform = new QZone(context);
			else if (QQ.NAME.equals(name))
				platform = new QQ(context);
			else if (TencentWeibo.NAME.equals(name))
				platform = new TencentWeibo(context);
			else if (Wechat.NAME.equals(name))
				platform = new Wechat(context);
			else if (WechatMoments.NAME.equals(name))
				platform = new WechatMoments(context);
			else
				return null;
			platforms.put(name, platform);
		}
		return platform;
	}

	public static synchronized void stopSDK(Context context)
	{
		platforms.clear();
	}
}
