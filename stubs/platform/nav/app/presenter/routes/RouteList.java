// Stand-in: nav platform's route list.
package platform.nav.app.presenter.routes;

import platform.nav.app.route.RouteAlternative;

import java.util.List;

public class RouteList {
    public final List<RouteAlternative> routes;

    public RouteList(List<RouteAlternative> routes) {
        this.routes = routes;
    }
}
