/*
 * Carries the receiver whose sightings are reported, fixed at construction so every reader sees
 * the same one.
 */
package com.ralrelix.internal.config;

/**
 * The library's configuration: the receiver that the app gives.
 */
public class InternalConfiguration
{
    private final ReceiverInfo receiverInfo;

    public InternalConfiguration(ReceiverInfo receiverInfo)
    {
        this.receiverInfo = receiverInfo;
    }

    public ReceiverInfo getReceiverInfo()
    {
        return receiverInfo;
    }
}
