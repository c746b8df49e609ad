// Stand-in: map SDK's polyline geometry.
package com.here.android.mpa.common;

import java.util.List;

public class GeoPolyline {
    public final List<GeoCoordinate> points;

    public GeoPolyline(List<GeoCoordinate> points) {
        this.points = points;
    }
}
