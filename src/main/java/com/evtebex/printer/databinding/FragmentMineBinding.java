/*
 * Wraps one inflated fragment_mine tree and exposes nine children as final fields: a Button, a
 * plain View, two LinearLayouts and five TextViews. Both inflate overloads build the tree from the
 * layout and pass its root to bind, which can also bind a view inflated elsewhere. bind checks the
 * children in a fixed order and constructs the binding only after the last one is found, so no
 * field is ever null on a returned instance.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

/**
 * View binding for R.layout.fragment_mine. The user row, the phone row and the account entries of the Mine tab.
 */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * Private and reached through getRoot. bind's cast requires the layout root to be a
     * LinearLayout; otherwise it fails with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLogout;

    /**
     * Declared as a plain View, so its lookup accepts a child of any view class, and the only
     * failure for it is absence.
     */
    @NonNull
    public final View lineCancelAccount;

    /**
     * llBindPhone and llLogin are typed as LinearLayout. A different class under either id fails
     * with a ClassCastException at the assignment in bind, rather than with the missing-view
     * message.
     */
    @NonNull
    public final LinearLayout llBindPhone;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final TextView tvCancelAccount;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final TextView tvLogin;

    @NonNull
    public final TextView tvPhone;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * is non-null.
     */
    private FragmentMineBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnLogout,
            @NonNull View lineCancelAccount,
            @NonNull LinearLayout llBindPhone,
            @NonNull LinearLayout llLogin,
            @NonNull TextView tvCancelAccount,
            @NonNull TextView tvFeedback,
            @NonNull TextView tvHelp,
            @NonNull TextView tvLogin,
            @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.btnLogout = btnLogout;
        this.lineCancelAccount = lineCancelAccount;
        this.llBindPhone = llBindPhone;
        this.llLogin = llLogin;
        this.tvCancelAccount = tvCancelAccount;
        this.tvFeedback = tvFeedback;
        this.tvHelp = tvHelp;
        this.tvLogin = tvLogin;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, supplies only layout params. attachToRoot is false so inflate
        // returns the new root, and addView attaches it afterwards, which throws when
        // attachToParent is true but parent is null.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in turn; the first missing one is reported by its resource name.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup. For example, with btnLogout through llLogin all present
        // and tvCancelAccount absent, the break leaves id at R.id.tvCancelAccount and the message
        // carries that resource name.
        int id;
        missingId: {
            id = R.id.btnLogout;
            Button btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.lineCancelAccount;
            View lineCancelAccount = ViewBindings.findChildViewById(rootView, id);
            if (lineCancelAccount == null) {
                break missingId;
            }

            id = R.id.llBindPhone;
            LinearLayout llBindPhone = ViewBindings.findChildViewById(rootView, id);
            if (llBindPhone == null) {
                break missingId;
            }

            id = R.id.llLogin;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.tvCancelAccount;
            TextView tvCancelAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelAccount == null) {
                break missingId;
            }

            id = R.id.tvFeedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tvHelp;
            TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvHelp == null) {
                break missingId;
            }

            id = R.id.tvLogin;
            TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvLogin == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            return new FragmentMineBinding((LinearLayout) rootView, btnLogout, lineCancelAccount, llBindPhone, llLogin, tvCancelAccount, tvFeedback, tvHelp, tvLogin, tvPhone);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
