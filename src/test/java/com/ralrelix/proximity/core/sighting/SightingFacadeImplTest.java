/*
 * Drives SightingFacadeImpl end to end under Robolectric, with a seeded passive-provider location,
 * a local receiver that records dispatched intents and a local HTTP sightings server. Each test
 * feeds sightings in, waits for the facade's storage executor with drainStorage, idles the main
 * looper when broadcasts must arrive, then checks stored counts, listener calls, broadcasts or
 * what the server received. The context holder and the throttler are process-wide, so their state
 * carries from test to test.
 */
package com.ralrelix.proximity.core.sighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrelix.internal.config.InternalConfiguration;
import com.ralrelix.internal.config.ReceiverInfo;
import com.ralrelix.proximity.ProximityCallback;
import com.ralrelix.proximity.ProximityOptions;
import com.ralrelix.proximity.ProximitySightingManager;
import com.ralrelix.proximity.core.app.AppContextProvider;
import com.ralrelix.proximity.core.locator.ProximityServiceLocator;
import com.ralrelix.proximity.core.location.LocationProvider;
import com.ralrelix.proximity.core.service.client.SightingsUploadClient;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import server.SightingsServer;

@RunWith(RobolectricTestRunner.class)
public class SightingFacadeImplTest
{
	/**
	 * Filled on the main looper as local broadcasts arrive, so read it only after idling.
	 */
	private final List<Intent> dispatched = new ArrayList<Intent>();

	private final BroadcastReceiver dispatchReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			dispatched.add(intent);
		}
	};

	/**
	 * Counts storage-listener calls across every facade built by newFacade.
	 */
	private final AtomicInteger storedCalls = new AtomicInteger();

	private Context context;

	private LocalBroadcastManager broadcastManager;

	private SightingsServer server;

	private SightingFacadeImpl facade;

	@Before
	public void setUp() throws Exception
	{
		context = RuntimeEnvironment.getApplication();
		// Set before any dispatch, since SightingDispatcher takes its context from here.
		AppContextProvider.getInstance().setContext(context);
		Location location = new Location(LocationManager.PASSIVE_PROVIDER);
		location.setLatitude(52.5);
		location.setLongitude(13.25);
		location.setAccuracy(8.5f);
		location.setTime(1700000000000L);
		// Robolectric's shadow makes the passive provider report this fix, so LocationProvider
		// returns it.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, location);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		broadcastManager.registerReceiver(dispatchReceiver, new IntentFilter(SightingDispatcher.ACTION_SIGHTING));
		// Port 0 lets the OS pick a free port; getPort reads the one chosen.
		server = new SightingsServer(0);
		facade = newFacade("/sightings");
	}

	@After
	public void tearDown()
	{
		facade.shutdown();
		broadcastManager.unregisterReceiver(dispatchReceiver);
		server.stop();
	}

	@Test
	public void handleSightingAddsLocationStoresAndDispatches() throws Exception
	{
		Sighting sighting = new Sighting("beacon-1");
		facade.handleSighting(sighting);
		// A null sighting and one without a primary id are both expected to be dropped, leaving
		// one store, one listener call and one broadcast.
		facade.handleSighting(null);
		facade.handleSighting(new Sighting(null));
		drainStorage(facade);
		// Local broadcasts are delivered through the main looper, which Robolectric runs only when
		// idled.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, facade.getSightingCount());
		assertEquals(1, storedCalls.get());
		assertEquals(1, dispatched.size());
		// The receiver gets the very instance passed in, and the checks below expect the location
		// written onto that caller's object.
		assertSame(sighting, dispatched.get(0).getSerializableExtra(SightingDispatcher.EXTRA_SIGHTING));
		assertEquals("receiver-1", dispatched.get(0).getStringExtra(SightingDispatcher.EXTRA_RECEIVER_UUID));
		// Gson's tree of the private fields shows the text forms: 8.5f becomes "8.5" and the fix
		// time its full millisecond count.
		JsonObject fields = new Gson().toJsonTree(sighting).getAsJsonObject();
		assertEquals("52.5", fields.get("latitude").getAsString());
		assertEquals("13.25", fields.get("longitude").getAsString());
		assertEquals("8.5", fields.get("accuracy").getAsString());
		assertEquals("1700000000000", fields.get("locationTime").getAsString());
	}

	@Test
	public void uploadSendsStoredSightingsAndEmptiesTheStore() throws Exception
	{
		// An upload with nothing stored is expected to succeed, and it adds no sightings at the
		// server, since received later holds exactly two.
		assertTrue(upload(facade).succeeded);
		facade.handleSighting(new Sighting("beacon-1"));
		facade.handleSighting(new Sighting("beacon-2"));
		drainStorage(facade);

		UploadResult result = upload(facade);
		assertTrue(result.succeeded);
		assertEquals(0, facade.getSightingCount());
		// Index 1 is beacon-2, so order is kept; receiverUuid comes from the request level and is
		// copied onto each sighting by the server.
		assertEquals(2, server.received.size());
		JsonObject received = server.received.get(1);
		assertEquals("beacon-2", received.get("primaryId").getAsString());
		assertEquals("receiver-1", received.get("receiverUuid").getAsString());
		assertEquals("52.5", received.get("latitude").getAsString());
		assertEquals("1700000000000", received.get("locationTime").getAsString());
	}

	@Test
	public void sightingsStoredDuringAnUploadStay() throws Exception
	{
		AtomicReference<ProximityCallback<Void>> pending = new AtomicReference<ProximityCallback<Void>>();
		facade.shutdown();
		// A client that keeps the callback instead of posting, so the test chooses when the upload
		// finishes; the setUp facade is shut down first and tearDown shuts this one.
		facade = new SightingFacadeImpl(new SightingsUploadClient(null)
		{
			@Override
			public void postSightings(PostSightingsRequest request, ProximityCallback<Void> callback)
			{
				pending.set(callback);
			}
		}, null, new InternalConfiguration(new ReceiverInfo("receiver-1")));
		facade.setStorageListener(storedCalls::incrementAndGet);
		facade.handleSighting(new Sighting("beacon-1"));
		drainStorage(facade);
		facade.uploadSightings(new UploadResult());
		// Stored after the upload began but before it finished, so it must survive the success
		// that removes what was sent.
		facade.handleSighting(new Sighting("beacon-2"));
		drainStorage(facade);

		pending.get().success(null);
		assertEquals(1, facade.getSightingCount());
	}

	@Test
	public void failedUploadKeepsTheSightings() throws Exception
	{
		SightingFacadeImpl wrongPath = newFacade("/wrong");
		wrongPath.handleSighting(new Sighting("beacon-1"));
		drainStorage(wrongPath);

		// The server answers 404 for any path other than /sightings, and the client passes that
		// status to failure.
		assertEquals(404, upload(wrongPath).errorCode);
		server.stop();
		// With the server stopped the connection fails, giving -1; neither failure may remove the
		// stored sighting.
		assertEquals(-1, upload(wrongPath).errorCode);
		assertEquals(1, wrongPath.getSightingCount());
		wrongPath.shutdown();
	}

	@Test
	public void sessionDataDeletionBroadcastEmptiesTheStore() throws Exception
	{
		facade.handleSighting(new Sighting("beacon-1"));
		drainStorage(facade);

		// Sends whatever action the facade registered for, so the test does not depend on its
		// name.
		broadcastManager.sendBroadcast(new Intent(registeredAction(facade)));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0, facade.getSightingCount());
	}

	@Test
	public void afterShutdownSightingsAreDispatchedButNotStored()
	{
		facade.shutdown();
		facade.handleSighting(new Sighting("beacon-1"));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, dispatched.size());
		assertEquals(0, facade.getSightingCount());
	}

	@Test
	public void scanWithOptionsThrottlesRepeatedSightings() throws Exception
	{
		ProximitySightingManager manager = new ProximitySightingManager();
		ProximityOptions options = new ProximityOptions();
		options.setSmoothingWindow(5);
		options.setThrottleInterval(60000);
		// Expected to apply the options to the process-wide smoother and throttler, checked here
		// through the smoother.
		manager.scanWithOptions(options);
		assertEquals(5, ProximityServiceLocator.getInstance().getSignalStrengthSmoother().getSmoothingWindow());

		facade.handleSighting(new Sighting("A"));
		// The second A falls inside the 60000 ms window and is compressed; B has its own entry, so
		// two are stored.
		facade.handleSighting(new Sighting("A"));
		facade.handleSighting(new Sighting("B"));
		drainStorage(facade);
		assertEquals(2, facade.getSightingCount());

		// Fresh options carry a zero interval, so the next A is kept, and the shared throttler is
		// left at zero for other tests.
		manager.scanWithOptions(new ProximityOptions());
		facade.handleSighting(new Sighting("A"));
		drainStorage(facade);
		assertEquals(3, facade.getSightingCount());
	}

	private SightingFacadeImpl newFacade(String path)
	{
		// Each facade posts to the test server's port plus the given path and counts stores in
		// storedCalls.
		SightingFacadeImpl newFacade = new SightingFacadeImpl(
				new SightingsUploadClient("http://127.0.0.1:" + server.getPort() + path),
				new LocationProvider(context), new InternalConfiguration(new ReceiverInfo("receiver-1")));
		newFacade.setStorageListener(storedCalls::incrementAndGet);
		return newFacade;
	}

	/**
	 * Waits until the facade's storage executor has run all that was queued before.
	 */
	private static void drainStorage(SightingFacadeImpl facade) throws Exception
	{
		// Reads the private executor field by reflection and waits up to 10 s for an empty task;
		// this assumes tasks run one at a time in order, so all earlier ones have finished.
		Field executor = SightingFacadeImpl.class.getDeclaredField("executor");
		executor.setAccessible(true);
		((ExecutorService) executor.get(facade)).submit(() -> { }).get(10, TimeUnit.SECONDS);
	}

	/**
	 * The action that the facade registered for with LocalBroadcastManager.
	 */
	@SuppressWarnings("unchecked")
	private String registeredAction(SightingFacadeImpl facade) throws Exception
	{
		// Reads LocalBroadcastManager's private receiver map, looks up the facade itself as the
		// key and takes the first action of its first filter; without that field getDeclaredField
		// throws NoSuchFieldException.
		Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
		receivers.setAccessible(true);
		return ((Map<BroadcastReceiver, List<IntentFilter>>) receivers.get(broadcastManager)).get(facade).get(0)
				.getAction(0);
	}

	private static UploadResult upload(SightingFacadeImpl facade) throws InterruptedException
	{
		UploadResult result = new UploadResult();
		facade.uploadSightings(result);
		// Upload callbacks arrive on the client's thread, so the test waits on the latch and fails
		// if none comes within 10 s.
		assertTrue(result.done.await(10, TimeUnit.SECONDS));
		return result;
	}

	/**
	 * Fields are written on the callback thread before countDown, so after await the test thread
	 * sees them.
	 */
	private static class UploadResult implements ProximityCallback<Void>
	{
		final CountDownLatch done = new CountDownLatch(1);

		volatile boolean succeeded;

		volatile int errorCode;

		@Override
		public void success(Void t)
		{
			succeeded = true;
			done.countDown();
		}

		@Override
		public void failure(int errorCode, String errorMessage)
		{
			this.errorCode = errorCode;
			done.countDown();
		}
	}
}
