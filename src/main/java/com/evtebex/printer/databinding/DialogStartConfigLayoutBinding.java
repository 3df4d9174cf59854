/*
 * Binds the dialog_start_config_layout layout, a LinearLayout root with one TextView found by the
 * id tvIng. Either inflate a fresh tree through inflate, or call bind on a root that was already
 * inflated. Both paths end in bind's single lookup.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class DialogStartConfigLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIng;

  private DialogStartConfigLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIng) {
    this.rootView = rootView;
    this.tvIng = tvIng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartConfigLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartConfigLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself, which bind needs in order to
    // search its descendants.
    View root = inflater.inflate(R.layout.dialog_start_config_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartConfigLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Before the search, id is set to tvIng, so if the view is absent the exception names that
    // resource.
    missingId: {
      id = R.id.tvIng;
      TextView tvIng = ViewBindings.findChildViewById(rootView, id);
      if (tvIng == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout; another root class throws
      // ClassCastException here.
      return new DialogStartConfigLayoutBinding((LinearLayout) rootView, tvIng);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
