/*
 * Wraps the views of the fragment_attr layout, whose FrameLayout root holds three included
 * sub-layouts, each exposed as its own nested binding. Both inflate overloads end in bind, which
 * finds each child by id, binds it to its nested class and only then builds the instance, so the
 * public fields are set once and never null.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class FragmentAttrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentAttrBarBinding llBarAttr;

  @NonNull
  public final FragmentAttrQrBinding llQrAttr;

  @NonNull
  public final FragmentAttrTxtBinding llTxtAttr;

  private FragmentAttrBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentAttrBarBinding llBarAttr, @NonNull FragmentAttrQrBinding llQrAttr,
      @NonNull FragmentAttrTxtBinding llTxtAttr) {
    this.rootView = rootView;
    this.llBarAttr = llBarAttr;
    this.llQrAttr = llQrAttr;
    this.llTxtAttr = llTxtAttr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from it
    // without adding the view; the view is added by hand below, so a true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_attr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttrBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a failed lookup breaks out with id naming that
    // view; a missing llQrAttr reaches the throw with id equal to R.id.llQrAttr. A nested bind
    // runs before the next lookup, so a gap inside the bar sub-layout throws from that class
    // first.
    missingId: {
      id = R.id.llBarAttr;
      View llBarAttr = ViewBindings.findChildViewById(rootView, id);
      if (llBarAttr == null) {
        break missingId;
      }
      FragmentAttrBarBinding binding_llBarAttr = FragmentAttrBarBinding.bind(llBarAttr);

      id = R.id.llQrAttr;
      View llQrAttr = ViewBindings.findChildViewById(rootView, id);
      if (llQrAttr == null) {
        break missingId;
      }
      FragmentAttrQrBinding binding_llQrAttr = FragmentAttrQrBinding.bind(llQrAttr);

      id = R.id.llTxtAttr;
      View llTxtAttr = ViewBindings.findChildViewById(rootView, id);
      if (llTxtAttr == null) {
        break missingId;
      }
      FragmentAttrTxtBinding binding_llTxtAttr = FragmentAttrTxtBinding.bind(llTxtAttr);

      return new FragmentAttrBinding((FrameLayout) rootView, binding_llBarAttr, binding_llQrAttr,
          binding_llTxtAttr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
