/*
 * Binds layout_step_view, a LinearLayout root holding four TextViews, tv1 to tv4, and plain Views
 * line2 to line4; there is no line1. bind resolves all seven children by id and returns only when
 * every one exists. inflate builds the tree and funnels through bind the same way.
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

/**
 * Binds the layout_step_view layout.
 */
public final class LayoutStepViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tv1;

  /**
   * Typed as a plain View, so any kind of view under this id satisfies the lookup.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final View line4;

  @NonNull
  public final TextView tv4;

  private LayoutStepViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tv1, @NonNull View line2, @NonNull TextView tv2, @NonNull View line3, @NonNull TextView tv3, @NonNull View line4, @NonNull TextView tv4) {
    this.rootView = rootView;
    this.tv1 = tv1;
    this.line2 = line2;
    this.tv2 = tv2;
    this.line3 = line3;
    this.tv3 = tv3;
    this.line4 = line4;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStepViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the LinearLayout; attaching with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStepViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups alternate text and line in field order: tv1, line2, tv2, line3, tv3, line4, tv4. The
    // first null breaks out with id naming it, so if line3 and tv4 were both absent, the error
    // names line3.
    missingId: {
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // This casts the root, so a root that is not a LinearLayout throws ClassCastException after
      // all seven lookups have passed.
      return new LayoutStepViewBinding((LinearLayout) rootView, tv1, line2, tv2, line3, tv3, line4, tv4);
    }
    // Reached only from a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
