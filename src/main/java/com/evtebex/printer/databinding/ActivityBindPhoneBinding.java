/*
 * Turns the phone-binding screen's layout into typed references. inflate builds the view tree and
 * hands its root to bind, which finds each required child by id and returns them all in one
 * immutable holder. Callers then reach views through the final fields instead of searching the
 * tree again. A layout that lacks any required child fails inside bind with a NullPointerException
 * naming that id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

/**
 * View binding for R.layout.activity_bind_phone. The app bar is held as its own nested binding.
 */
public final class ActivityBindPhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Wraps the included app bar in its own binding, so the app bar's children are reached as
     * fields of appBar rather than of this class.
     */
    @NonNull
    public final AppBarOtaBinding appBar;

    @NonNull
    public final Button btnCommit;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final TextView tvGetCode;

    private ActivityBindPhoneBinding(@NonNull LinearLayout rootView,
            @NonNull AppBarOtaBinding appBar,
            @NonNull Button btnCommit,
            @NonNull EditText etCode,
            @NonNull EditText etPhone,
            @NonNull TextView tvGetCode) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnCommit = btnCommit;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.tvGetCode = tvGetCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when a parent is given. The parent still supplies
        // layout parameters, and the inflater returns the layout's own root rather than the
        // parent, which is the view bind needs; the root is then added by hand. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in turn; the first missing one is reported by its resource name.
     */
    @NonNull
    public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
        // Holds the id currently being searched for, so when the labeled block is left early the
        // message names exactly the view that was not found.
        int id;
        missingId: {
            id = R.id.app_bar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

            id = R.id.btnCommit;
            Button btnCommit = ViewBindings.findChildViewById(rootView, id);
            if (btnCommit == null) {
                break missingId;
            }

            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.tvGetCode;
            TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCode == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; binding any other view
            // here fails with ClassCastException instead of the missing-view error.
            return new ActivityBindPhoneBinding((LinearLayout) rootView, binding_appBar, btnCommit, etCode, etPhone, tvGetCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
