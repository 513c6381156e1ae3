/*
 * Wraps a sighting and its receiver id in an intent and sends it through LocalBroadcastManager, so
 * only receivers in this process that registered for ACTION_SIGHTING get it.
 */
package com.ralrelix.proximity.core.sighting;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrelix.proximity.core.app.AppContextProvider;

/**
 * Sends each sighting to the app as a local broadcast.
 */
public final class SightingDispatcher
{
	public static final String ACTION_SIGHTING = "com.ralrelix.proximity.SIGHTING";

	public static final String EXTRA_SIGHTING = "com.ralrelix.proximity.EXTRA_SIGHTING";

	public static final String EXTRA_RECEIVER_UUID = "com.ralrelix.proximity.EXTRA_RECEIVER_UUID";

	private static final SightingDispatcher INSTANCE = new SightingDispatcher();

	public static SightingDispatcher getInstance()
	{
		return INSTANCE;
	}

	public void dispatch(Sighting sighting, String receiverUUID)
	{
		Intent intent = new Intent(ACTION_SIGHTING);
		intent.putExtra(EXTRA_SIGHTING, sighting);
		intent.putExtra(EXTRA_RECEIVER_UUID, receiverUUID);
		// Needs AppContextProvider's context set beforehand; the tests set it in setUp and receive
		// the very Sighting instance, not a copy.
		LocalBroadcastManager.getInstance(AppContextProvider.getInstance().getContext()).sendBroadcast(intent);
	}
}
