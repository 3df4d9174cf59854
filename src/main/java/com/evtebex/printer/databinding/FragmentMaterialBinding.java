/*
 * Exposes the single RecyclerView of the fragment_material layout together with its FrameLayout
 * root. inflate builds the tree and always passes it to bind, which looks up that one child by id
 * and either returns a binding holding both views or throws a NullPointerException naming the
 * missing id.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class FragmentMaterialBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMaterial;

  private FragmentMaterialBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewMaterial) {
    this.rootView = rootView;
    this.recyclerViewMaterial = recyclerViewMaterial;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; the root is attached by addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerViewMaterial;
      RecyclerView recyclerViewMaterial = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMaterial == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root handed to bind is not a FrameLayout.
      return new FragmentMaterialBinding((FrameLayout) rootView, recyclerViewMaterial);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
