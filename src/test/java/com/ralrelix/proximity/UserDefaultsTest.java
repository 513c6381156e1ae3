/*
 * Checks that UserDefaults.setPreference writes an integer as text into the
 * user.shared.preferences file.
 */
package com.ralrelix.proximity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDefaultsTest
{
    @Test
    public void storesTheValueAsTextAndKeepsItForBlankOrNull()
    {
        Context context = RuntimeEnvironment.getApplication();
        UserDefaults.setPreference(context, "visits", 42);
        // A blank value and then a null are both expected to leave the stored "42" in place.
        UserDefaults.setPreference(context, "visits", " ");
        UserDefaults.setPreference(context, "visits", null);

        assertEquals("42", context.getSharedPreferences("user.shared.preferences", Context.MODE_PRIVATE)
                .getString("visits", null));
    }
}
