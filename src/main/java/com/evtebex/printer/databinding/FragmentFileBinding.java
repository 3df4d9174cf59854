/*
 * Collects the views of the fragment_file layout under a LinearLayout root: fifteen children,
 * including an EmptyRecyclerView and an included sub-layout wrapped in its own
 * ListEmptyViewBinding. Both inflate overloads create the tree and pass it to bind, which searches
 * for each child by id in declaration order, binds the included view as it goes, and builds the
 * instance only when every lookup returns a view. The first view that cannot be found stops
 * binding with a NullPointerException naming its resource id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.EmptyRecyclerView;

public final class FragmentFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final LinearLayout llPathBar;

  @NonNull
  public final LinearLayout llTopSearchBar;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Holds a binding for the included view rather than the view itself; its root and inner views
   * are reached through this object.
   */
  @NonNull
  public final ListEmptyViewBinding rlEmpty;

  @NonNull
  public final RelativeLayout rlSearchBar;

  @NonNull
  public final TextView tvAllCount;

  /**
   * Like tvNewFileFolder, tvShowType and tvSort, this field is an ImageView, and bind searches for
   * it with that type.
   */
  @NonNull
  public final ImageView tvFileOpt;

  @NonNull
  public final ImageView tvNewFileFolder;

  @NonNull
  public final TextView tvNewPic;

  @NonNull
  public final TextView tvNewTxt;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final ImageView tvShowType;

  @NonNull
  public final ImageView tvSort;

  /**
   * Private so the only path to an instance is bind, after all fifteen children have been found;
   * arguments follow the same order as the fields.
   */
  private FragmentFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llMenu, @NonNull LinearLayout llPathBar,
      @NonNull LinearLayout llTopSearchBar, @NonNull EmptyRecyclerView recyclerView,
      @NonNull ListEmptyViewBinding rlEmpty, @NonNull RelativeLayout rlSearchBar,
      @NonNull TextView tvAllCount, @NonNull ImageView tvFileOpt,
      @NonNull ImageView tvNewFileFolder, @NonNull TextView tvNewPic, @NonNull TextView tvNewTxt,
      @NonNull TextView tvPath, @NonNull ImageView tvShowType, @NonNull ImageView tvSort) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llMenu = llMenu;
    this.llPathBar = llPathBar;
    this.llTopSearchBar = llTopSearchBar;
    this.recyclerView = recyclerView;
    this.rlEmpty = rlEmpty;
    this.rlSearchBar = rlSearchBar;
    this.tvAllCount = tvAllCount;
    this.tvFileOpt = tvFileOpt;
    this.tvNewFileFolder = tvNewFileFolder;
    this.tvNewPic = tvNewPic;
    this.tvNewTxt = tvNewTxt;
    this.tvPath = tvPath;
    this.tvShowType = tvShowType;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id set to the view that failed. For
    // instance, if tvPath is absent, the preceding lookups and the rlEmpty sub-binding have
    // already succeeded, id is R.id.tvPath at the break, and the thrown message names that id.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.llPathBar;
      LinearLayout llPathBar = ViewBindings.findChildViewById(rootView, id);
      if (llPathBar == null) {
        break missingId;
      }

      id = R.id.llTopSearchBar;
      LinearLayout llTopSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopSearchBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlEmpty;
      // Fetched as a plain View because only its binding is kept; ListEmptyViewBinding.bind then
      // resolves the views inside it and may throw its own error before the remaining lookups run.
      View rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }
      ListEmptyViewBinding binding_rlEmpty = ListEmptyViewBinding.bind(rlEmpty);

      id = R.id.rlSearchBar;
      RelativeLayout rlSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBar == null) {
        break missingId;
      }

      id = R.id.tvAllCount;
      TextView tvAllCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCount == null) {
        break missingId;
      }

      id = R.id.tvFileOpt;
      ImageView tvFileOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvFileOpt == null) {
        break missingId;
      }

      id = R.id.tvNewFileFolder;
      ImageView tvNewFileFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvNewFileFolder == null) {
        break missingId;
      }

      id = R.id.tvNewPic;
      TextView tvNewPic = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPic == null) {
        break missingId;
      }

      id = R.id.tvNewTxt;
      TextView tvNewTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTxt == null) {
        break missingId;
      }

      id = R.id.tvPath;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tvShowType;
      ImageView tvShowType = ViewBindings.findChildViewById(rootView, id);
      if (tvShowType == null) {
        break missingId;
      }

      id = R.id.tvSort;
      ImageView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a different root type fails here with
      // ClassCastException even though every child was found.
      return new FragmentFileBinding((LinearLayout) rootView, ivBack, llMenu, llPathBar,
          llTopSearchBar, recyclerView, binding_rlEmpty, rlSearchBar, tvAllCount, tvFileOpt,
          tvNewFileFolder, tvNewPic, tvNewTxt, tvPath, tvShowType, tvSort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
