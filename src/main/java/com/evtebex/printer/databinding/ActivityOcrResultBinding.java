/*
 * Holds typed references to the views of the activity_ocr_result layout: a ConstraintLayout root,
 * an app bar wrapped in AppBarOtaBinding, an EditText, three ImageViews, two LinearLayouts and
 * three TextViews. Both inflate overloads inflate the layout and pass its root to bind. bind
 * checks the views one at a time in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that id. A returned instance therefore has every
 * field set, and the fields never change after construction.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityOcrResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with id app_bar is passed to AppBarOtaBinding.bind, so this field exposes that object
   * rather than the raw view.
   */
  @NonNull
  public final AppBarOtaBinding appBar;

  @NonNull
  public final EditText etOcr;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvPrint;

  private ActivityOcrResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarOtaBinding appBar, @NonNull EditText etOcr, @NonNull ImageView iv,
      @NonNull ImageView ivNext, @NonNull ImageView ivPre, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llIndicator, @NonNull TextView tvCopy, @NonNull TextView tvPage,
      @NonNull TextView tvPrint) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etOcr = etOcr;
    this.iv = iv;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.llBottom = llBottom;
    this.llIndicator = llIndicator;
    this.tvCopy = tvCopy;
    this.tvPage = tvPage;
    this.tvPrint = tvPrint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters and the addView
    // below does any attaching. A null parent with attachToParent true throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_ocr_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before it searches, so when a break leaves the block, id holds the
    // first id that was not found and no later views are searched.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

      id = R.id.etOcr;
      EditText etOcr = ViewBindings.findChildViewById(rootView, id);
      if (etOcr == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llIndicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tvPrint;
      TextView tvPrint = ViewBindings.findChildViewById(rootView, id);
      if (tvPrint == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivityOcrResultBinding((ConstraintLayout) rootView, binding_appBar, etOcr, iv,
          ivNext, ivPre, llBottom, llIndicator, tvCopy, tvPage, tvPrint);
    }
    // getResourceName returns the full package:type/entry form. For example, a layout without
    // tvPage produces a message ending in id/tvPage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
