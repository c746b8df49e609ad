/*
 * Keeps a public flag that is true only between onResume and onPause.
 */
package com.here.hereautomobilecompanion.ui.base;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    public boolean foreground;

    @Override
    protected void onResume() {
        super.onResume();
        foreground = true;
    }

    @Override
    protected void onPause() {
        foreground = false;
        super.onPause();
    }
}
