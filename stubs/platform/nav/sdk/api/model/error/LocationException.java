// Stand-in: nav platform's error when the device location can't be read.
package platform.nav.sdk.api.model.error;

public class LocationException extends Exception {
}
