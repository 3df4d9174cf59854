/*
 * Binds the activity_inksi layout, whose only required child is the app bar, held as an
 * AppBarPrinterListBinding so that its own views are reached through it. inflate builds the tree
 * and delegates to bind. With just one lookup, the missing-view error can only name app_bar.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityInksiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarPrinterListBinding appBar;

  private ActivityInksiBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarPrinterListBinding appBar) {
    this.rootView = rootView;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInksiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInksiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's ConstraintLayout root, which bind then
    // casts. A true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_inksi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInksiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarPrinterListBinding binding_appBar = AppBarPrinterListBinding.bind(appBar);

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new ActivityInksiBinding((ConstraintLayout) rootView, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
