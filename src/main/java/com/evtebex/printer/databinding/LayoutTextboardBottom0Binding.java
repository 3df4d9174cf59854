/*
 * Binds the text-board bottom panel layout to typed fields, so callers reach its nineteen child
 * views without repeated id lookups. Control enters through one of the two inflate methods, which
 * inflate the layout resource and pass the result to bind, or enters bind directly when the view
 * already exists. bind resolves every required child by id in a fixed order. It builds the binding
 * only after all of them are found, and the first absent view aborts with an exception naming its
 * resource id. The resulting object keeps the views in final fields and exposes the root
 * LinearLayout through getRoot.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.TextThumbSeekBar;

public final class LayoutTextboardBottom0Binding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it receives to LinearLayout only after every
   * lookup succeeds, so a root of another type fails there with ClassCastException rather than
   * with the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so the view with id etSize must be an EditText or subclass. The generic
   * lookup result is cast on assignment in bind, and any other type throws ClassCastException
   * there.
   */
  @NonNull
  public final EditText etSize;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivNextFont;

  @NonNull
  public final ImageView ivPreFont;

  @NonNull
  public final ImageView ivSizeMinus;

  @NonNull
  public final ImageView ivSizePlus;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llRight2;

  /**
   * Custom seek bar type from the app's widget package; the view with id seek_progress must be
   * this class for bind to succeed.
   */
  @NonNull
  public final TextThumbSeekBar seekProgress;

  @NonNull
  public final TextView tvAttr;

  @NonNull
  public final TextView tvBold;

  @NonNull
  public final TextView tvCenterAlign;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvItalic;

  @NonNull
  public final TextView tvLeftAlign;

  @NonNull
  public final TextView tvOpt;

  @NonNull
  public final TextView tvRightAlign;

  @NonNull
  public final TextView tvUnderLine;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null; the constructor just stores the references.
   */
  private LayoutTextboardBottom0Binding(@NonNull LinearLayout rootView, @NonNull EditText etSize,
      @NonNull GridView gridView, @NonNull ImageView ivNextFont, @NonNull ImageView ivPreFont,
      @NonNull ImageView ivSizeMinus, @NonNull ImageView ivSizePlus, @NonNull LinearLayout llLeft,
      @NonNull LinearLayout llRight, @NonNull LinearLayout llRight2,
      @NonNull TextThumbSeekBar seekProgress, @NonNull TextView tvAttr, @NonNull TextView tvBold,
      @NonNull TextView tvCenterAlign, @NonNull TextView tvFont, @NonNull TextView tvItalic,
      @NonNull TextView tvLeftAlign, @NonNull TextView tvOpt, @NonNull TextView tvRightAlign,
      @NonNull TextView tvUnderLine) {
    this.rootView = rootView;
    this.etSize = etSize;
    this.gridView = gridView;
    this.ivNextFont = ivNextFont;
    this.ivPreFont = ivPreFont;
    this.ivSizeMinus = ivSizeMinus;
    this.ivSizePlus = ivSizePlus;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.llRight2 = llRight2;
    this.seekProgress = seekProgress;
    this.tvAttr = tvAttr;
    this.tvBold = tvBold;
    this.tvCenterAlign = tvCenterAlign;
    this.tvFont = tvFont;
    this.tvItalic = tvItalic;
    this.tvLeftAlign = tvLeftAlign;
    this.tvOpt = tvOpt;
    this.tvRightAlign = tvRightAlign;
    this.tvUnderLine = tvUnderLine;
  }

  /**
   * Returns the same view bind received, typed as LinearLayout, so callers can add it to a
   * container or set it as content without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; a caller that
   * adds it somewhere later must supply them.
   */
  @NonNull
  public static LayoutTextboardBottom0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build layout params for the root, while attachToParent false
   * to the inflater keeps it unattached until the explicit addView below. When attachToParent is
   * true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static LayoutTextboardBottom0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_textboard_bottom0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any required child, so a returned binding always has
    // every field set.
    return bind(root);
  }

  /**
   * Works on any already-inflated view, such as one from an include tag or a list item, not just
   * views produced by inflate.
   */
  @NonNull
  public static LayoutTextboardBottom0Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // The labelled block acts as a forward jump: success returns from inside it, so only the
    // failure path ever reaches the statements after it.
    missingId: {
      id = R.id.etSize;
      EditText etSize = ViewBindings.findChildViewById(rootView, id);
      if (etSize == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ivNextFont;
      ImageView ivNextFont = ViewBindings.findChildViewById(rootView, id);
      if (ivNextFont == null) {
        break missingId;
      }

      id = R.id.ivPreFont;
      ImageView ivPreFont = ViewBindings.findChildViewById(rootView, id);
      if (ivPreFont == null) {
        break missingId;
      }

      id = R.id.ivSizeMinus;
      ImageView ivSizeMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivSizeMinus == null) {
        break missingId;
      }

      id = R.id.ivSizePlus;
      ImageView ivSizePlus = ViewBindings.findChildViewById(rootView, id);
      if (ivSizePlus == null) {
        break missingId;
      }

      id = R.id.llLeft;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.llRight;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.llRight2;
      LinearLayout llRight2 = ViewBindings.findChildViewById(rootView, id);
      if (llRight2 == null) {
        break missingId;
      }

      // The layout mixes id styles (seek_progress, tv_attr and tv_opt beside camelCase ids) while
      // the fields are all camelCase, so renaming a field does not change which id is looked up.
      id = R.id.seek_progress;
      TextThumbSeekBar seekProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.tv_attr;
      TextView tvAttr = ViewBindings.findChildViewById(rootView, id);
      if (tvAttr == null) {
        break missingId;
      }

      id = R.id.tvBold;
      TextView tvBold = ViewBindings.findChildViewById(rootView, id);
      if (tvBold == null) {
        break missingId;
      }

      id = R.id.tvCenterAlign;
      TextView tvCenterAlign = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterAlign == null) {
        break missingId;
      }

      id = R.id.tvFont;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tvItalic;
      TextView tvItalic = ViewBindings.findChildViewById(rootView, id);
      if (tvItalic == null) {
        break missingId;
      }

      id = R.id.tvLeftAlign;
      TextView tvLeftAlign = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftAlign == null) {
        break missingId;
      }

      id = R.id.tv_opt;
      TextView tvOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvOpt == null) {
        break missingId;
      }

      id = R.id.tvRightAlign;
      TextView tvRightAlign = ViewBindings.findChildViewById(rootView, id);
      if (tvRightAlign == null) {
        break missingId;
      }

      id = R.id.tvUnderLine;
      TextView tvUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderLine == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups returned non-null views.
      return new LayoutTextboardBottom0Binding((LinearLayout) rootView, etSize, gridView,
          ivNextFont, ivPreFont, ivSizeMinus, ivSizePlus, llLeft, llRight, llRight2, seekProgress,
          tvAttr, tvBold, tvCenterAlign, tvFont, tvItalic, tvLeftAlign, tvOpt, tvRightAlign,
          tvUnderLine);
    }
    // Example: if tvBold is absent, the lookups for etSize through tvAttr succeed, id still holds
    // R.id.tvBold, and getResourceName turns it into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare nothing; a layout that lacks
    // a view fails at binding time instead of at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
