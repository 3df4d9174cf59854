/*
 * Binds the type_pop layout, a NestedScrollView root holding a RecyclerView exposed as
 * recyclerViewFont. The inflate overloads build the layout and pass it to bind. bind returns the
 * binding only when that RecyclerView is found under the root, and throws otherwise.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class TypePopBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerViewFont;

  private TypePopBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerViewFont) {
    this.rootView = rootView;
    this.recyclerViewFont = recyclerViewFont;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TypePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TypePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument false keeps the root detached during inflation, so the addView below is
    // the only step that attaches it, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.type_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TypePopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerViewFont;
      RecyclerView recyclerViewFont = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFont == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; the child lookup has already
      // succeeded by this point.
      return new TypePopBinding((NestedScrollView) rootView, recyclerViewFont);
    }
    // The failing ID is turned into its resource name, and the error is raised as a
    // NullPointerException with that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
