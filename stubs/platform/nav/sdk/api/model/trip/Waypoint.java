// Stand-in: nav platform's waypoint of a trip.
package platform.nav.sdk.api.model.trip;

import platform.nav.sdk.api.model.state.Position;

public class Waypoint {
    private final Position location;

    public Waypoint(Position location) {
        this.location = location;
    }

    public Position getLocation() {
        return location;
    }
}
