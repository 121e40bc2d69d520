package cn.sharesdk.framework.authorize;

import android.view.View;

/**
 * Stand-in for ShareSDK's hook into its sign-in page. The stand-in shows no sign-in page, so no
 * adapter is ever attached and the page has no title bar or body view.
 */
public class AuthorizeAdapter
{
	public void disablePopUpAnimation()
	{
	}

	public View getTitleLayout()
	{
		return null;
	}

	public View getBodyView()
	{
		return null;
	}
}
