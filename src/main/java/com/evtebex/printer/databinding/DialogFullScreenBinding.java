/*
 * Gives callers typed, final references to the seven children of one inflated dialog_full_screen
 * view tree. inflate builds the tree and delegates to bind, and bind can also be called directly
 * on a view inflated elsewhere. Lookups run in a fixed order and the constructor is reached only
 * after all of them succeed, so every public field is non-null for the life of the instance.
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
 * Binds dialog_full_screen: the views its users look up, under a LinearLayout root.
 */
public final class DialogFullScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCopy;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView btnMove;

  @NonNull
  public final TextView btnRename;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectAll;

  private DialogFullScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCopy, @NonNull TextView btnDelete, @NonNull TextView btnMove, @NonNull TextView btnRename, @NonNull RecyclerView recyclerView, @NonNull TextView tvCancel, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnMove = btnMove;
    this.btnRename = btnRename;
    this.recyclerView = recyclerView;
    this.tvCancel = tvCancel;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching is done by
    // addView so that bind gets the inflated root and not the parent. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the labelled break carries it to the error path.
    // If btnCopy, btnDelete and btnMove are found but btnRename is not, the thrown
    // NullPointerException names the resource of R.id.btnRename.
    int id;
    missingId: {
      id = R.id.btnCopy;
      TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnMove;
      TextView btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      id = R.id.btnRename;
      TextView btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      // R.id.recyclerView and R.id.tv_cancel are also used by other layouts. Each lookup searches
      // only under rootView, so the shared ids do not clash.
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

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new DialogFullScreenBinding((LinearLayout) rootView, btnCopy, btnDelete, btnMove, btnRename, recyclerView, tvCancel, tvSelectAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
