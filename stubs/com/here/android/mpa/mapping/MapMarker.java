// Stand-in: map SDK's marker.
package com.here.android.mpa.mapping;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.here.android.mpa.common.GeoCoordinate;

public class MapMarker extends MapObject {
    public final Drawable icon;
    public final PointF anchor;
    private final GeoCoordinate coordinate;

    public MapMarker(GeoCoordinate coordinate, Drawable icon, PointF anchor) {
        this.coordinate = coordinate;
        this.icon = icon;
        this.anchor = anchor;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
