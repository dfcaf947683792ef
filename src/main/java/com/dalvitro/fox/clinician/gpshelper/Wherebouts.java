package com.dalvitro.fox.clinician.gpshelper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Live position from the device's LocationManager (GPS and network), pushed to one Workable at a
 * time. onChange starts the updates; the Workable is held weakly, so once the screen that owns it
 * is gone the next update finds nothing to call and the updates stop.
 */
public class Wherebouts implements LocationListener {

    private static Wherebouts instance;

    private final LocationManager locationManager;
    private WeakReference<Workable<GPSPoint>> workable = new WeakReference<>(null);
    private boolean listening = false;

    private Wherebouts(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized Wherebouts instance() {
        if (instance == null) {
            instance = new Wherebouts(applicationContext());
        }
        return instance;
    }

    /**
     * The application's own context, taken from the running process so callers need not pass one.
     */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application context", e);
        }
    }

    /**
     * Sends every later fix (and the last known one, if any) to the given Workable, replacing the
     * previous one.
     */
    @SuppressLint("MissingPermission")
    public void onChange(Workable<GPSPoint> workable) {
        this.workable = new WeakReference<>(workable);
        if (locationManager == null) {
            return;
        }
        try {
            if (!listening) {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (locationManager.getAllProviders().contains(provider)) {
                        locationManager.requestLocationUpdates(provider, 1000, 0, this, Looper.getMainLooper());
                        listening = true;
                    }
                }
            }
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) {
                last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (last != null) {
                onLocationChanged(last);
            }
        } catch (SecurityException e) {
            // Location permission not granted: there is nothing to push.
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        Workable<GPSPoint> target = workable.get();
        if (target == null) {
            locationManager.removeUpdates(this);
            listening = false;
            return;
        }
        target.work(new GPSPoint(location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
