/*
 * Gives callers typed, final references to the children of one inflated
 * dialog_full_screen_all_folder view tree. Both inflate overloads inflate the layout and pass its
 * root to bind, which is also the entry point for a view that already exists. bind resolves all
 * six children before the private constructor runs, so an instance exists only when every one was
 * found, and no field changes afterwards.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

/**
 * Binds dialog_full_screen_all_folder: the views its users look up, under a LinearLayout root.
 */
public final class DialogFullScreenAllFolderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of another class
   * fails there with a ClassCastException instead of the missing-view message.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNew;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitlePath;

  private DialogFullScreenAllFolderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNew, @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTips, @NonNull TextView tvTitlePath) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
    this.tvTitlePath = tvTitlePath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenAllFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenAllFolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies the
    // root's layout params, so inflate returns the new root rather than the parent, and the
    // addView below attaches it. This way bind always receives the layout's own root. A true
    // attachToParent with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_full_screen_all_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenAllFolderBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so when a break leaves the block it still names the
    // first child not found. For example, with btnNew and recyclerView present but tv_cancel
    // absent, the exception text ends with the resource name of R.id.tv_cancel.
    int id;
    missingId: {
      id = R.id.btnNew;
      TextView btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTitlePath;
      TextView tvTitlePath = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePath == null) {
        break missingId;
      }

      return new DialogFullScreenAllFolderBinding((LinearLayout) rootView, btnNew, recyclerView, tvCancel, tvConfirm, tvTips, tvTitlePath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
