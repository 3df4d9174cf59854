/*
 * Binds layout_input_dialog, a LinearLayout root with a TextView btnOk and an EditText etContent.
 * llInput is not looked up: bind takes it from the root itself, so it and getRoot return the same
 * view. inflate delegates to bind, and bind throws if either child is absent.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class LayoutInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final LinearLayout llInput;

  private LayoutInputDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk, @NonNull EditText etContent, @NonNull LinearLayout llInput) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etContent = etContent;
    this.llInput = llInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so the item root comes back; addView attaches it on request,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a wrong root type throws ClassCastException before
      // the missing-view check runs.
      LinearLayout llInput = (LinearLayout) rootView;

      // btnOk is declared as a TextView, so any TextView subclass under this id also satisfies the
      // lookup.
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.etContent;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      return new LayoutInputDialogBinding((LinearLayout) rootView, btnOk, etContent, llInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
