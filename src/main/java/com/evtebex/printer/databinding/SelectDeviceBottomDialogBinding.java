/*
 * Binds the select_device_bottom_dialog layout: a LinearLayout root holding an AppCompatButton
 * btnNext, an ImageView iv, two AppCompatRadioButtons rbMx02 and rbMx06, and a RadioGroup rg.
 * Instances come only from inflate or bind. inflate creates the tree and hands its root to bind,
 * which resolves all five children once and keeps them in final fields. Reading the checked button
 * or handling btnNext is left to the code that holds the binding.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class SelectDeviceBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final AppCompatRadioButton rbMx02;

  @NonNull
  public final AppCompatRadioButton rbMx06;

  @NonNull
  public final RadioGroup rg;

  private SelectDeviceBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull ImageView iv,
      @NonNull AppCompatRadioButton rbMx02, @NonNull AppCompatRadioButton rbMx06,
      @NonNull RadioGroup rg) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.iv = iv;
    this.rbMx02 = rbMx02;
    this.rbMx06 = rbMx06;
    this.rg = rg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDeviceBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against the parent without attaching it, so the parent supplies layout
   * parameters only. Attachment is a separate addView guarded by attachToParent, which then
   * requires a non-null parent.
   */
  @NonNull
  public static SelectDeviceBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_device_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDeviceBottomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Five lookups run in the order btnNext, iv, rbMx02, rbMx06, rg, and each records its id
    // first. The first null leaves the block, so if both radio buttons are absent the message
    // names rbMx02 alone and rg is never searched.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rbMx02;
      AppCompatRadioButton rbMx02 = ViewBindings.findChildViewById(rootView, id);
      if (rbMx02 == null) {
        break missingId;
      }

      id = R.id.rbMx06;
      AppCompatRadioButton rbMx06 = ViewBindings.findChildViewById(rootView, id);
      if (rbMx06 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, so a wrong root type
      // fails here with ClassCastException instead of the missing-view exception.
      return new SelectDeviceBottomDialogBinding((LinearLayout) rootView, btnNext, iv, rbMx02,
          rbMx06, rg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
