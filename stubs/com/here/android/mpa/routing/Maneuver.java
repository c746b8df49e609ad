// Stand-in: routing SDK's maneuver.
package com.here.android.mpa.routing;

import com.here.android.mpa.common.GeoCoordinate;

public class Maneuver {
    private final RouteOptions.TransportMode transportMode;
    private final GeoCoordinate coordinate;

    public Maneuver(RouteOptions.TransportMode transportMode, GeoCoordinate coordinate) {
        this.transportMode = transportMode;
        this.coordinate = coordinate;
    }

    public RouteOptions.TransportMode getTransportMode() {
        return transportMode;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
