/*
 * Connects the app_bar_printer_list layout to typed fields: left and right LinearLayouts, a title
 * TextView, a Toolbar and a tvRight TextView under an AppBarLayout root. Inflation and binding are
 * split: inflate builds the tree and calls bind, while bind alone can wrap an already inflated
 * root. Construction happens only after all five lookups succeed.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarPrinterListBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root is reached through that typed accessor.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRight;

  private AppBarPrinterListBinding(@NonNull AppBarLayout rootView,
      @NonNull LinearLayout leftMenuLayout, @NonNull LinearLayout rightLayout,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.leftMenuLayout = leftMenuLayout;
    this.rightLayout = rightLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarPrinterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating detached and without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarPrinterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result the layout root itself; when attachToParent is true the
    // view is added to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.app_bar_printer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarPrinterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup overwrites id before searching, which is what lets the code after the block
    // report the exact child that was not found, e.g. tvRight when only it is absent.
    missingId: {
      id = R.id.left_menu_Layout;
      LinearLayout leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // Casting here requires the root passed to bind to be an AppBarLayout, or a
      // ClassCastException is thrown.
      return new AppBarPrinterListBinding((AppBarLayout) rootView, leftMenuLayout, rightLayout,
          titleTextView, toolbar, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
