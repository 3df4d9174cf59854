/*
 * Holds the single required view of the print_pic_guide6 layout, the tv_to_next TextView under a
 * FrameLayout root. Both inflate overloads create the tree and delegate to bind. bind performs the
 * only lookup and builds the immutable binding, or throws if the view is absent.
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

public final class PrintPicGuide6Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvToNext;

  private PrintPicGuide6Binding(@NonNull FrameLayout rootView, @NonNull TextView tvToNext) {
    this.rootView = rootView;
    this.tvToNext = tvToNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintPicGuide6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false so the parent shapes the layout parameters only. The explicit
   * addView when attachToParent is true is the sole attachment path and needs a real parent.
   */
  @NonNull
  public static PrintPicGuide6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.print_pic_guide6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintPicGuide6Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is recorded before the search so the failure path can name it. A missing tv_to_next
    // gives a NullPointerException, and a non-FrameLayout root gives a ClassCastException at the
    // cast after the lookup.
    missingId: {
      id = R.id.tv_to_next;
      TextView tvToNext = ViewBindings.findChildViewById(rootView, id);
      if (tvToNext == null) {
        break missingId;
      }

      return new PrintPicGuide6Binding((FrameLayout) rootView, tvToNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
