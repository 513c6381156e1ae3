package com.ralrelix.proximity.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Broadcast receiver wrapper. The received action and extras are read but not processed further.
 */
public class AndroidBroadcastReceiverWrapper extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Bundle data = intent.getExtras();

		// The handler is created but never used, and onReceive returns nothing.
		SightingBroadcastHandler handler = new SightingBroadcastHandler();
	}
}
