// Stand-in: nav platform's route alternative.
package platform.nav.app.route;

import com.here.android.mpa.routing.Route;

import java.util.ArrayList;
import java.util.List;

public class RouteAlternative extends RouteItem {
    public final Route route;

    public RouteAlternative(Route route) {
        this.route = route;
    }

    public static List<RouteAlternative> fromRoutes(List<Route> routes) {
        List<RouteAlternative> alternatives = new ArrayList<>();
        for (Route route : routes) {
            alternatives.add(new RouteAlternative(route));
        }
        return alternatives;
    }
}
