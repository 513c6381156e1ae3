package com.ralrelix.proximity.core.service.protocol;

/**
 * Response object that holds the proximity configuration returned by the server.
 */
public class ProximityGetConfigurationResponse
{
	/**
	 * Version of the configuration.
	 */
	private String version;

	/**
	 * The interval between sightings upload syncs.
	 */
	private int sightingsUploadInterval;

	/**
	 * Exposes the version.
	 * @return the version.
	 */
	public String getVersion()
	{
		return version;
	}

	/**
	 * Sets the version.
	 * @param version the version of the configuration.
	 */
	public void setVersion(String version)
	{
		this.version = version;
	}

	/**
	 * Exposes the sightings upload interval.
	 * @return the sightings upload sync interval.
	 */
	public int getSightingsUploadInterval()
	{
		// An interval the server did not set reads as 0.
		return sightingsUploadInterval;
	}
	/**
	 * Sets the sightings upload interval.
	 * @param sightingsUploadInterval the sightings upload interval
	 */
	public void setSightingsUploadInterval(int sightingsUploadInterval)
	{
		this.sightingsUploadInterval = sightingsUploadInterval;
	}

	/**
	 * The version is not part of this text.
	 */
	@Override
	public String toString()
	{
		return "ProximityGetConfigurationResponse [sightingsUploadInterval=" + sightingsUploadInterval + "]";
	}
}
