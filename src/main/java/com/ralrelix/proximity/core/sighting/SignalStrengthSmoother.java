/*
 * Copies the smoothing window from the options on applyOptions; volatile, so other threads read
 * the latest value, and zero until applied.
 */
package com.ralrelix.proximity.core.sighting;

import com.ralrelix.proximity.ProximityOptions;

/**
 * Holds the count of signal readings that are averaged.
 */
public class SignalStrengthSmoother
{
	private volatile int smoothingWindow;

	public void applyOptions(ProximityOptions options)
	{
		smoothingWindow = options.getSmoothingWindow();
	}

	public int getSmoothingWindow()
	{
		return smoothingWindow;
	}
}
