// Stand-in: nav platform's route point at a segment's waypoint.
package platform.nav.app.route;

import platform.nav.sdk.api.model.trip.Waypoint;

public class SegmentRoutePoint extends RoutePoint {
    public SegmentRoutePoint(Waypoint waypoint, boolean hidden) {
        super(waypoint.getLocation().coordinate, hidden);
    }
}
