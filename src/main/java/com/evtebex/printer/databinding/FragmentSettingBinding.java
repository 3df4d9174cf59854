/*
 * Binds the views of the fragment_setting layout to typed fields, so callers can reach them
 * without doing their own id lookups. A caller can inflate the layout through either inflate
 * method or pass an already inflated tree to bind. Both paths end in bind, which looks up every
 * required child by id and only then calls the private constructor. The result holds a
 * NestedScrollView root plus thirty-nine child views and never changes after construction. If any
 * child is absent, no binding is built; instead a NullPointerException naming the first missing id
 * is thrown.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.ContinueClickRadioButton;

/**
 * Instances come only from bind, since the constructor is private. Each instance therefore carries
 * a full set of non-null view references taken from a single inflated tree.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the incoming view to NestedScrollView, so
   * a layout whose top view is another class fails with ClassCastException even when every child
   * is found.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below is the view that bind found under its matching R.id name. Fields are
   * final and set once, so after the layout is inflated again, references taken from an earlier
   * binding still point at the earlier tree.
   */
  @NonNull
  public final LinearLayout llAppSetting;

  @NonNull
  public final LinearLayout llPrintSetting;

  @NonNull
  public final LinearLayout llTmp;

  @NonNull
  public final RelativeLayout logoSetting;

  @NonNull
  public final AppCompatRadioButton rb1;

  @NonNull
  public final AppCompatRadioButton rb2;

  @NonNull
  public final AppCompatRadioButton rb3;

  @NonNull
  public final AppCompatRadioButton rb4;

  @NonNull
  public final AppCompatRadioButton rbAppSetting;

  @NonNull
  public final AppCompatRadioButton rbClear;

  @NonNull
  public final AppCompatRadioButton rbClose;

  @NonNull
  public final AppCompatRadioButton rbHd;

  @NonNull
  public final AppCompatRadioButton rbMany;

  @NonNull
  public final AppCompatRadioButton rbNormal;

  @NonNull
  public final AppCompatRadioButton rbOnce;

  @NonNull
  public final AppCompatRadioButton rbOpen;

  @NonNull
  public final ContinueClickRadioButton rbPrintSetting;

  /**
   * The five RadioGroup fields are handed out as plain containers. Nothing in this class links a
   * group to particular radio buttons or save buttons; that pairing is left to the layout and to
   * the code using the binding.
   */
  @NonNull
  public final RadioGroup rgCirculate;

  @NonNull
  public final RadioGroup rgDpi;

  @NonNull
  public final RadioGroup rgPrintHead;

  @NonNull
  public final RadioGroup rgTitleBar;

  @NonNull
  public final RadioGroup rgTmp;

  /**
   * The RelativeLayout fields rlClean through rlVersion, like logoSetting, are handed out as bare
   * containers. Any click handling on them is set up by callers, not by this class.
   */
  @NonNull
  public final RelativeLayout rlClean;

  @NonNull
  public final RelativeLayout rlFont;

  @NonNull
  public final RelativeLayout rlLanguage;

  @NonNull
  public final RelativeLayout rlOcr;

  @NonNull
  public final RelativeLayout rlOtaInfo;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlSelectDevice;

  @NonNull
  public final RelativeLayout rlService;

  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final Button saveCirculation;

  @NonNull
  public final Button saveDpi;

  @NonNull
  public final Button savePrintHead;

  @NonNull
  public final Button saveTmp;

  /**
   * These text views are handed out as found. This class sets no text, so their contents come from
   * the layout until a caller changes them.
   */
  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvOcrLanguage;

  @NonNull
  public final TextView tvVersion;

  private FragmentSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llAppSetting, @NonNull LinearLayout llPrintSetting,
      @NonNull LinearLayout llTmp, @NonNull RelativeLayout logoSetting,
      @NonNull AppCompatRadioButton rb1, @NonNull AppCompatRadioButton rb2,
      @NonNull AppCompatRadioButton rb3, @NonNull AppCompatRadioButton rb4,
      @NonNull AppCompatRadioButton rbAppSetting, @NonNull AppCompatRadioButton rbClear,
      @NonNull AppCompatRadioButton rbClose, @NonNull AppCompatRadioButton rbHd,
      @NonNull AppCompatRadioButton rbMany, @NonNull AppCompatRadioButton rbNormal,
      @NonNull AppCompatRadioButton rbOnce, @NonNull AppCompatRadioButton rbOpen,
      @NonNull ContinueClickRadioButton rbPrintSetting, @NonNull RadioGroup rgCirculate,
      @NonNull RadioGroup rgDpi, @NonNull RadioGroup rgPrintHead, @NonNull RadioGroup rgTitleBar,
      @NonNull RadioGroup rgTmp, @NonNull RelativeLayout rlClean, @NonNull RelativeLayout rlFont,
      @NonNull RelativeLayout rlLanguage, @NonNull RelativeLayout rlOcr,
      @NonNull RelativeLayout rlOtaInfo, @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlSelectDevice, @NonNull RelativeLayout rlService,
      @NonNull RelativeLayout rlUpdate, @NonNull RelativeLayout rlVersion,
      @NonNull Button saveCirculation, @NonNull Button saveDpi, @NonNull Button savePrintHead,
      @NonNull Button saveTmp, @NonNull TextView tvLanguage, @NonNull TextView tvOcrLanguage,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llAppSetting = llAppSetting;
    this.llPrintSetting = llPrintSetting;
    this.llTmp = llTmp;
    this.logoSetting = logoSetting;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rbAppSetting = rbAppSetting;
    this.rbClear = rbClear;
    this.rbClose = rbClose;
    this.rbHd = rbHd;
    this.rbMany = rbMany;
    this.rbNormal = rbNormal;
    this.rbOnce = rbOnce;
    this.rbOpen = rbOpen;
    this.rbPrintSetting = rbPrintSetting;
    this.rgCirculate = rgCirculate;
    this.rgDpi = rgDpi;
    this.rgPrintHead = rgPrintHead;
    this.rgTitleBar = rgTitleBar;
    this.rgTmp = rgTmp;
    this.rlClean = rlClean;
    this.rlFont = rlFont;
    this.rlLanguage = rlLanguage;
    this.rlOcr = rlOcr;
    this.rlOtaInfo = rlOtaInfo;
    this.rlPrivacy = rlPrivacy;
    this.rlSelectDevice = rlSelectDevice;
    this.rlService = rlService;
    this.rlUpdate = rlUpdate;
    this.rlVersion = rlVersion;
    this.saveCirculation = saveCirculation;
    this.saveDpi = saveDpi;
    this.savePrintHead = savePrintHead;
    this.saveTmp = saveTmp;
    this.tvLanguage = tvLanguage;
    this.tvOcrLanguage = tvOcrLanguage;
    this.tvVersion = tvVersion;
  }

  /**
   * Returns the same root instance on every call: the top of the tree that all the fields live in.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attach. With a null parent the
   * inflater has no parent type to build LayoutParams for, so the root's own XML layout attributes
   * are not applied at inflation.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the inflater returns the layout's own root
    // rather than the parent. Passing parent still lets the root receive LayoutParams suited to
    // that parent.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Attaching is done by hand after inflation. When attachToParent is true, parent must not be
    // null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths converge here, so the checks in bind apply equally to freshly inflated
    // views and to views supplied from elsewhere.
    return bind(root);
  }

  /**
   * Works on any already inflated view. It checks the children in field order and returns only
   * when all thirty-nine are present.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error code. Locals declared inside are gone after the break, so id is the only value carried
    // out. It is set before each lookup, so it always names the view just tried.
    missingId: {
      // Example: if llAppSetting and llPrintSetting are found but llTmp is not, id still holds
      // R.id.llTmp at the break and the exception names that resource. Views later in the order
      // are never looked up.
      id = R.id.llAppSetting;
      // ViewBindings.findChildViewById searches below rootView for the id and yields null when
      // nothing matches, which is the case each following check catches.
      LinearLayout llAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (llAppSetting == null) {
        break missingId;
      }

      id = R.id.llPrintSetting;
      LinearLayout llPrintSetting = ViewBindings.findChildViewById(rootView, id);
      if (llPrintSetting == null) {
        break missingId;
      }

      id = R.id.llTmp;
      LinearLayout llTmp = ViewBindings.findChildViewById(rootView, id);
      if (llTmp == null) {
        break missingId;
      }

      id = R.id.logoSetting;
      RelativeLayout logoSetting = ViewBindings.findChildViewById(rootView, id);
      if (logoSetting == null) {
        break missingId;
      }

      id = R.id.rb1;
      AppCompatRadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb2;
      AppCompatRadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb3;
      AppCompatRadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb4;
      AppCompatRadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rbAppSetting;
      AppCompatRadioButton rbAppSetting = ViewBindings.findChildViewById(rootView, id);
      if (rbAppSetting == null) {
        break missingId;
      }

      id = R.id.rbClear;
      AppCompatRadioButton rbClear = ViewBindings.findChildViewById(rootView, id);
      if (rbClear == null) {
        break missingId;
      }

      id = R.id.rbClose;
      AppCompatRadioButton rbClose = ViewBindings.findChildViewById(rootView, id);
      if (rbClose == null) {
        break missingId;
      }

      id = R.id.rbHd;
      AppCompatRadioButton rbHd = ViewBindings.findChildViewById(rootView, id);
      if (rbHd == null) {
        break missingId;
      }

      id = R.id.rbMany;
      AppCompatRadioButton rbMany = ViewBindings.findChildViewById(rootView, id);
      if (rbMany == null) {
        break missingId;
      }

      id = R.id.rbNormal;
      AppCompatRadioButton rbNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbNormal == null) {
        break missingId;
      }

      id = R.id.rbOnce;
      AppCompatRadioButton rbOnce = ViewBindings.findChildViewById(rootView, id);
      if (rbOnce == null) {
        break missingId;
      }

      id = R.id.rbOpen;
      AppCompatRadioButton rbOpen = ViewBindings.findChildViewById(rootView, id);
      if (rbOpen == null) {
        break missingId;
      }

      id = R.id.rbPrintSetting;
      // The result is cast to ContinueClickRadioButton on assignment. If the view with this id is
      // of another class, bind fails here with ClassCastException instead of the missing-view
      // error.
      ContinueClickRadioButton rbPrintSetting = ViewBindings.findChildViewById(rootView, id);
      if (rbPrintSetting == null) {
        break missingId;
      }

      id = R.id.rgCirculate;
      RadioGroup rgCirculate = ViewBindings.findChildViewById(rootView, id);
      if (rgCirculate == null) {
        break missingId;
      }

      id = R.id.rgDpi;
      RadioGroup rgDpi = ViewBindings.findChildViewById(rootView, id);
      if (rgDpi == null) {
        break missingId;
      }

      id = R.id.rgPrintHead;
      RadioGroup rgPrintHead = ViewBindings.findChildViewById(rootView, id);
      if (rgPrintHead == null) {
        break missingId;
      }

      id = R.id.rgTitleBar;
      RadioGroup rgTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rgTitleBar == null) {
        break missingId;
      }

      id = R.id.rgTmp;
      RadioGroup rgTmp = ViewBindings.findChildViewById(rootView, id);
      if (rgTmp == null) {
        break missingId;
      }

      id = R.id.rlClean;
      RelativeLayout rlClean = ViewBindings.findChildViewById(rootView, id);
      if (rlClean == null) {
        break missingId;
      }

      id = R.id.rlFont;
      RelativeLayout rlFont = ViewBindings.findChildViewById(rootView, id);
      if (rlFont == null) {
        break missingId;
      }

      id = R.id.rlLanguage;
      RelativeLayout rlLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlLanguage == null) {
        break missingId;
      }

      id = R.id.rlOcr;
      RelativeLayout rlOcr = ViewBindings.findChildViewById(rootView, id);
      if (rlOcr == null) {
        break missingId;
      }

      id = R.id.rlOtaInfo;
      RelativeLayout rlOtaInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlOtaInfo == null) {
        break missingId;
      }

      id = R.id.rlPrivacy;
      RelativeLayout rlPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacy == null) {
        break missingId;
      }

      id = R.id.rlSelectDevice;
      RelativeLayout rlSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectDevice == null) {
        break missingId;
      }

      id = R.id.rlService;
      RelativeLayout rlService = ViewBindings.findChildViewById(rootView, id);
      if (rlService == null) {
        break missingId;
      }

      id = R.id.rlUpdate;
      RelativeLayout rlUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdate == null) {
        break missingId;
      }

      id = R.id.rlVersion;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.saveCirculation;
      Button saveCirculation = ViewBindings.findChildViewById(rootView, id);
      if (saveCirculation == null) {
        break missingId;
      }

      id = R.id.saveDpi;
      Button saveDpi = ViewBindings.findChildViewById(rootView, id);
      if (saveDpi == null) {
        break missingId;
      }

      id = R.id.savePrintHead;
      Button savePrintHead = ViewBindings.findChildViewById(rootView, id);
      if (savePrintHead == null) {
        break missingId;
      }

      id = R.id.saveTmp;
      Button saveTmp = ViewBindings.findChildViewById(rootView, id);
      if (saveTmp == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvOcrLanguage;
      TextView tvOcrLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrLanguage == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView comes last, after all
      // children were checked.
      return new FragmentSettingBinding((NestedScrollView) rootView, llAppSetting, llPrintSetting,
          llTmp, logoSetting, rb1, rb2, rb3, rb4, rbAppSetting, rbClear, rbClose, rbHd, rbMany,
          rbNormal, rbOnce, rbOpen, rbPrintSetting, rgCirculate, rgDpi, rgPrintHead, rgTitleBar,
          rgTmp, rlClean, rlFont, rlLanguage, rlOcr, rlOtaInfo, rlPrivacy, rlSelectDevice,
          rlService, rlUpdate, rlVersion, saveCirculation, saveDpi, savePrintHead, saveTmp,
          tvLanguage, tvOcrLanguage, tvVersion);
    }
    // Turns the numeric id of the first missing view into its full resource name, in
    // package:type/entry form, so the message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract of bind and of both
    // inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
