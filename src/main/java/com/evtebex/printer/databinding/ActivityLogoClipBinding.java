/*
 * Gives the logo clipping screen typed access to its app bar, held as a nested
 * AppBarCropLogoPreviewBinding, plus a ClipImageView and a plain ImageView. inflate builds the
 * tree and hands the root to bind. bind checks the three children in declaration order before the
 * private constructor stores them.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.ClipImageView;

/**
 * Binds the activity_logo_clip layout.
 */
public final class ActivityLogoClipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarCropLogoPreviewBinding appBar;

  @NonNull
  public final ClipImageView image;

  @NonNull
  public final ImageView imgPreview;

  private ActivityLogoClipBinding(@NonNull LinearLayout rootView, @NonNull AppBarCropLogoPreviewBinding appBar, @NonNull ClipImageView image, @NonNull ImageView imgPreview) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.image = image;
    this.imgPreview = imgPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogoClipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the layout's LinearLayout root is what bind receives; manual
    // attachment then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_logo_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogoClipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarCropLogoPreviewBinding binding_appBar = AppBarCropLogoPreviewBinding.bind(appBar);

      id = R.id.image;
      // The type comes from the assignment, so a view with id image that is of another class fails
      // with ClassCastException, not the missing-view message.
      ClipImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      return new ActivityLogoClipBinding((LinearLayout) rootView, binding_appBar, image, imgPreview);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // that id into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
