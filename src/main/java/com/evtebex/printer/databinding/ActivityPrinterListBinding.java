/*
 * Binds the activity_printer_list layout, whose root must be a ConstraintLayout, to typed public
 * fields. The inflate overloads inflate that layout and pass its root to bind. bind finds each
 * required child by id, wraps the included app_bar layout in an AppBarPrinterListBinding, and
 * calls the private constructor only after all eight children are found. A missing child makes
 * bind throw a NullPointerException naming that child's id, so a binding never carries a null
 * field.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

import uk.co.imallan.jellyrefresh.JellyRefreshLayout;

public final class ActivityPrinterListBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of the included app_bar layout, so its views are reached through this object rather
   * than directly.
   */
  @NonNull
  public final AppBarPrinterListBinding appBar;

  @NonNull
  public final ImageFilterView ivSearch;

  @NonNull
  public final JellyRefreshLayout jellyRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvConnectDevice;

  /**
   * Found under R.id.tv_empty; the underscore is dropped in the field name.
   */
  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final View viewGuide;

  private ActivityPrinterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarPrinterListBinding appBar, @NonNull ImageFilterView ivSearch,
      @NonNull JellyRefreshLayout jellyRefreshLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvConnectDevice, @NonNull TextView tvEmpty, @NonNull TextView tvState,
      @NonNull View viewGuide) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivSearch = ivSearch;
    this.jellyRefreshLayout = jellyRefreshLayout;
    this.recyclerView = recyclerView;
    this.tvConnectDevice = tvConnectDevice;
    this.tvEmpty = tvEmpty;
    this.tvState = tvState;
    this.viewGuide = viewGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build the root's layout params; attaching is done by the
    // addView below, before bind runs.
    View root = inflater.inflate(R.layout.activity_printer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Because the checks run in this order, with both recyclerView and tv_empty missing, the error
    // names recyclerView, which is checked first.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarPrinterListBinding binding_appBar = AppBarPrinterListBinding.bind(appBar);

      id = R.id.ivSearch;
      ImageFilterView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.jellyRefreshLayout;
      JellyRefreshLayout jellyRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (jellyRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvConnectDevice;
      TextView tvConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectDevice == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.viewGuide;
      View viewGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewGuide == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      return new ActivityPrinterListBinding((ConstraintLayout) rootView, binding_appBar, ivSearch,
          jellyRefreshLayout, recyclerView, tvConnectDevice, tvEmpty, tvState, viewGuide);
    }
    // Converts the id still held from the failed lookup into its full resource name, for example
    // …:id/tvState when tvState was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
