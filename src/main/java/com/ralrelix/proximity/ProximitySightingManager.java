/*
 * Passes one set of scan options to the signal strength smoother and then to the sighting
 * throttler, both looked up from the shared service locator on every call instead of being held in
 * fields.
 */
package com.ralrelix.proximity;

import com.ralrelix.proximity.core.locator.ProximityServiceLocator;
import com.ralrelix.proximity.core.sighting.SignalStrengthSmoother;
import com.ralrelix.proximity.core.sighting.SightingThrottler;

/**
 *
 * ProximitySightingManager handles signal settings.
 */

public class ProximitySightingManager
{

	public void scanWithOptions(ProximityOptions options)
	{
		getProximitySignalStrengthSmoother().applyOptions(options);
		getSightingThrottler().applyOptions(options);
	}

	public SignalStrengthSmoother getProximitySignalStrengthSmoother()
	{
		return ProximityServiceLocator.getInstance().getSignalStrengthSmoother();
	}

	public SightingThrottler getSightingThrottler()
	{
		return ProximityServiceLocator.getInstance().getSightingThrottler();
	}
}
