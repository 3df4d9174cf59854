/*
 * Binds the bottom menu layout's twelve child views, four ImageViews and eight LinearLayouts, to
 * typed fields. inflate loads the layout and passes it to bind. bind looks each child up in
 * declaration order, constructs the binding only if all twelve exist, and otherwise throws naming
 * the first absent id. getRoot returns the root LinearLayout so the whole menu can be placed in a
 * container.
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

public final class MenuBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Each entry name has two LinearLayout ids, such as llFile and llMenuFile, and bind requires
   * both to resolve; dropping either from the layout makes binding fail.
   */
  @NonNull
  public final LinearLayout llFile;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMenuFile;

  @NonNull
  public final LinearLayout llMenuHome;

  @NonNull
  public final LinearLayout llMenuMine;

  @NonNull
  public final LinearLayout llMenuSetting;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Private, so instances come only from bind after every view has been found; the constructor
   * only stores references.
   */
  private MenuBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFile,
      @NonNull ImageView ivHome, @NonNull ImageView ivMine, @NonNull ImageView ivSetting,
      @NonNull LinearLayout llFile, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llMenuFile, @NonNull LinearLayout llMenuHome,
      @NonNull LinearLayout llMenuMine, @NonNull LinearLayout llMenuSetting,
      @NonNull LinearLayout llMine, @NonNull LinearLayout llSetting) {
    this.rootView = rootView;
    this.ivFile = ivFile;
    this.ivHome = ivHome;
    this.ivMine = ivMine;
    this.ivSetting = ivSetting;
    this.llFile = llFile;
    this.llHome = llHome;
    this.llMenuFile = llMenuFile;
    this.llMenuHome = llMenuHome;
    this.llMenuMine = llMenuMine;
    this.llMenuSetting = llMenuSetting;
    this.llMine = llMine;
    this.llSetting = llSetting;
  }

  /**
   * Returns the root passed to bind, already cast to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lets the inflater derive layout params, and attachment happens only via addView below.
   * attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static MenuBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a menu view inflated elsewhere, for example through an include tag. The order of
   * the twelve lookups decides which id is reported when several are missing.
   */
  @NonNull
  public static MenuBottomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivFile;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.ivHome;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.ivMine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.llFile;
      LinearLayout llFile = ViewBindings.findChildViewById(rootView, id);
      if (llFile == null) {
        break missingId;
      }

      id = R.id.llHome;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.llMenuFile;
      LinearLayout llMenuFile = ViewBindings.findChildViewById(rootView, id);
      if (llMenuFile == null) {
        break missingId;
      }

      id = R.id.llMenuHome;
      LinearLayout llMenuHome = ViewBindings.findChildViewById(rootView, id);
      if (llMenuHome == null) {
        break missingId;
      }

      id = R.id.llMenuMine;
      LinearLayout llMenuMine = ViewBindings.findChildViewById(rootView, id);
      if (llMenuMine == null) {
        break missingId;
      }

      id = R.id.llMenuSetting;
      LinearLayout llMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (llMenuSetting == null) {
        break missingId;
      }

      id = R.id.llMine;
      LinearLayout llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root cast to LinearLayout happens
      // here, after the lookups.
      return new MenuBottomBinding((LinearLayout) rootView, ivFile, ivHome, ivMine, ivSetting,
          llFile, llHome, llMenuFile, llMenuHome, llMenuMine, llMenuSetting, llMine, llSetting);
    }
    // Example: if llHome and llMine are both missing, the ivFile through llFile lookups succeed,
    // the break happens at llHome, and only llHome's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers of inflate and bind need no handler; a layout that lacks a view fails
    // when bound rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
