/*
 * Eager process-wide singleton that shares one smoother and one throttler with every caller, so
 * options applied to either change them for all readers; SightingFilter reads the interval on each
 * call, so a new one holds from the next sighting.
 */
package com.ralrelix.proximity.core.locator;

import com.ralrelix.proximity.core.sighting.SightingThrottler;
import com.ralrelix.proximity.core.sighting.SignalStrengthSmoother;

/**
 * Holds the one smoother and the one throttler of the process.
 */
public final class ProximityServiceLocator
{
	private static final ProximityServiceLocator INSTANCE = new ProximityServiceLocator();

	private final SignalStrengthSmoother signalStrengthSmoother = new SignalStrengthSmoother();

	private final SightingThrottler sightingThrottler = new SightingThrottler();

	public static ProximityServiceLocator getInstance()
	{
		return INSTANCE;
	}

	public SignalStrengthSmoother getSignalStrengthSmoother()
	{
		return signalStrengthSmoother;
	}

	public SightingThrottler getSightingThrottler()
	{
		return sightingThrottler;
	}
}
