/*
 * Base for overlays drawn over the map. When its view is created, it takes the map and map context
 * from the MapFragment found by tag, and it reports every touch on the map view to
 * onMapStateChanged with the viewport centre. Subclasses decide whether the route list is visible.
 * The markers and routeItems lists are shared state that clearMarkers empties together with the
 * map, and the MapFragment must already be added under its TAG.
 */
package com.here.hereautomobilecompanion.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.here.android.mpa.mapping.Map;
import com.here.android.mpa.mapping.MapObject;
import com.here.hereautomobilecompanion.ui.map.MapFragment;
import com.landrover.companion.R;

import platform.nav.app.presenter.map.MapContext;
import platform.nav.app.presenter.routes.RouteList;
import platform.nav.app.route.RouteItem;
import platform.nav.sdk.api.model.state.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class OverlayTemporalFragment extends Fragment {

    public Map map;

    public MapFragment mapFragment;

    public MapContext mapContext;

    public final Lock mapLock = new ReentrantLock();

    public final List<MapObject> markers = new ArrayList<>();

    public final List<RouteItem> routeItems = new ArrayList<>();

    public View progressIndicator;

    public BottomPanel bottomPanel;

    public boolean trackingEnabled = true;

    private TextView progressMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no fragment under that tag this is null, and the next line throws.
        mapFragment = (MapFragment) getParentFragmentManager().findFragmentByTag(MapFragment.TAG);
        map = mapFragment.map;
        mapContext = mapFragment.mapContext;
        // Returning false leaves the event unconsumed, so the map view still handles it. The hook
        // runs for every touch event, not only for taps.
        mapFragment.requireView().setOnTouchListener((surface, event) -> {
            onMapStateChanged(new Position(map.viewport.getCenter()));
            return false;
        });
        View view = inflater.inflate(R.layout.overlay_temporal, container, false);
        progressIndicator = view.findViewById(R.id.progress_indicator);
        progressMessage = view.findViewById(R.id.progress_message);
        bottomPanel = view.findViewById(R.id.bottom_panel);
        return view;
    }

    public abstract boolean isRouteListVisible();

    public void onMapStateChanged(Position mapState) {
    }

    public void clearMarkers() {
        map.removeMapObjects(markers);
        markers.clear();
        routeItems.clear();
    }

    public void showProgress(String message) {
        progressMessage.setText(message);
        progressMessage.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressMessage.setVisibility(View.GONE);
    }

    public RouteList getRouteListFragment() {
        // Builds a fresh RouteList over the live routes list on each call, or returns null while
        // no list is visible.
        return isRouteListVisible() ? new RouteList(mapContext.routes) : null;
    }

    public void selectRouteIndex(int index) {
        mapContext.setSelectedRoute(mapContext.routes.get(index));
    }
}
