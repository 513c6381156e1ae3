/*
 * Per-beacon time throttle, synchronized over one map, reading the shared throttler's interval
 * afresh on each call.
 */
package com.ralrelix.proximity.core.sighting;

import com.ralrelix.proximity.core.locator.ProximityServiceLocator;

import java.util.HashMap;
import java.util.Map;

/**
 * Compresses a sighting into an earlier one of the same beacon that was kept less than the
 * throttle interval ago.
 */
public class SightingFilter
{
	/**
	 * When the last kept sighting of each primary id was kept.
	 */
	private final Map<String, Long> keptTimes = new HashMap<String, Long>();

	/**
	 * @return the sighting, or null when it is compressed into an earlier one.
	 */
	public synchronized Sighting filter(Sighting sighting)
	{
		long interval = ProximityServiceLocator.getInstance().getSightingThrottler().getThrottleInterval();
		long now = System.currentTimeMillis();
		Long kept = keptTimes.get(sighting.getPrimaryId());
		// Only a kept sighting updates the time, so a burst cannot stretch the window: with 60000
		// ms, A kept at 1000 drops A at 30000 and keeps A at 61000, as 60000 is not below 60000.
		if (kept != null && now - kept < interval)
		{
			return null;
		}
		keptTimes.put(sighting.getPrimaryId(), now);
		return sighting;
	}
}
