/*
 * Draws the current trip on a map overlay: waypoint markers, via-point markers, one route object
 * per route alternative, and icons for public transport legs. A RouteChangeListener is added to
 * mapContext in onResume and removed in onPause. While registered, it handles three kinds of
 * change. Trip changes either reuse the routes already calculated for each segment or start a new
 * calculation, and both paths hand the result to mapContext.setRoutes. Route changes rebuild the
 * segment markers under mapLock and then call refreshRouteOverlays. Selection changes redraw
 * single routes through updateRouteOverlay and move the camera. The markers, routeMapObjects,
 * transitIcons and overlayRoute fields are shared by these paths and emptied again in
 * onDestroyView.
 */
package com.here.hereautomobilecompanion.ui.route;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPolyline;
import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapMarker;
import com.here.android.mpa.mapping.MapObject;
import com.here.android.mpa.mapping.MapOverlayType;
import com.here.android.mpa.mapping.MapPolyline;
import com.here.android.mpa.mapping.MapRoute;
import com.here.android.mpa.routing.Maneuver;
import com.here.android.mpa.routing.Route;
import com.here.android.mpa.routing.RouteOptions;
import com.here.automotive.sdk.mobile.internal.module.RouteEditor;
import com.here.hereautomobilecompanion.controller.route.RouteController;
import com.here.hereautomobilecompanion.ui.base.BaseActivity;
import com.here.hereautomobilecompanion.ui.common.OverlayTemporalFragment;
import com.landrover.companion.R;

import platform.nav.app.location.LocationProvider;
import platform.nav.app.presenter.map.MapContextListener;
import platform.nav.app.presenter.routes.RouteList;
import platform.nav.app.route.RouteAlternative;
import platform.nav.app.route.RouteItem;
import platform.nav.app.route.RoutePoint;
import platform.nav.app.route.SegmentRoutePoint;
import platform.nav.app.route.TripState;
import platform.nav.app.util.MapObjectFactory;
import platform.nav.app.util.MapUtils;
import platform.nav.app.util.callback.FragmentCallback;
import platform.nav.app.util.network.NetworkMonitor;
import platform.nav.app.widget.dialog.AlertDialogFragment;
import platform.nav.app.widget.dialog.DialogQueue;
import platform.nav.common.android.res.ResourceUtils;
import platform.nav.sdk.api.model.error.LocationException;
import platform.nav.sdk.api.model.result.Result;
import platform.nav.sdk.api.model.state.Position;
import platform.nav.sdk.api.model.state.SegmentStatus;
import platform.nav.sdk.api.model.trip.RoutePlan;
import platform.nav.sdk.api.model.trip.RoutePlanEditor;
import platform.nav.sdk.api.model.trip.TripSegment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Map fragment that shows the routes of mapContext.currentRoute and reacts to trip, route and
 * selection events delivered to its routeChangeListener.
 */
public class OverlayRouteFragment extends OverlayTemporalFragment {

    @Inject public RouteController routeController;

    /**
     * A single listener instance is kept so that the object added in onResume is the same one
     * removed in onPause; a new instance would not match in listeners.remove.
     */
    public RouteChangeListener routeChangeListener = new RouteChangeListener();

    public static final int DEFAULT_PROGRESS = 0;

    /**
     * Holds the most recent route error dialog built by the calculation callback, so onPause can
     * dismiss it while it is visible.
     */
    public DialogFragment errorDialog;

    /**
     * Set when the offline error dialog is built and reset after a successful calculation; it
     * feeds the offline flag of the next route calculation in onTripChanged.
     */
    public boolean offlineErrorShown;

    /**
     * Route map objects are added in the loop order of mapContext.routes, skipping routes that
     * produced no object. updateRouteOverlay later replaces entries by the route's index in
     * mapContext.routes.
     */
    public List<MapObject> routeMapObjects = new ArrayList<>();

    /**
     * Transit icons are also held in markers; this separate list lets refreshRouteOverlays remove
     * just these icons from both the map and markers.
     */
    public List<MapObject> transitIcons = new ArrayList<>();

    /**
     * Extra copy of the selected route added on top of the regular route objects while it is
     * active; each updateRouteOverlay call removes it first.
     */
    public MapObject overlayRoute;

    @Override
    public boolean isRouteListVisible() {
        return false;
    }

    @Override
    public void onMapStateChanged(Position mapState) {
        super.onMapStateChanged(mapState);
        // Every map state change clears trackingEnabled after the base class has handled the new
        // state.
        trackingEnabled = false;
    }

    @Override
    public void onDestroyView() {
        // Markers and route objects are taken off the map before super.onDestroyView runs; the map
        // context is cleared as well.
        clearMarkers();
        if (routeMapObjects != null && map != null) {
            map.removeMapObjects(routeMapObjects);
            routeMapObjects.clear();
        }
        mapContext.clear();
        super.onDestroyView();
    }

    public class RouteChangeListener extends MapContextListener {

        @Override
        public void onRoutesChanged(List<RouteAlternative> routes, List<RouteAlternative> previousRoutes) {
            // Markers and overlays cannot be placed without a map, so a missing map fails fast
            // instead of silently drawing nothing.
            if (map == null) {
                throw new IllegalStateException("Map is not initialized");
            }
            TripState currentRoute = mapContext.currentRoute;

            // Stays null when there is no current trip or the trip has no route plan, in which
            // case no segment markers are created.
            List<TripSegment> origTripSegments = null;
            if (currentRoute != null) {
                RoutePlan origRouteSet = currentRoute.routeSet;
                origTripSegments = origRouteSet != null ? origRouteSet.getSegments() : null;
            }

            try {
                // The lock covers clearing and rebuilding markers and routeItems and adding them
                // to the map; the finally block releases it even if a drawable lookup or marker
                // creation throws.
                mapLock.lock();

                // set up a route item for every segment
                clearMarkers();
                if (origTripSegments != null && origTripSegments.size() > 0) {
                    int segmentCount = origTripSegments.size();
                    for (int i = 0; i < segmentCount; i++) {
                        TripSegment segment = origTripSegments.get(i);
                        RoutePoint routePoint = new SegmentRoutePoint(segment.getWaypoint(), false);
                        routeItems.add(routePoint);

                        // Add via points to map
                        addViaPointMarkers(segment);

                        if (!routePoint.isHidden()) {
                            // A marker index of -1 means the segment gets no waypoint marker at
                            // all.
                            int maneuverIndex = segment.getMarkerIndex();
                            if (maneuverIndex != -1) {
                                Drawable drawable = getActivity().getDrawable(R.drawable.map_marker_icon_43);
                                // Example with three segments: segments 0 and 1 get the labelled
                                // icon when their marker index is 0 to 12, and the plain icon when
                                // it is higher. Segment 2, the last, always gets the end icon.
                                if (i < segmentCount - 1) {
                                    if (maneuverIndex <= 12) {
                                        drawable = MapUtils.createLabeledMarker(getResources(), R.drawable.map_marker_icon_43, MapUtils.MARKER_LABELS[maneuverIndex]);
                                    }
                                } else {
                                    drawable = getActivity().getDrawable(R.drawable.map_marker_icon_44);
                                }
                                GeoCoordinate coordinate = routePoint.coordinate;
                                // The marker is built from a new GeoCoordinate made from the route
                                // point's latitude and longitude, not from the route point's own
                                // coordinate object.
                                MapMarker marker = MapObjectFactory.createMarker(new GeoCoordinate(coordinate.getLatitude(), coordinate.getLongitude()), drawable, MapObjectFactory.MARKER_ANCHOR);
                                markers.add(marker);
                            }
                        }
                    }
                }

                // Only a non-empty marker list is pushed to the map; this includes the via-point
                // markers collected by addViaPointMarkers.
                if (!markers.isEmpty()) {
                    map.addMapObjects(markers);
                }
            } finally {
                mapLock.unlock();
            }

            // Runs after the lock is released, because refreshRouteOverlays takes mapLock itself
            // when it adds transit icons. All routes are drawn with isActive true.
            refreshRouteOverlays(true);
        }

        @Override
        public void onTripChanged(TripState trip, TripState previousTrip) {
            // A repeated or null trip is ignored, so the routes are neither recalculated nor
            // reset.
            if (trip == previousTrip || trip == null) {
                return;
            }
            RoutePlan newRouteSet = trip.routeSet;
            if (newRouteSet != null) {
                if (newRouteSet.isCalculated()) {
                    // For a plan that is already calculated, the routes stored on the segments are
                    // reused and segments without a route are skipped; no calculation request is
                    // made.
                    List<TripSegment> segments = trip.routeSet.getSegments();
                    ArrayList<Route> tempRoutes = new ArrayList<>();
                    for (TripSegment segment : segments) {
                        if (segment.getRoute() != null) {
                            tempRoutes.add(segment.getRoute());
                        }
                    }
                    mapContext.setRoutes(RouteAlternative.fromRoutes(tempRoutes));
                } else {
                    // The progress indicator is hidden while the progress message is shown; the
                    // callback makes it visible again whether the calculation succeeds or fails.
                    progressIndicator.setVisibility(View.GONE);
                    showProgress(getString(R.string.progress_route));
                    // request changed route
                    RoutePlanEditor routeRequest = newRouteSet.getEditor();

                    // True only when an offline error was shown before and the network now reports
                    // online.
                    boolean offline = offlineErrorShown && NetworkMonitor.Holder.INSTANCE.isOnline();
                    FragmentCallback<List<Route>> callback = new FragmentCallback<List<Route>>(OverlayRouteFragment.this) {
                        @Override
                        public void onResult(Result<List<Route>> result, Activity context) {
                            hideProgress();

                            if (result.status == Result.Status.SUCCESS) {
                                offlineErrorShown = false;
                                mapContext.setRoutes(RouteAlternative.fromRoutes(result.value));
                            } else {
                                // On failure the routes are cleared. A dialog is shown only when
                                // the callback's activity is a BaseActivity in the foreground. The
                                // online and offline dialogs differ in message, title, negative
                                // button and dialog id.
                                mapContext.setRoutes(null);
                                if (context instanceof BaseActivity) {
                                    if (((BaseActivity) context).foreground) {
                                        if (NetworkMonitor.Holder.INSTANCE.isOnline()) {
                                            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(OverlayRouteFragment.this.getActivity());
                                            builder.setMessage(R.string.invalid_route_description);
                                            builder.setTitle(R.string.error_alert_title);
                                            builder.setPositiveButton(R.string.trip_planner_launch);
                                            builder.setNegativeButton(R.string.end_route_button);
                                            errorDialog = builder
                                                    .setCancelable(false)
                                                    .setDialogId(R.id.online_route_error_dialog)
                                                    .build();
                                        } else {
                                            AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(OverlayRouteFragment.this.getActivity());
                                            builder.setMessage(R.string.routing_offline_description);
                                            builder.setTitle(R.string.routing_offline_title);
                                            builder.setPositiveButton(R.string.trip_planner_launch);
                                            builder.setNegativeButton(R.string.offline_dialog_settings_button);
                                            errorDialog = builder
                                                    .setCancelable(false)
                                                    .setDialogId(R.id.offline_route_error_dialog)
                                                    .build();
                                            // Set here so the next calculation in onTripChanged
                                            // can compute its offline flag from it.
                                            offlineErrorShown = true;
                                        }

                                        // The dialog goes through the shared queue at high
                                        // priority on the child fragment manager, rather than
                                        // being shown directly.
                                        DialogQueue.Holder.INSTANCE.show(errorDialog, DialogQueue.Priority.PRIORITY_HIGH, getChildFragmentManager(), null);
                                    }
                                }
                            }

                            // Runs on both success and failure, undoing the hide done before the
                            // request.
                            progressIndicator.setVisibility(View.VISIBLE);
                        }
                    };

                    ((RouteEditor) routeRequest).calculateRoutes(offline, callback);
                }
            }
        }

        @Override
        public void onSelectedRouteChanged(RouteItem selected, RouteItem previous) {
            if (selected == previous) {
                // the same item, nothing to do
                return;
            }

            // With no previous selection every route is redrawn with isActive false. Otherwise only
            // the previously selected item is redrawn inactive.
            if (previous == null) {
                refreshRouteOverlays(false);
            } else {
                updateRouteOverlay(previous, false);
            }

            if (selected != null) {
                // The new selection is redrawn as active, which also places it as overlayRoute on
                // top of the other routes.
                updateRouteOverlay(selected, true);

                // Notify route list of the change
                RouteList routeList = getRouteListFragment();
                // Without a route list fragment, the index is not synced and the camera does not
                // zoom to the selection.
                if (routeList == null) {
                    return;
                }
                // List.indexOf returns -1 when the selected item is not in the route list; that
                // value is passed through unchanged.
                selectRouteIndex(routeList.routes.indexOf(selected));
                zoomToSelectedRoute();
            } else {
                // With the selection cleared, all routes are redrawn with isActive true, the
                // selection is reset and the camera fits all routes.
                refreshRouteOverlays(true);
                // Resets the context's selection to null before zoomToRoutes frames all routes.
                mapContext.setSelectedRoute(null);
                zoomToRoutes();
            }
        }
    }


    /**
     * Returns the same instance each time, which onResume and onPause depend on to add and remove
     * one listener.
     */
    public RouteChangeListener getRouteChangeListener() {
        return routeChangeListener;
    }




    @Override
    public void onPause() {
        // The listener is removed before super.onPause, so no route events reach the fragment
        // after this point; a visible error dialog is dismissed as well.
        mapContext.listeners.remove(getRouteChangeListener());

        if (errorDialog != null && errorDialog.isVisible()) {
            errorDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // we start listening to route change events with lifecycle
        mapContext.addListener(getRouteChangeListener());
    }

    /**
     * Adds markers for the segment's via points.
     */
    public final void addViaPointMarkers(TripSegment segment) {
        // A segment without via points adds nothing. Markers are only collected in markers here;
        // the caller adds them to the map.
        List<TripSegment> viaPoints = segment.getViaPoints();
        if (viaPoints == null) {
            return;
        }

        for (TripSegment viaPoint : viaPoints) {
            GeoCoordinate routingPoint = viaPoint.getWaypoint().getLocation().coordinate;

            Drawable drawable = getActivity().getDrawable(R.drawable.viapoint);
            // Via points use ICON_ANCHOR, whereas segment markers use MARKER_ANCHOR.
            MapMarker marker = MapObjectFactory.createMarker(new GeoCoordinate(routingPoint.getLatitude(), routingPoint.getLongitude()), drawable, MapObjectFactory.ICON_ANCHOR);

            markers.add(marker);
        }
    }

    // HERE MAP FUNCTIONS

    public void refreshRouteOverlays(boolean isActive) {
        if (map == null) {
            throw new IllegalStateException("Map is not initialized");
        }
        // Route objects and transit icons from the previous refresh are removed from the map
        // first, so repeated refreshes do not stack duplicates.
        if (routeMapObjects != null) {
            map.removeMapObjects(routeMapObjects);
            routeMapObjects.clear();
        }
        map.removeMapObjects(transitIcons);
        markers.removeAll(transitIcons);
        transitIcons.clear();

        TripState currentRoute = mapContext.currentRoute;
        List<TripSegment> routeSegments = null;
        if (currentRoute != null) {
            RoutePlan currentRouteSet = currentRoute.routeSet;
            routeSegments = currentRouteSet != null ? currentRouteSet.getSegments() : null;
        }
        // Route alternatives are paired with segments starting at the second segment. With three
        // segments and two routes, route 0 uses segment 1 and route 1 uses segment 2. With one
        // segment or none, there is no pairing and every route is drawn as created.
        List<TripSegment> pairedSegments = null;
        if (routeSegments != null && routeSegments.size() > 1) {
            pairedSegments = routeSegments.subList(1, routeSegments.size());
        }

        // This runs after the old objects are cleared, so when there are no routes the map is left
        // with no route overlays.
        if (mapContext.routes == null || mapContext.routes.isEmpty()) {
            return;
        }

        for (RouteAlternative route : mapContext.routes) {
            MapRoute mapRoute = MapObjectFactory.createMapRoute(route, isActive);
            MapObject routeObject = mapRoute;
            if (pairedSegments != null && routeObject != null) {
                // List.indexOf finds the first equal entry, so equal routes appearing twice share
                // one segment.
                int index = mapContext.routes.indexOf(route);
                if (index >= 0 && index < pairedSegments.size()) {
                    TripSegment segment = pairedSegments.get(index);
                    // A public transport segment that is not active is drawn as a 15-pixel
                    // polyline in the inactive colour, built from the segment's route geometry. It
                    // replaces the MapRoute and gets no transit icons.
                    if (segment.getStatus() != SegmentStatus.ACTIVE &&
                            segment.getTransportMode() == RouteOptions.TransportMode.PUBLIC_TRANSPORT) {
                        // Inactive pt segment
                        MapPolyline newRoute = new MapPolyline(new GeoPolyline(segment.getRoute().getRouteGeometry()));
                        newRoute.setLineColor(getActivity().getColor(R.color.route_inactive));
                        newRoute.setLineWidth(15);
                        newRoute.setOverlayType(MapOverlayType.FOREGROUND_OVERLAY);

                        routeObject = newRoute;
                    } else {
                        // An active segment uses the pedestrian palette for walking and public
                        // transport and the default palette otherwise. isActive chooses between
                        // the accent and the plain variant. A segment that is not active keeps the
                        // inactive colour.
                        int colorId = R.color.route_inactive;
                        // The segment is active
                        if (segment.getStatus() == SegmentStatus.ACTIVE) {
                            switch (segment.getTransportMode()) {
                                case PEDESTRIAN :
                                case PUBLIC_TRANSPORT :
                                    colorId = isActive ? R.color.route_active_pedestrian_accent : R.color.route_pedestrian_active;
                                    break;
                                default :
                                    colorId = isActive ? R.color.route_active_accent : R.color.route_active;
                                    break;
                            }
                        }
                        if (colorId != -1)  {
                            mapRoute.setColor(getActivity().getColor(colorId));
                        }

                        if (segment.getTransportMode() == RouteOptions.TransportMode.PUBLIC_TRANSPORT) {
                            List<Maneuver> maneuvers = route.route.getManeuvers();
                            try {
                                mapLock.lock();
                                for (int i = 0; i < maneuvers.size(); i++) {
                                    int drawableRes = 0;
                                    Maneuver target = maneuvers.get(i);
                                    // A walking icon is placed only at the first maneuver when it
                                    // is pedestrian; every public transport maneuver gets a
                                    // transit icon. Icons get z-index 50 and are recorded in
                                    // transitIcons so the next refresh can remove them.
                                    if (i == 0 && target.getTransportMode() == RouteOptions.TransportMode.PEDESTRIAN) {
                                        drawableRes = R.drawable.route_mode_map_walk;
                                    } else if (target.getTransportMode() == RouteOptions.TransportMode.PUBLIC_TRANSPORT) {
                                        drawableRes = R.drawable.route_mode_map_pt;
                                    }
                                    if (drawableRes != 0) {
                                        MapObject icon = MapObjectFactory.createIconMarker(target.getCoordinate(), drawableRes, MapObjectFactory.ICON_ANCHOR);
                                        icon.setZIndex(50);
                                        markers.add(icon);
                                        transitIcons.add(icon);
                                    }
                                }
                            } finally {
                                mapLock.unlock();
                            }

                            // The whole markers list is passed to the map, not only the new icons.
                            map.addMapObjects(markers);
                        }
                    }
                }
            }

            // A null route object is skipped, which can shift later entries relative to their
            // index in mapContext.routes.
            if (routeObject != null) {
                routeMapObjects.add(routeObject);
            }
        }

        if (!routeMapObjects.isEmpty()) {
            map.addMapObjects(routeMapObjects);
        }
    }

    public void updateRouteOverlay(RouteItem item, boolean isActive) {
        // The overlay copy and all route objects are removed first. If the item is not in
        // mapContext.routes, the method returns after these removals.
        map.removeMapObject(overlayRoute);
        map.removeMapObjects(routeMapObjects);

        int position = mapContext.routes.indexOf(item);
        if (position < 0) {
            return;
        }
        // The cast requires the item to be a RouteAlternative. Only an active redraw is added a
        // second time as overlayRoute; an inactive redraw clears overlayRoute.
        MapRoute newRoute = MapObjectFactory.createMapRoute((RouteAlternative) item, isActive);
        if (isActive) {
            map.addMapObject(newRoute);
            overlayRoute = newRoute;
        } else {
            overlayRoute = null;
        }

        // Replaces the entry at the route's index, then puts the whole list back on the map.
        routeMapObjects.set(position, newRoute);

        map.addMapObjects(routeMapObjects);
    }

    public void zoomToRoutes() {
        GeoBoundingBox boundingBox = null;
        // In simple zoom mode the box spans up to three points: the trip origin, then the focus
        // marker or, failing that, the current location, then the device position. Missing values
        // are skipped, and a location error only logs a warning.
        if (ResourceUtils.getBoolean(getActivity(), R.bool.simple_zoom_route_mode)) {
            List<GeoCoordinate> points = new ArrayList<>(3);
            if (mapContext.currentRoute != null && mapContext.currentRoute.origin != null) {
                points.add(mapContext.currentRoute.origin.getCoordinate());
            }
            if (mapContext.getFocusMarker() != null && mapContext.getFocusMarker().marker != null) {
                points.add(mapContext.getFocusMarker().marker.getCoordinate());
            } else if (mapContext.currentLocation != null) {
                points.add(mapContext.currentLocation.getCoordinate());
            }
            try {
                points.add(LocationProvider.Holder.INSTANCE.getCurrentCoordinate());
            } catch (LocationException exception) {
                Log.w("OverlayRouteFragment", "getSimpleRouteBoundingBox: could not find location");
            }
            boundingBox = MapUtils.getBoundingBox(points);
        } else {
            // Otherwise the box merges the bounding boxes of all routes, skipping null routes and
            // routes without bounds. It stays null when nothing is left.
            List<GeoBoundingBox> boxes = new ArrayList<>();
            if (mapContext.routes != null) {
                for (RouteAlternative route : mapContext.routes) {
                    Route r = route == null ? null : route.route;
                    if (r != null) {
                        GeoBoundingBox bounds = r.getBoundingBox();
                        if (bounds != null) {
                            boxes.add(bounds);
                        }
                    }
                }
            }
            if (!boxes.isEmpty()) {
                boundingBox = GeoBoundingBox.mergeBoxes(boxes);
            }
        }

        // When no box could be built, the camera is not moved and an error is logged.
        if (boundingBox != null) {
            mapFragment.zoomToBoundingBox(boundingBox, Map.Animation.LINEAR, 0.78, 0.78);
        } else {
            Log.e("OverlayRouteFragment", "zoomToRoutes: failed, bounding box could not be created");
        }
        // Runs whether or not the zoom happened, so the bottom padding tracks the panel.
        updateMapPadding();
    }

    public void zoomToSelectedRoute() {
        RouteItem activeRoute = mapContext.selectedRoute;
        // Only a RouteAlternative selection with a route moves the camera; padding is updated in
        // every case.
        if (activeRoute instanceof RouteAlternative) {
            Route route = ((RouteAlternative) activeRoute).route;
            if (route != null) {
                MapRoute mapRoute = new MapRoute(route);
                mapFragment.zoomToBoundingBox(mapRoute.getRoute().getBoundingBox(), Map.Animation.LINEAR, 0.78, 0.78);
            }
        }
        updateMapPadding();
    }

    /*
    * Pads the bottom of the map by the bottom panel's height unless the panel is hidden
    * */
    public final void updateMapPadding() {
        // A hidden panel leaves the existing padding untouched; it is not reset to zero.
        if (!bottomPanel.isHidden()) {
            mapFragment.setBottomPadding(bottomPanel.getPanelHeight(), true);
        }
    }
}
