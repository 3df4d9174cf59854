/*
 * Binds the layout for an empty list: the root RelativeLayout, exposed a second time as the field
 * empty, and the ImageView with id iv_empty inside it. bind throws naming iv_empty if that view is
 * absent.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ListEmptyViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout empty;

  @NonNull
  public final ImageView ivEmpty;

  private ListEmptyViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout empty,
      @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.empty = empty;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. The root is attached through addView when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEmptyViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // empty is the root itself, so empty and getRoot return the same object. The cast runs
      // before the lookup, so a non-RelativeLayout root throws ClassCastException rather than the
      // missing-view exception.
      RelativeLayout empty = (RelativeLayout) rootView;

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      return new ListEmptyViewBinding((RelativeLayout) rootView, empty, ivEmpty);
    }
    // Only a missing iv_empty can reach this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
