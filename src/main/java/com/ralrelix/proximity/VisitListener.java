/*
 * Callback contract for a beacon fence visit, told of the arrival, of each sighting received
 * during the visit, and of the departure.
 */
package com.ralrelix.proximity;

import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.InternalBeaconFenceVisit;

public interface VisitListener
{

    public void didArrive(InternalBeaconFenceVisit visit);

    public void receivedSighting(Sighting sighting, InternalBeaconFenceVisit visit);

    public void didDepart(InternalBeaconFenceVisit visit);
}
