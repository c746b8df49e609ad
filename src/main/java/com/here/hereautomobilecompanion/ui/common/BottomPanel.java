/*
 * A plain view that reports its laid-out height as the panel height and counts as hidden when
 * INVISIBLE or GONE.
 */
package com.here.hereautomobilecompanion.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BottomPanel extends View {

    public BottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isHidden() {
        return getVisibility() != VISIBLE;
    }

    public int getPanelHeight() {
        return getHeight();
    }
}
