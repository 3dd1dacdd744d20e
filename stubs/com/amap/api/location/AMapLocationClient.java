// Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient), built on Android's
// own services: the last known fix of LocationManager.GPS_PROVIDER, named by android.location.Geocoder.
// Name mapping from the first Address: aoiName = getSubLocality(), else getLocality();
// poiName = getFeatureName(), else getThoroughfare(), else getAddressLine(0).
// Each startLocation gives one answer, on the main thread and always after startLocation returned.
// Error codes: 12 no location permission, 13 no fix, 14 no address for the fix.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final String TAG = "AMapLocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    // Raised by every start and stop; an answer is delivered only if no stop came after its start.
    private volatile int request;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        final int id = ++request;
        final boolean needAddress = option.isNeedAddress();
        // The geocoder may use the network, so the lookup runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation answer = locate(needAddress);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AMapLocationListener l = listener;
                        if (id == request && l != null) {
                            l.onLocationChanged(answer);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    public void stopLocation() {
        request++;
    }

    public void onDestroy() {
        request++;
        listener = null;
    }

    @SuppressWarnings("deprecation") // Geocoder.getFromLocation(lat, lng, max): the blocking form
    private AMapLocation locate(boolean needAddress) {
        Location fix;
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return failure(12, "定位失败 缺少定位权限");
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fix = lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return failure(12, "定位失败 缺少定位权限");
        } catch (IllegalArgumentException e) { // no GPS provider on this device
            fix = null;
        }
        if (fix == null) {
            return failure(13, "定位失败 无法获取位置");
        }
        if (!needAddress) {
            return new AMapLocation(0, "success", 1, "", "");
        }
        Address a = null;
        try {
            List<Address> list = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                a = list.get(0);
            }
        } catch (Exception e) {
            Log.w(TAG, "geocoder failed", e);
        }
        if (a == null) {
            return failure(14, "定位失败 无法解析地址");
        }
        String aoi = firstOf(a.getSubLocality(), a.getLocality());
        String poi = firstOf(a.getFeatureName(), a.getThoroughfare(),
                a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
        if (aoi == null && poi == null) {
            return failure(14, "定位失败 无法解析地址");
        }
        return new AMapLocation(0, "success", 1, aoi == null ? "" : aoi, poi == null ? "" : poi);
    }

    private static AMapLocation failure(int code, String info) {
        return new AMapLocation(code, info, 0, "", "");
    }

    private static String firstOf(String... names) {
        for (String n : names) {
            if (n != null && !n.isEmpty()) {
                return n;
            }
        }
        return null;
    }
}
