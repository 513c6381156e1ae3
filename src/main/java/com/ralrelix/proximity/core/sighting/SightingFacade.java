/*
 * Contract for the sighting pipeline: take sightings in, report how many are stored, and upload
 * them.
 */
package com.ralrelix.proximity.core.sighting;

import com.ralrelix.proximity.ProximityCallback;

/**
 * Takes sightings in, counts the stored ones and uploads them.
 */
public interface SightingFacade
{
	void handleSighting(Sighting sighting);

	long getSightingCount();

	void uploadSightings(ProximityCallback<Void> callback);
}
