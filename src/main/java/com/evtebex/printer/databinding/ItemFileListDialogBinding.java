/*
 * Bundles the named children of the item_file_list_dialog layout, under a LinearLayout root, into
 * final, non-null fields. Callers inflate the layout or supply an existing view, and both routes
 * reach bind. bind looks up each child by id in field order, then builds the binding through the
 * private constructor. If any child is absent, no binding is built, and the exception names the
 * first id that failed. Unlike the item_file_list binding, no field here aliases the root; it is
 * reached only through getRoot().
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.CustomRoundAngleImageView;

public final class ItemFileListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRoundAngleImageView iv;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final LinearLayout llFolder;

  @NonNull
  public final TextView tvCount;

  /**
   * Held as an ImageView; bind stores the lookup result in an ImageView variable, so the layout
   * view with this id must be of that type.
   */
  @NonNull
  public final ImageView tvFolderOptions;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameFolder;

  @NonNull
  public final TextView tvTime;

  private ItemFileListDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRoundAngleImageView iv, @NonNull ImageView ivCheckBox,
      @NonNull LinearLayout llFile, @NonNull LinearLayout llFolder, @NonNull TextView tvCount,
      @NonNull ImageView tvFolderOptions, @NonNull TextView tvName, @NonNull TextView tvNameFolder,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivCheckBox = ivCheckBox;
    this.llFile = llFile;
    this.llFolder = llFolder;
    this.tvCount = tvCount;
    this.tvFolderOptions = tvFolderOptions;
    this.tvName = tvName;
    this.tvNameFolder = tvNameFolder;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the parent is null and nothing is attached, so the root's layout_
    // attributes are not applied until the item is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deliberately kept out of the inflate call and done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so after an early break the exception reports
    // exactly that view. For example, if tvNameFolder is the only absent child, the message names
    // tvNameFolder.
    missingId: {
      id = R.id.iv;
      CustomRoundAngleImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivCheckBox;
      ImageView ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.llFile;
      LinearLayout llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.llFolder;
      LinearLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvFolderOptions;
      ImageView tvFolderOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderOptions == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameFolder;
      TextView tvNameFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFolder == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children are found; another root type
      // fails here with ClassCastException.
      return new ItemFileListDialogBinding((LinearLayout) rootView, iv, ivCheckBox, llFile,
          llFolder, tvCount, tvFolderOptions, tvName, tvNameFolder, tvTime);
    }
    // The recorded int id is turned into its resource name, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
