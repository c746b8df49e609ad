// Stand-in: nav platform's place.
package platform.nav.sdk.api.model.state;

import com.here.android.mpa.common.GeoCoordinate;

public class Position {
    public final GeoCoordinate coordinate;

    public Position(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }
}
