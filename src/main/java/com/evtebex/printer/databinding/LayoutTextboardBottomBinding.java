/*
 * Binds a text-board bottom panel layout in which ivBold, ivItalic, ivUnderLine and the three
 * alignment views are ImageViews, and etSize is a TextView, giving callers sixteen typed child
 * fields. inflate produces the layout and forwards it to bind. bind resolves every child in a
 * fixed order and constructs the binding only if all are present; otherwise it throws an exception
 * naming the first missing id. getRoot hands back the root LinearLayout for placement in a
 * container.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutTextboardBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView even with its et prefix. A layout EditText with this id still satisfies the
   * lookup, but callers see only TextView methods unless they cast.
   */
  @NonNull
  public final TextView etSize;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBold;

  @NonNull
  public final ImageView ivCenterAlign;

  @NonNull
  public final ImageView ivItalic;

  @NonNull
  public final ImageView ivLeftAlign;

  @NonNull
  public final ImageView ivRightAlign;

  @NonNull
  public final ImageView ivUnderLine;

  /**
   * Only this container is bound; the binding has no EditText field, so anything editable inside
   * it must be reached through this LinearLayout.
   */
  @NonNull
  public final LinearLayout llEditText;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final LinearLayout llRight2;

  @NonNull
  public final TextThumbSeekBar seekProgress;

  @NonNull
  public final TextView tvAttr;

  @NonNull
  public final TextView tvFont;

  @NonNull
  public final TextView tvOpt;

  /**
   * Private, so a binding exists only once bind has found every view, and the constructor just
   * stores each reference.
   */
  private LayoutTextboardBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView etSize,
      @NonNull GridView gridView, @NonNull ImageView ivBold, @NonNull ImageView ivCenterAlign,
      @NonNull ImageView ivItalic, @NonNull ImageView ivLeftAlign, @NonNull ImageView ivRightAlign,
      @NonNull ImageView ivUnderLine, @NonNull LinearLayout llEditText,
      @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight, @NonNull LinearLayout llRight2,
      @NonNull TextThumbSeekBar seekProgress, @NonNull TextView tvAttr, @NonNull TextView tvFont,
      @NonNull TextView tvOpt) {
    this.rootView = rootView;
    this.etSize = etSize;
    this.gridView = gridView;
    this.ivBold = ivBold;
    this.ivCenterAlign = ivCenterAlign;
    this.ivItalic = ivItalic;
    this.ivLeftAlign = ivLeftAlign;
    this.ivRightAlign = ivRightAlign;
    this.ivUnderLine = ivUnderLine;
    this.llEditText = llEditText;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.llRight2 = llRight2;
    this.seekProgress = seekProgress;
    this.tvAttr = tvAttr;
    this.tvFont = tvFont;
    this.tvOpt = tvOpt;
  }

  /**
   * Returns the view that was passed to bind, cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextboardBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params to the inflater, but attachment happens only through the
   * explicit addView. Asking to attach with a null parent throws NullPointerException.
   */
  @NonNull
  public static LayoutTextboardBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_textboard_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on views inflated elsewhere. The sixteen lookups run in field declaration order,
   * and each must return non-null.
   */
  @NonNull
  public static LayoutTextboardBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.etSize;
      TextView etSize = ViewBindings.findChildViewById(rootView, id);
      if (etSize == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ivBold;
      ImageView ivBold = ViewBindings.findChildViewById(rootView, id);
      if (ivBold == null) {
        break missingId;
      }

      id = R.id.ivCenterAlign;
      ImageView ivCenterAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterAlign == null) {
        break missingId;
      }

      id = R.id.ivItalic;
      ImageView ivItalic = ViewBindings.findChildViewById(rootView, id);
      if (ivItalic == null) {
        break missingId;
      }

      id = R.id.ivLeftAlign;
      ImageView ivLeftAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftAlign == null) {
        break missingId;
      }

      id = R.id.ivRightAlign;
      ImageView ivRightAlign = ViewBindings.findChildViewById(rootView, id);
      if (ivRightAlign == null) {
        break missingId;
      }

      id = R.id.ivUnderLine;
      ImageView ivUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderLine == null) {
        break missingId;
      }

      id = R.id.llEditText;
      LinearLayout llEditText = ViewBindings.findChildViewById(rootView, id);
      if (llEditText == null) {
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

      // Ids here mix snake_case (seek_progress, tv_attr, tv_opt) and camelCase, and the lookup
      // must use the layout's exact id names.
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

      id = R.id.tvFont;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      id = R.id.tv_opt;
      TextView tvOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvOpt == null) {
        break missingId;
      }

      // Reached only when all sixteen views were found; the root is cast to LinearLayout only at
      // this point.
      return new LayoutTextboardBottomBinding((LinearLayout) rootView, etSize, gridView, ivBold,
          ivCenterAlign, ivItalic, ivLeftAlign, ivRightAlign, ivUnderLine, llEditText, llLeft,
          llRight, llRight2, seekProgress, tvAttr, tvFont, tvOpt);
    }
    // Example: with ivItalic missing, etSize through ivCenterAlign resolve, id is left at
    // R.id.ivItalic, and its package-qualified resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked exception, so a mismatched layout fails at bind time rather than at first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
