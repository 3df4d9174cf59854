/*
 * Holds the views of the app_bar_crop_preview layout, rooted at an AppBarLayout. It has the same
 * toolbar, titleTextView, tvRight, printLayout and leftMenuLayout as the crop logo preview app
 * bar, plus a CheckedTextView, an ImageView and two more LinearLayouts. inflate passes the
 * inflated root to bind, which finds all nine views by id in field order and stores them in final
 * fields. bind throws on the first id it cannot find, so every public field of a returned object
 * is non-null.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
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

public final class AppBarCropPreviewBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final CheckedTextView createCrop;

  @NonNull
  public final ImageView deleteCropArea;

  @NonNull
  public final LinearLayout leftMenuLayout;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llTile;

  @NonNull
  public final LinearLayout printLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvRight;

  private AppBarCropPreviewBinding(@NonNull AppBarLayout rootView,
      @NonNull CheckedTextView createCrop, @NonNull ImageView deleteCropArea,
      @NonNull LinearLayout leftMenuLayout, @NonNull LinearLayout llArea,
      @NonNull LinearLayout llTile, @NonNull LinearLayout printLayout,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar, @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.createCrop = createCrop;
    this.deleteCropArea = deleteCropArea;
    this.leftMenuLayout = leftMenuLayout;
    this.llArea = llArea;
    this.llTile = llTile;
    this.printLayout = printLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarCropPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarCropPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by hand below so both paths
    // share bind, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.app_bar_crop_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarCropPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and the first null breaks out with id still holding that view's
    // id. If llArea and llTile were both missing, the exception would name llArea.
    missingId: {
      id = R.id.createCrop;
      // The generic result is cast to CheckedTextView at this assignment, so a view of an
      // unrelated class under this id throws ClassCastException.
      CheckedTextView createCrop = ViewBindings.findChildViewById(rootView, id);
      if (createCrop == null) {
        break missingId;
      }

      // The field deleteCropArea stores the view found under delete_crop_area; each lookup uses
      // the id exactly as it is named in R.
      id = R.id.delete_crop_area;
      ImageView deleteCropArea = ViewBindings.findChildViewById(rootView, id);
      if (deleteCropArea == null) {
        break missingId;
      }

      id = R.id.left_menu_Layout;
      LinearLayout leftMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMenuLayout == null) {
        break missingId;
      }

      id = R.id.llArea;
      LinearLayout llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.llTile;
      LinearLayout llTile = ViewBindings.findChildViewById(rootView, id);
      if (llTile == null) {
        break missingId;
      }

      id = R.id.printLayout;
      LinearLayout printLayout = ViewBindings.findChildViewById(rootView, id);
      if (printLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // The root is cast to AppBarLayout, so a root of another class throws ClassCastException
      // here.
      return new AppBarCropPreviewBinding((AppBarLayout) rootView, createCrop, deleteCropArea,
          leftMenuLayout, llArea, llTile, printLayout, titleTextView, toolbar, tvRight);
    }
    // getResourceName returns the full package:type/entry name and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
