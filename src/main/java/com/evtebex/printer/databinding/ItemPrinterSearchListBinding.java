/*
 * Resolves the item_printer_search_list views into final fields: a LinearLayout root with a nested
 * LinearLayout ll, TextView tvName and ImageView ivCheck. inflate builds the tree and passes its
 * root to bind. bind checks the three ids in order and either returns a fully populated binding or
 * throws, so no field is ever null.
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

/**
 * Binds the item_printer_search_list layout.
 */
public final class ItemPrinterSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivCheck;

  private ItemPrinterSearchListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ll, @NonNull TextView tvName, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.ll = ll;
    this.tvName = tvName;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrinterSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrinterSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the LayoutInflater size the root by parent's layout params
    // without adding it; addView runs only when asked.
    View root = inflater.inflate(R.layout.item_printer_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrinterSearchListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view, so ll is reported first if
    // several are absent.
    missingId: {
      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root that is not a LinearLayout.
      return new ItemPrinterSearchListBinding((LinearLayout) rootView, ll, tvName, ivCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
