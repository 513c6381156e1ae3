/*
 * Process-wide holder of the Android context, null until setContext runs; SightingDispatcher reads
 * it on every broadcast, so set it first.
 */
package com.ralrelix.proximity.core.app;

import android.content.Context;

/**
 * Holds the application context, which the app sets once.
 */
public final class AppContextProvider
{
	private static final AppContextProvider INSTANCE = new AppContextProvider();

	private volatile Context context;

	public static AppContextProvider getInstance()
	{
		return INSTANCE;
	}

	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}
}
