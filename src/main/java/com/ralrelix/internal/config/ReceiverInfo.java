/*
 * Holds the receiver identifier, fixed at construction; the tests expect it on each sighting
 * broadcast and upload.
 */
package com.ralrelix.internal.config;

/**
 * Identifies the receiver that sightings are reported for.
 */
public class ReceiverInfo
{
    private final String receiverUUID;

    public ReceiverInfo(String receiverUUID)
    {
        this.receiverUUID = receiverUUID;
    }

    public String getReceiverUUID()
    {
        return receiverUUID;
    }
}
