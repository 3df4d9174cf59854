/*
 * Binds the font_pop layout, whose root is a NestedScrollView rather than a LinearLayout. The tree
 * holds a RecyclerView found by recyclerViewFont and an AppCompatRadioButton found by
 * tvFontManage. inflate creates the tree and passes its root to bind, which resolves both views or
 * throws.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class FontPopBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerViewFont;

  @NonNull
  public final AppCompatRadioButton tvFontManage;

  private FontPopBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerViewFont, @NonNull AppCompatRadioButton tvFontManage) {
    this.rootView = rootView;
    this.recyclerViewFont = recyclerViewFont;
    this.tvFontManage = tvFontManage;
  }

  /**
   * Returns the root with its NestedScrollView type, so callers get scroll-view methods without
   * casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FontPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontPopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the returned View is the NestedScrollView root itself, not the
    // parent.
    View root = inflater.inflate(R.layout.font_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontPopBinding bind(@NonNull View rootView) {
    int id;
    // recyclerViewFont is searched first, so it is the one reported when both views are missing.
    missingId: {
      id = R.id.recyclerViewFont;
      RecyclerView recyclerViewFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFont == null) {
        break missingId;
      }

      id = R.id.tvFontManage;
      // The looked-up view is assigned as AppCompatRadioButton. A view of another class under this
      // id would throw ClassCastException here, instead of leading to the missing-view error.
      AppCompatRadioButton tvFontManage = ViewBindings.findChildViewById(rootView, id);
      if (tvFontManage == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new FontPopBinding((NestedScrollView) rootView, recyclerViewFont, tvFontManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
