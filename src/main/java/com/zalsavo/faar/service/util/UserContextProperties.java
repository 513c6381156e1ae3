/*
 * Reads boolean, string and numeric settings from a Properties object, which is either passed in
 * or loaded from the app's asset files, and returns a default for any absent key. Loading opens
 * the usercontext asset first and the local asset only if that open fails. Any later failure
 * leaves an empty or partial set. No getter may be called after clear, since each one reads the
 * field that clear sets to null.
 */
package com.zalsavo.faar.service.util;

import android.content.Context;

import com.ralrelix.internal.Loggers;
import com.ralrelix.logging.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class handles loading properties from the property file and making them available.
 * The default location for the property file is within the property folder in the asset resources.
 * The default file name is "usercontext.properties".
 */
@SuppressWarnings("nls") //- getProperty with key triggers nls violations
public class UserContextProperties
{
    private Properties properties;

    private final static Logger log = Loggers.getLogger(UserContextProperties.class.getName());

    public UserContextProperties(Properties properties)
    {
        super();
        this.properties = properties;
    }

    public UserContextProperties(Context context)
    {
        this(loadProperties(context));
    }

    public void clear()
    {
        this.properties = null;
    }

    public boolean isCustomOptIn()
    {
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a value such as
        // "yes" or "1" counts as false.
        return Boolean.parseBoolean(properties.getProperty("custom.opt.in.flow", "false"));
    }

    public boolean isCommunicationsDisabled()
    {
        return Boolean.parseBoolean(properties.getProperty("communications.disabled", "false"));
    }

    public boolean isPlaceStateAvailableOnServer()
    {
        return Boolean.parseBoolean(properties.getProperty("place.state.available.on.server", "false"));
    }

    public boolean isBackgroundGeofencingDisabled()
    {
        return Boolean.parseBoolean(properties.getProperty("background.geofencing.disabled", "false"));
    }

    public String getUserCredentialEmailDomain()
    {
        return properties.getProperty("user.credential.email.domain", "@users.example");
    }

    public boolean hasExtraExitDelay()
    {
        // Presence alone counts here. A key with an unparseable value still reports true, while
        // getExtraExitDelay then falls back to 900.
        return properties.getProperty("extra.exit.delay") != null;
    }

    public boolean isLiberalPlaceEventsAllowedWhenWifiOff()
    {
        return Boolean.parseBoolean(properties.getProperty("allow.liberal.place.events.when.wifi.off", "false"));
    }

    public long getExtraExitDelay()
    {
        String exitDelay = properties.getProperty("extra.exit.delay", "900");

        try
        {
            // For example, "120" gives 120 and a missing key gives the default "900". A value of
            // "abc" fails parsing and gives 15 * 60, which is also 900.
            return Long.valueOf(exitDelay);
        }
        catch (NumberFormatException e)
        {
            return 15 * 60;
        }
    }

    private static Properties loadProperties(Context context)
    {
        Properties properties = new Properties();
        try
        {
            InputStream stream;
            try
            {
                // load the custom usercontext.properties first
                stream = context.getAssets().open("properties/usercontext.properties");
            }
            catch (IOException e)
            {
                // fall back to local.properties
                stream = context.getAssets().open("properties/local.properties");
            }
            try (InputStream in = stream)
            {
                // try-with-resources closes the stream even when load throws. The exception then
                // reaches the outer catch, which keeps the keys read before the failure.
                properties.load(in);
            }
        }
        catch (Exception e)
        {
            // keep whatever properties could be loaded
        }
        return properties;
    }
}
