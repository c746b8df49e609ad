// Stand-in: routing SDK's calculated route.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.List;

public class Route {
    private final List<GeoCoordinate> geometry;
    private final List<Maneuver> maneuvers;

    public Route(List<GeoCoordinate> geometry, List<Maneuver> maneuvers) {
        this.geometry = geometry;
        this.maneuvers = maneuvers;
    }

    public List<GeoCoordinate> getRouteGeometry() {
        return geometry;
    }

    public List<Maneuver> getManeuvers() {
        return maneuvers;
    }

    public GeoBoundingBox getBoundingBox() {
        return new GeoBoundingBox(geometry);
    }
}
