// Stand-in: map SDK's drawn route.
package com.here.android.mpa.mapping;

import com.here.android.mpa.routing.Route;

public class MapRoute extends MapObject {
    public int color;
    private final Route route;

    public MapRoute(Route route) {
        this.route = route;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public Route getRoute() {
        return route;
    }
}
