/*
 * Shows material categories from the server as tabs over a ViewPager2 of MaterialFragment pages.
 * onCreateView starts getMaterialType, which shows a progress dialog, posts to
 * PublicTemplate/getClassificationList and parses the reply as a list of MaterialType. On a
 * non-empty reply, initView runs on the UI thread and builds one page per category id, then links
 * the tab titles to those pages through TabLayoutMediator. Until then the tab bar and the pager
 * stay empty.
 */
package com.evtebex.printer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.FragmentMaterialAllBinding;
import com.evtebex.printer.ui.bean.MaterialType;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MaterialAllFragment extends Fragment {
    private FragmentMaterialAllBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMaterialAllBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        getMaterialType();
        return root;
    }


    /**
     * The pages are created up front and kept in fragments, so createFragment returns these same
     * instances instead of building new ones for a position.
     */
    private void initView(List<MaterialType> materialTypes) {
        List<Fragment> fragments = new ArrayList<>();
        binding.viewPager2.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // at most the first three categories get a page
        for (int i = 0; i < Math.min(3, materialTypes.size()); i++) {
    
            MaterialType materialType = materialTypes.get(i);
            fragments.add(new MaterialFragment(materialType.getId()));
        }

        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        };
        binding.viewPager2.setAdapter(adapter);
        // A limit of 3 keeps every page built, since the loop above never creates more than three.
        binding.viewPager2.setOffscreenPageLimit(3);
        // The mediator makes one tab per adapter item, so position stays below the number of pages
        // and always indexes an existing entry of materialTypes. Example: five categories give
        // three tabs, titled from entries 0 to 2.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
    
                MaterialType materialType = materialTypes.get(position);
                tab.setText(materialType.getName());
                // Three known server names are replaced with localized string resources; any other
                // name keeps the server text set on the line above.
                switch (materialType.getName()) {
                    case "物理":
                        tab.setText(R.string.physics);
                        break;
                    case "几何":
                        tab.setText(R.string.geometry);
                        break;
                    case "化学":
                        tab.setText(R.string.chemistry);
                        break;
                }
            }
        }).attach();

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().toString().equals(getString(R.string.file))) {
                }
                RBQLog.i("pos=" + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getMaterialType() {
        // The dialog is dismissed in both callbacks, before the activity check, so it closes even
        // when the fragment has already left its activity.
        ProgressDialog dialog = ProgressDialog.createDialog(requireActivity());
        dialog.setMessage(getString(R.string.wait));
        dialog.show();
        OkHttpUtil.builder(requireActivity())
                .url(Constant.url + "PublicTemplate/getClassificationList")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String extra) {
                        RBQLog.i("data:" + data);
                        dialog.dismiss();
                        // Parsing happens on the callback's thread, before anything is posted to
                        // the UI thread.
                        List<MaterialType> materialTypes = GsonUtil.jsonToList(data, MaterialType.class);
    
                        // Nothing is built once the fragment has left its activity.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // isAdded covers a fragment detached between the post and this
                                // run; an empty list leaves the pager without an adapter and shows
                                // no tabs.
                                if (isAdded() && materialTypes.size() != 0) {
                                    initView(materialTypes);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        dialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }
}
