/*
 * Stand-in for the map SDK's map controller: keeps the camera status, the markers and the info
 * window it is given, and has its MapView redraw them. The getters let a reader see the result.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private MapStatus mapStatus;
    private InfoWindow infoWindow;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /** No animation here: the new status applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
        mapView.postInvalidate();
    }

    /** Markers are kept and drawn; other overlay kinds are not drawn. */
    public void addOverlay(OverlayOptions options) {
        if (options instanceof MarkerOptions) {
            markers.add((MarkerOptions) options);
        }
        mapView.postInvalidate();
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        mapView.postInvalidate();
    }

    /** Null until a status is applied. */
    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public List<MarkerOptions> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    /** Null until one is shown. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }
}
