/*
 * Gives typed access to the dialog_security_access_layout views. inflate builds the tree and hands
 * its root to bind, which resolves six descendants by id: two LinearLayouts, a ScrollView, two
 * Buttons and a TextView. bind fails on the first id it cannot find. Callers can therefore rely on
 * every public field being non-null once an instance exists.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class DialogSecurityAccessLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ScrollView centerLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView securityAccess;

  @NonNull
  public final LinearLayout titleLayout;

  private DialogSecurityAccessLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull Button cancelButton,
      @NonNull ScrollView centerLayout, @NonNull Button okButton,
      @NonNull TextView securityAccess, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.centerLayout = centerLayout;
    this.okButton = okButton;
    this.securityAccess = securityAccess;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the top of the whole tree and the
   * view a dialog would show.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecurityAccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout parameters for the root, so whoever later
    // adds it to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecurityAccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root rather than the parent; the
    // manual addView below keeps attachment optional.
    View root = inflater.inflate(R.layout.dialog_security_access_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecurityAccessLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and each records its id first. If both cancel_Button and
    // ok_Button are absent, the exception names cancel_Button, because that search comes first and
    // ends the block.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_Button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.center_layout;
      ScrollView centerLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerLayout == null) {
        break missingId;
      }

      id = R.id.ok_Button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.securityAccess;
      TextView securityAccess = ViewBindings.findChildViewById(rootView, id);
      if (securityAccess == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Arguments must follow the constructor's order. bottomLayout and titleLayout share a type,
      // so swapping them would compile but bind each field to the other view.
      return new DialogSecurityAccessLayoutBinding((LinearLayout) rootView, bottomLayout,
          cancelButton, centerLayout, okButton, securityAccess, titleLayout);
    }
    // id still holds the value from the failed lookup, so the resource name printed is exactly the
    // view that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
