/*
 * Checks that ServiceCallbackHandler, called as a ProximityCallback from a background thread,
 * forwards success and failure to its response methods on the main looper, in call order.
 */
package com.zalsavo.faar.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceCallbackHandlerTest
{
    @Test
    public void callsFromAnotherThreadReachTheMainLooper() throws Exception
    {
        final List<Object> calls = new ArrayList<Object>();
        final ServiceCallbackHandler<String> handler = new ServiceCallbackHandler<String>()
        {
            @Override
            public void successResponse(String response)
            {
                calls.addAll(Arrays.asList(response, Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void failureResponse(int errorCode, String errorMessage)
            {
                calls.addAll(Arrays.asList(errorCode, errorMessage, Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        Thread caller = new Thread(() -> {
            handler.success("uploaded");
            handler.failure(503, "busy");
        });
        caller.start();
        caller.join();
        // Robolectric holds posted main-looper work until idled, so nothing has run yet although
        // the caller thread has finished.
        assertTrue(calls.isEmpty());

        shadowOf(Looper.getMainLooper()).idle();

        // Each call records its arguments and whether it ran on the main looper; both show true.
        assertEquals(Arrays.<Object>asList("uploaded", true, 503, "busy", true), calls);
    }
}
