/*
 * Resolves the print-head cleaning screen's views once and keeps them in final fields: an app bar
 * wrapped in its own binding, an image and a start button. inflate creates the tree and delegates
 * to bind, so both entry points apply the same checks. Any view absent from the layout stops
 * binding with a NullPointerException that names its id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

/**
 * Binds the activity_clean_print_head layout.
 */
public final class ActivityCleanPrintHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarOtaBinding appBar;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final Button btnStart;

  private ActivityCleanPrintHeadBinding(@NonNull LinearLayout rootView, @NonNull AppBarOtaBinding appBar, @NonNull ImageView iv1, @NonNull Button btnStart) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.iv1 = iv1;
    this.btnStart = btnStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleanPrintHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanPrintHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself. Attaching by hand keeps the returned view as
    // the layout root, so bind and getRoot see that root.
    View root = inflater.inflate(R.layout.activity_clean_print_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanPrintHeadBinding bind(@NonNull View rootView) {
    // The labeled block's early exit leaves id on the lookup that failed; for example, a layout
    // with app_bar and iv1 but no btnStart reports btnStart.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      return new ActivityCleanPrintHeadBinding((LinearLayout) rootView, binding_appBar, iv1, btnStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
