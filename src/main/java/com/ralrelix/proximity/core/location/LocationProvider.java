/*
 * Looks up the system location service once, then asks it on each call for the passive provider's
 * cached last fix, which starts no location updates of its own.
 */
package com.ralrelix.proximity.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Gives the last known location of Android's passive provider.
 */
public class LocationProvider
{
	private final LocationManager locationManager;

	public LocationProvider(Context context)
	{
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * @return the last known location, or null when there is none.
	 */
	public LocationFix getLocationFix()
	{
		Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
		// No fix yet gives null rather than a wrapper around null.
		return location == null ? null : new LocationFix(location);
	}
}
