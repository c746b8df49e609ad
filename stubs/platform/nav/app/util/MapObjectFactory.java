// Stand-in: nav platform's factory of map objects.
package platform.nav.app.util;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapRoute;

import platform.nav.app.route.RouteAlternative;

public class MapObjectFactory {
    public static final PointF MARKER_ANCHOR = new PointF(0.5f, 1f);
    public static final PointF ICON_ANCHOR = new PointF(0.5f, 0.5f);

    public static Context context;

    public static MapMarker createMarker(GeoCoordinate coordinate, Drawable icon, PointF anchor) {
        return new MapMarker(coordinate, icon, anchor);
    }

    public static MapMarker createIconMarker(GeoCoordinate coordinate, int drawableRes, PointF anchor) {
        return createMarker(coordinate, context.getDrawable(drawableRes), anchor);
    }

    public static MapRoute createMapRoute(RouteAlternative alternative, boolean isActive) {
        if (alternative.route == null) {
            return null;
        }
        MapRoute mapRoute = new MapRoute(alternative.route);
        mapRoute.setZIndex(isActive ? 20 : 10);
        return mapRoute;
    }
}
