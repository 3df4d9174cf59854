/*
 * Collects the three named views of the item_font_manager_list layout, an ImageView and two
 * TextViews, under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks
 * up each child by id in order, and either throws with the first absent id or hands all three to
 * the private constructor. The fields are final, so one binding keeps pointing at the same views.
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

public final class ItemFontManagerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain ImageView, unlike the CustomRoundAngleImageView held under the same name in the file
   * item bindings.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvFont;

  private ItemFontManagerListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tv, @NonNull TextView tvFont) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
    this.tvFont = tvFont;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontManagerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached item with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontManagerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does, so a true flag with a null parent
    // cannot succeed.
    View root = inflater.inflate(R.layout.item_font_manager_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontManagerListBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the three lookups, so a break leaves it on the failed view: if
    // tv is absent, the message names tv, and tvFont is never searched.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvFont;
      TextView tvFont = ViewBindings.findChildViewById(rootView, id);
      if (tvFont == null) {
        break missingId;
      }

      // The root cast comes last, so a root of the wrong type surfaces only after all three
      // children are found.
      return new ItemFontManagerListBinding((LinearLayout) rootView, iv, tv, tvFont);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
