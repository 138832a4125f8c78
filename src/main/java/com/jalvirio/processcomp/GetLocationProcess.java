/*
 * Tries each enabled non-passive provider's last known fix first and answers at once with the
 * first one found. Only when none has a fix does it request a single update from the first
 * provider and arm a timeout. The fix and the timeout both run on the main-thread handler and each
 * cancels the other: a fix clears the pending timeout, and the timeout unregisters the listener
 * before reporting failure.
 */
package com.jalvirio.processcomp;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 取当前位置（Android的LocationManager）：有已知位置时直接交出，否则等一次定位，
 * 没有可用的定位方式、没有权限或TIMEOUT内没有结果时报失败。回调都在主线程。
 */
public class GetLocationProcess {

    public interface OnBaiduLocationListener {
        /** addr为地址，LocationManager不给地址，为"" */
        void onReceiveLocation(double longitude, double latitude, String addr);

        void onLocationFailure();
    }

    /**
     * Milliseconds to wait for the single update, here 15000 ms, that is 15 s.
     */
    private static final long TIMEOUT = 15000;

    private final LocationManager mLocationManager;
    private final OnBaiduLocationListener mListener;
    /**
     * Bound to the main looper, so the timeout runs on the same thread as the location callback
     * and the two cannot interleave.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public GetLocationProcess(Context context, OnBaiduLocationListener listener) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        mListener = listener;
    }

    /** type为"noall"时只要经纬度，其他值也只有经纬度可给 */
    public void requestMyLocation(String type) {
        // The type argument is not read; every value gives the same longitude and latitude with an
        // empty address.
        try {
            // 被动方式自己不定位
            List<String> providers = new ArrayList<String>(mLocationManager.getProviders(true));
            providers.remove(LocationManager.PASSIVE_PROVIDER);
            // The order follows getProviders; the first provider with any cached fix wins, however
            // old that fix is.
            for (String provider : providers) {
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null) {
                    mListener.onReceiveLocation(last.getLongitude(), last.getLatitude(), "");
                    return;
                }
            }
            // Checked after the cache loop: an empty list skips that loop and fails here without
            // waiting.
            if (providers.isEmpty()) {
                mListener.onLocationFailure();
                return;
            }
            final LocationListener once = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // Clears every pending message on this handler, which includes the timeout
                    // posted below.
                    mHandler.removeCallbacksAndMessages(null);
                    mListener.onReceiveLocation(location.getLongitude(), location.getLatitude(), "");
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
            };
            // Only the first provider is asked, even when several are enabled.
            mLocationManager.requestSingleUpdate(providers.get(0), once, Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLocationManager.removeUpdates(once);
                    mListener.onLocationFailure();
                }
            }, TIMEOUT);
        } catch (SecurityException e) {
            // A missing location permission surfaces here as SecurityException and is reported as
            // a plain failure.
            mListener.onLocationFailure();
        }
    }
}
