/*
 * Collects the sign-in screen's views into one immutable holder, so the screen reaches its button,
 * check box, text fields, image and labels through final fields. Control runs from inflate to bind
 * to the private constructor: inflate only builds and optionally attaches the tree, bind does
 * every lookup, and the constructor only stores. This layout has no app bar binding, so every
 * field is a plain view found under the root.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

/**
 * View binding for R.layout.activity_login. Phone and code fields, the agreement check and the WeChat sign-in mark.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnLogin;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final ImageView ivWechat;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvGetCode;

    private ActivityLoginBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnLogin,
            @NonNull CheckBox checkBox,
            @NonNull EditText etCode,
            @NonNull EditText etPhone,
            @NonNull ImageView ivWechat,
            @NonNull TextView tvAgree,
            @NonNull TextView tvGetCode) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.checkBox = checkBox;
        this.etCode = etCode;
        this.etPhone = etPhone;
        this.ivWechat = ivWechat;
        this.tvAgree = tvAgree;
        this.tvGetCode = tvGetCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout's root is returned, not the parent, because the inflater is never told to
        // attach. Parent is still passed so the root gets layout parameters from it, and
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child in turn; the first missing one is reported by its resource name.
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after the break it names the view that failed; for a
        // layout missing only tvAgree, the message ends with that view's resource name.
        int id;
        missingId: {
            id = R.id.btnLogin;
            Button btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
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

            id = R.id.ivWechat;
            ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
            if (ivWechat == null) {
                break missingId;
            }

            id = R.id.tvAgree;
            TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tvGetCode;
            TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
            if (tvGetCode == null) {
                break missingId;
            }

            // The two EditText arguments share a type, as do the two TextView arguments, so only
            // position keeps them matched to the constructor's parameters. The cast needs a
            // LinearLayout root.
            return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, checkBox, etCode, etPhone, ivWechat, tvAgree, tvGetCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so callers that catch layout errors must catch that
        // type; a partly bound object never escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
