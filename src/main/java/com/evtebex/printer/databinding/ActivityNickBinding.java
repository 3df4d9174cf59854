/*
 * Holds typed references to the views of the activity_nick layout: its ConstraintLayout root, the
 * app_bar view wrapped in an AppBarPrinterListBinding, and the CleanableEditText etNick. Both
 * inflate overloads end in bind, which looks up each required child by id and throws a
 * NullPointerException naming the first id it cannot find. Every field of a returned instance is
 * therefore non-null.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.CleanableEditText;

public final class ActivityNickBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarPrinterListBinding appBar;

  @NonNull
  public final CleanableEditText etNick;

  private ActivityNickBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarPrinterListBinding appBar,
      @NonNull CleanableEditText etNick) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.etNick = etNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters and addView below does the attaching. A null parent with attachToParent true
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_nick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNickBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the first missing
    // view's id, and the message below names that view.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarPrinterListBinding binding_appBar = AppBarPrinterListBinding.bind(appBar);

      id = R.id.etNick;
      CleanableEditText etNick = ViewBindings.findChildViewById(rootView, id);
      if (etNick == null) {
        break missingId;
      }

      return new ActivityNickBinding((ConstraintLayout) rootView, binding_appBar, etNick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
