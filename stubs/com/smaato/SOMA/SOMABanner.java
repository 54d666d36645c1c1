/*
 * Stand-in for the ad SDK's banner view (com.smaato.SOMA). An ad service is not rebuilt here: this
 * is a plain View that layouts can inflate, with the members Main calls. It fetches and shows no
 * ads.
 */
package com.smaato.SOMA;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ad banner stand-in: every call is accepted and does nothing.
 */
public class SOMABanner extends View {
	public SOMABanner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static void setPubID(String id)
	{
	}

	public static void setAdID(String id)
	{
	}

	public void setHideWhenError(boolean hide)
	{
	}

	public void setAutoRefresh(boolean refresh)
	{
	}

	public void setAnimationOn(boolean on)
	{
	}

	public void fetchDrawableOnThread()
	{
	}

	public void nextAd(int seconds)
	{
	}
}
