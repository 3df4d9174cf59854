/*
 * Binds the activity_takepickeryactivity layout, whose root is a CoordinatorLayout, to typed
 * fields. inflate creates the tree and passes its root to bind. bind finds twenty-one descendants
 * by id in a fixed order and builds one immutable binding from them. If any descendant is absent,
 * bind throws before a binding is built, so callers never see a partly filled instance. The camera
 * preview is a CameraView from the otaliastudios cameraview library. Several ids, such as
 * preview_close_layout and preview_ok_layout, also appear in the other picker layout but resolve
 * to different view classes here.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.otaliastudios.cameraview.CameraView;

/**
 * Built only through bind, because the constructor is private. Every public field is final and
 * non-null once an instance exists.
 */
public final class ActivityTakepickeryactivityBinding implements ViewBinding {
  /**
   * The root passed to bind, kept typed as CoordinatorLayout and returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final ImageView cameraToggleImageView;

  @NonNull
  public final LinearLayout cameraToggleLayout;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final LinearLayout closeLayout;

  /**
   * A ConstraintLayout found by id under the CoordinatorLayout root. It is a descendant, not the
   * root, so it is looked up like any other child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView currentFlashImageView;

  @NonNull
  public final LinearLayout flashContainerLayout;

  @NonNull
  public final LinearLayout flashLayout;

  /**
   * Four sibling LinearLayouts with ic_flash ids, each looked up separately. Removing any one from
   * the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout icFlashAllOnLayout;

  @NonNull
  public final LinearLayout icFlashAutoLayout;

  @NonNull
  public final LinearLayout icFlashOffLayout;

  @NonNull
  public final LinearLayout icFlashOnLayout;

  @NonNull
  public final ImageView photoAlbumImageView;

  @NonNull
  public final LinearLayout photoAlbumLayout;

  /**
   * A LinearLayout here, although the same id maps to an ImageView in the
   * activity_takepickeractivity binding. Each binding casts to the class its own layout declares.
   */
  @NonNull
  public final LinearLayout previewCloseLayout;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final LinearLayout previewOkLayout;

  @NonNull
  public final RelativeLayout previewViewLayout;

  @NonNull
  public final ImageView takePictureImageView;

  @NonNull
  public final LinearLayout takePictureLayout;

  /**
   * Only assigns fields, because bind has already checked every argument for null.
   */
  private ActivityTakepickeryactivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CameraView camera, @NonNull ImageView cameraToggleImageView,
      @NonNull LinearLayout cameraToggleLayout, @NonNull ImageView closeImageView,
      @NonNull LinearLayout closeLayout, @NonNull ConstraintLayout container,
      @NonNull ImageView currentFlashImageView, @NonNull LinearLayout flashContainerLayout,
      @NonNull LinearLayout flashLayout, @NonNull LinearLayout icFlashAllOnLayout,
      @NonNull LinearLayout icFlashAutoLayout, @NonNull LinearLayout icFlashOffLayout,
      @NonNull LinearLayout icFlashOnLayout, @NonNull ImageView photoAlbumImageView,
      @NonNull LinearLayout photoAlbumLayout, @NonNull LinearLayout previewCloseLayout,
      @NonNull ImageView previewImageView, @NonNull LinearLayout previewOkLayout,
      @NonNull RelativeLayout previewViewLayout, @NonNull ImageView takePictureImageView,
      @NonNull LinearLayout takePictureLayout) {
    this.rootView = rootView;
    this.camera = camera;
    this.cameraToggleImageView = cameraToggleImageView;
    this.cameraToggleLayout = cameraToggleLayout;
    this.closeImageView = closeImageView;
    this.closeLayout = closeLayout;
    this.container = container;
    this.currentFlashImageView = currentFlashImageView;
    this.flashContainerLayout = flashContainerLayout;
    this.flashLayout = flashLayout;
    this.icFlashAllOnLayout = icFlashAllOnLayout;
    this.icFlashAutoLayout = icFlashAutoLayout;
    this.icFlashOffLayout = icFlashOffLayout;
    this.icFlashOnLayout = icFlashOnLayout;
    this.photoAlbumImageView = photoAlbumImageView;
    this.photoAlbumLayout = photoAlbumLayout;
    this.previewCloseLayout = previewCloseLayout;
    this.previewImageView = previewImageView;
    this.previewOkLayout = previewOkLayout;
    this.previewViewLayout = previewViewLayout;
    this.takePictureImageView = takePictureImageView;
    this.takePictureLayout = takePictureLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakepickeryactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakepickeryactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, so the root comes back as the inflated
    // CoordinatorLayout. Attaching happens afterwards and only on request.
    View root = inflater.inflate(R.layout.activity_takepickeryactivity, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required id missing from the inflated layout makes this call throw NullPointerException.
    return bind(root);
  }

  /**
   * Accepts any view tree. The root must be a CoordinatorLayout, or the cast at the end throws
   * ClassCastException once every lookup has succeeded.
   */
  @NonNull
  public static ActivityTakepickeryactivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each step sets id before the lookup, so on a break the id still refers to the view that
      // failed. Only the first absent view in this order is reported, even if several are missing.
      id = R.id.camera;
      // Searches below rootView for the id and returns null when nothing matches. A view that
      // matches the id but has another class fails at this assignment with ClassCastException, not
      // at the null check.
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.camera_toggle_imageView;
      ImageView cameraToggleImageView = ViewBindings.findChildViewById(rootView, id);
      if (cameraToggleImageView == null) {
        break missingId;
      }

      id = R.id.camera_toggle_layout;
      LinearLayout cameraToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraToggleLayout == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.close_layout;
      LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.current_flash_imageView;
      ImageView currentFlashImageView = ViewBindings.findChildViewById(rootView, id);
      if (currentFlashImageView == null) {
        break missingId;
      }

      id = R.id.flash_container_layout;
      LinearLayout flashContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashContainerLayout == null) {
        break missingId;
      }

      id = R.id.flash_layout;
      LinearLayout flashLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashLayout == null) {
        break missingId;
      }

      // The four ic_flash lookups follow the same pattern. Their order decides which id is named
      // if more than one is missing.
      id = R.id.ic_flash_all_on_layout;
      LinearLayout icFlashAllOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (icFlashAllOnLayout == null) {
        break missingId;
      }

      id = R.id.ic_flash_auto_layout;
      LinearLayout icFlashAutoLayout = ViewBindings.findChildViewById(rootView, id);
      if (icFlashAutoLayout == null) {
        break missingId;
      }

      id = R.id.ic_flash_off_layout;
      LinearLayout icFlashOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (icFlashOffLayout == null) {
        break missingId;
      }

      id = R.id.ic_flash_on_layout;
      LinearLayout icFlashOnLayout = ViewBindings.findChildViewById(rootView, id);
      if (icFlashOnLayout == null) {
        break missingId;
      }

      id = R.id.photo_album_ImageView;
      ImageView photoAlbumImageView = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumImageView == null) {
        break missingId;
      }

      id = R.id.photo_album_layout;
      LinearLayout photoAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoAlbumLayout == null) {
        break missingId;
      }

      id = R.id.preview_close_layout;
      LinearLayout previewCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewCloseLayout == null) {
        break missingId;
      }

      id = R.id.preview_imageView;
      ImageView previewImageView = ViewBindings.findChildViewById(rootView, id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.preview_ok_layout;
      LinearLayout previewOkLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewOkLayout == null) {
        break missingId;
      }

      id = R.id.preview_view_layout;
      RelativeLayout previewViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewViewLayout == null) {
        break missingId;
      }

      id = R.id.takePicture_imageView;
      ImageView takePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (takePictureImageView == null) {
        break missingId;
      }

      id = R.id.takePicture_layout;
      LinearLayout takePictureLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePictureLayout == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups returned views. The cast of rootView to
      // CoordinatorLayout is the only check made on the root.
      return new ActivityTakepickeryactivityBinding((CoordinatorLayout) rootView, camera,
          cameraToggleImageView, cameraToggleLayout, closeImageView, closeLayout, container,
          currentFlashImageView, flashContainerLayout, flashLayout, icFlashAllOnLayout,
          icFlashAutoLayout, icFlashOffLayout, icFlashOnLayout, photoAlbumImageView, photoAlbumLayout,
          previewCloseLayout, previewImageView, previewOkLayout, previewViewLayout,
          takePictureImageView, takePictureLayout);
    }
    // Only reached through a break. getResourceName expands the int id to its package:type/entry
    // name, so losing takePicture_layout gives a message ending in id/takePicture_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception, so it spreads to whatever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
