// Stand-in: nav platform's location provider.
package platform.nav.app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.here.android.mpa.common.GeoCoordinate;

import platform.nav.sdk.api.model.error.LocationException;

public class LocationProvider {

    public static class Holder {
        public static final LocationProvider INSTANCE = new LocationProvider();
    }

    public Context context;

    public GeoCoordinate getCurrentCoordinate() throws LocationException {
        Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            throw new LocationException();
        }
        return new GeoCoordinate(location.getLatitude(), location.getLongitude());
    }
}
