/*
 * Wraps an Android location and reads each value from it on every call, so changes to that
 * Location object show through.
 */
package com.ralrelix.proximity.core.location;

import android.location.Location;

/**
 * A location fix, with its values as android.location.Location gives them.
 */
public class LocationFix
{
	private final Location location;

	public LocationFix(Location location)
	{
		this.location = location;
	}

	public double getLatitude()
	{
		return location.getLatitude();
	}

	public double getLongitude()
	{
		return location.getLongitude();
	}

	public float getAccuracy()
	{
		return location.getAccuracy();
	}

	public long getTime()
	{
		// Milliseconds since the epoch, as Android records for the fix.
		return location.getTime();
	}
}
