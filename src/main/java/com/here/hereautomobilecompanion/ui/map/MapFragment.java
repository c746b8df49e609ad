/*
 * Owns the map and map context as fields created with the fragment, which overlays reach by TAG;
 * its view is only a plain coloured surface. zoomToBoundingBox widens the viewport so that a box
 * fills just a share of the screen.
 */
package com.here.hereautomobilecompanion.ui.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.mapping.Map;

import platform.nav.app.presenter.map.MapContext;

import java.util.Arrays;

public class MapFragment extends Fragment {

    public static final String TAG = "map";

    public final Map map = new Map();

    public final MapContext mapContext = new MapContext();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View surface = new View(getContext());
        surface.setBackgroundColor(0xFFE8E4D8);
        return surface;
    }

    public void zoomToBoundingBox(GeoBoundingBox box, Map.Animation animation, double widthShare, double heightShare) {
        GeoCoordinate center = box.getCenter();
        // Half-spans are divided by the shares. Latitudes 52.50 to 52.55 with heightShare 0.5 give
        // 0.05/0.5/2 = 0.05, so the viewport runs from 52.475 to 52.575 and the box fills half its
        // height. A share of 0 divides by zero.
        double latitude = (box.topLeft.getLatitude() - box.bottomRight.getLatitude()) / heightShare / 2;
        double longitude = (box.bottomRight.getLongitude() - box.topLeft.getLongitude()) / widthShare / 2;
        map.viewport = new GeoBoundingBox(Arrays.asList(
                new GeoCoordinate(center.getLatitude() + latitude, center.getLongitude() - longitude),
                new GeoCoordinate(center.getLatitude() - latitude, center.getLongitude() + longitude)));
    }

    public void setBottomPadding(int padding, boolean animate) {
        map.bottomPadding = padding;
    }
}
