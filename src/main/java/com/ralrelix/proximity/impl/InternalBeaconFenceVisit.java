package com.ralrelix.proximity.impl;

/**
 * A visit to a beacon fence, handed to a VisitListener.
 */
public class InternalBeaconFenceVisit
{
}
