/*
 * Stand-in for the map SDK's forward geocoding result. The stand-in GeoCoder does no forward
 * geocoding, so nothing makes one; the listener's method only needs the type.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
