/*
 * Posts each request on a dedicated single-thread executor, so uploads go out one after another in
 * call order and the caller does not wait. Each run serializes the request with Gson, sends it as
 * a JSON POST body to the fixed URL, reads the status and maps it onto the callback. The callback
 * always runs on that executor's thread, not the caller's.
 */
package com.ralrelix.proximity.core.service.client;

import com.google.gson.Gson;
import com.ralrelix.proximity.ProximityCallback;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;
import com.ralrelix.proximity.core.threading.ExecutorFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/**
 * Posts sightings to the sightings server as JSON, on a background executor.
 */
public class SightingsUploadClient
{
	private final String sightingsUrl;

	private final ExecutorService executor = ExecutorFactory.newExecutor("SightingsUpload");

	public SightingsUploadClient(String sightingsUrl)
	{
		this.sightingsUrl = sightingsUrl;
	}

	/**
	 * Calls success(null) on a 2xx answer, failure(status, message) on any other, and
	 * failure(-1, message) when the connection fails.
	 */
	public void postSightings(final PostSightingsRequest request, final ProximityCallback<Void> callback)
	{
		executor.execute(new Runnable() {

			@Override
			public void run()
			{
				int status;
				String message;
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(sightingsUrl).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(new Gson().toJson(request).getBytes("UTF-8"));
					out.close();
					// Reading the status completes the exchange; a refused or broken connection
					// throws here or earlier and ends in the catch.
					status = connection.getResponseCode();
					message = connection.getResponseMessage();
					connection.disconnect();
				}
				catch (IOException e)
				{
					// -1 marks a transport failure, never an HTTP status; the message is the
					// exception's.
					callback.failure(-1, e.getMessage());
					return;
				}
				if (status >= 200 && status < 300)
				{
					callback.success(null);
				}
				else
				{
					callback.failure(status, message);
				}
			}
		});
	}
}
