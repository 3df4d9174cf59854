/*
 * Wraps the dialog_start_config_layout0 layout, whose LinearLayout root holds one
 * CircleProgressBar. inflate builds the tree and calls bind. bind finds that progress bar by id
 * and returns an instance only if it is present.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.CircleProgressBar;

public final class DialogStartConfigLayout0Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBar circleProgressBar;

  /**
   * Private, so an instance only comes from bind, after its lookup has passed.
   */
  private DialogStartConfigLayout0Binding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBar circleProgressBar) {
    this.rootView = rootView;
    this.circleProgressBar = circleProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartConfigLayout0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartConfigLayout0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned and handed to bind; the optional
    // attachment follows as a separate step.
    View root = inflater.inflate(R.layout.dialog_start_config_layout0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStartConfigLayout0Binding bind(@NonNull View rootView) {
    int id;
    // The single lookup either returns the binding or breaks to the throw, so a layout without
    // circleProgressBar never produces a half-filled object.
    missingId: {
      id = R.id.circleProgressBar;
      CircleProgressBar circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root class makes this cast throw
      // ClassCastException.
      return new DialogStartConfigLayout0Binding((LinearLayout) rootView, circleProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
