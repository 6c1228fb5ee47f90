/*
 * Stand-in for the map SDK's image handle: either a drawable resource (marker icons) or a laid
 * out view (info windows), drawn by MapView.
 */
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    final int resourceId;
    final View view;

    BitmapDescriptor(int resourceId, View view) {
        this.resourceId = resourceId;
        this.view = view;
    }
}
