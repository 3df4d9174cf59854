/*
 * Binds the app_bar_print layout, an AppBarLayout root with three ImageViews, two LinearLayouts, a
 * sticker input TextView and EditText, and a Toolbar. Both inflate overloads create the tree and
 * end in bind; bind finds each of the eight children by id, returns a binding whose fields never
 * hold null, and throws on the first absent child. The binding holds only view references and does
 * no work beyond exposing them.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarPrintBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout llEditText;

  @NonNull
  public final TextView stickerInputButton;

  @NonNull
  public final EditText stickerInputEdit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so instances come only from bind, after every view has been found.
   */
  private AppBarPrintBinding(@NonNull AppBarLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivNext, @NonNull ImageView ivSave,
      @NonNull LinearLayout leftMenuLayout, @NonNull LinearLayout llEditText,
      @NonNull TextView stickerInputButton, @NonNull EditText stickerInputEdit,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNext = ivNext;
    this.ivSave = ivSave;
    this.leftMenuLayout = leftMenuLayout;
    this.llEditText = llEditText;
    this.stickerInputButton = stickerInputButton;
    this.stickerInputEdit = stickerInputEdit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params; attaching is deferred so the returned
    // View is the layout root, and a true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarPrintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks follow field order, ivBack first and toolbar last; if both ivSave and toolbar are
    // missing, the exception names ivSave.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.left_menu_Layout;
      LinearLayout leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.llEditText;
      LinearLayout llEditText = ViewBindings.findChildViewById(rootView, id);
      if (llEditText == null) {
        break missingId;
      }

      id = R.id.sticker_input_button;
      TextView stickerInputButton = ViewBindings.findChildViewById(rootView, id);
      if (stickerInputButton == null) {
        break missingId;
      }

      id = R.id.sticker_input_edit;
      EditText stickerInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (stickerInputEdit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The lookups above do not check the root's type: a non-AppBarLayout root fails here with
      // ClassCastException.
      return new AppBarPrintBinding((AppBarLayout) rootView, ivBack, ivNext, ivSave, leftMenuLayout,
          llEditText, stickerInputButton, stickerInputEdit, toolbar);
    }
    // Reached only through a break, so id is the failed lookup; its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
