/*
 * Holds the views of the activity_wifi_configuration layout. It has the same app bar, button, text
 * fields, search icon and RecyclerView as the activity_wifi_configuration0 binding, plus a
 * StepView, five LinearLayout panels and two text views. inflate passes the inflated root to bind,
 * which finds all fourteen views by id in field order and stores them in final fields. bind throws
 * on the first id it cannot find, so every public field of a returned object is non-null. The app
 * bar view is wrapped in its own binding before the remaining lookups.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.evtebex.printer.widget.StepView;

public final class ActivityWifiConfigurationBinding implements ViewBinding {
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
  public final StepView llStep;

  @NonNull
  public final LinearLayout llStep1;

  @NonNull
  public final LinearLayout llStep2;

  @NonNull
  public final LinearLayout llStep3;

  @NonNull
  public final LinearLayout llStepFail;

  @NonNull
  public final LinearLayout llStepSuccess;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvInstruction;

  private ActivityWifiConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarWifiBinding appBar, @NonNull AppCompatButton btnUpdate,
      @NonNull EditText etPwd, @NonNull CleanableEditText etWifi, @NonNull ImageFilterView ivSearch,
      @NonNull StepView llStep, @NonNull LinearLayout llStep1, @NonNull LinearLayout llStep2,
      @NonNull LinearLayout llStep3, @NonNull LinearLayout llStepFail,
      @NonNull LinearLayout llStepSuccess, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvAttention, @NonNull TextView tvInstruction) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnUpdate = btnUpdate;
    this.etPwd = etPwd;
    this.etWifi = etWifi;
    this.ivSearch = ivSearch;
    this.llStep = llStep;
    this.llStep1 = llStep1;
    this.llStep2 = llStep2;
    this.llStep3 = llStep3;
    this.llStepFail = llStepFail;
    this.llStepSuccess = llStepSuccess;
    this.recyclerView = recyclerView;
    this.tvAttention = tvAttention;
    this.tvInstruction = tvInstruction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes produce no layout parameters and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters. Attaching is done by hand below so both
    // cases share bind, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConfigurationBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and the first null ends the block. If the layout lacked both
    // llStep2 and tvInstruction, the exception would name llStep2, since it is looked up first.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The app bar view is wrapped in its own binding class, and that binding, not the raw view,
      // is stored in appBar.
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
      CleanableEditText etWifi = ViewBindings.findChildViewById(rootView, id);
      if (etWifi == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageFilterView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llStep;
      // Unlike the llStep1 to llStepSuccess views below, llStep is typed as StepView; a view of
      // another class under this id throws ClassCastException at this assignment.
      StepView llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.llStep1;
      LinearLayout llStep1 = ViewBindings.findChildViewById(rootView, id);
      if (llStep1 == null) {
        break missingId;
      }

      id = R.id.llStep2;
      LinearLayout llStep2 = ViewBindings.findChildViewById(rootView, id);
      if (llStep2 == null) {
        break missingId;
      }

      id = R.id.llStep3;
      LinearLayout llStep3 = ViewBindings.findChildViewById(rootView, id);
      if (llStep3 == null) {
        break missingId;
      }

      // llStepFail and llStepSuccess are required just like the numbered panels, so all five must
      // exist in the layout for bind to succeed.
      id = R.id.llStepFail;
      LinearLayout llStepFail = ViewBindings.findChildViewById(rootView, id);
      if (llStepFail == null) {
        break missingId;
      }

      id = R.id.llStepSuccess;
      LinearLayout llStepSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llStepSuccess == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAttention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tvInstruction;
      TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
      if (tvInstruction == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another class throws ClassCastException
      // here.
      return new ActivityWifiConfigurationBinding((ConstraintLayout) rootView, binding_appBar,
          btnUpdate, etPwd, etWifi, ivSearch, llStep, llStep1, llStep2, llStep3, llStepFail,
          llStepSuccess, recyclerView, tvAttention, tvInstruction);
    }
    // getResourceName returns the full package:type/entry name and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
