/*
 * Binds the disconnect_bottom_dialog layout: a LinearLayout root with two TextViews, found by the
 * ids tv_cancel and tvDisconnect. inflate creates the tree and passes its root to bind. bind
 * resolves both views or throws a NullPointerException naming the first id it could not find.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class DisconnectBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDisconnect;

  private DisconnectBottomDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvDisconnect) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvDisconnect = tvDisconnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisconnectBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisconnectBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root; when attachToParent is set,
    // the root is added to the parent afterwards.
    View root = inflater.inflate(R.layout.disconnect_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisconnectBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // tv_cancel is also looked up by other bindings. Each search covers only this root's
    // descendants, so the same id in another layout does not interfere.
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // This is reached only if tv_cancel was found. If both views are missing, the error reports
      // tv_cancel.
      id = R.id.tvDisconnect;
      TextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DisconnectBottomDialogBinding((LinearLayout) rootView, tvCancel, tvDisconnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
