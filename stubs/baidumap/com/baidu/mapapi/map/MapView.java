/*
 * Stand-in for the map SDK's map view: a plain View that layouts can hold. It draws no tiles:
 * a plain background with a light grid, each marker's icon and the info window, placed around
 * the centre of the current MapStatus (a simple linear projection at 256 * 2^zoom pixels per 360
 * degrees).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private static final int GRID = 64;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint gridPaint = new Paint();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gridPaint.setColor(Color.rgb(0xD6, 0xD0, 0xC0));
        gridPaint.setStrokeWidth(1);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in draws no zoom controls either way. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty in this stub, as are onPause and onDestroy; the SDK's MapView uses these activity
     * lifecycle calls to resume, pause and release its map rendering, so callers should still
     * forward them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xEE, 0xEA, 0xDF));
        for (int x = 0; x < getWidth(); x += GRID) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (int y = 0; y < getHeight(); y += GRID) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }

        MapStatus status = map.getMapStatus();
        if (status == null || status.target == null) {
            return;
        }
        for (MarkerOptions marker : map.getMarkers()) {
            if (marker.getPosition() == null || marker.icon == null || marker.icon.resourceId == 0) {
                continue;
            }
            Drawable icon = getContext().getDrawable(marker.icon.resourceId);
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : 32;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : 32;
            float px = screenX(status, marker.getPosition());
            float py = screenY(status, marker.getPosition());
            // The icon's bottom centre sits on the point.
            icon.setBounds((int) px - w / 2, (int) py - h, (int) px - w / 2 + w, (int) py);
            icon.draw(canvas);
        }
        InfoWindow window = map.getInfoWindow();
        if (window != null && window.position != null && window.bitmap.view != null) {
            View view = window.bitmap.view;
            float px = screenX(status, window.position);
            float py = screenY(status, window.position) + window.yOffset;
            canvas.save();
            canvas.translate(px - view.getWidth() / 2f, py - view.getHeight());
            view.draw(canvas);
            canvas.restore();
        }
    }

    private float pixelsPerDegree(MapStatus status) {
        return (float) (256 * Math.pow(2, status.zoom) / 360);
    }

    private float screenX(MapStatus status, LatLng point) {
        return getWidth() / 2f
                + (float) (point.longitude - status.target.longitude) * pixelsPerDegree(status);
    }

    private float screenY(MapStatus status, LatLng point) {
        return getHeight() / 2f
                - (float) (point.latitude - status.target.latitude) * pixelsPerDegree(status);
    }
}
