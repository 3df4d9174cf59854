/*
 * Binds the print_pic_guide10 layout, whose root is a FrameLayout, and exposes its one required
 * child, the tv_to_next TextView. inflate creates the tree and hands the root to bind. bind finds
 * the child once and keeps it in a final field, so each binding stays tied to the root it was
 * built from.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class PrintPicGuide10Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvToNext;

  private PrintPicGuide10Binding(@NonNull FrameLayout rootView, @NonNull TextView tvToNext) {
    this.rootView = rootView;
    this.tvToNext = tvToNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintPicGuide10Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so the parent only informs the layout parameters. addView
   * runs only when attachToParent is true, and then the parent must not be null.
   */
  @NonNull
  public static PrintPicGuide10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.print_pic_guide10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintPicGuide10Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one required id there is one exit: a missing tv_to_next throws NullPointerException
    // carrying its resource name. The FrameLayout cast runs only after the lookup succeeds.
    missingId: {
      id = R.id.tv_to_next;
      TextView tvToNext = ViewBindings.findChildViewById(rootView, id);
      if (tvToNext == null) {
        break missingId;
      }

      return new PrintPicGuide10Binding((FrameLayout) rootView, tvToNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
