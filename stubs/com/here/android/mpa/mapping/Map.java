// Stand-in: map SDK's map; keeps its objects, viewport and padding, draws nothing.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Map {

    /**
     * This has only LINEAR; the SDK's Map.Animation also has NONE and BOW.
     */
    public enum Animation { LINEAR }

    public final List<MapObject> objects = new ArrayList<>();

    public GeoBoundingBox viewport = new GeoBoundingBox(Arrays.asList(new GeoCoordinate(90, -180), new GeoCoordinate(-90, 180)));

    public int bottomPadding;

    public void addMapObject(MapObject object) {
        if (!objects.contains(object)) {
            objects.add(object);
        }
    }

    public void addMapObjects(List<MapObject> list) {
        for (MapObject object : list) {
            addMapObject(object);
        }
    }

    public void removeMapObject(MapObject object) {
        objects.remove(object);
    }

    public void removeMapObjects(List<MapObject> list) {
        objects.removeAll(list);
    }
}
