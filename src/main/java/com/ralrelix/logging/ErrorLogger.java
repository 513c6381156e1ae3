/*
 * Sends each error message to Android's log at error level, using the name given at construction
 * as the log tag.
 */
package com.ralrelix.logging;

import android.util.Log;

/**
 * Writes errors to Android's log under the name it was made with.
 */
public class ErrorLogger
{
    private final String name;

    public ErrorLogger(String name)
    {
        this.name = name;
    }

    public void error(String message)
    {
        Log.e(name, message);
    }
}
