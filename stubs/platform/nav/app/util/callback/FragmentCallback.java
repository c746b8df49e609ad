// Stand-in: nav platform's callback, answering only while its fragment is added.
package platform.nav.app.util.callback;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import platform.nav.sdk.api.model.result.Result;

public abstract class FragmentCallback<T> {
    private final Fragment fragment;

    public FragmentCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onResult(Result<T> result, Activity context);

    public void deliver(Result<T> result) {
        if (fragment.isAdded()) {
            onResult(result, fragment.getActivity());
        }
    }
}
