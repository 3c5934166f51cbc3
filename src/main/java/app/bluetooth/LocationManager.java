/*
 * Turns fused location updates into geocoded addresses and hands them to registered listeners on
 * the main thread. startLocation registers the listener, checks for fine or coarse location
 * permission, creates the fused client on first use and requests updates that are delivered on the
 * main looper to locationCallback. Each fix is geocoded on a single background thread, and any
 * non-null SimpleLocation is posted back through the main-thread handler to every listener.
 * stopLocation removes the callback, but listeners stay registered until removeListener is called.
 */
package app.bluetooth;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.dalravik.houshuxia.data.SimpleLocation;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;
import java.util.EventListener;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AppContext;
import app.util.Logger;

public class LocationManager {

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread runs the blocking Geocoder lookups off the main thread, one at a time, in
     * the order fixes arrive.
     */
    private final ExecutorService geocodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * CopyOnWriteArraySet lets notifyListeners iterate while listeners are added or removed, and
     * it rejects equal duplicates.
     */
    public final Set<LocationListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Built once, so the same Runnable instance can be posted to the handler and later removed by
     * identity.
     */
    public final Runnable stopRunnable = this::stopLocation;
    /**
     * Stays null until a startLocation call passes the permission check.
     */
    public FusedLocationProviderClient locationClient;
    public final EventListener bridge = new LocationBridge(this);
    public final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            Location location = locationResult.getLastLocation();
            // Updates arrive on the main looper, so the geocoding lookup is moved onto
            // geocodeExecutor.
            geocodeExecutor.execute(() -> {
                SimpleLocation address = resolveAddress(LocationManager.this, location);
                // A failed or empty lookup is dropped, and listeners hear nothing for that fix.
                if (address == null) {
                    return;
                }
                // Posting to the main-looper handler means each listener's onLocation runs on the
                // main thread.
                handler.post(() -> dispatchLocation(LocationManager.this, address));
            });
        }
    };

    public static LocationManager getInstance() {
        return LocationManagerHolder.getInstance();
    }

    /**
     * Subclasses override onLocation, whose default does nothing.
     */
    public abstract static class LocationListener {

        public void onLocation(SimpleLocation location) {
        }
    }

    /**
     * Null is ignored and a listener already in the set is not added again, so each listener gets
     * one call per address.
     */
    public void addListener(LocationListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public static SimpleLocation resolveAddress(LocationManager self, Location location) {
        return self.geocode(location);
    }

    public final SimpleLocation geocode(Location location) {
        Geocoder geocoder = new Geocoder(AppContext.getContext(), Locale.getDefault());  //地理编码
        try {
            // Asks for at most one address for the fix's coordinates; any exception is caught
            // below, logged and turned into a null result.
            List<Address> addList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1); //获得位置结合
            if (addList != null && !addList.isEmpty()) {
                Address address = addList.get(0);
                if (address != null) {
                    // Only the first address line is kept as the text of the location.
                    String addressline = address.getAddressLine(0);
                    // The coordinates come from the geocoded Address, not from the raw fix, and
                    // they are passed longitude first, then latitude.
                    SimpleLocation simpleLocation = new SimpleLocation(
                            addressline,
                            address.getLongitude(),
                            address.getLatitude()
                    );
                    Logger.info("LocationManager", "address " + simpleLocation);
                    return simpleLocation;
                }
            }
        } catch (Exception e) {
            Logger.error("LocationManager", "get location Exception " + e.getMessage());
        }
        // Null covers a null or empty result list, a null first entry and any exception.
        return null;
    }

    public static void dispatchLocation(LocationManager self, SimpleLocation location) {
        self.notifyListeners(location);
    }

    /**
     * Calls each listener synchronously on the calling thread, which is the main thread on the
     * update path.
     */
    public final void notifyListeners(SimpleLocation location) {
        for (LocationListener listener : listeners) {
            listener.onLocation(location);
        }
    }

    /**
     * Removing a listener that was never added has no effect.
     */
    public void removeListener(LocationListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void startLocation(LocationListener listener) {
        Logger.info("LocationManager", "startLocation");
        if (listener == null) {
            return;
        }
        // The listener is registered before the permission check, so it stays registered even when
        // updates are not started here.
        addListener(listener);
        //检查权限
        if (ContextCompat.checkSelfPermission(AppContext.getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // If neither permission is granted, the method returns without asking for permission
            // and without requesting updates.
            return;
        }
        if (locationClient == null) {
            locationClient = LocationServices.getFusedLocationProviderClient(AppContext.getContext());
        }
        // Requests updates at a 2000 ms interval, with all other request settings left at the
        // builder defaults.
        LocationRequest request = new LocationRequest.Builder(2000).build();
        locationClient.requestLocationUpdates(request, locationCallback, Looper.getMainLooper());
    }

    public void stopLocation() {
        // Does nothing before the first successful start, and it never clears the listeners.
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    //静态内部类实现单例模式
    public static abstract class LocationManagerHolder {
        /**
         * Created when the holder class is initialized, which the JVM performs only once.
         */
        public static final LocationManager instance = new LocationManager();

        public static LocationManager getInstance() {
            return instance;
        }
    }
}
