/*
 * Gives fixed, typed handles onto the nine named children of the item_file_grid_dialog_list
 * layout, whose root is a RelativeLayout. A caller either inflates the layout through an inflate
 * overload or hands an existing view to bind. Both paths end in bind, which resolves the children
 * by id in a set order and passes them to the private constructor. All fields are final and marked
 * non-null, so code holding a binding can use them without null checks or further lookups.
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

public final class ItemFileGridDialogListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomRoundAngleImageView iv;

  @NonNull
  public final ImageView ivCheckBox;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout rlFolder;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFolderOptions;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * viewMask is kept as a plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View viewMask;

  private ItemFileGridDialogListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomRoundAngleImageView iv, @NonNull ImageView ivCheckBox,
      @NonNull LinearLayout ll, @NonNull RelativeLayout rlFolder, @NonNull TextView tvCount,
      @NonNull TextView tvFolderOptions, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull View viewMask) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivCheckBox = ivCheckBox;
    this.ll = ll;
    this.rlFolder = rlFolder;
    this.tvCount = tvCount;
    this.tvFolderOptions = tvFolderOptions;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileGridDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attaching; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileGridDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: false is passed here and addView does it below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_file_grid_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileGridDialogListBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id is updated
    // before each lookup, so it always names the first child not found: for example, tvTime, if
    // the eight children before it exist and it does not.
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

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rlFolder;
      RelativeLayout rlFolder = ViewBindings.findChildViewById(rootView, id);
      if (rlFolder == null) {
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

      id = R.id.viewMask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only once all nine children exist, so a root of another
      // type fails here with ClassCastException rather than with the missing-view message.
      return new ItemFileGridDialogListBinding((RelativeLayout) rootView, iv, ivCheckBox, ll,
          rlFolder, tvCount, tvFolderOptions, tvName, tvTime, viewMask);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
