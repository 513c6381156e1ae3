/*
 * Gson reads the private fields directly, so the field names sightings and receiverUuid are the
 * JSON keys the server sees; renaming one changes the request.
 */
package com.ralrelix.proximity.core.service.protocol;

import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.List;

/**
 * Request that posts sightings for a receiver; sent as JSON.
 */
public class PostSightingsRequest
{
	private List<Sighting> sightings;

	private String receiverUuid;

	public void setSightings(List<Sighting> sightings)
	{
		this.sightings = sightings;
	}

	public void setReceiverUuid(String receiverUuid)
	{
		this.receiverUuid = receiverUuid;
	}
}
