// Stand-in: nav platform's current trip.
package platform.nav.app.route;

import platform.nav.sdk.api.model.trip.RoutePlan;

public class TripState {
    public final RoutePlan routeSet;
    public final RoutePoint origin;

    public TripState(RoutePlan routeSet, RoutePoint origin) {
        this.routeSet = routeSet;
        this.origin = origin;
    }
}
