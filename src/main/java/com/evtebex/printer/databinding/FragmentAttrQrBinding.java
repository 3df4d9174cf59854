/*
 * Holds direct references to the image view and two text views of the fragment_attr_qr layout,
 * whose root must be a LinearLayout. inflate builds the view tree and passes it to bind, which
 * finds the three children by id in a fixed order and fails with a NullPointerException naming the
 * first one it cannot find.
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

public final class FragmentAttrQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvType;

  private FragmentAttrQrBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivScan,
      @NonNull TextView tvContent, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.ivScan = ivScan;
    this.tvContent = tvContent;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttrQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttrQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the addView below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_attr_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttrQrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; any other root type fails with a
      // ClassCastException after all three lookups succeed.
      return new FragmentAttrQrBinding((LinearLayout) rootView, ivScan, tvContent, tvType);
    }
    // Reached only through a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
