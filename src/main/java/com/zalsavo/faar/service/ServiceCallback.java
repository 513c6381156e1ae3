package com.zalsavo.faar.service;

import com.ralrelix.proximity.ProximityCallback;

/**
 * A callback of the service layer: the same two calls as ProximityCallback.
 *
 * @param <T> The type of data returned to the success callback method.
 */
public interface ServiceCallback<T> extends ProximityCallback<T>
{
}
