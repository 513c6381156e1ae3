/*
 * Checks that UserContextProperties reads each setting from its own properties key and falls back
 * to fixed defaults when a key is missing or its value will not parse.
 */
package com.zalsavo.faar.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class UserContextPropertiesTest
{
    @Test
    public void gettersReadTheirKeys()
    {
        Properties properties = new Properties();
        // "TRUE" in upper case is expected to count as true, like the lower-case values below.
        properties.setProperty("custom.opt.in.flow", "TRUE");
        properties.setProperty("communications.disabled", "true");
        properties.setProperty("place.state.available.on.server", "true");
        properties.setProperty("background.geofencing.disabled", "true");
        properties.setProperty("allow.liberal.place.events.when.wifi.off", "true");
        properties.setProperty("user.credential.email.domain", "@corp.example");
        // The text "30" is expected to parse to 30 and to make hasExtraExitDelay true.
        properties.setProperty("extra.exit.delay", "30");
        UserContextProperties userContext = new UserContextProperties(properties);

        assertTrue(userContext.isCustomOptIn());
        assertTrue(userContext.isCommunicationsDisabled());
        assertTrue(userContext.isPlaceStateAvailableOnServer());
        assertTrue(userContext.isBackgroundGeofencingDisabled());
        assertTrue(userContext.isLiberalPlaceEventsAllowedWhenWifiOff());
        assertEquals("@corp.example", userContext.getUserCredentialEmailDomain());
        assertTrue(userContext.hasExtraExitDelay());
        assertEquals(30, userContext.getExtraExitDelay());
    }

    @Test
    public void unparsableExitDelayGives900()
    {
        Properties properties = new Properties();
        properties.setProperty("extra.exit.delay", "soon");

        // A value that is not a number gives 900, the same as a missing key below.
        assertEquals(900, new UserContextProperties(properties).getExtraExitDelay());
    }

    @Test
    public void withoutPropertiesFilesEveryGetterGivesItsDefault()
    {
        // Built from the Robolectric application, which supplies no properties files, so every
        // getter falls to its default.
        UserContextProperties userContext = new UserContextProperties(RuntimeEnvironment.getApplication());

        // Flags default to false, and the exit delay to 900 with hasExtraExitDelay false.
        assertFalse(userContext.isCustomOptIn());
        assertFalse(userContext.isCommunicationsDisabled());
        assertFalse(userContext.isPlaceStateAvailableOnServer());
        assertFalse(userContext.isBackgroundGeofencingDisabled());
        assertFalse(userContext.isLiberalPlaceEventsAllowedWhenWifiOff());
        assertEquals("@users.example", userContext.getUserCredentialEmailDomain());
        assertFalse(userContext.hasExtraExitDelay());
        assertEquals(900, userContext.getExtraExitDelay());
    }
}
