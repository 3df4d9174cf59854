/*
 * Gathers the views of the item_file_grid_list layout into one object, with a final field per
 * view, including two RelativeLayout containers and a CustomRoundAngleImageView. inflate creates
 * the tree and delegates to bind. bind checks each required child in turn and throws with the
 * resource name of the first absent one; otherwise it builds the binding. The root LinearLayout is
 * exposed twice, through getRoot and through llRoot, and both point at the same object.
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
import com.evtebex.printer.widget.CustomRoundAngleImageView;

public final class ItemFileGridListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRoundAngleImageView iv;

  @NonNull
  public final ImageView ivCheckBox;

  /**
   * This is the same object as rootView, not a separate child, so changes made to it apply to the
   * whole item.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RelativeLayout rlFolder;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFolderOptions;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemFileGridListBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRoundAngleImageView iv, @NonNull ImageView ivCheckBox,
      @NonNull LinearLayout llRoot, @NonNull RelativeLayout rlFolder,
      @NonNull RelativeLayout rlPreview, @NonNull TextView tvCount,
      @NonNull TextView tvFolderOptions, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivCheckBox = ivCheckBox;
    this.llRoot = llRoot;
    this.rlFolder = rlFolder;
    this.rlPreview = rlPreview;
    this.tvCount = tvCount;
    this.tvFolderOptions = tvFolderOptions;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileGridListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the result is detached, and its root gets no
    // layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileGridListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_grid_list, parent, false);
    if (attachToParent) {
      // The inflate call above never attaches, so this explicit addView is the only attach step,
      // and it needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileGridListBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, the break skips the constructor. Because id was set just before that
    // lookup, the exception after the block names that exact view: for example, rlPreview, when
    // only it is absent.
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

      // llRoot is the root itself, so it is cast rather than looked up, since findChildViewById
      // searches below the root and would not match the root's own id. This step sets no id
      // because it cannot end in the missing-view path.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rlFolder;
      RelativeLayout rlFolder = ViewBindings.findChildViewById(rootView, id);
      if (rlFolder == null) {
        break missingId;
      }

      id = R.id.rlPreview;
      RelativeLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvFolderOptions;
      TextView tvFolderOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderOptions == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and llRoot receive
      // the same reference.
      return new ItemFileGridListBinding((LinearLayout) rootView, iv, ivCheckBox, llRoot, rlFolder,
          rlPreview, tvCount, tvFolderOptions, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
