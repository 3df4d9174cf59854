/*
 * Home screen with a one-page grid of eight function tiles in a ViewPager2, a list of the user's
 * last templates loaded from the server, and a first-run guide drawn over both. onCreateView
 * inflates the binding, builds the tile pager and the list, and, while the "FirstRunAppKeyHome"
 * preference is false, schedules the guide. onResume reloads the template list through initData
 * whenever the fragment is not hidden. The network callbacks post their work to the UI thread and
 * check binding there, because onDestroyView sets it to null. Camera screens started here return
 * through onActivityResult under request code 106, which opens the OCR result screen or the
 * picture print screen.
 */
package com.evtebex.printer.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.FragmentHomeBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.activity.CameraActivity;
import com.evtebex.printer.ui.activity.HomeActivity;
import com.evtebex.printer.ui.adapter.HomeAdapter;
import com.evtebex.printer.ui.adapter.ViewPagerAdapter;
import com.evtebex.printer.ui.bean.FileItem;
import com.evtebex.printer.ui.bean.FuncEntity;
import com.evtebex.printer.ui.bean.LastTemplate;
import com.evtebex.printer.utils.FileUtils;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.NetworkUtils;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.mx.norvaNo.Utils.RBQLog;
import com.qw.curtain.lib.Curtain;
import com.qw.curtain.lib.CurtainFlow;
import com.qw.curtain.lib.ViewGetter;
import com.qw.curtain.lib.flow.CurtainFlowInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends BaseFragment {
    /**
     * Step ids passed to CurtainFlow in showInitGuide; the onProcess callback there compares the
     * current id with 6 to move the pager.
     */
    private static final int ID_STEP_1 = 0x1;
    private static final int ID_STEP_2 = 0x2;
    private static final int ID_STEP_3 = 0x3;
    private static final int ID_STEP_4 = 0x4;
    private static final int ID_STEP_5 = 0x5;
    private static final int ID_STEP_6 = 0x6;
    private static final int ID_STEP_7 = 0x7;
    /**
     * Every camera launch in this class uses this one code, so onActivityResult tells the cases
     * apart by the returned contentType extra, not by the code.
     */
    private static final int REQUEST_CODE_GENERAL_BASIC = 106;
    private FragmentHomeBinding binding;
    private ViewPagerAdapter viewPagerAdapter;
    private HomeAdapter homeAdapter;
    /**
     * Backing list handed to homeAdapter in initView; the success callback in initData refills
     * this same object, so the adapter only needs notifyDataSetChanged to see new data.
     */
    private List<LastTemplate> mList = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // initView must run before the first onResume, because onRefresh calls
        // notifyDataSetChanged on the homeAdapter that initView creates.
        initViewPager();
        initView();

        // Reads false until the guide's onFinish stores true, so every launch before the guide
        // completes schedules it again.
        if (!PreferencesUtils.getBoolean(requireActivity(), "FirstRunAppKeyHome", false)) {
            // The Handler is built on the main thread here, so the runnable runs on that thread
            // 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Skipped when the view is gone by then; the guide then comes at the next launch.
                    if (binding != null) {
                        showInitGuide();
                    }
                }
            }, 1000);
        }

        return root;
    }

    /**
     * One page of eight tiles. The order of these adds matches the cases of onItemClick below:
     * ocr_recognition is case 0 and font_manage is case 7. Reordering the adds without the cases
     * puts each tile's action on a different icon.
     */
    private void initViewPager() {
        List<List<FuncEntity>> list = new ArrayList<>();
        List<FuncEntity> list1 = new ArrayList<>();
        list1.add(new FuncEntity(getString(R.string.ocr_recognition), R.mipmap.ic_home_menu01));
        list1.add(new FuncEntity(getString(R.string.home_menu02), R.mipmap.ic_home_menu02));
        list1.add(new FuncEntity(getString(R.string.home_menu04), R.mipmap.ic_home_menu04));
        list1.add(new FuncEntity(getString(R.string.home_menu05), R.mipmap.ic_home_menu05));
        list1.add(new FuncEntity(getString(R.string.home_menu03), R.mipmap.ic_home_menu03));
        list1.add(new FuncEntity(getString(R.string.home_menu06), R.mipmap.ic_home_menu06));
        list1.add(new FuncEntity(getString(R.string.take_photo), R.mipmap.ic_home_menu07));
        list1.add(new FuncEntity(getString(R.string.font_manage), R.mipmap.ic_home_menu08));
        list.add(list1);
        // With a single page the indicator's total is 1 and it is hidden; onPageSelected still
        // keeps its current index in step with the pager.
        binding.indicator.setTotalIndex(list.size());
        binding.indicator.setVisibility(View.GONE);
        viewPagerAdapter = new ViewPagerAdapter(requireActivity(), list, new ViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int type) {
                switch (type) {
                    case 0:
                        // With no usable network a toast is shown and no camera is started.
                        if (!NetworkUtils.isCanUse(requireActivity())) {
                            Toast.makeText(requireActivity(), R.string.ap_mode_can_not_use, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(getLifecycleActivity(), CameraActivity.class);
                        // When the camera result carries contentType "general", onActivityResult
                        // opens OcrResultActivity.
                        intent.putExtra("contentType", "general");
                        startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
                        break;
                    case 1:
                        ARouter.getInstance().build("/rbq/PrintTextActivity").navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/rbq/PrintPictureActivity").navigation();
                        break;
                    case 3:
                        ARouter.getInstance().build("/rbq/TakeCropPictureActivity").navigation();
                        break;
                    case 4:
                        Intent intent3 = new Intent(getLifecycleActivity(), CameraActivity.class);
                        // scanType 1 here and 2 in case 6 set no contentType, so the contentType
                        // in the returned data alone decides where onActivityResult goes.
                        intent3.putExtra("scanType", 1);
                        startActivityForResult(intent3, REQUEST_CODE_GENERAL_BASIC);
                        break;
                    case 5:
                        // Same text screen as case 1, with the codePrint flag set to true.
                        ARouter.getInstance().build("/rbq/PrintTextActivity")
                                .withBoolean("codePrint", true)
                                .navigation();
                        break;
                    case 6:
                        Intent intent2 = new Intent(getLifecycleActivity(), CameraActivity.class);
                        intent2.putExtra("scanType", 2);
                        startActivityForResult(intent2, REQUEST_CODE_GENERAL_BASIC);
                        break;
                    case 7:
                       ARouter.getInstance().build("/rbq/FontActivity").navigation();
                        break;
                }
            }
        });
        binding.viewPager2.setOffscreenPageLimit(2);
        binding.viewPager2.setAdapter(viewPagerAdapter);
        binding.viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                binding.indicator.setCurrentIndex(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Starts a new request through initData, then redraws the list at once with whatever mList
     * holds; the fresh rows appear later, when the success callback runs. Any exception, such as a
     * NullPointerException from a null binding after onDestroyView, is printed and swallowed.
     */
    public void onRefresh() {
        RBQLog.i("onRefresh");
        try {
            initData();
            homeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments skip both the reload and HomeActivity's autoConnect. onHiddenChanged
        // only calls super, so a fragment that is shown again reloads only at its next resume. The
        // host must be a HomeActivity, or the cast throws ClassCastException.
        if (!isHidden()) {
            onRefresh();
            ((HomeActivity) requireActivity()).autoConnect();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Approximates the list's vertical scroll offset in pixels, assuming every row has the first
     * visible row's height: position times that height, minus that row's top. Example: first
     * visible row 3, height 120, top -40 gives 3*120 + 40 = 400. With no visible row the position
     * is -1, findViewByPosition returns null and getHeight throws.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableView.getHeight();
        return (position) * itemHeight - firstVisiableView.getTop();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getLifecycleActivity());
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setEmptyView(binding.rlEmpty.empty);

        // Tints the empty-state icon with the colour the current theme assigns to
        // app_normal_color; resolveAttribute with resolveRefs true fills resourceId, and getColor
        // then loads that colour.
        TypedValue typedValue = new TypedValue();
        getLifecycleActivity().getTheme().resolveAttribute(R.attr.app_normal_color, typedValue, true);
        binding.rlEmpty.ivEmpty.setColorFilter(getResources().getColor(typedValue.resourceId), PorterDuff.Mode.SRC_ATOP);
        homeAdapter = new HomeAdapter(getLifecycleActivity(), mList);
        // A row tap asks HomeActivity to download that row's tem_url with an empty second
        // argument; position indexes mList, the same list the adapter shows.
        homeAdapter.setOnFileItemClick(new HomeAdapter.OnFileItemClick() {            @Override
        public void onItemClick(int position) {
            ((HomeActivity)requireActivity()).downLoadFile(mList.get(position).getTem_url(), "");
        }
    
            @Override
            public void onFileSelect(List<FileItem> list) {
                // FileOptActivity receives the selected files, their count, showType 1 and the
                // current scroll offset, with negative offsets raised to 0. The list object must
                // be Serializable at runtime, or the cast throws.
                int scollYDistance = getScollYDistance();
                ARouter.getInstance().build("/rbq/FileOptActivity").withSerializable("mList", (Serializable) list).withInt("showType", 1).withInt("size", list.size()).withInt("scrollY", Math.max(scollYDistance, 0)).navigation();
            }
        });
        binding.recyclerView.setAdapter(homeAdapter);

        // llOcr and llScan also pass output file paths from FileUtils, which the tile actions in
        // initViewPager do not. Apart from those paths, llOcr sends the same extras as tile 0 and
        // llScan the same as tile 4.
        binding.llOcr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getLifecycleActivity(), CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtils.getSaveFile(getLifecycleActivity().getApplicationContext()).getAbsolutePath());
                intent.putExtra("outputFilePathIdBack",
                        FileUtils.getSaveFileIDBack(getLifecycleActivity().getApplicationContext()).getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
            }
        });

        binding.llText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/rbq/PrintTextActivity").navigation();
            }
        });

        binding.llPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/rbq/PrintPictureActivity").navigation();
            }
        });

        binding.llScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getLifecycleActivity(), CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtils.getSaveFile(getLifecycleActivity().getApplicationContext()).getAbsolutePath());
                intent.putExtra("outputFilePathIdBack",
                        FileUtils.getSaveFileIDBack(getLifecycleActivity().getApplicationContext()).getAbsolutePath());
                intent.putExtra("scanType", 1);
                startActivityForResult(intent, REQUEST_CODE_GENERAL_BASIC);
            }
        });
    }

    /**
     * Shows the loading image and posts the user's id to Template/getLastTemplate; the reply is
     * parsed as a JSON list of LastTemplate. The loader stays visible until either callback hides
     * it on the UI thread. RBQAppManager must already hold user info, since getId is called on it
     * without a check.
     */
    private void initData() {
        Animation animation = AnimationUtils.loadAnimation(getLifecycleActivity(), R.anim.loading);
        // LinearInterpolator makes the loading animation run at a constant speed.
        animation.setInterpolator(new LinearInterpolator());
        binding.ivLoad.setAnimation(animation);
        binding.ivLoad.setVisibility(View.VISIBLE);

        OkHttpUtil.builder(getLifecycleActivity())
                .url(Constant.url + "Template/getLastTemplate")
                .addParam("user_id", "" + RBQAppManager.share().getUserInfo().getId())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String extra) {
                        RBQLog.i("data:" + data);
                        // The callback may run off the main thread, so list and view changes are
                        // posted to the UI thread; nothing is shown once the fragment has left its
                        // activity or its view is gone.
                        FragmentActivity activity = getLifecycleActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (binding == null) {
                                    return;
                                }
                                List<LastTemplate> list = GsonUtil.jsonToList(data, LastTemplate.class);
                                // Clearing and refilling, rather than assigning a new list, keeps
                                // the object homeAdapter was built with.
                                mList.clear();
                                mList.addAll(list);
                                homeAdapter.notifyDataSetChanged();

                                binding.ivLoad.clearAnimation();
                                binding.ivLoad.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                        FragmentActivity activity = getLifecycleActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (binding == null) {
                                    return;
                                }
                                binding.ivLoad.clearAnimation();
                                binding.ivLoad.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, delayed runnables and network callbacks can tell that the view is gone; any
        // code that runs later must check binding before using it.
        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful returns are handled. The data must then carry a contentType extra,
        // because equals is called on it without a null check. Any value other than "general" is
        // passed on to PrintPictureActivity unchanged.
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            String contentType = data.getStringExtra("contentType");
            if (contentType.equals("general")) {
                ARouter.getInstance().build("/rbq/OcrResultActivity").navigation();
            } else {
                ARouter.getInstance().build("/rbq/PrintPictureActivity")
                        .withString("contentType", contentType)
                        .navigation();
            }
        }
    }


    /**
     * Runs six curtain steps in the order 1, 2, 4, 5, 6, 7, and in each step the tv_to_next button
     * pushes the flow on to the next one. When the flow finishes, the pager returns to page 0 and
     * the preference flag is stored, so onCreateView no longer schedules the guide.
     */
    public void showInitGuide() {
        CurtainFlow.Builder bBulder = new CurtainFlow.Builder();
        bBulder.with(ID_STEP_1, getStepOneGuide())
                .with(ID_STEP_2, getStepTwoGuide())
                .with(ID_STEP_4, getStepFourGuide())
                .with(ID_STEP_5, getStepFiveGuide())
                .with(ID_STEP_6, getStepSixGuide())
                .with(ID_STEP_7, getStepSevenGuide())
                .create()
                .start(new CurtainFlow.CallBack() {
                    @Override
                    public void onProcess(final int currentId, final CurtainFlowInterface curtainFlow) {
                        final View next = curtainFlow.findViewInCurrentCurtain(R.id.tv_to_next);
                        next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Leaving step 6 moves the pager to page 1 before step 7 is shown.
                                if (currentId == 6) {
                                    binding.viewPager2.setCurrentItem(1);
                                }
                                curtainFlow.push();
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        // binding is used here without a check, so the view must still exist when
                        // the guide ends.
                        binding.viewPager2.setCurrentItem(0);
                        PreferencesUtils.putBoolean(requireActivity(), "FirstRunAppKeyHome", true);
                    }
                });
    }

    /**
     * Highlights HomeActivity's guide view 1 with 20 as the tip padding value and no curtain
     * animation; the two methods below do the same for views 2 and 3 with padding 0.
     */
    private Curtain getStepOneGuide() {
        FragmentActivity activity = requireActivity();
        return new Curtain(activity)
                .withTipPadding(((HomeActivity) activity).getViewGuide(1), getString(R.string.home_guide_step1), 20)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.home_guide_flow);
    }

    private Curtain getStepTwoGuide() {
        FragmentActivity activity = requireActivity();
        return new Curtain(activity)
                .withTipPadding(((HomeActivity) activity).getViewGuide(2), getString(R.string.home_guide_step2), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.home_guide_flow);
    }

    private Curtain getStepThreeGuide() {
        FragmentActivity activity = requireActivity();
        return new Curtain(activity)
                .withTipPadding(((HomeActivity) activity).getViewGuide(3), getString(R.string.home_guide_step3), 0)
                .setNoCurtainAnimation(true)
                .setTopView(R.layout.home_guide_flow);
    }

    /**
     * Steps four to seven highlight tiles on the pager's first page: ViewGetter takes children 0,
     * 1, 2 and 4 of the view that getChildViewAt(0) returns, and the curtain animation is on. Step
     * seven below uses its own top layout, home_guide_flow7.
     */
    private Curtain getStepFourGuide() {
        View target = ViewGetter.getFromAdapterView(viewPagerAdapter.getChildViewAt(0), 0);
        return new Curtain(requireActivity())
                .withTipPadding(target, getString(R.string.home_guide_step4), 0)
                .setNoCurtainAnimation(false)
                .setTopView(R.layout.home_guide_flow);
    }

    private Curtain getStepFiveGuide() {
        View target = ViewGetter.getFromAdapterView(viewPagerAdapter.getChildViewAt(0), 1);
        return new Curtain(requireActivity())
                .withTipPadding(target, getString(R.string.home_guide_step5), 0)
                .setNoCurtainAnimation(false)
                .setTopView(R.layout.home_guide_flow);
    }

    private Curtain getStepSixGuide() {
        View target = ViewGetter.getFromAdapterView(viewPagerAdapter.getChildViewAt(0), 2);
        return new Curtain(requireActivity())
                .withTipPadding(target, getString(R.string.home_guide_step7), 0)
                .setNoCurtainAnimation(false)
                .setTopView(R.layout.home_guide_flow);
    }


    private Curtain getStepSevenGuide() {
        View target = ViewGetter.getFromAdapterView(viewPagerAdapter.getChildViewAt(0), 4);
        return new Curtain(requireActivity())
                .withTipPadding(target, getString(R.string.home_guide_step6), 0)
                .setNoCurtainAnimation(false)
                .setTopView(R.layout.home_guide_flow7);
    }

}
