package com.ralrelix.proximity.android;

/**
 * Handler for received sighting broadcasts.
 */
public class SightingBroadcastHandler
{
}
