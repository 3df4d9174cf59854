/*
 * Keeps a stack of opened folder ids (levelList), whose last entry is the parent_id sent to
 * Template/getClassificationList. onRefresh posts that request, and setClassificationList rebuilds
 * the shared mList with folders first, then designs; the grid and list adapters both read that
 * list. Opening a folder pushes an id, back pops one, and a user-change broadcast clears the
 * stack. Resuming, re-sorting or any successful edit reloads the current level. Network answers
 * hop to the UI thread only while an activity is attached, and edits go through post, which
 * reloads on success.
 */
package com.evtebex.printer.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.DialogEdittextLayoutBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.databinding.FileOptBottomDialogBinding;
import com.evtebex.printer.databinding.FragmentFileBinding;
import com.evtebex.printer.databinding.SortTypePopBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.activity.HomeActivity;
import com.evtebex.printer.ui.adapter.FileGridAdapter;
import com.evtebex.printer.ui.adapter.FileListAdapter;
import com.evtebex.printer.ui.bean.ClassificationList;
import com.evtebex.printer.ui.bean.FileItem;
import com.evtebex.printer.ui.bean.LastTemplate;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mx.norvaNo.Utils.RBQLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * The files tab of the home screen: the folders and saved designs of the logged-in user, one
 * folder level at a time (path bar, back one level), as a grid or a list, sorted as chosen. New
 * text/picture design, new folder, rename/delete of a folder, and the batch operations screen
 * (/rbq/FileOptActivity) for the designs.
 */
public class FileFragment extends BaseFragment {
    /**
     * Null until onCreateView; onRefresh and setClassificationList return early while it is null.
     */
    private FragmentFileBinding binding;
    /**
     * One list shared by both adapters, so switching the view mode needs no copy; it is cleared
     * and refilled in place.
     */
    private final List<FileItem> mList = new ArrayList<>();
    private FileGridAdapter fileGridAdapter;
    private FileListAdapter fileListAdapter;
    /** 0 grid, 1 list (FileOptActivity's showType). */
    private int showType = 0;
    /**
     * Sort key and direction sent with every load. The pair must match one row of showSortPop's
     * table for a radio button to appear checked.
     */
    private String order = "add_time";
    private String sort = "asc";
    /** The folder ids opened below the root, in order; empty = the root (parent_id 0). */
    private final List<Long> levelList = new ArrayList<>();
    /**
     * Last answer shown. Its c_id becomes the parent of a new folder, and null means the root.
     */
    private ClassificationList classificationList;

    /** LoginActivity and LogoutActivity broadcast this when the user changes. */
    private final BroadcastReceiver classificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The previous user's folder path means nothing for the new user, so the stack is
            // emptied before reloading the root.
            levelList.clear();
            onRefresh();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Listens for the whole attachment, including before the view exists, when onRefresh
        // simply returns. RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        context.registerReceiver(classificationReceiver, new IntentFilter("setClassificationList"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDetach() {
        // Unregistered before super.onDetach, while requireContext still has a context to return.
        requireContext().unregisterReceiver(classificationReceiver);
        super.onDetach();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFileBinding.inflate(inflater, container, false);
        // Adapters and listeners are in place before the view is returned; the first data arrives
        // through onResume.
        initView();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the batch operations screen or an editor: show what changed.
        if (!isHidden()) {
            onRefresh();
        }
    }

    private void initView() {
        binding.recyclerView.setEmptyView(binding.rlEmpty.getRoot());
        // Both adapters wrap the same mList, and only the one attached by setShowType is drawn.
        fileGridAdapter = new FileGridAdapter(getLifecycleActivity(), mList);
        fileListAdapter = new FileListAdapter(mList, getLifecycleActivity());
        // All behavior lives in this one listener; the list adapter's listener forwards every call
        // to it, so both modes act the same.
        FileGridAdapter.OnSelectListener gridListener = new FileGridAdapter.OnSelectListener() {
            @Override
            public void onFolderOptionsClick(FileItem item) {
                showFolderOptDialog(item);
            }

            @Override
            public void onSelectFolder(FileItem item) {
                // Opening a folder pushes its id, which makes it the parent_id of the next load.
                levelList.add(item.getId());
                onRefresh();
            }

            @Override
            public void onSelectFile() {
                // Choosing a design opens the batch operations screen for the whole level, since
                // no item is passed.
                openFileOpt();
            }

            @Override
            public void onOpenFile(FileItem item) {
                ((HomeActivity) requireActivity()).downLoadFile(item.getTemUrl(), item.getName());
            }
        };
        fileGridAdapter.setOnSelectListener(gridListener);
        fileListAdapter.setOnSelectListener(new FileListAdapter.OnSelectListener() {
            @Override
            public void onFolderOptionsClick(FileItem item) {
                gridListener.onFolderOptionsClick(item);
            }

            @Override
            public void onSelectFolder(FileItem item) {
                gridListener.onSelectFolder(item);
            }

            @Override
            public void onSelectFile() {
                gridListener.onSelectFile();
            }

            @Override
            public void onOpenFile(FileItem item) {
                gridListener.onOpenFile(item);
            }
        });
        // Applies the starting mode (grid), so the recycler view has a layout manager and an
        // adapter before any data comes.
        setShowType(showType);

        binding.ivBack.setOnClickListener(v -> goBackLevel());
        // Toggles between 0 and 1; the rows stay because both adapters share mList.
        binding.tvShowType.setOnClickListener(v -> setShowType(showType == 0 ? 1 : 0));
        binding.tvSort.setOnClickListener(v -> showSortPop());
        binding.tvNewTxt.setOnClickListener(v -> ARouter.getInstance().build("/rbq/PrintTextActivity").navigation());
        binding.tvNewPic.setOnClickListener(v -> ARouter.getInstance().build("/rbq/PrintPictureActivity").navigation());
        binding.tvNewFileFolder.setOnClickListener(v -> showNewFolderDialog());
        binding.tvFileOpt.setOnClickListener(v -> openFileOpt());
    }

    private void setShowType(int type) {
        showType = type;
        if (showType == 0) {
            // A new layout manager is made on every switch; the grid uses two columns.
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2));
            binding.recyclerView.setAdapter(fileGridAdapter);
        } else {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
            binding.recyclerView.setAdapter(fileListAdapter);
        }
    }

    /**
     * Reloads the folder level shown (the root when none was opened).
     */
    public void onRefresh() {
        // Before onCreateView there is no view to fill, so a broadcast or early call does nothing.
        if (binding == null) {
            return;
        }
        // The top of the stack is the folder to load, or 0 for the root. For example, after
        // opening folders 12 and then 40, levelList is [12, 40] and parent_id is 40.
        long parent_id = levelList.isEmpty() ? 0 : levelList.get(levelList.size() - 1);
        // user_id is read fresh on every load, so after a login the new user's folders are
        // fetched.
        OkHttpUtil.builder(getLifecycleActivity())
                .url(Constant.url + "Template/getClassificationList")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("order", order)
                .addParam("sort", sort)
                .addParam("parent_id", parent_id + "")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String msg) {
                        // Parsed before the thread hop; only setClassificationList runs on the UI
                        // thread.
                        ClassificationList list = GsonUtil.GsonToBean(data, ClassificationList.class);
                        // A detached fragment has no activity, so a late answer is dropped.
                        if (getLifecycleActivity() != null) {
                            getLifecycleActivity().runOnUiThread(() -> setClassificationList(list));
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                        // A failure resets the path bar to the plain label and empties the list,
                        // rather than keeping the previous level.
                        if (getLifecycleActivity() != null) {
                            // Not logged in (or no answer): nothing to show.
                            getLifecycleActivity().runOnUiThread(() -> setClassificationList(null));
                        }
                    }
                });
    }

    /**
     * Steps up one folder level; false when already at the top, so the back key goes on.
     */
    public boolean goBackLevel() {
        if (levelList.isEmpty()) {
            return false;
        }
        // Pops the innermost folder: for example, [12, 40] becomes [12], and folder 12 reloads.
        levelList.remove(levelList.size() - 1);
        onRefresh();
        return true;
    }

    /**
     * Shows one folder level as the server answered it (a ClassificationList; null shows nothing).
     */
    public void setClassificationList(Object classificationList) {
        if (binding == null) {
            return;
        }
        // Cast without a check, so callers may pass only a ClassificationList or null.
        this.classificationList = (ClassificationList) classificationList;
        // Cleared first so the rows of the previous level never mix with the new ones.
        mList.clear();
        // Only designs are counted, so folders never add to the total shown in tvAllCount.
        int files = 0;
        if (this.classificationList != null) {
            if (this.classificationList.getClassification() != null) {
                // Folders are added first, in the server's order, ahead of all designs.
                for (ClassificationList.ClassificationBean bean : this.classificationList.getClassification()) {
                    FileItem item = new FileItem();
                    item.setFolder(true);
                    item.setId(bean.getId());
                    item.setName(bean.getName());
                    item.setCount(bean.getCount());
                    mList.add(item);
                }
            }
            if (this.classificationList.getTemplate() != null) {
                for (LastTemplate template : this.classificationList.getTemplate()) {
                    FileItem item = new FileItem();
                    item.setId(template.getId());
                    // Every design takes the level's c_id, which records the folder it sits in.
                    item.setC_id(this.classificationList.getC_id());
                    item.setName(template.getName());
                    item.setUrl(template.getImg_url());
                    item.setTemUrl(template.getTem_url());
                    item.setDate(template.getUpdate_time());
                    mList.add(item);
                    files++;
                }
            }
            String level = this.classificationList.getLevel();
            // A root level of "/" shows the label alone; any other level is appended as it is, so
            // a level of "/A" shows the label followed by "/A".
            binding.tvPath.setText(getString(R.string.all_file) + ("/".equals(level) ? "" : level));
        } else {
            // With no answer, the path falls back to the plain label.
            binding.tvPath.setText(getString(R.string.all_file));
        }
        // The back arrow shows only below the root and follows levelList, not the server's answer.
        binding.ivBack.setVisibility(levelList.isEmpty() ? View.GONE : View.VISIBLE);
        binding.tvAllCount.setText(files + "");
        // Notifies whichever adapter is attached; the other reads mList anew when setShowType
        // attaches it.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** The batch operations screen for the designs of this level. */
    private void openFileOpt() {
        int files = 0;
        for (FileItem item : mList) {
            if (!item.isFolder()) {
                files++;
            }
        }
        // Does nothing when the level is empty or holds only folders.
        if (files == 0) {
            return;
        }
        // Current scroll position, passed on as scrollY and never below 0.
        int scrollY = binding.recyclerView.computeVerticalScrollOffset();
        // Sends a copy of mList (folders included), the view mode, the design count and the sort,
        // so the batch screen gets the same level as shown here.
        ARouter.getInstance().build("/rbq/FileOptActivity")
                .withSerializable("mList", (Serializable) new ArrayList<>(mList))
                .withInt("showType", showType)
                .withInt("size", files)
                .withString("order", order)
                .withString("sort", sort)
                .withInt("scrollY", Math.max(scrollY, 0))
                .navigation();
    }

    private void showSortPop() {
        SortTypePopBinding sortTypePopBinding = SortTypePopBinding.inflate(LayoutInflater.from(getLifecycleActivity()));
        PopupWindow popupWindow = new PopupWindow(sortTypePopBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Parallel tables: row i of types is the order and sort pair for radio button ids[i]; for
        // example, tvSort2 stands for add_time desc.
        String[][] types = {{"add_time", "asc"}, {"add_time", "desc"}, {"name", "asc"}, {"update_time", "desc"}};
        int[] ids = {R.id.tvSort1, R.id.tvSort2, R.id.tvSort3, R.id.tvSort4};
        for (int i = 0; i < types.length; i++) {
            // The current choice is checked before the listener is attached, so this check does
            // not trigger a reload.
            if (types[i][0].equals(order) && types[i][1].equals(sort)) {
                sortTypePopBinding.radioGroup.check(ids[i]);
            }
        }
        // Any change copies the pair for the checked button, closes the popup and reloads the
        // level with the new sort.
        sortTypePopBinding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == checkedId) {
                    order = types[i][0];
                    sort = types[i][1];
                }
            }
            popupWindow.dismiss();
            onRefresh();
        });
        popupWindow.showAsDropDown(binding.tvSort);
    }

    private void showNewFolderDialog() {
        DialogEdittextLayoutBinding dialogEdittextLayoutBinding = DialogEdittextLayoutBinding.inflate(LayoutInflater.from(getLifecycleActivity()));
        dialogEdittextLayoutBinding.tvTitle.setText(getString(R.string.file_new_file_fold));
        // The default name is the new-folder label, an underscore and the current time as fourteen
        // digits, from year to second.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        dialogEdittextLayoutBinding.etFile.setText(getString(R.string.file_new_file_fold) + "_" + simpleDateFormat.format(new Date()));
        CustomDialog dialog = new CustomDialog.MyBuilder(getLifecycleActivity())
                .setCustomView(dialogEdittextLayoutBinding.getRoot()).create();
        dialogEdittextLayoutBinding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialogEdittextLayoutBinding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            // The new folder goes into the level last shown, by its c_id, or into the root when
            // nothing has been loaded.
            long parent_id = classificationList == null ? 0 : classificationList.getC_id();
            post("Template/addClassification", new String[][]{
                    {"name", dialogEdittextLayoutBinding.etFile.getText().toString()},
                    {"parent_id", parent_id + ""}});
        });
        dialog.show();
    }

    /** Rename or delete a folder. */
    private void showFolderOptDialog(FileItem item) {
        FileOptBottomDialogBinding fileOptBottomDialogBinding = FileOptBottomDialogBinding.inflate(LayoutInflater.from(getLifecycleActivity()));
        BottomSheetDialog bottomDialog = new BottomSheetDialog(getLifecycleActivity());
        bottomDialog.setContentView(fileOptBottomDialogBinding.getRoot());
        fileOptBottomDialogBinding.tvFileName.setText(item.getName());
        fileOptBottomDialogBinding.tvCancel.setOnClickListener(v -> bottomDialog.dismiss());
        fileOptBottomDialogBinding.tvRename.setOnClickListener(v -> {
            // Each choice closes the sheet first, then opens its own dialog.
            bottomDialog.dismiss();
            DialogEdittextLayoutBinding dialogEdittextLayoutBinding = DialogEdittextLayoutBinding.inflate(LayoutInflater.from(getLifecycleActivity()));
            dialogEdittextLayoutBinding.tvTitle.setText(getString(R.string.rename));
            dialogEdittextLayoutBinding.etFile.setText(item.getName());
            CustomDialog dialog = new CustomDialog.MyBuilder(getLifecycleActivity())
                    .setCustomView(dialogEdittextLayoutBinding.getRoot()).create();
            dialogEdittextLayoutBinding.cancelButton.setOnClickListener(v1 -> dialog.dismiss());
            dialogEdittextLayoutBinding.okButton.setOnClickListener(v1 -> {
                dialog.dismiss();
                // Renames by folder id; the list changes only after the server answers and post
                // reloads.
                post("Template/editClassification", new String[][]{
                        {"id", item.getId() + ""},
                        {"name", dialogEdittextLayoutBinding.etFile.getText().toString()}});
            });
            dialog.show();
        });
        fileOptBottomDialogBinding.tvDelete.setOnClickListener(v -> {
            bottomDialog.dismiss();
            DialogMessageLayoutBinding dialogMessageLayoutBinding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(getLifecycleActivity()));
            dialogMessageLayoutBinding.tvTitle.setText(getString(R.string.delete));
            dialogMessageLayoutBinding.messageTextView.setText(getString(R.string.delete_file_folder));
            CustomDialog dialog = new CustomDialog.MyBuilder(getLifecycleActivity())
                    .setCustomView(dialogMessageLayoutBinding.getRoot()).create();
            dialogMessageLayoutBinding.cancelButton.setOnClickListener(v1 -> dialog.dismiss());
            dialogMessageLayoutBinding.okButton.setOnClickListener(v1 -> {
                dialog.dismiss();
                // Deletion uses the batch delete call with this single folder id.
                post("Template/batchDelete", new String[][]{{"id", item.getId() + ""}});
            });
            dialog.show();
        });
        bottomDialog.show();
    }

    /** Sends one change for the logged-in user and reloads the level on success. */
    private void post(String endpoint, String[][] params) {
        // user_id goes first, then the caller's pairs in order, each pair given as name then
        // value.
        OkHttpUtil okHttpUtil = OkHttpUtil.builder(getLifecycleActivity())
                .url(Constant.url + endpoint)
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "");
        for (String[] param : params) {
            okHttpUtil.addParam(param[0], param[1]);
        }
        okHttpUtil.addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String msg) {
                        // On success the current level reloads so the change shows; on failure
                        // only a log line is written and the screen keeps its previous rows.
                        if (getLifecycleActivity() != null) {
                            getLifecycleActivity().runOnUiThread(() -> onRefresh());
                        }
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }
}
