/*
 * Gives typed access to the twelve views of the fragment_attr_txt layout: eight image views, two
 * text views and two linear layouts under a LinearLayout root. Instances come only from bind,
 * reached directly or through inflate; bind checks every child in a fixed order and builds the
 * object only when all twelve are present, so no public field is ever null. A missing child aborts
 * binding with a NullPointerException that names its resource.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class FragmentAttrTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView etSize;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgMinus;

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

  @NonNull
  public final LinearLayout llEditText;

  @NonNull
  public final LinearLayout llSize;

  @NonNull
  public final TextView tvFont;

  /**
   * Private so instances are built only by bind after every lookup has returned a view; the
   * argument order must match the call at the end of bind.
   */
  private FragmentAttrTxtBinding(@NonNull LinearLayout rootView, @NonNull TextView etSize,
      @NonNull ImageView imgAdd, @NonNull ImageView imgMinus, @NonNull ImageView ivBold,
      @NonNull ImageView ivCenterAlign, @NonNull ImageView ivItalic, @NonNull ImageView ivLeftAlign,
      @NonNull ImageView ivRightAlign, @NonNull ImageView ivUnderLine,
      @NonNull LinearLayout llEditText, @NonNull LinearLayout llSize, @NonNull TextView tvFont) {
    this.rootView = rootView;
    this.etSize = etSize;
    this.imgAdd = imgAdd;
    this.imgMinus = imgMinus;
    this.ivBold = ivBold;
    this.ivCenterAlign = ivCenterAlign;
    this.ivItalic = ivItalic;
    this.ivLeftAlign = ivLeftAlign;
    this.ivRightAlign = ivRightAlign;
    this.ivUnderLine = ivUnderLine;
    this.llEditText = llEditText;
    this.llSize = llSize;
    this.tvFont = tvFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttrTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttrTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes the layout params; a true
    // attachToParent then adds the root by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attr_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttrTxtBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a jump past the return; because id is
    // assigned before each search, it still names the view that was missing. For example, if
    // ivItalic is absent, the earlier five lookups succeed, the break leaves id equal to
    // R.id.ivItalic, and the exception message ends with that resource's name.
    missingId: {
      id = R.id.etSize;
      TextView etSize = ViewBindings.findChildViewById(rootView, id);
      if (etSize == null) {
        break missingId;
      }

      id = R.id.imgAdd;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.imgMinus;
      ImageView imgMinus = ViewBindings.findChildViewById(rootView, id);
      if (imgMinus == null) {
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

      id = R.id.llSize;
      LinearLayout llSize = ViewBindings.findChildViewById(rootView, id);
      if (llSize == null) {
        break missingId;
      }

      id = R.id.tvFont;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast fails with a ClassCastException if
      // the root given to bind is not a LinearLayout.
      return new FragmentAttrTxtBinding((LinearLayout) rootView, etSize, imgAdd, imgMinus, ivBold,
          ivCenterAlign, ivItalic, ivLeftAlign, ivRightAlign, ivUnderLine, llEditText, llSize,
          tvFont);
    }
    // getResourceName yields a string of the form package:id/entry, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
