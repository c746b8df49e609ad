// Stand-in: map SDK's overlay layers.
package com.here.android.mpa.mapping;

public enum MapOverlayType { FOREGROUND_OVERLAY }
