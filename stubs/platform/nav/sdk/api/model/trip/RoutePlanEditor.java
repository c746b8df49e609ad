// Stand-in: nav platform's editor of a route plan.
package platform.nav.sdk.api.model.trip;

public interface RoutePlanEditor {
}
