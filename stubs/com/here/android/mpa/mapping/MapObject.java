// Stand-in: map SDK's base of everything placed on a map.
package com.here.android.mpa.mapping;

public abstract class MapObject {
    public int zIndex;

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }
}
