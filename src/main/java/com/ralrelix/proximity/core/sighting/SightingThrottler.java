/*
 * Copies the interval from the options on applyOptions; volatile, so a value applied on one thread
 * is read by SightingFilter on any other. Zero until applied.
 */
package com.ralrelix.proximity.core.sighting;

import com.ralrelix.proximity.ProximityOptions;

/**
 * Holds the interval, in milliseconds, between kept sightings of one beacon; SightingFilter reads it.
 */
public class SightingThrottler
{
	private volatile long throttleInterval;

	public void applyOptions(ProximityOptions options)
	{
		throttleInterval = options.getThrottleInterval();
	}

	public long getThrottleInterval()
	{
		return throttleInterval;
	}
}
