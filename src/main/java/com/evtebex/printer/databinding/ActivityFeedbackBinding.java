/*
 * Binds the activity_feedback layout, whose root must be a ConstraintLayout, to typed fields,
 * using the same inflate-then-bind path as the other bindings. bind looks up the app_bar include
 * first and wraps it in its own AppBarOtaBinding, then finds eight more required children. It
 * returns a fully populated binding or throws, naming the first missing id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityFeedbackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds a nested binding for the included app bar, not a View; it is built from the child
     * found under id app_bar.
     */
    @NonNull
    public final AppBarOtaBinding appBar;

    @NonNull
    public final AppCompatButton btnCommit;

    /**
     * Each EditText field maps to the child with the same camelCase id. bind requires all three,
     * so a layout lacking any of them fails to bind.
     */
    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etFeedback;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rl;

    @NonNull
    public final TextView tvAdd;

    /**
     * Private; only bind calls it, after every lookup has succeeded, so no field is null.
     */
    private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull AppBarOtaBinding appBar,
                                    @NonNull AppCompatButton btnCommit,
                                    @NonNull EditText etEmail,
                                    @NonNull EditText etFeedback,
                                    @NonNull EditText etPhone,
                                    @NonNull LinearLayout ll,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull RelativeLayout rl,
                                    @NonNull TextView tvAdd) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnCommit = btnCommit;
        this.etEmail = etEmail;
        this.etFeedback = etFeedback;
        this.etPhone = etPhone;
        this.ll = ll;
        this.recyclerView = recyclerView;
        this.rl = rl;
        this.tvAdd = tvAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns this layout's root rather than parent; parent,
        // when given, only supplies LayoutParams.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFeedbackBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.app_bar;
            // Found as a plain View because it is the root of an included layout, which the next
            // step wraps.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // Only the nested binding is passed on, not the raw app_bar view.
            AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

            id = R.id.btnCommit;
            AppCompatButton btnCommit = ViewBindings.findChildViewById(rootView, id);
            if (btnCommit == null) {
                break missingId;
            }

            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etFeedback;
            EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
            if (etFeedback == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl;
            RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
            if (rl == null) {
                break missingId;
            }

            id = R.id.tvAdd;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout. Any other root type fails here with
            // ClassCastException, after all children have been found.
            return new ActivityFeedbackBinding((ConstraintLayout) rootView, binding_appBar, btnCommit,
                    etEmail, etFeedback, etPhone, ll, recyclerView, rl, tvAdd);
        }
        // Reached only by a break, with id holding the failed lookup. For example, id is
        // R.id.etPhone when app_bar, btnCommit, etEmail and etFeedback exist but etPhone does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
