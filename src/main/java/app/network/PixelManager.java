/*
 * Sends tracking pixel requests through a shared HTTP client and keeps retriable ones that fail or
 * meet no connection in an in-memory queue. trackPixel builds a PendingPixel with an expiry. When
 * online it flushes the queue, then sends; when offline it queues only retriable pixels. A failed
 * send re-queues the pixel when allowed. A connectivity broadcast receiver on the application
 * context calls flushPending, which drains the queue while a connection remains. getInstance keeps
 * one shared instance.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.webview.AdvertisingUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownServiceException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import logging.BaseConfig;
import http.HttpCall;
import http.HttpCallback;
import http.HttpRequest;
import http.HttpResponse;
import http.PostCard;

public class PixelManager implements PixelTracker {
	private static final String TAG = "c";
	/**
	 * Pixels waiting for a connection, taken from the front by flushPending; every read or write
	 * after construction goes through synchronized methods.
	 */
	private ArrayList<PendingPixel> pendingPixels;
	PostCard client;
	private Context context;
	private BroadcastReceiver receiver;
	private static PixelManager instance;
	/**
	 * Retry window of one day, added to the current time for pixels tracked with retry.
	 */
	private long retryDelayMillis = TimeUnit.DAYS.toMillis(1);
	
	/**
	 * One queued pixel; expiry is -1 for a pixel tracked without retry, otherwise an
	 * epoch-millisecond deadline.
	 */
	private static class PendingPixel implements Serializable {
		private String url;
		private long expiry;
		public PendingPixel(String url, long expiry) {
			this.url = url;
			this.expiry = expiry;
		}
	}

	public PixelManager(@NonNull final Context context, @NonNull final PostCard client) {
		this.client = client;
		this.pendingPixels = new ArrayList<>();
		attachContext(context);
	}
	
	@NonNull
	public static synchronized PixelManager getInstance(@Nullable Context context) {
		if (context != null) {
			if (instance == null) {
				instance = new PixelManager(context, AdvertisingUtils.getClient());
			}
			//If the instance was created without a valid context, use the one that just came through.
			else if (instance.context == null) {
				instance.attachContext(context);
			}
		}
		//The context could not be initialized.
		if (instance == null) {
			throw new IllegalStateException("Pixel manager is null and was not properly initialized");
		}
		return instance;
	}
	
	/**
	 * Moves the connectivity receiver to the application context of the given one: it unregisters
	 * from the old context, creates the receiver once, then registers on the new context.
	 */
	private synchronized void attachContext(Context context) {
		final Context appContext = context.getApplicationContext();
		// Same application context as before: the receiver is already registered there, so it is
		// not registered twice.
		if (appContext == this.context) {
			return;
		}
		if (this.context != null && receiver != null) {
			// Unregistering throws IllegalArgumentException when the receiver is not registered on
			// that context; that case is ignored.
			try {
				this.context.unregisterReceiver(receiver);
				BaseConfig.getInstance().log(TAG, "UN-REGISTER for context " + this.context);
			} catch (IllegalArgumentException e) {
				
			}
		}
		this.context = context.getApplicationContext();
		//figure out if we have a connection and act on it.
		if (receiver == null) {
			// Every connectivity change triggers a flush; flushPending itself checks whether the
			// network is actually up.
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					flushPending();
				}
			};
		}
		if (this.context != null) {
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			this.context.registerReceiver(receiver, filter);
			BaseConfig.getInstance().log(TAG, "attach to context " + this.context);
		}
	}
	
	private void sendPixel(PendingPixel pixel) {
		final String url = pixel.url;
		final long expiry = pixel.expiry;
		//Check expiry if not infinity
		if (expiry == -1 || expiry > System.currentTimeMillis()) {
			try {
				final HttpRequest request = new HttpRequest.Builder()
						.url(url)
						.build();
				client.newCall(request)
						.enqueue(new HttpCallback() {
							@Override
							public void onFailure(@NonNull HttpCall call, @NonNull IOException e) {
								// Only pixels with a deadline, that is tracked with retry, are
								// re-queued, and not when the URL was refused as cleartext, which
								// would fail the same way again.
								if (expiry > 0 && !isCleartextError(e)) {
									BaseConfig.getInstance().log(TAG, "Pixel call fail. Will retry to call url later :" + url);
									enqueuePending(pixel);
								} else {
									BaseConfig.getInstance().log(TAG, "Pixel call fail. Retry not allowed:" + url);
								}
							}

							@Override
							public void onResponse(@NonNull HttpCall call, @NonNull HttpResponse response) throws IOException {

								if (response.isSuccessful()) {
									BaseConfig.getInstance().log(TAG, "Successfully called URL: " + url);
								} else {
									// Other error codes go through onFailure with a bare
									// IOException and are re-queued under the same rule; a 404 is
									// only logged.
									if (response.code() != 404)
										onFailure(call, new IOException());
									else {
										BaseConfig.getInstance().log(TAG, "Dropped URL because of 404 error: " + url);
									}
								}

								//cleanup all objects created in this request
								try {
									response.close();
								} catch (Exception e) {

								}
							}
						});
			} catch (IllegalArgumentException e) {
				//Illegal pixel urls throw argument exception
				BaseConfig.getInstance().log(TAG, "Illegal pixel url:" + url);
			}
		}
	}
	
	/**
	 * Removes the oldest pixel; on an empty list remove(0) throws IndexOutOfBoundsException, which
	 * flushPending uses to stop.
	 */
	private synchronized PendingPixel dequeuePending() throws IndexOutOfBoundsException {
		PendingPixel nextPixel = pendingPixels.remove(0);
		return nextPixel;
	}
	
	private synchronized void enqueuePending(PendingPixel pixel) {
		pendingPixels.add(pixel);
	}
	
	@Override
	public synchronized void trackPixel(@Nullable String url, boolean retry) {
		if (url == null) {
			return;
		}
		// Square brackets are percent-encoded, e.g. "p?x=[1]" becomes "p?x=%5B1%5D".
		url = url.replace("[", "%5B").replace("]", "%5D");

		// Without a context there is no way to check the network, so the pixel is discarded.
		if (context == null) {
			return;
		}
		//Expire in one day
		final long expiry = retry ? System.currentTimeMillis() + retryDelayMillis : -1;
		PendingPixel pixel = new PendingPixel(url, expiry);
		//If there is a network connection, just GO and send it.
		if (isNetworkAvailable()) {
			//First flush all pending requests
			flushPending();
			sendPixel(pixel);
		} else if (retry) {
			enqueuePending(pixel);
		}
	}

	protected boolean isNetworkAvailable() {
		return NetworkUtils.isNetworkConnected(context);
	}

	boolean isCleartextError(IOException e) {
		// True for an UnknownServiceException whose message starts with "cleartext" in any letter
		// case.
		return e instanceof UnknownServiceException && e.getMessage() != null &&
				e.getMessage().toLowerCase().startsWith("cleartext");
	}
	
	public synchronized void flushPending() {
		if (context == null) {
			return;
		}
		try {
			// Stops when dequeuePending throws on an empty queue, or when the connection drops and
			// the rest stay queued.
			while (isNetworkAvailable()) {
				sendPixel(dequeuePending());
			}
		} catch (IndexOutOfBoundsException e) {
			
		}
	}
}
