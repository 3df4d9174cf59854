/*
 * Binds the activity_printpreview layout, whose root must be a CoordinatorLayout, to typed
 * non-null fields for twelve of its views. The inflate overloads hand the inflated root to bind.
 * bind finds each required child by id in a fixed order, wraps the included app_bar layout in an
 * AppBarPreviewBinding, and builds the instance with the private constructor. The first child not
 * found stops the lookups and is reported by resource name in a NullPointerException, so callers
 * get either a complete binding or an exception.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.MultipleCropOverlayPreview.MultipleCropViewPreview;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and every field in it
 * has already passed a null check.
 */
public final class ActivityPrintpreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to CoordinatorLayout after all
   * lookups succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding for the included app_bar layout, created from the view found under R.id.app_bar.
   */
  @NonNull
  public final AppBarPreviewBinding appBar;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout convertProgressLayout;

  /**
   * findChildViewById returns its generic type, so the assignment in bind casts to
   * MultipleCropViewPreview; a view of another class under R.id.cropView would fail there with
   * ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final MultipleCropViewPreview cropView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llPercent;

  @NonNull
  public final TextView msgTextView;

  @NonNull
  public final RecyclerView printerModeRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final View viewLine;

  private ActivityPrintpreviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarPreviewBinding appBar, @NonNull ConstraintLayout container,
      @NonNull LinearLayout convertProgressLayout,
      @NonNull MultipleCropViewPreview cropView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llPercent, @NonNull TextView msgTextView,
      @NonNull RecyclerView printerModeRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull TextView tvPercent, @NonNull View viewLine) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.convertProgressLayout = convertProgressLayout;
    this.cropView = cropView;
    this.llBottom = llBottom;
    this.llPercent = llPercent;
    this.msgTextView = msgTextView;
    this.printerModeRecyclerView = printerModeRecyclerView;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.tvPercent = tvPercent;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrintpreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintpreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true; the parent only shapes the root's
    // layout params, and the explicit addView below attaches it before bind.
    View root = inflater.inflate(R.layout.activity_printpreview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintpreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With both cropView and seekBar absent, id still holds R.id.cropView at the break, since
    // cropView is checked first, so that is the one reported.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The included layout is wrapped right after it is found, before the other children are
      // checked.
      AppBarPreviewBinding binding_appBar = AppBarPreviewBinding.bind(appBar);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.convertProgressLayout;
      LinearLayout convertProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (convertProgressLayout == null) {
        break missingId;
      }

      id = R.id.cropView;
      MultipleCropViewPreview cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llPercent;
      LinearLayout llPercent = ViewBindings.findChildViewById(rootView, id);
      if (llPercent == null) {
        break missingId;
      }

      id = R.id.msgTextView;
      TextView msgTextView = ViewBindings.findChildViewById(rootView, id);
      if (msgTextView == null) {
        break missingId;
      }

      id = R.id.printerModeRecyclerView;
      RecyclerView printerModeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (printerModeRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All twelve lookups have succeeded by now; only this cast can still fail, if the root is
      // not a CoordinatorLayout.
      return new ActivityPrintpreviewBinding((CoordinatorLayout) rootView, binding_appBar,
          container, convertProgressLayout, cropView, llBottom, llPercent, msgTextView,
          printerModeRecyclerView, progressBar, seekBar, tvPercent, viewLine);
    }
    // getResourceName gives the full name of the id still held from the failed lookup, such as
    // …:id/progressBar, which becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
