package cn.sharesdk.framework;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's platform: signs in with the account a run or test sets in system
 * properties and shares without sending anything. Listener calls are made at once on the calling
 * thread.
 * <ul>
 * <li>authorize(): stores the account of sharesdk.NAME.uid / .token / .name / .gender / .icon
 * (NAME = getName(); uid and token required, the others may be absent) with an expiry of now + 30
 * days, then onComplete(this, 1, empty map); without uid and token onError(this, 1, ...).</li>
 * <li>showUser(account): the same, then onComplete(this, 8, profile); the profile holds
 * "figureurl_qq_2" = icon on QZone; onError(this, 8, ...) without an account.</li>
 * <li>share(params): onComplete(this, 9, empty map).</li>
 * <li>isValid(): a token is stored; removeAccount() clears the stored account.</li>
 * </ul>
 */
public abstract class Platform
{
	private static final long THIRTY_DAYS = 30L * 24 * 60 * 60 * 1000;

	private final PlatformDb db;
	private PlatformActionListener listener;

	protected Platform(Context context)
	{
		db = new PlatformDb(context, getName());
	}

	public abstract String getName();

	public PlatformDb getDb()
	{
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener)
	{
		this.listener = listener;
	}

	/** There is no client app to hand the sign-in to: both ways sign in the same. */
	public void SSOSetting(boolean disable)
	{
	}

	public void authorize()
	{
		if (signIn())
			listener.onComplete(this, 1, new HashMap<String, Object>());
		else
			listener.onError(this, 1, noAccount());
	}

	public void showUser(String account)
	{
		if (signIn())
		{
			HashMap<String, Object> profile = new HashMap<String, Object>();
			if ("QZone".equals(getName()))
				profile.put("figureurl_qq_2", db.getUserIcon());
			listener.onComplete(this, 8, profile);
		}
		else
			listener.onError(this, 8, noAccount());
	}

	public void share(ShareParams params)
	{
		listener.onComplete(this, 9, new HashMap<String, Object>());
	}

	public void removeAccount()
	{
		db.clear();
	}

	public boolean isValid()
	{
		return db.getToken().length() > 0;
	}

	private boolean signIn()
	{
		String prefix = "sharesdk." + getName() + ".";
		String uid = System.getProperty(prefix + "uid");
		String token = System.getProperty(prefix + "token");
		if (uid == null || token == null)
			return false;
		db.putUserId(uid);
		db.putToken(token);
		db.put("userName", System.getProperty(prefix + "name", ""));
		db.put("userGender", System.getProperty(prefix + "gender", ""));
		db.put("userIcon", System.getProperty(prefix + "icon", ""));
		db.putExpiresIn(System.currentTimeMillis() + THIRTY_DAYS);
		return true;
	}

	private Throwable noAccount()
	{
		return new IllegalStateException("no account set for " + getName()
				+ " (system properties sharesdk." + getName() + ".uid and .token)");
	}

	/** What to share; the stand-in sends none of it. */
	public static class ShareParams
	{
		public String text;
		public String imagePath;
		public String imageUrl;
		public String title;
		public String titleUrl;
		public String site;
		public String siteUrl;
		public String comment;
		public String url;
		public int shareType;
		private Bitmap imageData;

		public void setImageData(Bitmap imageData)
		{
			this.imageData = imageData;
		}
	}
}
