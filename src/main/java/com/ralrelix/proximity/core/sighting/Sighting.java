/*
 * A beacon sighting keyed by primary id, with its location values kept as text; Serializable so it
 * can travel as an Intent extra, and Gson writes its field names as JSON keys.
 */
package com.ralrelix.proximity.core.sighting;

import java.io.Serializable;

/**
 * A beacon sighting, with the location where it was seen.
 */
public class Sighting implements Cloneable, Serializable
{
	private static final long serialVersionUID = 1L;

	private final String primaryId;

	private String latitude;

	private String longitude;

	private String accuracy;

	private String locationTime;

	public Sighting(String primaryId)
	{
		this.primaryId = primaryId;
	}

	public String getPrimaryId()
	{
		return primaryId;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	public void setAccuracy(String accuracy)
	{
		this.accuracy = accuracy;
	}

	public void setLocationTime(String locationTime)
	{
		this.locationTime = locationTime;
	}

	@Override
	public Sighting clone()
	{
		try
		{
			// Object.clone gives a shallow copy; since every field is an immutable String, the
			// copy's setters never touch the original.
			return (Sighting) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new AssertionError(e);
		}
	}
}
