/*
 * Binds the fragment_home layout, a FrameLayout root with ten children: an Indicator, a
 * ViewPager2, an EmptyRecyclerView, an image view, five linear layouts and an included sub-layout
 * held as a ListEmptyViewBinding. inflate creates the view tree and always delegates to bind,
 * which resolves each child by id in field order and builds the instance only after all ten are
 * found. Any missing child ends binding with a NullPointerException carrying its resource name, so
 * a returned object has every field set.
 */
package com.evtebex.printer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.printer.R;
import com.evtebex.printer.widget.EmptyRecyclerView;
import com.evtebex.printer.widget.Indicator;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Indicator indicator;

  @NonNull
  public final ImageView ivLoad;

  @NonNull
  public final LinearLayout llOcr;

  @NonNull
  public final LinearLayout llPicture;

  @NonNull
  public final LinearLayout llRecyclerViewTop;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final LinearLayout llText;

  @NonNull
  public final EmptyRecyclerView recyclerView;

  /**
   * Stored as a nested binding; code reaches the included view's root and children through it.
   */
  @NonNull
  public final ListEmptyViewBinding rlEmpty;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so bind is the only way to create an instance and every argument has passed its null
   * check there.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull Indicator indicator,
      @NonNull ImageView ivLoad, @NonNull LinearLayout llOcr, @NonNull LinearLayout llPicture,
      @NonNull LinearLayout llRecyclerViewTop, @NonNull LinearLayout llScan,
      @NonNull LinearLayout llText, @NonNull EmptyRecyclerView recyclerView,
      @NonNull ListEmptyViewBinding rlEmpty, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivLoad = ivLoad;
    this.llOcr = llOcr;
    this.llPicture = llPicture;
    this.llRecyclerViewTop = llRecyclerViewTop;
    this.llScan = llScan;
    this.llText = llText;
    this.recyclerView = recyclerView;
    this.rlEmpty = rlEmpty;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater derive layout params; a true
    // attachToParent then adds the root here and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search so that a break carries the failing id out of the
    // block. If, say, viewPager2 is absent, the nine earlier lookups and the rlEmpty sub-binding
    // succeed first, and the exception names R.id.viewPager2.
    missingId: {
      id = R.id.indicator;
      Indicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivLoad;
      ImageView ivLoad = ViewBindings.findChildViewById(rootView, id);
      if (ivLoad == null) {
        break missingId;
      }

      id = R.id.llOcr;
      LinearLayout llOcr = ViewBindings.findChildViewById(rootView, id);
      if (llOcr == null) {
        break missingId;
      }

      id = R.id.llPicture;
      LinearLayout llPicture = ViewBindings.findChildViewById(rootView, id);
      if (llPicture == null) {
        break missingId;
      }

      id = R.id.llRecyclerViewTop;
      LinearLayout llRecyclerViewTop = ViewBindings.findChildViewById(rootView, id);
      if (llRecyclerViewTop == null) {
        break missingId;
      }

      id = R.id.llScan;
      LinearLayout llScan = ViewBindings.findChildViewById(rootView, id);
      if (llScan == null) {
        break missingId;
      }

      id = R.id.llText;
      LinearLayout llText = ViewBindings.findChildViewById(rootView, id);
      if (llText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EmptyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlEmpty;
      View rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }
      // Binding the included view here means an error inside it is thrown before viewPager2 is
      // checked.
      ListEmptyViewBinding binding_rlEmpty = ListEmptyViewBinding.bind(rlEmpty);

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The FrameLayout cast fails with ClassCastException when bind is handed a root of another
      // type.
      return new FragmentHomeBinding((FrameLayout) rootView, indicator, ivLoad, llOcr, llPicture,
          llRecyclerViewTop, llScan, llText, recyclerView, binding_rlEmpty, viewPager2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
