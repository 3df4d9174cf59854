/*
 * Holds the views of the activity_wifi_configuration0 layout: an app bar, an update button, two
 * text fields, a search icon, a RecyclerView and a text view. inflate builds the layout and passes
 * its root to bind, which finds each view by id in field order and stores it in a final field.
 * bind throws on the first id it cannot find, so a returned object never holds a null view. The
 * app bar view is wrapped in its own binding before the later lookups run.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.CleanableEditText;

public final class ActivityWifiConfiguration0Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarWifiBinding appBar;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final CleanableEditText etWifi;

  @NonNull
  public final ImageFilterView ivSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvScanRecord;

  private ActivityWifiConfiguration0Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarWifiBinding appBar, @NonNull AppCompatButton btnUpdate,
      @NonNull EditText etPwd, @NonNull CleanableEditText etWifi, @NonNull ImageFilterView ivSearch,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvScanRecord) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnUpdate = btnUpdate;
    this.etPwd = etPwd;
    this.etWifi = etWifi;
    this.ivSearch = ivSearch;
    this.recyclerView = recyclerView;
    this.tvScanRecord = tvScanRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConfiguration0Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no layout parameters and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConfiguration0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflation so both paths go through bind; parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_wifi_configuration0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConfiguration0Binding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks here with id set to the failing view's id. The name built below has
    // the form package:type/entry, so a missing etPwd yields com.evtebex.printer:id/etPwd.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view is handed to its own binding class, and that binding, not the raw view,
      // is what appBar stores.
      AppBarWifiBinding binding_appBar = AppBarWifiBinding.bind(appBar);

      id = R.id.btnUpdate;
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.etWifi;
      // The generic result is cast to CleanableEditText at this assignment, so a widget of another
      // class under this id throws ClassCastException.
      CleanableEditText etWifi = ViewBindings.findChildViewById(rootView, id);
      if (etWifi == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageFilterView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvScanRecord;
      TextView tvScanRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvScanRecord == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityWifiConfiguration0Binding((ConstraintLayout) rootView, binding_appBar,
          btnUpdate, etPwd, etWifi, ivSearch, recyclerView, tvScanRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
