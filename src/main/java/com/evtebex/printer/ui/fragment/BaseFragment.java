/*
 * Gives subclasses getLifecycleActivity, which returns getActivity and is therefore null while the
 * fragment is not attached. FileFragment checks it in its network callbacks.
 */
package com.evtebex.printer.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments: the activity that hosts the fragment's lifecycle.
 */
public class BaseFragment extends Fragment {

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
