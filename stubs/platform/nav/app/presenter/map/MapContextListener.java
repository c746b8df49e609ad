// Stand-in: nav platform's listener of the map context.
package platform.nav.app.presenter.map;

import platform.nav.app.route.RouteAlternative;
import platform.nav.app.route.RouteItem;
import platform.nav.app.route.TripState;

import java.util.List;

public abstract class MapContextListener {

    public void onTripChanged(TripState trip, TripState previousTrip) {
    }

    public void onRoutesChanged(List<RouteAlternative> routes, List<RouteAlternative> previousRoutes) {
    }

    public void onSelectedRouteChanged(RouteItem selected, RouteItem previous) {
    }
}
