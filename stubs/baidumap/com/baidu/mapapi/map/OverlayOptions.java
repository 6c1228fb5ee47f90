/*
 * Stand-in for the map SDK's overlay description: the common type of what BaiduMap.addOverlay
 * takes.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
