// Stand-in: map SDK's drawn polyline.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoPolyline;

public class MapPolyline extends MapObject {
    public final GeoPolyline polyline;
    public int lineColor;
    public int lineWidth;
    public MapOverlayType overlayType;

    public MapPolyline(GeoPolyline polyline) {
        this.polyline = polyline;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setOverlayType(MapOverlayType overlayType) {
        this.overlayType = overlayType;
    }
}
