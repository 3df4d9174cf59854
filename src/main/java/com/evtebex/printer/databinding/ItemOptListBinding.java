/*
 * Wraps the item_opt_list layout: a LinearLayout root carrying an ImageView and a TextView under
 * the ids ItemImageView and ItemTextView, whose capitalised field names copy those ids. Instances
 * come only from bind, reached directly or via inflate, so holding one means both views were
 * found.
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

public final class ItemOptListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ItemImageView;

  @NonNull
  public final TextView ItemTextView;

  private ItemOptListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ItemImageView, @NonNull TextView ItemTextView) {
    this.rootView = rootView;
    this.ItemImageView = ItemImageView;
    this.ItemTextView = ItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOptListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the item root itself rather than parent, which
    // bind requires; the optional addView follows.
    View root = inflater.inflate(R.layout.item_opt_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOptListBinding bind(@NonNull View rootView) {
    int id;
    // If ItemImageView is missing, the block exits at once and the error names it; ItemTextView is
    // searched only after that lookup succeeds.
    missingId: {
      id = R.id.ItemImageView;
      ImageView ItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (ItemImageView == null) {
        break missingId;
      }

      id = R.id.ItemTextView;
      TextView ItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (ItemTextView == null) {
        break missingId;
      }

      return new ItemOptListBinding((LinearLayout) rootView, ItemImageView, ItemTextView);
    }
    // The message carries the resource name, e.g. one ending in id/ItemTextView when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
