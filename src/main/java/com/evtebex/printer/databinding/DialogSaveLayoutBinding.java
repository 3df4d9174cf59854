/*
 * Gives typed access to the views of the dialog_save_layout layout. inflate builds the layout's
 * view tree and passes its root to bind, which looks up four child views by id and stores them,
 * with the root, in final fields. The constructor is private, so the fields are only reachable
 * through an instance that bind has fully filled.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.CleanableEditText;

public final class DialogSaveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnFile;

  @NonNull
  public final TextView btnImage;

  @NonNull
  public final CleanableEditText etFileName;

  private DialogSaveLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnFile, @NonNull TextView btnImage, @NonNull CleanableEditText etFileName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnFile = btnFile;
    this.btnImage = btnImage;
    this.etFileName = etFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root can get layout parameters from it. attachToRoot is
    // false so that the call returns the layout's own root, which bind needs; attaching is then
    // done by hand.
    View root = inflater.inflate(R.layout.dialog_save_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and a null result breaks out to the throw below.
    // So the error names the first missing view in lookup order: with btnFile and etFileName both
    // absent, only btnFile is reported.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnFile;
      TextView btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btnImage;
      TextView btnImage = ViewBindings.findChildViewById(rootView, id);
      if (btnImage == null) {
        break missingId;
      }

      id = R.id.etFileName;
      CleanableEditText etFileName = ViewBindings.findChildViewById(rootView, id);
      if (etFileName == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout, or this cast throws
      // ClassCastException even after every lookup has succeeded.
      return new DialogSaveLayoutBinding((LinearLayout) rootView, btnCancel, btnFile, btnImage,
          etFileName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
