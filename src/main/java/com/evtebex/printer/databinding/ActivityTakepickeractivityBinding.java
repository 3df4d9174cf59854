/*
 * Binds the activity_takepickeractivity layout to typed fields. inflate builds the view tree from
 * that layout and passes its root to bind, which finds twenty-one child views by id and packs
 * them, with the root cast to ConstraintLayout, into one immutable instance. bind can also be
 * called directly on a tree inflated elsewhere. A missing child stops the lookups and throws, so a
 * binding exists only when every field is filled. The views include a CameraView from the
 * otaliastudios cameraview library and an ImageViewCount from the app's widget package.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.ImageViewCount;
import com.otaliastudios.cameraview.CameraView;

/**
 * Instances come only from bind, because the constructor is private. Each public field is final
 * and set once, so a binding holds references to the whole view tree for as long as it is kept.
 */
public final class ActivityTakepickeractivityBinding implements ViewBinding {
  /**
   * The layout's root view, which getRoot returns as a ConstraintLayout. It is the same object
   * that bind received, cast to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageViewCount albumButton;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLeftTop;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView lightButton;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final ImageView previewCloseLayout;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final ImageView previewOkLayout;

  @NonNull
  public final RelativeLayout previewViewLayout;

  @NonNull
  public final AppCompatRadioButton rdMultiple;

  @NonNull
  public final AppCompatRadioButton rdSingle;

  @NonNull
  public final RadioGroup rgFunction;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlBottom2;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final TextView tvPage;

  /**
   * Stores the views as given and does no checking of its own, because bind has already rejected
   * any null before calling it.
   */
  private ActivityTakepickeractivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageViewCount albumButton, @NonNull CameraView camera, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull ImageView ivLeftTop, @NonNull ImageView ivNext,
      @NonNull ImageView ivPre, @NonNull ImageView lightButton, @NonNull LinearLayout llBar,
      @NonNull LinearLayout llIndicator, @NonNull ImageView previewCloseLayout,
      @NonNull ImageView previewImageView, @NonNull ImageView previewOkLayout,
      @NonNull RelativeLayout previewViewLayout, @NonNull AppCompatRadioButton rdMultiple,
      @NonNull AppCompatRadioButton rdSingle, @NonNull RadioGroup rgFunction,
      @NonNull RelativeLayout rlBottom, @NonNull RelativeLayout rlBottom2,
      @NonNull ImageView takePhotoButton, @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.camera = camera;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.ivLeftTop = ivLeftTop;
    this.ivNext = ivNext;
    this.ivPre = ivPre;
    this.lightButton = lightButton;
    this.llBar = llBar;
    this.llIndicator = llIndicator;
    this.previewCloseLayout = previewCloseLayout;
    this.previewImageView = previewImageView;
    this.previewOkLayout = previewOkLayout;
    this.previewViewLayout = previewViewLayout;
    this.rdMultiple = rdMultiple;
    this.rdSingle = rdSingle;
    this.rgFunction = rgFunction;
    this.rlBottom = rlBottom;
    this.rlBottom2 = rlBottom2;
    this.takePhotoButton = takePhotoButton;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakepickeractivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere. The caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakepickeractivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent only supplies
    // layout params for the root, and any attaching is done afterwards with addView. This way the
    // binding's root is the inflated layout itself and not the parent, which inflate would return
    // if attachToRoot were true.
    View root = inflater.inflate(R.layout.activity_takepickeractivity, parent, false);
    // Passing attachToParent as true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind checks the fresh tree. If the layout lacks a required id, the call fails here with a
    // NullPointerException.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one built by inflate. rootView must be a ConstraintLayout, or
   * the final cast throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static ActivityTakepickeractivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the view that was
      // not found. The lookups run in this fixed order, and only the first absent view is
      // reported.
      id = R.id.album_button;
      // findChildViewById searches the views under rootView for this id and returns null when none
      // matches. The result is assigned to the declared type with no type check, so a view of
      // another class with this id fails with ClassCastException rather than the missing-view
      // error.
      ImageViewCount albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLeftTop;
      ImageView ivLeftTop = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftTop == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.light_button;
      ImageView lightButton = ViewBindings.findChildViewById(rootView, id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.llBar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.llIndicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.preview_close_layout;
      ImageView previewCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseLayout == null) {
        break missingId;
      }

      id = R.id.preview_imageView;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.preview_ok_layout;
      ImageView previewOkLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewOkLayout == null) {
        break missingId;
      }

      id = R.id.preview_view_layout;
      RelativeLayout previewViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewViewLayout == null) {
        break missingId;
      }

      id = R.id.rdMultiple;
      AppCompatRadioButton rdMultiple = ViewBindings.findChildViewById(rootView, id);
      if (rdMultiple == null) {
        break missingId;
      }

      id = R.id.rdSingle;
      AppCompatRadioButton rdSingle = ViewBindings.findChildViewById(rootView, id);
      if (rdSingle == null) {
        break missingId;
      }

      id = R.id.rgFunction;
      RadioGroup rgFunction = ViewBindings.findChildViewById(rootView, id);
      if (rgFunction == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rlBottom2;
      RelativeLayout rlBottom2 = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom2 == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      ImageView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view. The cast of rootView to
      // ConstraintLayout is the only check made on the root itself.
      return new ActivityTakepickeractivityBinding((ConstraintLayout) rootView, albumButton,
          camera, ivBack, ivClose, ivLeftTop, ivNext, ivPre, lightButton, llBar, llIndicator,
          previewCloseLayout, previewImageView, previewOkLayout, previewViewLayout, rdMultiple,
          rdSingle, rgFunction, rlBottom, rlBottom2, takePhotoButton, tvPage);
    }
    // Runs only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so a missing camera view gives a message ending in id/camera.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked NullPointerException, so callers need no try block. The message names
    // the first missing view in check order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
