/*
 * Callback run once for each sighting the pipeline stores.
 */
package com.ralrelix.proximity.core.sighting;

/**
 * Told each time a sighting is stored.
 */
public interface SightingStorageListener
{
	void onSightingStored();
}
