// Stand-in: nav platform's trip segment.
package platform.nav.sdk.api.model.trip;

import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;

import platform.nav.sdk.api.model.state.SegmentStatus;

import java.util.List;

public class TripSegment {
    public Route route;
    private final Waypoint waypoint;
    private final int markerIndex;
    private final List<TripSegment> viaPoints;
    private final SegmentStatus status;
    private final RouteOptions.TransportMode transportMode;

    public TripSegment(Waypoint waypoint, int markerIndex, List<TripSegment> viaPoints, SegmentStatus status,
            RouteOptions.TransportMode transportMode) {
        this.waypoint = waypoint;
        this.markerIndex = markerIndex;
        this.viaPoints = viaPoints;
        this.status = status;
        this.transportMode = transportMode;
    }

    public Waypoint getWaypoint() {
        return waypoint;
    }

    public int getMarkerIndex() {
        return markerIndex;
    }

    public List<TripSegment> getViaPoints() {
        return viaPoints;
    }

    public Route getRoute() {
        return route;
    }

    public SegmentStatus getStatus() {
        return status;
    }

    public RouteOptions.TransportMode getTransportMode() {
        return transportMode;
    }
}
