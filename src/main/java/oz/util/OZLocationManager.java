/*
 * Wraps LocationManager in a process-wide singleton that serves one pending location request.
 * requestUpdate picks a provider, registers a listener on the main looper and may post a timeout;
 * whichever of the first fix or the timeout comes first cancels the other through cancelUpdate.
 * The fields current and timeoutTask describe the single running request, and each callback checks
 * that it is still current before acting, so a replaced or cancelled request never reports. When
 * an address is wanted, the fix is reverse-geocoded on a worker thread and the result posted back
 * to the main thread.
 */
package oz.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * One location request at a time for the viewer: the first fix from GPS or the network (or none
 * when the timeout passes first), with its address when asked.
 */
public class OZLocationManager {
	public interface OZLocationOnUpdateListener {
		void OnUpdate(Location location, boolean hasAddress, Address address);
	}

	private static OZLocationManager instance;

	private final Context context;
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationListener current;
	private Runnable timeoutTask;

	private OZLocationManager(Context context) {
		// The application context is kept when available, so the singleton does not hold on to an
		// activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** The shared manager; with a null context only an existing one is returned. */
	public static synchronized OZLocationManager getInstance(Context context) {
		if (instance == null && context != null)
			instance = new OZLocationManager(context);
		return instance;
	}

	public boolean isLoaded() {
		return locationManager != null;
	}

	/** Drops any running request and the shared manager. */
	public void reset() {
		cancelUpdate();
		synchronized (OZLocationManager.class) {
			if (instance == this)
				instance = null;
		}
	}

	public boolean requestUpdate(final boolean withAddress, int timeout, final OZLocationOnUpdateListener listener) {
		if (locationManager == null || listener == null)
			return false;
		// Any earlier request is dropped first, so its listener and timeout never fire.
		cancelUpdate();
		String provider = null;
		try {
			// GPS is preferred; the network provider is used only when GPS is off, and with
			// neither enabled the call returns false.
			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				provider = LocationManager.GPS_PROVIDER;
			else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
				provider = LocationManager.NETWORK_PROVIDER;
		} catch (Exception e) {
			provider = null;
		}
		if (provider == null)
			return false;
		final LocationListener locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				if (current != this)
					return;
				// Updates are requested with zero interval and distance, but only the first fix
				// counts, since this listener is unregistered before the location is delivered.
				cancelUpdate();
				deliver(location, withAddress, listener);
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		try {
			locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener, Looper.getMainLooper());
		} catch (SecurityException e) {
			return false;
		}
		current = locationListener;
		// A timeout of zero or less posts no timer, so the request waits for a fix or
		// cancelUpdate; otherwise, after timeout milliseconds, the listener gets a null location
		// with no address.
		if (timeout > 0) {
			timeoutTask = new Runnable() {
				public void run() {
					if (current != locationListener)
						return;
					cancelUpdate();
					listener.OnUpdate(null, false, null);
				}
			};
			handler.postDelayed(timeoutTask, timeout);
		}
		return true;
	}

	public void cancelUpdate() {
		if (timeoutTask != null)
			handler.removeCallbacks(timeoutTask);
		timeoutTask = null;
		if (current != null && locationManager != null)
			locationManager.removeUpdates(current);
		current = null;
	}

	private void deliver(final Location location, boolean withAddress, final OZLocationOnUpdateListener listener) {
		if (!withAddress) {
			listener.OnUpdate(location, false, null);
			return;
		}
		// The address lookup may go to the network, so it runs off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				Address address = null;
				try {
					List<Address> list = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty())
						address = list.get(0);
				} catch (Exception e) {
					address = null;
				}
				final Address found = address;
				handler.post(new Runnable() {
					public void run() {
						listener.OnUpdate(location, true, found);
					}
				});
			}
		}).start();
	}
}
