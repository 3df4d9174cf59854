/*
 * Gives typed access to the fragment_attr_bar layout's views: buttons, an image, radio buttons
 * grouped in three RadioGroups, text views and a plain View. inflate builds the tree and passes
 * its root to bind. bind resolves each child by id in a fixed order and throws on the first
 * missing one. The root LinearLayout serves both as getRoot's result and as the llQrAttr field.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class FragmentAttrBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnMinus;

  @NonNull
  public final ImageView ivScan;

  /**
   * This holds the same object as the root: bind assigns it directly from the root instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout llQrAttr;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final AppCompatRadioButton rbBetween;

  @NonNull
  public final AppCompatRadioButton rbCenter;

  @NonNull
  public final AppCompatRadioButton rbDegree;

  @NonNull
  public final AppCompatRadioButton rbDown;

  @NonNull
  public final AppCompatRadioButton rbLeft;

  @NonNull
  public final AppCompatRadioButton rbNone;

  @NonNull
  public final AppCompatRadioButton rbRight;

  @NonNull
  public final AppCompatRadioButton rbUp;

  @NonNull
  public final AppCompatRadioButton rbWrite;

  @NonNull
  public final RadioGroup rgAlign;

  @NonNull
  public final RadioGroup rgDataType;

  @NonNull
  public final RadioGroup rgPosition;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvValue;

  /**
   * Typed as plain View, so the lookup for viewLineValue accepts a view of any class.
   */
  @NonNull
  public final View viewLineValue;

  /**
   * Many parameters share a type, such as nine AppCompatRadioButtons, three RadioGroups and four
   * TextViews. Arguments must match this order exactly, because a swap still compiles and silently
   * binds fields to the wrong views.
   */
  private FragmentAttrBarBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnMinus, @NonNull ImageView ivScan, @NonNull LinearLayout llQrAttr,
      @NonNull LinearLayout llValue, @NonNull AppCompatRadioButton rbBetween,
      @NonNull AppCompatRadioButton rbCenter, @NonNull AppCompatRadioButton rbDegree,
      @NonNull AppCompatRadioButton rbDown, @NonNull AppCompatRadioButton rbLeft,
      @NonNull AppCompatRadioButton rbNone, @NonNull AppCompatRadioButton rbRight,
      @NonNull AppCompatRadioButton rbUp, @NonNull AppCompatRadioButton rbWrite,
      @NonNull RadioGroup rgAlign, @NonNull RadioGroup rgDataType,
      @NonNull RadioGroup rgPosition, @NonNull TextView tvContent, @NonNull TextView tvSize,
      @NonNull TextView tvType, @NonNull TextView tvValue, @NonNull View viewLineValue) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.ivScan = ivScan;
    this.llQrAttr = llQrAttr;
    this.llValue = llValue;
    this.rbBetween = rbBetween;
    this.rbCenter = rbCenter;
    this.rbDegree = rbDegree;
    this.rbDown = rbDown;
    this.rbLeft = rbLeft;
    this.rbNone = rbNone;
    this.rbRight = rbRight;
    this.rbUp = rbUp;
    this.rbWrite = rbWrite;
    this.rgAlign = rgAlign;
    this.rgDataType = rgDataType;
    this.rgPosition = rgPosition;
    this.tvContent = tvContent;
    this.tvSize = tvSize;
    this.tvType = tvType;
    this.tvValue = tvValue;
    this.viewLineValue = viewLineValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttrBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttrBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back and can be searched by bind. When
    // requested, it is attached with addView afterwards.
    View root = inflater.inflate(R.layout.fragment_attr_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttrBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its search, so when a lookup returns null the break leaves id
    // naming that view. If tvSize and tvValue are both absent, the exception names tvSize, because
    // tvSize is searched first.
    missingId: {
      id = R.id.btnAdd;
      // findChildViewById is generic, so if a view of another class carries this id, the
      // assignment throws ClassCastException instead of the missing-view error.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      Button btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      // The root itself is used here with no search and no null check. This cast and the one in
      // the return below both require the root to be a LinearLayout.
      LinearLayout llQrAttr = (LinearLayout) rootView;

      id = R.id.llValue;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = R.id.rbBetween;
      AppCompatRadioButton rbBetween = ViewBindings.findChildViewById(rootView, id);
      if (rbBetween == null) {
        break missingId;
      }

      id = R.id.rbCenter;
      AppCompatRadioButton rbCenter = ViewBindings.findChildViewById(rootView, id);
      if (rbCenter == null) {
        break missingId;
      }

      id = R.id.rbDegree;
      AppCompatRadioButton rbDegree = ViewBindings.findChildViewById(rootView, id);
      if (rbDegree == null) {
        break missingId;
      }

      id = R.id.rbDown;
      AppCompatRadioButton rbDown = ViewBindings.findChildViewById(rootView, id);
      if (rbDown == null) {
        break missingId;
      }

      id = R.id.rbLeft;
      AppCompatRadioButton rbLeft = ViewBindings.findChildViewById(rootView, id);
      if (rbLeft == null) {
        break missingId;
      }

      id = R.id.rbNone;
      AppCompatRadioButton rbNone = ViewBindings.findChildViewById(rootView, id);
      if (rbNone == null) {
        break missingId;
      }

      id = R.id.rbRight;
      AppCompatRadioButton rbRight = ViewBindings.findChildViewById(rootView, id);
      if (rbRight == null) {
        break missingId;
      }

      id = R.id.rbUp;
      AppCompatRadioButton rbUp = ViewBindings.findChildViewById(rootView, id);
      if (rbUp == null) {
        break missingId;
      }

      id = R.id.rbWrite;
      AppCompatRadioButton rbWrite = ViewBindings.findChildViewById(rootView, id);
      if (rbWrite == null) {
        break missingId;
      }

      // The three RadioGroups are resolved on their own; nothing here ties any of the radio
      // buttons to a particular group.
      id = R.id.rgAlign;
      RadioGroup rgAlign = ViewBindings.findChildViewById(rootView, id);
      if (rgAlign == null) {
        break missingId;
      }

      id = R.id.rgDataType;
      RadioGroup rgDataType = ViewBindings.findChildViewById(rootView, id);
      if (rgDataType == null) {
        break missingId;
      }

      id = R.id.rgPosition;
      RadioGroup rgPosition = ViewBindings.findChildViewById(rootView, id);
      if (rgPosition == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.viewLineValue;
      View viewLineValue = ViewBindings.findChildViewById(rootView, id);
      if (viewLineValue == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view, so every field of the new
      // instance is non-null.
      return new FragmentAttrBarBinding((LinearLayout) rootView, btnAdd, btnMinus, ivScan, llQrAttr,
          llValue, rbBetween, rbCenter, rbDegree, rbDown, rbLeft, rbNone, rbRight, rbUp, rbWrite,
          rgAlign, rgDataType, rgPosition, tvContent, tvSize, tvType, tvValue, viewLineValue);
    }
    // Only a break reaches here; getResourceName turns the failed id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
