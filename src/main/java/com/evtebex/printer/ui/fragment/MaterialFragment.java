/*
 * Shows one material category's pictures in a four-column grid and puts a tapped picture on the
 * editor's canvas. onCreateView builds the grid with an empty adapter, then asks the server at
 * Constant.url for the category's list with typeId as c_id. The answer fills the adapter on the UI
 * thread. A tap downloads the picture through SDFileHelper into a folder named after typeId and
 * passes the saved path to PrintPictureActivity.createMaterialImageSticker, so the fragment must
 * be hosted by that activity.
 */
package com.evtebex.printer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.FragmentMaterialBinding;
import com.evtebex.printer.ui.activity.PrintPictureActivity;
import com.evtebex.printer.ui.adapter.MaterialAdapter;
import com.evtebex.printer.ui.bean.MaterialList;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.SDFileHelper;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.mx.norvaNo.Utils.RBQLog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One material category of the picture editor: the category's pictures from the server in a
 * grid. A tapped picture is downloaded into the material folder (SDFileHelper) and put on the
 * canvas by PrintPictureActivity.createMaterialImageSticker.
 */
public class MaterialFragment extends BaseFragment {
    /**
     * Category id, fixed for the fragment's life: the c_id of the list request and, as a decimal
     * string, the download folder name.
     */
    private final long typeId;
    private FragmentMaterialBinding binding;
    private MaterialAdapter materialAdapter;

    public MaterialFragment(long typeId) {
        this.typeId = typeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMaterialBinding.inflate(inflater, container, false);
        binding.recyclerViewMaterial.setLayoutManager(new GridLayoutManager(requireActivity(), 4));
        // Starts empty; getMaterialList replaces the list once the server answers, so a failed
        // request leaves the grid empty.
        materialAdapter = new MaterialAdapter(requireActivity(), new ArrayList<>());
        binding.recyclerViewMaterial.setAdapter(materialAdapter);
        materialAdapter.setOnSelectListener(new MaterialAdapter.OnSelectListener() {
            @Override
            public void onClick(MaterialList bean) {
                String url = bean.getImage_address();
                // The file name is the text after the last slash: ".../img/magnet.png" gives
                // "magnet.png". A URL with no slash has lastIndexOf -1 and is used whole.
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                // String.valueOf makes the folder name, e.g. typeId 7 saves into folder "7".
                new SDFileHelper(requireActivity()).savePicture(String.valueOf(typeId), fileName, url,
                        new SDFileHelper.OnDownloadListener() {
                            @Override
                            public void onComplete(String path) {
                                ((PrintPictureActivity) requireActivity()).createMaterialImageSticker(path);
                            }

                            // A failed download is only logged; no sticker is added and the user
                            // sees nothing.
                            @Override
                            public void onError(String msg) {
                                RBQLog.i("material download: " + msg);
                            }
                        });
            }
        });
        getMaterialList();
        return binding.getRoot();
    }

    private void getMaterialList() {
        OkHttpUtil.builder(requireActivity())
                .url(Constant.url + "PublicTemplate/getMaterialList")
                .addParam("c_id", typeId + "")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String errorMsg) {
                        // The answer is parsed on the callback's thread, before the activity is
                        // checked.
                        List<MaterialList> materialLists = GsonUtil.jsonToList(data, MaterialList.class);
                        // Null once the editor has been left; the list is then dropped, because
                        // requireActivity would throw there.
                        FragmentActivity activity = getLifecycleActivity();
                        if (activity == null) {
                            return;
                        }
                        // The adapter is changed only on the UI thread, as RecyclerView requires.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                materialAdapter.setList(materialLists);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        // A failed list request is only logged, and the grid stays as it is.
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }
}
