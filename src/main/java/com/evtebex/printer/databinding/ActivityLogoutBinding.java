/*
 * Binds the sign-out screen: an app bar wrapped in its own binding, a button and a check box, all
 * found once and kept in final fields. inflate creates the tree and calls bind, which does every
 * lookup in order. bind either returns a complete holder or throws a NullPointerException naming
 * the first absent id, and the constructor only stores its arguments.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

/**
 * View binding for R.layout.activity_logout. The app bar is held as its own nested binding.
 */
public final class ActivityLogoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppBarOtaBinding appBar;

    @NonNull
    public final Button btnLogout;

    @NonNull
    public final CheckBox checkBox;

    private ActivityLogoutBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarOtaBinding appBar,
            @NonNull Button btnLogout,
            @NonNull CheckBox checkBox) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnLogout = btnLogout;
        this.checkBox = checkBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root, so the returned view is the layout's LinearLayout.
        // When attachToParent is true, addView runs on parent, which must then be non-null.
        View root = inflater.inflate(R.layout.activity_logout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in turn; the first missing one is reported by its resource name.
     */
    @NonNull
    public static ActivityLogoutBinding bind(@NonNull View rootView) {
        // Set before each lookup. The labeled block exits to the error path with id still on the
        // view that was not found, for example R.id.checkBox when only the check box is missing.
        int id;
        missingId: {
            id = R.id.app_bar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

            id = R.id.btnLogout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new ActivityLogoutBinding((LinearLayout) rootView, binding_appBar, btnLogout, checkBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
