/*
 * Gives typed access to the views of the print_mode_item layout: a ConstraintLayout root holding a
 * check-box ImageView, a NiceImageView, a TextView label and a RelativeLayout. Instances come only
 * from inflate or bind. inflate builds the view tree and passes its root to bind. bind resolves
 * every child by id once and keeps the results in final fields, so callers read fields instead of
 * searching the tree again.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.NiceImageView.NiceImageView;

public final class PrintModeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind assigns both from the one root view; changing
   * the root's type in the layout affects both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView printModeCheckBox;

  @NonNull
  public final NiceImageView printModeImageView;

  @NonNull
  public final TextView printModeLabel;

  @NonNull
  public final RelativeLayout selectView;

  private PrintModeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView printModeCheckBox,
      @NonNull NiceImageView printModeImageView, @NonNull TextView printModeLabel,
      @NonNull RelativeLayout selectView) {
    this.rootView = rootView;
    this.container = container;
    this.printModeCheckBox = printModeCheckBox;
    this.printModeImageView = printModeImageView;
    this.printModeLabel = printModeLabel;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintModeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so the parent only supplies layout
   * parameters. Attaching is done by a separate addView, which means attachToParent true needs a
   * non-null parent.
   */
  @NonNull
  public static PrintModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.print_mode_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintModeItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Each step stores its id in id before searching, so when a null breaks out of this block, id
    // still names the view that was not found. For example, if the label is absent, the exception
    // names print_mode_Label and the selectView lookup never runs.
    missingId: {
      id = R.id.print_mode_checkBox;
      ImageView printModeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (printModeCheckBox == null) {
        break missingId;
      }

      id = R.id.print_mode_imageView;
      NiceImageView printModeImageView = ViewBindings.findChildViewById(rootView, id);
      if (printModeImageView == null) {
        break missingId;
      }

      id = R.id.print_mode_Label;
      TextView printModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (printModeLabel == null) {
        break missingId;
      }

      id = R.id.selectView;
      RelativeLayout selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      return new PrintModeItemBinding((ConstraintLayout) rootView, container, printModeCheckBox,
          printModeImageView, printModeLabel, selectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
