/*
 * Binds layout_code_board_bottom: a LinearLayout root exposed both by getRoot and as llCodeBoard,
 * plus a TabLayout and a ViewPager2 found by id. inflate builds the tree and hands it to bind, as
 * in the other bindings. bind throws when either child is missing.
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

public final class LayoutCodeBoardBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, assigned in bind from the cast root rather than found by id.
   */
  @NonNull
  public final LinearLayout llCodeBoard;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager2;

  private LayoutCodeBoardBottomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCodeBoard, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager2) {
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
  public static LayoutCodeBoardBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCodeBoardBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, then added by addView only on request; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_code_board_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCodeBoardBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llCodeBoard is the root cast, not a lookup, so it can never be the missing view; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llCodeBoard = (LinearLayout) rootView;

      id = R.id.tabLayout;
      // tabLayout is checked before viewPager2, so the error names it when both are absent.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      return new LayoutCodeBoardBottomBinding((LinearLayout) rootView, llCodeBoard, tabLayout, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
