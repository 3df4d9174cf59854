/*
 * Holds typed references to the views of the activity_ota layout: a ConstraintLayout root, an app
 * bar wrapped in AppBarOtaBinding, an update button, a LinearLayout, two
 * ContinueClickLinearLayouts, four TextViews and a divider View. The inflate overloads inflate the
 * layout and hand its root to bind. bind resolves each id in declaration order and ends at the
 * first absent view with a NullPointerException carrying that id's resource name. Each instance
 * therefore carries all eleven references, none null, and fixed for its lifetime.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.ContinueClickLinearLayout;

public final class ActivityOtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by passing the view with id app_bar to AppBarOtaBinding.bind, so callers reach that
   * layout's views through this object.
   */
  @NonNull
  public final AppBarOtaBinding appBar;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final LinearLayout llHardware;

  @NonNull
  public final ContinueClickLinearLayout llMcu;

  @NonNull
  public final ContinueClickLinearLayout llWifi;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvHardware;

  @NonNull
  public final TextView tvMcu;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final View viewHardwareLine;

  private ActivityOtaBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarOtaBinding appBar,
      @NonNull AppCompatButton btnUpdate, @NonNull LinearLayout llHardware,
      @NonNull ContinueClickLinearLayout llMcu, @NonNull ContinueClickLinearLayout llWifi,
      @NonNull TextView tvDevice, @NonNull TextView tvHardware, @NonNull TextView tvMcu,
      @NonNull TextView tvWifi, @NonNull View viewHardwareLine) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnUpdate = btnUpdate;
    this.llHardware = llHardware;
    this.llMcu = llMcu;
    this.llWifi = llWifi;
    this.tvDevice = tvDevice;
    this.tvHardware = tvHardware;
    this.tvMcu = tvMcu;
    this.tvWifi = tvWifi;
    this.viewHardwareLine = viewHardwareLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater, because attachToRoot is false, and parent only
    // supplies layout parameters. Attaching happens through addView, which throws a
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_ota, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so a break carries the id of the first view not found
    // into the error message below.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

      id = R.id.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.llHardware;
      LinearLayout llHardware = ViewBindings.findChildViewById(rootView, id);
      if (llHardware == null) {
        break missingId;
      }

      id = R.id.llMcu;
      // The generic lookup result is assigned to ContinueClickLinearLayout without an explicit
      // cast. A view of another class under llMcu (or llWifi below) therefore fails with
      // ClassCastException at this assignment rather than reaching the null check.
      ContinueClickLinearLayout llMcu = ViewBindings.findChildViewById(rootView, id);
      if (llMcu == null) {
        break missingId;
      }

      id = R.id.llWifi;
      ContinueClickLinearLayout llWifi = ViewBindings.findChildViewById(rootView, id);
      if (llWifi == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvHardware;
      TextView tvHardware = ViewBindings.findChildViewById(rootView, id);
      if (tvHardware == null) {
        break missingId;
      }

      id = R.id.tvMcu;
      TextView tvMcu = ViewBindings.findChildViewById(rootView, id);
      if (tvMcu == null) {
        break missingId;
      }

      id = R.id.tvWifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      id = R.id.viewHardwareLine;
      View viewHardwareLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHardwareLine == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the layout's root has that type. Any other root type
      // throws ClassCastException only after all ten lookups pass.
      return new ActivityOtaBinding((ConstraintLayout) rootView, binding_appBar, btnUpdate,
          llHardware, llMcu, llWifi, tvDevice, tvHardware, tvMcu, tvWifi, viewHardwareLine);
    }
    // The message uses the package:type/entry form. For example, a layout lacking viewHardwareLine
    // yields text ending in id/viewHardwareLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
