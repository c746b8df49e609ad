/*
 * Runs MainActivity under Robolectric and checks what the route overlay puts on the map model:
 * routes, polylines and markers with their colours and icons, the invalid and offline routing
 * dialogs, z-order and zoom on route selection, and clean-up across the lifecycle. Each test goes
 * through start(), which idles the main looper so that posted route results arrive, then takes the
 * overlay, its map context and its map; close() ends the activity after every test.
 */
package com.here.hereautomobilecompanion.ui.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.RouteOptions.TransportMode;
import com.here.hereautomobilecompanion.ui.MainActivity;
import com.landrover.companion.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import platform.nav.app.presenter.map.MapContext;
import platform.nav.app.route.RouteAlternative;
import platform.nav.app.route.TripState;
import platform.nav.sdk.api.model.state.Position;
import platform.nav.sdk.api.model.state.SegmentStatus;
import platform.nav.sdk.api.model.trip.RoutePlan;
import platform.nav.sdk.api.model.trip.TripSegment;
import platform.nav.sdk.api.model.trip.Waypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode lets the bitmap comparison below work on real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayRouteFragmentTest {

    private static final String THREE_WAYPOINTS = "52.50,13.40;52.52,13.45;52.55,13.50";

    private ActivityController<MainActivity> controller;
    private OverlayRouteFragment overlay;
    private MapContext mapContext;
    private Map map;

    private void start(String waypoints) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // setup() runs create, start and resume, so MainActivity hands the trip to the map context
        // before the idle.
        controller = Robolectric.buildActivity(MainActivity.class, intent.putExtra(MainActivity.EXTRA_WAYPOINTS, waypoints)).setup();
        idle();
        // Index 1 is the overlay, because MainActivity adds the map fragment first and the overlay
        // second.
        overlay = (OverlayRouteFragment) controller.get().getSupportFragmentManager().getFragments().get(1);
        mapContext = overlay.mapContext;
        map = overlay.map;
    }

    @After
    public void close() {
        controller.close();
    }

    private static void idle() {
        // Posted work, such as route results, runs only when the paused main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> List<T> onMap(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (MapObject object : map.objects) {
            if (type.isInstance(object)) {
                found.add(type.cast(object));
            }
        }
        return found;
    }

    private int color(int id) {
        return overlay.requireContext().getColor(id);
    }

    private static int iconRes(MapObject marker) {
        // Casts to MapMarker, so it suits only markers, and gives the resource id that the icon
        // drawable was created from.
        return shadowOf(((MapMarker) marker).icon).getCreatedFromResId();
    }

    /**
     * Builds a segment at the given latitude and a fixed longitude of 13.4, passing the marker
     * index, status, mode and via points straight through.
     */
    private static TripSegment segment(double latitude, int markerIndex, SegmentStatus status, TransportMode mode, TripSegment... viaPoints) {
        Waypoint waypoint = new Waypoint(new Position(new GeoCoordinate(latitude, 13.4)));
        return new TripSegment(waypoint, markerIndex, Arrays.asList(viaPoints), status, mode);
    }

    @Test
    public void launcherDrawsTheTripOverTheMap() {
        start(THREE_WAYPOINTS);
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The map view must be the content view's first child and the overlay its second, so the
        // overlay draws on top.
        assertSame(overlay.mapFragment.requireView(), content.getChildAt(0));
        assertSame(overlay.requireView(), content.getChildAt(1));

        // Route 1's second geometry point is the third waypoint, so each route runs between
        // consecutive waypoints.
        assertEquals(52.55, mapContext.routes.get(1).route.getRouteGeometry().get(1).getLatitude(), 0);
        List<MapRoute> routes = onMap(MapRoute.class);
        assertEquals(2, routes.size());
        assertEquals(color(R.color.route_active_accent), routes.get(0).color);
        List<MapMarker> markers = onMap(MapMarker.class);
        // The first two markers read 0 and have different bitmaps, and the last one uses
        // map_marker_icon_44.
        assertEquals(Arrays.asList(0, 0, R.drawable.map_marker_icon_44), Arrays.asList(iconRes(markers.get(0)), iconRes(markers.get(1)), iconRes(markers.get(2))));
        assertFalse(((BitmapDrawable) markers.get(0).icon).getBitmap().sameAs(((BitmapDrawable) markers.get(1).icon).getBitmap()));
        assertEquals(View.VISIBLE, overlay.progressIndicator.getVisibility());

        List<RouteAlternative> routed = mapContext.routes;
        RoutePlan calculated = mapContext.currentRoute.routeSet;
        // Setting the calculated plan again must give a new routes list at once, without idling.
        // Alternative 1 must be segment 2's own route, so the routes line up with the segments
        // from index 1.
        mapContext.setCurrentRoute(new TripState(calculated, null));
        assertNotSame(routed, mapContext.routes);
        assertSame(calculated.getSegments().get(2).getRoute(), mapContext.routes.get(1).route);
    }

    @Test
    public void segmentsAreMarkedAndColouredByIndexStatusAndMode() {
        start(null);
        TripSegment via = segment(52.58, 0, SegmentStatus.ACTIVE, TransportMode.CAR);
        // Five segments make four legs: active pedestrian, inactive car, inactive public
        // transport, and active public transport through one via point. The marker indices 0, 13,
        // -1, 2 and 4 feed the icon choice.
        mapContext.setCurrentRoute(new TripState(new RoutePlan(Arrays.asList(
                segment(52.50, 0, SegmentStatus.ACTIVE, TransportMode.CAR),
                segment(52.52, 13, SegmentStatus.ACTIVE, TransportMode.PEDESTRIAN),
                segment(52.54, -1, SegmentStatus.INACTIVE, TransportMode.CAR),
                segment(52.56, 2, SegmentStatus.INACTIVE, TransportMode.PUBLIC_TRANSPORT),
                segment(52.60, 4, SegmentStatus.ACTIVE, TransportMode.PUBLIC_TRANSPORT, via))), null));
        idle();

        // Three legs are drawn as routes, and the inactive public transport leg as a polyline
        // along routes.get(2) in the inactive colour. Both active routes take the pedestrian
        // accent.
        List<MapRoute> routes = onMap(MapRoute.class);
        assertEquals(color(R.color.route_active_pedestrian_accent), routes.get(0).color);
        assertEquals(color(R.color.route_inactive), routes.get(1).color);
        assertEquals(color(R.color.route_active_pedestrian_accent), routes.get(2).color);
        MapPolyline inactiveTransit = onMap(MapPolyline.class).get(0);
        assertEquals(color(R.color.route_inactive), inactiveTransit.lineColor);
        assertEquals(mapContext.routes.get(2).route.getRouteGeometry(), inactiveTransit.polyline.points);
        List<Integer> icons = new ArrayList<>();
        for (MapObject marker : overlay.markers) {
            icons.add(iconRes(marker));
        }
        // Eight markers in overlay order, ending with the walk icon and two public transport mode
        // icons.
        assertEquals(Arrays.asList(0, R.drawable.map_marker_icon_43, 0, R.drawable.viapoint, R.drawable.map_marker_icon_44,
                R.drawable.route_mode_map_walk, R.drawable.route_mode_map_pt, R.drawable.route_mode_map_pt), icons);
        // Selecting a route must leave all eight markers on the map.
        mapContext.setSelectedRoute(mapContext.routes.get(0));
        assertEquals(8, onMap(MapMarker.class).size());
    }

    /**
     * Checks a failed route: routes stay null, the progress indicator is still visible, and a
     * visible dialog carries the given id in its dialogId argument. Its first four child views
     * must show the title, the message and the two button texts, in that order.
     */
    private void assertDialog(int id, int title, int message, int positive, int negative) {
        assertNull(mapContext.routes);
        assertEquals(View.VISIBLE, overlay.progressIndicator.getVisibility());
        assertTrue(overlay.errorDialog.isVisible());
        assertEquals(id, overlay.errorDialog.requireArguments().getInt("dialogId"));
        ViewGroup view = (ViewGroup) overlay.errorDialog.requireView();
        int[] texts = {title, message, positive, negative};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(overlay.getString(texts[i]), ((TextView) view.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void oneWaypointGivesTheInvalidRouteDialogUntilPaused() {
        // A single waypoint makes no leg, so routing fails with the invalid-route dialog rather
        // than the offline one.
        start("52.50,13.40");

        assertDialog(R.id.online_route_error_dialog, R.string.error_alert_title,
                R.string.invalid_route_description, R.string.trip_planner_launch, R.string.end_route_button);
        assertFalse(overlay.offlineErrorShown);
        controller.pause();
        idle();
        assertFalse(overlay.errorDialog.isAdded());
    }

    @Test
    public void offlineGivesTheOfflineDialogAndRoutesOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored, and setting it to null makes the app
        // see itself as offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start(THREE_WAYPOINTS);

        assertDialog(R.id.offline_route_error_dialog, R.string.routing_offline_title,
                R.string.routing_offline_description, R.string.trip_planner_launch, R.string.offline_dialog_settings_button);
        assertTrue(overlay.offlineErrorShown);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, a new trip must route, draw two routes and reset
        // offlineErrorShown.
        mapContext.setCurrentRoute(MainActivity.readTrip(THREE_WAYPOINTS));
        idle();
        assertEquals(2, onMap(MapRoute.class).size());
        assertFalse(overlay.offlineErrorShown);
    }

    @Test
    public void failureOutOfTheForegroundShowsNoDialog() {
        start(null);
        // The failure is delivered while the activity is paused, so no child fragment, and
        // therefore no dialog, may be added.
        mapContext.setCurrentRoute(MainActivity.readTrip("52.50,13.40"));
        controller.pause();
        idle();

        assertTrue(overlay.getChildFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void selectingARouteRedrawsItAndClearingZoomsToAllRoutes() {
        start(THREE_WAYPOINTS);
        GeoBoundingBox world = map.viewport;

        RouteAlternative selected = mapContext.routes.get(1);
        mapContext.setSelectedRoute(selected);
        // The selected route sits at z-index 20 above the others at 10, and selecting must not
        // move the viewport.
        for (MapRoute route : onMap(MapRoute.class)) {
            assertEquals(route.getRoute() == selected.route ? 20 : 10, route.zIndex);
        }
        assertSame(world, map.viewport);

        // Clearing the selection puts every route at 20 and zooms to all routes with margins:
        // north a little above 52.55, south below 52.50, longitudes beyond 13.40 and 13.50, and
        // bottom padding equal to the panel height.
        mapContext.setSelectedRoute(null);
        for (MapRoute route : onMap(MapRoute.class)) {
            assertEquals(20, route.zIndex);
        }
        GeoCoordinate north = map.viewport.topLeft, south = map.viewport.bottomRight;
        assertTrue(north.getLatitude() > 52.55 && north.getLatitude() < 52.6 && south.getLatitude() < 52.50);
        assertTrue(north.getLongitude() < 13.40 && south.getLongitude() > 13.50);
        assertEquals(overlay.bottomPanel.getPanelHeight(), map.bottomPadding);
        assertTrue(map.bottomPadding > 0);
    }

    @Test
    public void overlayFollowsTheLifecycleAndTouchesStopTracking() {
        start(null);
        // A touch at 100,100 sent through the window reaches the map view's listener and must turn
        // tracking off.
        controller.get().getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertFalse(overlay.trackingEnabled);

        controller.pause();
        // While paused, a new trip draws nothing. After resume, a new trip gives five objects: two
        // routes and three markers.
        mapContext.setCurrentRoute(MainActivity.readTrip(THREE_WAYPOINTS));
        idle();
        assertTrue(map.objects.isEmpty());
        controller.resume();
        mapContext.setCurrentRoute(MainActivity.readTrip(THREE_WAYPOINTS));
        idle();
        assertEquals(5, map.objects.size());

        // Destroying must clear the map and the map context's trip and routes.
        controller.pause().stop().destroy();
        assertTrue(map.objects.isEmpty());
        assertNull(mapContext.currentRoute);
        assertNull(mapContext.routes);
    }
}
