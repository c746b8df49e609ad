// Stand-in: routing module, a plain router of straight legs.
package com.here.automotive.sdk.mobile.internal.module;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;

import platform.nav.app.util.callback.FragmentCallback;
import platform.nav.app.util.network.NetworkMonitor;
import platform.nav.sdk.api.model.result.Result;
import platform.nav.sdk.api.model.trip.RoutePlan;
import platform.nav.sdk.api.model.trip.RoutePlanEditor;
import platform.nav.sdk.api.model.trip.TripSegment;

import java.util.ArrayList;
import java.util.List;

public class RouteEditor implements RoutePlanEditor {
    private final RoutePlan plan;

    public RouteEditor(RoutePlan plan) {
        this.plan = plan;
    }

    public void calculateRoutes(boolean afterOfflineError, FragmentCallback<List<Route>> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.deliver(calculate()));
    }

    private Result<List<Route>> calculate() {
        List<TripSegment> segments = plan.getSegments();
        if (segments.size() < 2 || !NetworkMonitor.Holder.INSTANCE.isOnline()) {
            return new Result<>(Result.Status.FAILURE, null);
        }
        List<Route> routes = new ArrayList<>();
        for (int i = 1; i < segments.size(); i++) {
            TripSegment segment = segments.get(i);
            List<GeoCoordinate> points = new ArrayList<>();
            points.add(segments.get(i - 1).getWaypoint().getLocation().coordinate);
            for (TripSegment viaPoint : segment.getViaPoints()) {
                points.add(viaPoint.getWaypoint().getLocation().coordinate);
            }
            points.add(segment.getWaypoint().getLocation().coordinate);
            List<Maneuver> maneuvers = new ArrayList<>();
            for (GeoCoordinate point : points) {
                RouteOptions.TransportMode mode = segment.getTransportMode();
                if (mode == RouteOptions.TransportMode.PUBLIC_TRANSPORT && maneuvers.isEmpty()) {
                    mode = RouteOptions.TransportMode.PEDESTRIAN;
                }
                maneuvers.add(new Maneuver(mode, point));
            }
            segment.route = new Route(points, maneuvers);
            routes.add(segment.route);
        }
        plan.calculated = true;
        return new Result<>(Result.Status.SUCCESS, routes);
    }
}
