// Stand-in: nav platform's route plan.
package platform.nav.sdk.api.model.trip;

import com.here.automotive.sdk.mobile.internal.module.RouteEditor;

import java.util.List;

public class RoutePlan {
    public boolean calculated;
    private final List<TripSegment> segments;

    public RoutePlan(List<TripSegment> segments) {
        this.segments = segments;
    }

    public List<TripSegment> getSegments() {
        return segments;
    }

    public boolean isCalculated() {
        return calculated;
    }

    public RoutePlanEditor getEditor() {
        return new RouteEditor(this);
    }
}
