/*
 * Binds the select_mode_bottom_dialog layout: a LinearLayout root with an AppCompatButton btnNext,
 * an ImageView iv, two AppCompatRadioButtons rbMode1 and rbMode2, and a RadioGroup rg. inflate
 * builds the tree and passes its root to bind, or callers may bind an existing root directly. bind
 * resolves each of the five children once into final fields. Selection state and button handling
 * are not kept here and belong to whoever holds the binding.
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

public final class SelectModeBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final AppCompatRadioButton rbMode1;

  @NonNull
  public final AppCompatRadioButton rbMode2;

  @NonNull
  public final RadioGroup rg;

  private SelectModeBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull ImageView iv,
      @NonNull AppCompatRadioButton rbMode1, @NonNull AppCompatRadioButton rbMode2,
      @NonNull RadioGroup rg) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.iv = iv;
    this.rbMode1 = rbMode1;
    this.rbMode2 = rbMode2;
    this.rg = rg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectModeBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the parent only shapes layout parameters. When
   * attachToParent is true the root is added with addView, and the parent must then be non-null.
   */
  @NonNull
  public static SelectModeBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_mode_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectModeBottomDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ids are checked in the order btnNext, iv, rbMode1, rbMode2, rg, with id updated before
    // each search. A missing view stops the chain at once. For example, if iv and rg are both
    // absent, the exception names iv and the later lookups never run.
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

      id = R.id.rbMode1;
      AppCompatRadioButton rbMode1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMode1 == null) {
        break missingId;
      }

      id = R.id.rbMode2;
      AppCompatRadioButton rbMode2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMode2 == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      // The LinearLayout cast comes only after every lookup succeeds, so a root of the wrong class
      // is reported by ClassCastException here rather than by the missing-id path.
      return new SelectModeBottomDialogBinding((LinearLayout) rootView, btnNext, iv, rbMode1,
          rbMode2, rg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
