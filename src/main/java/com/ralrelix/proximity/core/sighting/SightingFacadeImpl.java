/*
 * Takes in sightings, stamps them with the latest location fix, stores them on a background
 * executor and dispatches them, then uploads stored sightings in batches through the upload
 * client. In handleSighting, location stamping and dispatch run on the caller's thread, while
 * filtering and storage run later on the executor. uploadSightings posts clones of the stored
 * sightings and removes the originals only after a successful post. The instance also listens for
 * a local session-data deletion broadcast that purges the store. shutdown unregisters that
 * receiver and stops the executor.
 */
package com.ralrelix.proximity.core.sighting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralrelix.internal.Loggers;
import com.ralrelix.internal.config.InternalConfiguration;
import com.ralrelix.logging.ErrorLogger;
import com.ralrelix.logging.Logger;
import com.ralrelix.proximity.ProximityCallback;
import com.ralrelix.proximity.core.app.AppContextProvider;
import com.ralrelix.proximity.core.location.LocationFix;
import com.ralrelix.proximity.core.location.LocationProvider;
import com.ralrelix.proximity.core.service.client.SightingsUploadClient;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;
import com.ralrelix.proximity.core.store.SightingStore;
import com.ralrelix.proximity.core.threading.ExecutorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SightingFacadeImpl extends BroadcastReceiver implements SightingFacade
{
	private static final Logger log = Loggers.getLogger(SightingFacadeImpl.class.getName());
	private static final ErrorLogger errorLog = Loggers.getErrorLogger(SightingFacadeImpl.class.getName());

	private SightingStorageListener storageListener;

	private SightingFilter sightingFilter;
	private SightingStore<Sighting> sightingStore;

	private SightingsUploadClient sightingsUploadClient;

	private LocationProvider locationProvider;

	/**
	 * Minimum number of stored sightings before uploadSightings posts anything. With the value 1,
	 * any non-empty store is uploaded and an empty one is not.
	 */
	private int uploadThreshold = 1;

	private LocalBroadcastManager broadcastManager;

	private ExecutorService executor;

	private InternalConfiguration configuration;

	public SightingFacadeImpl(SightingsUploadClient sightingsUploadClient,
			LocationProvider locationProvider,
			InternalConfiguration configuration)
	{
		this.configuration = configuration;
		this.sightingsUploadClient = sightingsUploadClient;
		this.locationProvider = locationProvider;

		this.sightingStore = new SightingStore<Sighting>(new Loggers());
		this.sightingFilter = new SightingFilter();

		//Register for broadcasts if not yet already registered
		if (this.broadcastManager == null)
		{
			this.broadcastManager = LocalBroadcastManager.getInstance(
					AppContextProvider.getInstance().getContext());
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.qrs.gimbalproximity.SHOULD_DELETE_SESSION_DATA");
			// Registration starts at construction, so the instance keeps receiving the deletion
			// broadcast until shutdown unregisters it.
			this.broadcastManager.registerReceiver(this, filter);
		}

		// Storage runs only on this executor. Once shutdown has set it to null, handleSighting
		// still dispatches but no longer stores.
		executor = ExecutorFactory.newExecutor("Analytics");
	}

	@Override
	public final void handleSighting(final Sighting sighting)
	{
		if (sighting == null || sighting.getPrimaryId() == null)
		{
			// Sightings without an identifier are ignored
			return;
		}
		else if (locationProvider != null)
		{
			//Add geographic location
			LocationFix fix = locationProvider.getLocationFix();
			// Without a fix, the sighting keeps whatever location fields it already had. Values
			// are stored as strings, so a latitude of 51.5 becomes "51.5".
			if (fix != null)
			{
				sighting.setLatitude(Double.toString(fix.getLatitude()));
				sighting.setLongitude(Double.toString(fix.getLongitude()));
				sighting.setAccuracy(Float.toString(fix.getAccuracy()));
				sighting.setLocationTime(Long.toString(fix.getTime()));
			}
		}

		if (executor != null && !executor.isShutdown())
		{
			executor.execute(new Runnable() {
				
				@Override
				public void run()
				{
					storeSighting(sighting);
					
				}
			});
		}

		// Dispatch runs at once on the calling thread, so receivers can see a sighting before it
		// is filtered or stored, and they see it even if the filter later compresses it away.
		SightingDispatcher.getInstance().dispatch(sighting, configuration.getReceiverInfo().getReceiverUUID());
	}

	public final void setStorageListener(SightingStorageListener listener)
	{
		this.storageListener = listener;
	}



	@Override
	public final long getSightingCount()
	{
		return sightingStore.count();
	}

	@Override
	public synchronized final void uploadSightings(final ProximityCallback<Void> callback)
	{
		// With fewer stored sightings than uploadThreshold, nothing is posted and the callback
		// succeeds at once.
		if (sightingStore.size() >= uploadThreshold)
		{
			final List<Sighting> sightings = sightingStore.getAll();

			PostSightingsRequest request = new PostSightingsRequest();

			//copy from sightings to sightingsCopy list
			List<Sighting> sightingsCopy = new ArrayList<Sighting>();
			for (Sighting sighting : sightings)
			{
				// The request carries clones, while removal after success works on the original
				// objects held in sightings.
				sightingsCopy.add(sighting.clone());
			}

			request.setSightings(sightingsCopy);
			request.setReceiverUuid(this.configuration.getReceiverInfo().getReceiverUUID());

			sightingsUploadClient.postSightings(request, new ProximityCallback<Void>() {

				@Override
				public void success(Void t)
				{
					// Posted sightings leave the store only after a successful post; those stored
					// since stay. After a failure the sightings stay for the next upload.
					sightingStore.removeAll(sightings);
					callback.success(null);
				}

				@Override
				public void failure(int errorCode, String errorMessage)
				{
					// The failure is logged first, then passed to the caller with the same code
					// and message.
					logUploadFailure(errorCode, errorMessage);
					callback.failure(errorCode, errorMessage);
				}
			});
		}
		else
		{
			callback.success(null);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if ("com.qrs.gimbalproximity.SHOULD_DELETE_SESSION_DATA".equals(intent.getAction()))
		{
			// Only this action purges the stored sightings, so a later upload has fewer or none to
			// send. Any other action is ignored.
			sightingStore.purge();
		}
	}

	public final void shutdown()
	{
		if (broadcastManager != null)
			broadcastManager.unregisterReceiver(this);

		if (executor != null && !executor.isShutdown())
		{
			// shutdownNow discards queued store tasks and interrupts a running one. Nulling the
			// field makes later handleSighting calls skip storage.
			executor.shutdownNow();
			executor = null;
		}
	}

	/*package*/ final void storeSighting(final Sighting sighting)
	{
		// A null filter result means the sighting was compressed into an earlier one
		if (sightingFilter.filter(sighting) != null)
		{
			sightingStore.add(sighting);
			// The listener is called without a null check, so setStorageListener must be called
			// before the first sighting reaches the executor.
			storageListener.onSightingStored();
		}
	}

	/*package*/ final void clearSightings()
	{
		sightingStore.clear();
	}

	/*package*/ static void logUploadFailure(int errorCode, String errorMessage)
	{
		// For example, code 500 with the message "Server error" produces "Sightings upload
		// failure:[500/Server error]".
		StringBuilder builder = new StringBuilder();
		builder.append("Sightings upload failure:[");
		builder.append(errorCode);
		builder.append("/");
		builder.append(errorMessage);
		builder.append("]");
		errorLog.error(builder.toString());

	}
}
