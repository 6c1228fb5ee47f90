/*
 * Stand-in for the map SDK's geocoder. No network: a reverse geocoding answers with the
 * coordinates written out as text (e.g. "北纬39.91500°，东经116.40400°") and NO_ERROR. The answer
 * comes asynchronously, posted to the main looper, as the listener is called there.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng location = option.location;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(
                SearchResult.ERRORNO.NO_ERROR, describe(location));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    private static String describe(LatLng location) {
        return String.format(Locale.US, "%s%.5f°，%s%.5f°",
                location.latitude >= 0 ? "北纬" : "南纬", Math.abs(location.latitude),
                location.longitude >= 0 ? "东经" : "西经", Math.abs(location.longitude));
    }
}
