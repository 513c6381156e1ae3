package com.ralrelix.proximity;

import android.content.Context;
import android.content.SharedPreferences;

import org.springframework.util.StringUtils;

/**
 * Persists defaults as strings in the private "user.shared.preferences" file.
 */
public class UserDefaults
{

    // Constants
    private static final String SHARED_PREFS_FILENAME = "user.shared.preferences";

    /**
     * Sets the value of the specified default key in the Android standard
     * user prefs.
     * @param context Context
     * @param defaultName Default name
     * @param value The value of the default to set
     * @param <T> The type of the value to set
     */
    public static synchronized <T> void setPreference(
            final Context context,
            final String defaultName,
            final T value)
    {
        // Null values, and values whose toString() is empty or only whitespace, are skipped, so
        // any stored value is kept.
        if (value != null && StringUtils.hasText(value.toString()))
        {
            SharedPreferences sharedPrefs
                    = context.getSharedPreferences(SHARED_PREFS_FILENAME, Context.MODE_PRIVATE);
            final SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
            prefsEditor.putString(defaultName, value.toString());
            // commit() writes synchronously, while the class lock is held.
            prefsEditor.commit();
        }
    }

}
