/*
 * Wraps the item_font_list layout, whose only named child is the AppCompatRadioButton tvFont under
 * a LinearLayout root. inflate builds the tree and hands it to bind. bind either finds tvFont or
 * throws an exception naming its resource id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ItemFontListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as an AppCompatRadioButton, so the checked state and the label are both set on this one
   * field.
   */
  @NonNull
  public final AppCompatRadioButton tvFont;

  private ItemFontListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton tvFont) {
    this.rootView = rootView;
    this.tvFont = tvFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, leaving it to the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_font_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is stored before the lookup so that the error path can name tvFont if it is absent.
      id = R.id.tvFont;
      AppCompatRadioButton tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      return new ItemFontListBinding((LinearLayout) rootView, tvFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
