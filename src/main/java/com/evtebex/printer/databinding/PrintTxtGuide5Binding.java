/*
 * Binds the print_txt_guide5 layout, a FrameLayout root whose one required child is the tv_to_next
 * TextView. Callers go through inflate, which inflates and then calls bind, or call bind on an
 * existing root. The child is looked up once and held in a final field.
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

public final class PrintTxtGuide5Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvToNext;

  private PrintTxtGuide5Binding(@NonNull FrameLayout rootView, @NonNull TextView tvToNext) {
    this.rootView = rootView;
    this.tvToNext = tvToNext;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrintTxtGuide5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then attaches by addView only on request. Passing
   * true for attachToParent with a null parent therefore fails at addView rather than inside the
   * inflater.
   */
  @NonNull
  public static PrintTxtGuide5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.print_txt_guide5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrintTxtGuide5Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block early means tv_to_next was not found, and the throw below turns its id
    // into a resource name for the message. The FrameLayout cast is reached only on success.
    missingId: {
      id = R.id.tv_to_next;
      TextView tvToNext = ViewBindings.findChildViewById(rootView, id);
      if (tvToNext == null) {
        break missingId;
      }

      return new PrintTxtGuide5Binding((FrameLayout) rootView, tvToNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
