/*
 * Holds typed references to the views of the activity_ota_check layout: a ConstraintLayout root,
 * an app bar wrapped in AppBarOtaBinding, two RelativeLayout rows, their two TextViews and a
 * divider View. Both inflate overloads feed the inflated root into bind. bind looks up each id in
 * turn and throws a NullPointerException naming the first one it cannot find, so every returned
 * instance has all fields non-null.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityOtaCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOtaBinding appBar;

  @NonNull
  public final RelativeLayout rlMcu;

  @NonNull
  public final RelativeLayout rlWifi;

  @NonNull
  public final TextView tvMcu;

  @NonNull
  public final TextView tvWifi;

  @NonNull
  public final View viewLineWifi;

  private ActivityOtaCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarOtaBinding appBar, @NonNull RelativeLayout rlMcu,
      @NonNull RelativeLayout rlWifi, @NonNull TextView tvMcu, @NonNull TextView tvWifi,
      @NonNull View viewLineWifi) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rlMcu = rlMcu;
    this.rlWifi = rlWifi;
    this.tvMcu = tvMcu;
    this.tvWifi = tvWifi;
    this.viewLineWifi = viewLineWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtaCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtaCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so parent is used for layout parameters only.
    // Attaching is done by addView, which throws NullPointerException when attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.activity_ota_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtaCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each search, so breaking out leaves it equal to the first missing
    // view's id for the message built after the block.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

      id = R.id.rlMcu;
      RelativeLayout rlMcu = ViewBindings.findChildViewById(rootView, id);
      if (rlMcu == null) {
        break missingId;
      }

      id = R.id.rlWifi;
      RelativeLayout rlWifi = ViewBindings.findChildViewById(rootView, id);
      if (rlWifi == null) {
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

      id = R.id.viewLineWifi;
      View viewLineWifi = ViewBindings.findChildViewById(rootView, id);
      if (viewLineWifi == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout. Any other type throws ClassCastException
      // here, once all five child lookups have succeeded.
      return new ActivityOtaCheckBinding((ConstraintLayout) rootView, binding_appBar, rlMcu, rlWifi,
          tvMcu, tvWifi, viewLineWifi);
    }
    // getResourceName gives package:type/entry. For example, a missing rlWifi yields a message
    // ending in id/rlWifi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
