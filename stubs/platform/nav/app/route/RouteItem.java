// Stand-in: nav platform's entry of a route list.
package platform.nav.app.route;

public abstract class RouteItem {
}
