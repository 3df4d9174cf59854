/*
 * Binds the activity_unbind_wechat layout. inflate builds the tree, and bind finds an included app
 * bar, a commit button and a text view under a ConstraintLayout root. The app bar is wrapped in
 * its own AppBarOtaBinding, so its inner views are reached through the appBar field. A missing
 * view makes bind throw instead of returning a partial binding.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;

public final class ActivityUnbindWechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarOtaBinding appBar;

  @NonNull
  public final AppCompatButton btnCommit;

  @NonNull
  public final TextView tvWechat;

  private ActivityUnbindWechatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarOtaBinding appBar, @NonNull AppCompatButton btnCommit,
      @NonNull TextView tvWechat) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnCommit = btnCommit;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnbindWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Keeps attachToRoot false so the returned root is the inflated layout. When attachToParent is
   * true, it attaches to parent, which then must not be null.
   */
  @NonNull
  public static ActivityUnbindWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_unbind_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnbindWechatBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The app bar is first found as a plain View with a null check, then passed to
      // AppBarOtaBinding.bind, which builds the nested binding stored in appBar.
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarOtaBinding binding_appBar = AppBarOtaBinding.bind(appBar);

      id = R.id.btnCommit;
      AppCompatButton btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.tvWechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. rootView must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new ActivityUnbindWechatBinding((ConstraintLayout) rootView, binding_appBar, btnCommit,
          tvWechat);
    }
    // The full resource name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
