/*
 * Holds typed references to the four views of the item_file_folder_list layout, so callers can
 * reach them without repeating lookups. The inflate overloads build the view tree and pass it to
 * bind. bind resolves each child by id and stops at the first one that is absent. Otherwise the
 * private constructor stores the root and the children in final fields, so the binding does not
 * change once it is created.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ItemFileFolderListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFolder;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvNameFolder;

  private ItemFileFolderListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFolder, @NonNull RadioButton radioButton, @NonNull TextView tvCount,
      @NonNull TextView tvNameFolder) {
    this.rootView = rootView;
    this.llFolder = llFolder;
    this.radioButton = radioButton;
    this.tvCount = tvCount;
    this.tvNameFolder = tvNameFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to resolve the root's layout_ attributes
    // against, so those attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, because addView below does the attaching instead;
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_file_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileFolderListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id naming that view:
    // if tvCount is absent, the exception message carries tvCount's resource name.
    missingId: {
      id = R.id.llFolder;
      LinearLayout llFolder = ViewBindings.findChildViewById(rootView, id);
      if (llFolder == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvNameFolder;
      TextView tvNameFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvNameFolder == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout happens only after every child has been found.
      return new ItemFileFolderListBinding((LinearLayout) rootView, llFolder, radioButton,
          tvCount, tvNameFolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
