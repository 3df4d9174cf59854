/*
 * Wraps one inflated fragment_opt tree whose root is a FrameLayout, and exposes its single
 * GridView once bind has found it.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class FragmentOptBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, bind casts the root to FrameLayout, so this binding
   * fits only a layout with that root class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gridView;

  private FragmentOptBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by addView so bind receives
    // the new root. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.fragment_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptBinding bind(@NonNull View rootView) {
    // gridView is the only required child, so the error path can only name R.id.gridView.
    int id;
    missingId: {
      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new FragmentOptBinding((FrameLayout) rootView, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
