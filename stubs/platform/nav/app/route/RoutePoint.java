// Stand-in: nav platform's point of a route.
package platform.nav.app.route;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;

public class RoutePoint extends RouteItem {
    public final GeoCoordinate coordinate;
    public MapMarker marker;
    private final boolean hidden;

    public RoutePoint(GeoCoordinate coordinate, boolean hidden) {
        this.coordinate = coordinate;
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }
}
