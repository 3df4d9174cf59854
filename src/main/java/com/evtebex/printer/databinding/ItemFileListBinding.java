/*
 * Binds the views of the item_file_list layout, including the llFile and llFolder containers,
 * inside one LinearLayout root. Creation runs inflate, then bind, then the private constructor.
 * bind looks up every child by id and stops at the first absent one with an exception naming it;
 * otherwise it passes all of them on. The root is reachable both as getRoot() and as llRoot, which
 * hold the same object.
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

public final class ItemFileListBinding implements ViewBinding {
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

  /**
   * Alias of rootView: it is filled from the root view passed to bind, not found among its
   * children.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as ImageView, and bind assigns its lookup result to an ImageView variable, so the view
   * under this id must be an ImageView or a subclass.
   */
  @NonNull
  public final ImageView tvFolderOptions;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNameFolder;

  @NonNull
  public final TextView tvTime;

  private ItemFileListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRoundAngleImageView iv, @NonNull ImageView ivCheckBox,
      @NonNull LinearLayout llFile, @NonNull LinearLayout llFolder, @NonNull LinearLayout llRoot,
      @NonNull TextView tvCount, @NonNull ImageView tvFolderOptions, @NonNull TextView tvName,
      @NonNull TextView tvNameFolder, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivCheckBox = ivCheckBox;
    this.llFile = llFile;
    this.llFolder = llFolder;
    this.llRoot = llRoot;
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
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached item whose root has no parent-derived layout parameters; the caller
    // adds it to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the addView below does it instead, so passing true
    // with a null parent cannot work.
    View root = inflater.inflate(R.layout.item_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each one records its id first; a null result leaves id on
    // that view. For example, with llFile absent, the exception names llFile even though later
    // views may also be absent.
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

      // The root cannot be found with findChildViewById, which searches only below the root, so it
      // is cast directly. No id is set because this step never takes the break.
      LinearLayout llRoot = (LinearLayout) rootView;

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

      // Both rootView and llRoot come from casting the same argument, so they are one object.
      return new ItemFileListBinding((LinearLayout) rootView, iv, ivCheckBox, llFile, llFolder,
          llRoot, tvCount, tvFolderOptions, tvName, tvNameFolder, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
