// Stand-in: nav platform's map context.
package platform.nav.app.presenter.map;

import platform.nav.app.route.RouteAlternative;
import platform.nav.app.route.RouteItem;
import platform.nav.app.route.RoutePoint;
import platform.nav.app.route.TripState;

import java.util.ArrayList;
import java.util.List;

public class MapContext {
    public final List<MapContextListener> listeners = new ArrayList<>();
    public TripState currentRoute;
    public List<RouteAlternative> routes;
    public RouteItem selectedRoute;
    public RoutePoint currentLocation;
    public RoutePoint focusMarker;

    public RoutePoint getFocusMarker() {
        return focusMarker;
    }

    public void addListener(MapContextListener listener) {
        listeners.add(listener);
    }

    public void setCurrentRoute(TripState trip) {
        TripState previous = currentRoute;
        currentRoute = trip;
        for (MapContextListener listener : listeners) {
            listener.onTripChanged(trip, previous);
        }
    }

    public void setRoutes(List<RouteAlternative> newRoutes) {
        List<RouteAlternative> previous = routes;
        routes = newRoutes;
        for (MapContextListener listener : listeners) {
            listener.onRoutesChanged(newRoutes, previous);
        }
    }

    public void setSelectedRoute(RouteItem selected) {
        RouteItem previous = selectedRoute;
        selectedRoute = selected;
        for (MapContextListener listener : listeners) {
            listener.onSelectedRouteChanged(selected, previous);
        }
    }

    public void clear() {
        currentRoute = null;
        routes = null;
        selectedRoute = null;
    }
}
