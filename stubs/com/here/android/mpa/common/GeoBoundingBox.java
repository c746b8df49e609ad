// Stand-in: map SDK's bounding box.
package com.here.android.mpa.common;

import java.util.ArrayList;
import java.util.List;

public class GeoBoundingBox {
    public final GeoCoordinate topLeft;
    public final GeoCoordinate bottomRight;

    public GeoBoundingBox(List<GeoCoordinate> points) {
        double north = -90, south = 90, west = 180, east = -180;
        for (GeoCoordinate point : points) {
            north = Math.max(north, point.getLatitude());
            south = Math.min(south, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        topLeft = new GeoCoordinate(north, west);
        bottomRight = new GeoCoordinate(south, east);
    }

    public GeoCoordinate getCenter() {
        return new GeoCoordinate((topLeft.getLatitude() + bottomRight.getLatitude()) / 2,
                (topLeft.getLongitude() + bottomRight.getLongitude()) / 2);
    }

    public static GeoBoundingBox mergeBoxes(List<GeoBoundingBox> boxes) {
        List<GeoCoordinate> corners = new ArrayList<>();
        for (GeoBoundingBox box : boxes) {
            corners.add(box.topLeft);
            corners.add(box.bottomRight);
        }
        return new GeoBoundingBox(corners);
    }
}
