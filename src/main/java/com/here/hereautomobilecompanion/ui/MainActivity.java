/*
 * Launches the app: it points shared helpers at the application context, stacks a map fragment
 * under a route overlay fragment, and parses an optional waypoint extra into a trip. The trip is
 * kept from onCreate until onResumeFragments, where it goes to the map fragment's map context once
 * and is then dropped.
 */
package com.here.hereautomobilecompanion.ui;

import android.os.Bundle;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.RouteOptions;
import com.here.hereautomobilecompanion.ui.base.BaseActivity;
import com.here.hereautomobilecompanion.ui.map.MapFragment;
import com.here.hereautomobilecompanion.ui.route.OverlayRouteFragment;

import platform.nav.app.location.LocationProvider;
import platform.nav.app.route.SegmentRoutePoint;
import platform.nav.app.route.TripState;
import platform.nav.app.util.MapObjectFactory;
import platform.nav.app.util.network.NetworkMonitor;
import platform.nav.sdk.api.model.state.Position;
import platform.nav.sdk.api.model.state.SegmentStatus;
import platform.nav.sdk.api.model.trip.RoutePlan;
import platform.nav.sdk.api.model.trip.TripSegment;
import platform.nav.sdk.api.model.trip.Waypoint;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Extra holding waypoints as "lat,lon" pairs joined by semicolons, parsed by readTrip.
     */
    public static final String EXTRA_WAYPOINTS = "waypoints";

    private final MapFragment mapFragment = new MapFragment();

    private TripState trip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkMonitor.Holder.INSTANCE.context = getApplicationContext();
        LocationProvider.Holder.INSTANCE.context = getApplicationContext();
        MapObjectFactory.context = getApplicationContext();
        // The map is added first under its TAG, because the overlay looks it up by that tag when
        // its own view is created.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, mapFragment, MapFragment.TAG)
                .add(android.R.id.content, new OverlayRouteFragment())
                .commitNow();

        String waypoints = getIntent().getStringExtra(EXTRA_WAYPOINTS);
        if (waypoints != null) {
            trip = readTrip(waypoints);
        }
    }

    /**
     * Each pair becomes an active car segment numbered by its position, with no via points, and
     * the first waypoint becomes the start point. For example, "52.50,13.40;52.52,13.45" gives
     * segments 0 and 1. A bad number or a missing comma throws, and ";" alone yields no segments,
     * so get(0) throws.
     */
    public static TripState readTrip(String waypoints) {
        List<TripSegment> segments = new ArrayList<>();
        for (String waypoint : waypoints.split(";")) {
            String[] latLon = waypoint.split(",");
            Position location = new Position(new GeoCoordinate(Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])));
            segments.add(new TripSegment(new Waypoint(location), segments.size(), new ArrayList<>(), SegmentStatus.ACTIVE, RouteOptions.TransportMode.CAR));
        }
        return new TripState(new RoutePlan(segments), new SegmentRoutePoint(segments.get(0).getWaypoint(), false));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (trip != null) {
            mapFragment.mapContext.setCurrentRoute(trip);
            trip = null;
        }
    }
}
