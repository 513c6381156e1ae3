/*
 * A mutable bag of settings that is read, not kept: the smoother and the throttler copy its values
 * when their applyOptions runs, so a later change needs another apply.
 */
package com.ralrelix.proximity;

/**
 * Options that an app sets before it calls ProximitySightingManager.scanWithOptions.
 */
public class ProximityOptions
{
	/**
	 * The count of signal readings averaged.
	 */
	private int smoothingWindow;

	/**
	 * Milliseconds between kept sightings of one beacon.
	 */
	private long throttleInterval;

	public int getSmoothingWindow()
	{
		return smoothingWindow;
	}

	public void setSmoothingWindow(int smoothingWindow)
	{
		this.smoothingWindow = smoothingWindow;
	}

	public long getThrottleInterval()
	{
		return throttleInterval;
	}

	/**
	 * Zero, the default when never set, means SightingFilter never compresses a sighting.
	 */
	public void setThrottleInterval(long throttleInterval)
	{
		this.throttleInterval = throttleInterval;
	}
}
