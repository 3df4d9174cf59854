/*
 * Wraps the item_flex_history_list layout, a LinearLayout root with a single TextView, tvHistory.
 * inflate builds the view tree and passes it to bind. bind checks for that one child and either
 * builds the binding or throws with the child's resource name.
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

public final class ItemFlexHistoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvHistory;

  private ItemFlexHistoryListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.tvHistory = tvHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlexHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where the item is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlexHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flex_history_list, parent, false);
    // The inflater never attaches, so this addView is the attach step, and a true flag needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlexHistoryListBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, an early exit always leaves id holding tvHistory's id, so any
    // exception here names that view.
    missingId: {
      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast even when tvHistory was found.
      return new ItemFlexHistoryListBinding((LinearLayout) rootView, tvHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
