/*
 * Binds the view_device_item layout: a FrameLayout root with two TextViews, two ImageViews and a
 * ConstraintLayout, each exposed as a public field. inflate creates the layout and delegates to
 * bind. bind searches for the five children in a fixed order and stops at the first one missing,
 * throwing an exception that names it. The container field and getRoot() return the same
 * FrameLayout.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ViewDeviceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView printerConnectState;

  @NonNull
  public final ImageView printerConnectStateImage;

  @NonNull
  public final ImageView printerIcon;

  @NonNull
  public final TextView printerName;

  @NonNull
  public final ConstraintLayout removable;

  private ViewDeviceItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView printerConnectState, @NonNull ImageView printerConnectStateImage,
      @NonNull ImageView printerIcon, @NonNull TextView printerName,
      @NonNull ConstraintLayout removable) {
    this.rootView = rootView;
    this.container = container;
    this.printerConnectState = printerConnectState;
    this.printerConnectStateImage = printerConnectStateImage;
    this.printerIcon = printerIcon;
    this.printerName = printerName;
    this.removable = removable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so it keeps layout params from the parent; attaching with a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.view_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceItemBinding bind(@NonNull View rootView) {
    // The root itself is used as container, so a root that is not a FrameLayout throws a
    // ClassCastException here, before any child lookup.
    FrameLayout container = (FrameLayout) rootView;

    int id;
    // Lookups run in field order: printerConnectState, printerConnectStateImage, printerIcon,
    // printerName, removable. If, say, printerIcon and removable are both absent, id ends as
    // R.id.printerIcon and the error names that view.
    missingId: {
      id = R.id.printerConnectState;
      TextView printerConnectState = ViewBindings.findChildViewById(rootView, id);
      if (printerConnectState == null) {
        break missingId;
      }

      id = R.id.printerConnectStateImage;
      ImageView printerConnectStateImage = ViewBindings.findChildViewById(rootView, id);
      if (printerConnectStateImage == null) {
        break missingId;
      }

      id = R.id.printerIcon;
      ImageView printerIcon = ViewBindings.findChildViewById(rootView, id);
      if (printerIcon == null) {
        break missingId;
      }

      id = R.id.printerName;
      TextView printerName = ViewBindings.findChildViewById(rootView, id);
      if (printerName == null) {
        break missingId;
      }

      id = R.id.removable;
      // removable is the only child bound as a ConstraintLayout; a view with this ID but of
      // another type fails the implicit cast in this assignment.
      ConstraintLayout removable = ViewBindings.findChildViewById(rootView, id);
      if (removable == null) {
        break missingId;
      }

      // rootView and container are passed as the same object, cast separately.
      return new ViewDeviceItemBinding((FrameLayout) rootView, container, printerConnectState,
          printerConnectStateImage, printerIcon, printerName, removable);
    }
    // The message carries the resource name of the first ID in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
