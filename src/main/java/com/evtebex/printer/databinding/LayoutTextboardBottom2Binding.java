/*
 * Binds a layout holding a TabLayout and a ViewPager2 under a LinearLayout root to typed fields.
 * inflate loads the layout and passes it to bind, which looks up both children and throws, naming
 * the id, if either is missing.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.printer.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutTextboardBottom2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCodeBoard;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private LayoutTextboardBottom2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCodeBoard, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.llCodeBoard = llCodeBoard;
    this.tabLayout = tabLayout;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTextboardBottom2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTextboardBottom2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. The root is added separately
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_textboard_bottom2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTextboardBottom2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root itself is exposed as llCodeBoard, so llCodeBoard and getRoot return the same
      // object. This cast runs before any lookup, so a non-LinearLayout root throws
      // ClassCastException first.
      LinearLayout llCodeBoard = (LinearLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new LayoutTextboardBottom2Binding((LinearLayout) rootView, llCodeBoard, tabLayout,
          viewPager2);
    }
    // id can only hold tabLayout or viewPager2 here, because the root alias has no null check to
    // fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
