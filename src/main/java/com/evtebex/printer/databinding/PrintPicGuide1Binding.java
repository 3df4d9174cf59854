/*
 * Exposes the tv_to_next TextView of the print_pic_guide1 layout, which has a FrameLayout root.
 * inflate inflates the layout and calls bind, and bind can also wrap an already inflated root.
 * Both paths search for the child once and store it, so the field never changes afterwards.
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

public final class PrintPicGuide1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvToNext;

  private PrintPicGuide1Binding(@NonNull FrameLayout rootView, @NonNull TextView tvToNext) {
    this.rootView = rootView;
    this.tvToNext = tvToNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintPicGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against the parent without attaching it, which keeps the parent's
   * layout parameters. Attachment is a separate addView, guarded by attachToParent, so that flag
   * needs a non-null parent.
   */
  @NonNull
  public static PrintPicGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.print_pic_guide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintPicGuide1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result for tv_to_next breaks to the throw below, whose message is built from that
    // id's resource name. Only after the lookup succeeds is the root cast to FrameLayout.
    missingId: {
      id = R.id.tv_to_next;
      TextView tvToNext = ViewBindings.findChildViewById(rootView, id);
      if (tvToNext == null) {
        break missingId;
      }

      return new PrintPicGuide1Binding((FrameLayout) rootView, tvToNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
