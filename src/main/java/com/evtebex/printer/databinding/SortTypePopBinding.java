/*
 * Holds typed references to the views of the sort_type_pop layout: a RadioGroup root with four
 * RadioButtons. Either inflate overload builds the view tree and passes it to bind. bind looks up
 * each button by ID in a fixed order and returns a binding, or throws if any button is absent. The
 * root RadioGroup is exposed twice, through getRoot() and the public radioGroup field, and both
 * refer to the same object.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class SortTypePopBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton tvSort1;

  @NonNull
  public final RadioButton tvSort2;

  @NonNull
  public final RadioButton tvSort3;

  @NonNull
  public final RadioButton tvSort4;

  private SortTypePopBinding(@NonNull RadioGroup rootView, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton tvSort1, @NonNull RadioButton tvSort2, @NonNull RadioButton tvSort3,
      @NonNull RadioButton tvSort4) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.tvSort1 = tvSort1;
    this.tvSort2 = tvSort2;
    this.tvSort3 = tvSort3;
    this.tvSort4 = tvSort4;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static SortTypePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortTypePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attachment happens
    // solely through the addView below; calling with attachToParent true and a null parent fails
    // there with a NullPointerException.
    View root = inflater.inflate(R.layout.sort_type_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortTypePopBinding bind(@NonNull View rootView) {
    // The cast assumes the layout's root is a RadioGroup; any other root type fails here with a
    // ClassCastException before any child lookup runs.
    RadioGroup radioGroup = (RadioGroup) rootView;

    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just
    // searched for; for example, if only the third button is absent, id is R.id.tvSort3 when the
    // error is built below.
    missingId: {
      id = R.id.tvSort1;
      RadioButton tvSort1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSort1 == null) {
        break missingId;
      }

      id = R.id.tvSort2;
      RadioButton tvSort2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSort2 == null) {
        break missingId;
      }

      id = R.id.tvSort3;
      RadioButton tvSort3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSort3 == null) {
        break missingId;
      }

      id = R.id.tvSort4;
      RadioButton tvSort4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSort4 == null) {
        break missingId;
      }

      return new SortTypePopBinding((RadioGroup) rootView, radioGroup, tvSort1, tvSort2, tvSort3,
          tvSort4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
