/*
 * Lets a signed-in user act on a batch of files shown full screen: they select files in a grid or
 * a list, then move, copy, rename or delete them through server requests. The caller passes the
 * file list, view type, total count, sort parameters and scroll offset as intent extras, and
 * onCreate reads them before initUI wires the selection callbacks and buttons. Move and copy open
 * a folder picker that loads one folder level at a time from the server, keeps a stack of opened
 * folder ids for stepping back, and can create folders in place. Each server call shows a progress
 * dialog and dismisses it on success or failure. The rename, delete, move and copy calls close the
 * activity on success.
 */
package com.evtebex.printer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.DialogEdittextLayoutBinding;
import com.evtebex.printer.databinding.DialogFullScreenAllFolderBinding;
import com.evtebex.printer.databinding.DialogFullScreenBinding;
import com.evtebex.printer.databinding.DialogMessageLayoutBinding;
import com.evtebex.printer.databinding.ToastViewBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.adapter.FileGridDialogAdapter;
import com.evtebex.printer.ui.adapter.FileListDialogAdapter;
import com.evtebex.printer.ui.adapter.FolderListAdapter;
import com.evtebex.printer.ui.bean.ClassificationList;
import com.evtebex.printer.ui.bean.FileItem;
import com.evtebex.printer.ui.bean.FolderItem;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.evtebex.printer.utils.progressDialog.ProgressDialog;
import com.evtebex.printer.widget.CustomDialog.CustomDialog;
import com.evtebex.printer.widget.FullScreenDialog;
import com.evtebex.printer.widget.ToastView;
import com.mx.norvaNo.Utils.RBQLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FileOptActivity extends BaseActivity {

    /**
     * Binding for the full-screen layout, held as a field because the selection callbacks and
     * click handlers created in initUI update its rename button and select-all label.
     */
    private DialogFullScreenBinding dialogFullScreenBinding;

    /**
     * Sort field received from the caller, sent unchanged as the order parameter of every
     * folder-list request.
     */
    private String order;

    /**
     * Sort direction received from the caller, sent unchanged as the sort parameter of every
     * folder-list request.
     */
    private String sort;

    /**
     * Most recent folder-list response, overwritten by each successful getClassificationList;
     * addClassification reads its c_id when it is called without an adapter.
     */
    private ClassificationList classificationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogFullScreenBinding = DialogFullScreenBinding.inflate(LayoutInflater.from(this));
        setContentView(dialogFullScreenBinding.getRoot());
        // Blocks file operations for a signed-out user: when the feature is enabled and the stored
        // user id is 0, a login prompt is shown and the activity is asked to finish.
        if (RBQAppManager.share().getEnableFileOpt() && RBQAppManager.share().getUserInfo().getId() == 0) {
            show(R.string.please_login);
            finish();
        }
        Intent intent = getIntent();
        // The list extra must be present, because initUI copies it with addAll, which throws on
        // null. A showType of 0 selects the two-column grid and any other value selects the list.
        // size is the total file count used to flip the select-all label.
        List<FileItem> mList = (List<FileItem>) intent.getSerializableExtra("mList");
        int showType = intent.getIntExtra("showType", 0);
        int size = intent.getIntExtra("size", 0);
        order = intent.getStringExtra("order");
        sort = intent.getStringExtra("sort");
        int scrollY = intent.getIntExtra("scrollY", 0);
        initUI(mList, showType, size);
        // Restores the caller's scroll position by scrolling the new list by the same vertical
        // offset.
        dialogFullScreenBinding.recyclerView.smoothScrollBy(0, scrollY);
    }

    private void initUI(List<FileItem> fileItemList, int showType, int size) {
        // Copies the received items into a list owned by this activity. Both adapters are built on
        // this one list, though only the adapter matching showType is attached and consulted.
        List<FileItem> fileItems = new ArrayList<>();
        fileItems.addAll(fileItemList);
        FileGridDialogAdapter fileGridDialogAdapter = new FileGridDialogAdapter(this, fileItems);
        FileListDialogAdapter fileListDialogAdapter = new FileListDialogAdapter(fileItems, this);
        if (showType == 0) {
            // Two-column grid for showType 0.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            dialogFullScreenBinding.recyclerView.setLayoutManager(gridLayoutManager);
            fileGridDialogAdapter.setOnSelectListener(new FileGridDialogAdapter.OnSelectListener() {
                @Override
                public void onSelectFile(int count) {
                    // count is the number of selected files. Rename needs exactly one selected
                    // file. When every file is selected, for example 5 of a size of 5, the label
                    // offers select none instead of select all.
                    if (count == 1) {
                        dialogFullScreenBinding.btnRename.setEnabled(true);
                    } else {
                        dialogFullScreenBinding.btnRename.setEnabled(false);
                    }
                    if (count == size) {
                        dialogFullScreenBinding.tvSelectAll.setText(getString(R.string.select_none));
                    } else {
                        dialogFullScreenBinding.tvSelectAll.setText(getString(R.string.select_all));
                    }
                }
            });
            dialogFullScreenBinding.recyclerView.setAdapter(fileGridDialogAdapter);
        } else {
            // Single-column list for any showType other than 0.
            dialogFullScreenBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            dialogFullScreenBinding.recyclerView.setAdapter(fileListDialogAdapter);
            fileListDialogAdapter.setOnSelectListener(new FileListDialogAdapter.OnSelectListener() {
                @Override
                public void onSelectFile(int count) {
                    // Same rules as the grid callback: rename is enabled only for one selected
                    // file, and the label flips when count equals size.
                    if (count == 1) {
                        dialogFullScreenBinding.btnRename.setEnabled(true);
                    } else {
                        dialogFullScreenBinding.btnRename.setEnabled(false);
                    }
                    if (count == size) {
                        dialogFullScreenBinding.tvSelectAll.setText(getString(R.string.select_none));
                    } else {
                        dialogFullScreenBinding.tvSelectAll.setText(getString(R.string.select_all));
                    }
                }
            });
        }
        // Cancel leaves without sending any server request.
        dialogFullScreenBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialogFullScreenBinding.tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as the selection state. While it shows select_all, a
                // click selects every file and swaps the label; otherwise the click clears the
                // selection and restores select_all.
                if (dialogFullScreenBinding.tvSelectAll.getText().toString().equals(getString(R.string.select_all))) {
                    dialogFullScreenBinding.tvSelectAll.setText(getString(R.string.select_none));
                    if (showType == 0) {
                        fileGridDialogAdapter.setSelectAll(true);
                    } else {
                        fileListDialogAdapter.setSelectAll(true);
                    }
                } else {
                    dialogFullScreenBinding.tvSelectAll.setText(getString(R.string.select_all));
                    if (showType == 0) {
                        fileGridDialogAdapter.setSelectAll(false);
                    } else {
                        fileListDialogAdapter.setSelectAll(false);
                    }
                }
            }
        });
        dialogFullScreenBinding.btnMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selected ids as one string from whichever adapter is shown and
                // passes it to the folder picker; the move request is sent only after a target
                // folder is confirmed there.
                String id_list = null;
                if (showType == 0) {
                    id_list = fileGridDialogAdapter.getFileItemSelectIdList();
                } else {
                    id_list = fileListDialogAdapter.getFileItemSelectIdList();
                }
                showMoveToFullScreenAllFolderDialog(id_list);
            }
        });
        dialogFullScreenBinding.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same id collection as for move; the copy request is sent after the target is
                // confirmed in the copy picker.
                String id_list = null;
                if (showType == 0) {
                    id_list = fileGridDialogAdapter.getFileItemSelectIdList();
                } else {
                    id_list = fileListDialogAdapter.getFileItemSelectIdList();
                }
                showCopyToFullScreenAllFolderDialog(id_list);
            }
        });
        dialogFullScreenBinding.btnRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns on an empty selection. Otherwise the first selected file is renamed; the
                // enable rule above keeps this button active only when exactly one file is
                // selected.
                if ((showType == 0 ? fileGridDialogAdapter.getFileItemSelectList() : fileListDialogAdapter.getFileItemSelectList()).size() == 0) {
                    return;
                }
                if (showType == 0) {
                    showRenameFileDialog(fileGridDialogAdapter.getFileItemSelectList().get(0));
                } else {
                    showRenameFileDialog(fileListDialogAdapter.getFileItemSelectList().get(0));
                }
            }
        });
        dialogFullScreenBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion goes through a confirmation dialog before the server request is sent.
                String id_list = null;
                if (showType == 0) {
                    id_list = fileGridDialogAdapter.getFileItemSelectIdList();
                } else {
                    id_list = fileListDialogAdapter.getFileItemSelectIdList();
                }
                showDeleteFileDialog(id_list);
            }
        });
    }

    /**
     * 移动文件时选择目标文件夹
     * @param id_list 移动的文件id集合
     */
    private void showMoveToFullScreenAllFolderDialog(String id_list) {
        // Builds the picker dialog, then starts loading the root level with parent_id 0 before the
        // listeners are attached; the adapter shows the folders once the response arrives.
        DialogFullScreenAllFolderBinding dialogFullScreenAllFolderBinding = DialogFullScreenAllFolderBinding.inflate(LayoutInflater.from(this));
        FullScreenDialog dialog = new FullScreenDialog(this, dialogFullScreenAllFolderBinding.getRoot());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dialogFullScreenAllFolderBinding.recyclerView.setLayoutManager(linearLayoutManager);
        ArrayList<FolderItem> folderItems = new ArrayList<>();
        // The adapter keeps a reference to folderItems, which getClassificationList clears and
        // refills for every level.
        FolderListAdapter folderListAdapter = new FolderListAdapter(folderItems, this);
        getClassificationList(folderItems, 0, folderListAdapter, dialogFullScreenAllFolderBinding);
        // Confirm stays disabled until a folder is selected, so a move always has an explicit
        // target.
        dialogFullScreenAllFolderBinding.tvConfirm.setEnabled(false);
        // One-element array used as a mutable holder, because the anonymous listeners can only
        // capture effectively final locals; -1 means no folder has been selected.
        long[] folder_id = new long[1];
        folder_id[0] = -1;
        folderListAdapter.setOnFolderSelectListener(new FolderListAdapter.OnFolderSelectListener() {
            @Override
            public void onSelect(long id) {
                folder_id[0] = id;
                dialogFullScreenAllFolderBinding.tvConfirm.setEnabled(true);
            }
        });
        // Stack of folder ids the user has opened, newest last; cancel uses it to step back one
        // level.
        List<Long> idList = new ArrayList<>();
        folderListAdapter.setOnItemClickListener(new FolderListAdapter.OnItemClickListener() {
            @Override
            public void onClick(long id) {
                // Opening a folder disables confirm again, so a folder selected on the previous
                // level cannot be confirmed from the new one.
                dialogFullScreenAllFolderBinding.tvConfirm.setEnabled(false);
                getClassificationList(folderItems, id, folderListAdapter, dialogFullScreenAllFolderBinding);
                idList.add(id);
            }
        });
        dialogFullScreenAllFolderBinding.recyclerView.setAdapter(folderListAdapter);
        dialogFullScreenAllFolderBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel acts as a back button. Long.valueOf makes remove match by value rather
                // than treat the id as an index. It removes the adapter's current c_id, set from
                // the last response. For example, with a stack of [5, 9] and c_id 9, the stack
                // becomes [5] and folder 5 reloads. With an empty stack the dialog is dismissed
                // and the root level is requested again.
                if (idList.size() > 0) {
                    idList.remove(Long.valueOf(folderListAdapter.getC_id()));
                } else {
                    dialog.dismiss();
                }
                if (idList.size() > 0) {
                    long parent_id = idList.get(idList.size() - 1);
                    getClassificationList(folderItems, parent_id, folderListAdapter, dialogFullScreenAllFolderBinding);
                } else {
                    getClassificationList(folderItems, 0, folderListAdapter, dialogFullScreenAllFolderBinding);
                }
            }
        });
        dialogFullScreenAllFolderBinding.btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new folder is created under the level currently shown in this picker.
                showNewFolderDialog(folderListAdapter);
            }
        });
        dialogFullScreenAllFolderBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the move only while confirm is enabled, that is after a folder was selected
                // on the current level. The picker is dismissed before the request starts.
                if (dialogFullScreenAllFolderBinding.tvConfirm.isEnabled()) {
                    dialog.dismiss();
                    batchMove(id_list, folder_id[0]);
                }
            }
        });
        dialog.show();
    }

    /**
     * 复制文件时选择目标文件夹
     * @param id_list 复制的文件id集合
     */
    private void showCopyToFullScreenAllFolderDialog(String id_list) {
        // Same picker as for move, with two differences: confirm is never disabled here, and
        // without a selected folder the files are copied into the folder currently shown.
        DialogFullScreenAllFolderBinding dialogFullScreenAllFolderBinding = DialogFullScreenAllFolderBinding.inflate(LayoutInflater.from(this));
        FullScreenDialog dialog = new FullScreenDialog(this, dialogFullScreenAllFolderBinding.getRoot());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        dialogFullScreenAllFolderBinding.recyclerView.setLayoutManager(linearLayoutManager);
        ArrayList<FolderItem> folderItems = new ArrayList<>();
        FolderListAdapter folderListAdapter = new FolderListAdapter(folderItems, this);
        getClassificationList(folderItems, 0, folderListAdapter, dialogFullScreenAllFolderBinding);
        long[] folder_id = new long[1];
        folder_id[0] = -1;
        folderListAdapter.setOnFolderSelectListener(new FolderListAdapter.OnFolderSelectListener() {
            @Override
            public void onSelect(long id) {
                folder_id[0] = id;
            }
        });
        List<Long> idList = new ArrayList<>();
        folderListAdapter.setOnItemClickListener(new FolderListAdapter.OnItemClickListener() {
            @Override
            public void onClick(long id) {
                // Opening a folder drops any earlier selection, so confirm falls back to the newly
                // shown folder.
                folder_id[0] = -1;
                getClassificationList(folderItems, id, folderListAdapter, dialogFullScreenAllFolderBinding);
                idList.add(id);
            }
        });
        dialogFullScreenAllFolderBinding.recyclerView.setAdapter(folderListAdapter);
        // Only the confirm text and tip change from the move picker.
        dialogFullScreenAllFolderBinding.tvConfirm.setText(getString(R.string.confirm_copy));
        dialogFullScreenAllFolderBinding.tvTips.setText(getString(R.string.copy_tips));
        dialogFullScreenAllFolderBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same back navigation as the move picker: remove the current c_id by value, then
                // reload the new top of the stack, or the root when the stack is empty.
                if (idList.size() > 0) {
                    idList.remove(Long.valueOf(folderListAdapter.getC_id()));
                } else {
                    dialog.dismiss();
                }
                if (idList.size() > 0) {
                    long parent_id = idList.get(idList.size() - 1);
                    getClassificationList(folderItems, parent_id, folderListAdapter, dialogFullScreenAllFolderBinding);
                } else {
                    getClassificationList(folderItems, 0, folderListAdapter, dialogFullScreenAllFolderBinding);
                }
            }
        });
        dialogFullScreenAllFolderBinding.btnNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewFolderDialog(folderListAdapter);
            }
        });
        dialogFullScreenAllFolderBinding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogFullScreenAllFolderBinding.tvConfirm.isEnabled()) {
                    dialog.dismiss();
                    // A value of -1 means no folder in the list was selected, so the target is the
                    // adapter's current c_id, the level being viewed. For example, after opening
                    // folder 9 and confirming with nothing selected, the files go into whatever
                    // c_id the last response reported.
                    if (folder_id[0] == -1) {
                        batchCopy(id_list, folderListAdapter.getC_id());
                    } else {
                        batchCopy(id_list, folder_id[0]);
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * 删除文件
     * @param id_list 文件id集合
     */
    private void showDeleteFileDialog(String id_list) {
        // Confirmation dialog. Both buttons close it first, and only OK sends batchDelete.
        DialogMessageLayoutBinding dialogMessageLayoutBinding = DialogMessageLayoutBinding.inflate(LayoutInflater.from(this));

        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(this);

        dialogMessageLayoutBinding.tvTitle.setText(getString(R.string.delete));
        dialogMessageLayoutBinding.messageTextView.setText(getString(R.string.delete_file));
        CustomDialog dialog = builder.setCustomView(dialogMessageLayoutBinding.getRoot())
                .create();
        dialogMessageLayoutBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogMessageLayoutBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                batchDelete(id_list);
            }
        });
        dialog.show();
    }

    /**
     * 新建文件夹
     * @param fileFolderAdapter 选择文件夹适配器
     */
    private void showNewFolderDialog(FolderListAdapter fileFolderAdapter) {
        DialogEdittextLayoutBinding dialogEdittextLayoutBinding = DialogEdittextLayoutBinding.inflate(LayoutInflater.from(this));

        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(this);

        dialogEdittextLayoutBinding.tvTitle.setText(getString(R.string.file_new_file_fold));
        Date date = new Date();
        // Prefills a default name made of the localized new-folder label, an underscore and a
        // 17-digit timestamp that runs down to milliseconds.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        dialogEdittextLayoutBinding.etFile.setText(getString(R.string.file_new_file_fold) + "_" + simpleDateFormat.format(date));
        CustomDialog dialog = builder.setCustomView(dialogEdittextLayoutBinding.getRoot())
                .create();
        dialogEdittextLayoutBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogEdittextLayoutBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the name as typed. The picker's adapter is passed along, so the folder is
                // created under the level being viewed and added to that list.
                addClassification(dialogEdittextLayoutBinding.etFile.getText().toString(), fileFolderAdapter);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 重命名文件
     * @param fileItem 文件实体类
     */
    private void showRenameFileDialog(FileItem fileItem) {
        DialogEdittextLayoutBinding dialogEdittextLayoutBinding = DialogEdittextLayoutBinding.inflate(LayoutInflater.from(this));

        CustomDialog.MyBuilder builder = new CustomDialog.MyBuilder(this);

        dialogEdittextLayoutBinding.tvTitle.setText(getString(R.string.rename));
        // Prefills the current name; OK sends whatever text is in the field at that moment, even
        // if it is unchanged.
        dialogEdittextLayoutBinding.etFile.setText(fileItem.getName());
        CustomDialog dialog = builder.setCustomView(dialogEdittextLayoutBinding.getRoot())
                .create();
        dialogEdittextLayoutBinding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialogEdittextLayoutBinding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                editTemplate(fileItem, dialogEdittextLayoutBinding.etFile.getText().toString());
            }
        });
        dialog.show();
    }

    /**
     * 修改文件名称
     * @param fileItem 文件实体类
     * @param name 文件新名称
     */
    private void editTemplate(FileItem fileItem, String name) {
        // Progress dialog shown for the length of the request.
        ProgressDialog progressDialog = ProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        // Sends the file's existing id, folder, image URL and template URL together with the new
        // name. The activity closes on success; on failure it stays open and only the log records
        // the message.
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/editTemplate")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("id", fileItem.getId() + "")
                .addParam("c_id", fileItem.getC_id() + "")
                .addParam("name", name)
                .addParam("img_url", fileItem.getUrl())
                .addParam("tem_url", fileItem.getTemUrl())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String iCallBackExtra) {
                        RBQLog.i("data:" + data);
                        progressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        progressDialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * 获取分类列表
     * @param folderItems 分类实体类集合
     * @param parent_id 父ID
     * @param folderListAdapter 分类适配器
     * @param dialogFullScreenAllFolderBinding 显示布局
     */
    private void getClassificationList(ArrayList<FolderItem> folderItems, long parent_id, FolderListAdapter folderListAdapter, DialogFullScreenAllFolderBinding dialogFullScreenAllFolderBinding) {
        // Each call shows its own progress dialog, so opening several levels quickly shows one
        // dialog per pending request.
        ProgressDialog progressDialog = ProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        // Requests one level of folders under parent_id, with 0 meaning the root, listed in the
        // caller's order and sort.
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/getClassificationList")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("order", order)
                .addParam("sort", sort)
                .addParam("parent_id", parent_id + "")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String iCallBackExtra) {
                        RBQLog.i("data:" + data);
                        progressDialog.dismiss();
                        // Parses the whole response into ClassificationList and keeps it in the
                        // field. The loop below builds one FolderItem per classification from its
                        // name, id and count.
                        classificationList = GsonUtil.GsonToBean(data, ClassificationList.class);

                        // Refills the shared list in place instead of replacing it, because the
                        // adapter was built on this same list object and only sees the change
                        // through notifyDataSetChanged.
                        folderItems.clear();
                        for (int i = 0; i < classificationList.getClassification().size(); i++) {
                            ClassificationList.ClassificationBean classificationBean = classificationList.getClassification().get(i);
                            FolderItem folderItem = new FolderItem();
                            folderItem.setName(classificationBean.getName());
                            folderItem.setId(classificationBean.getId());
                            folderItem.setCount(classificationBean.getCount());
                            folderItems.add(folderItem);
                        }
                        // The adapter refresh, the current folder id and the title path are
                        // applied on the UI thread. setCid records the level being shown, which
                        // cancel and copy read back through getC_id.
                        runOnUiThread(() -> {
                            folderListAdapter.notifyDataSetChanged();
                            folderListAdapter.setCid(classificationList.getC_id());
                            dialogFullScreenAllFolderBinding.tvTitlePath.setText(classificationList.getLevel());
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        progressDialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * 添加分类
     * @param name 添加的名称
     * @param fileFolderAdapter 选择文件夹适配器
     */
    private void addClassification(String name, FolderListAdapter fileFolderAdapter) {
        ProgressDialog progressDialog = ProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();

        // The new folder's parent is the level shown in the picker. The stored response's c_id is
        // the fallback when no adapter is given.
        long c_id = fileFolderAdapter != null ? fileFolderAdapter.getC_id() : classificationList.getC_id();
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/addClassification")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("name", name)
                .addParam("parent_id", c_id + "")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String iCallBackExtra) {
                        progressDialog.dismiss();
                        // The new id is read from the response's id field. If parsing fails the
                        // folder is not added, but the list is still refreshed.
                        List<FolderItem> folderItemList = fileFolderAdapter.getList();
                        FolderItem folderItem = new FolderItem();
                        folderItem.setName(name);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            folderItem.setId(jsonObject.getLong("id"));
                            folderItemList.add(folderItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(() -> {
                            fileFolderAdapter.notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        progressDialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * 删除文件
     * @param id_list 要删除的文件id集合
     */
    private void batchDelete(String id_list) {
        // Deletes all selected ids in one request.
        ProgressDialog progressDialog = ProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/batchDelete")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("id", id_list)
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String iCallBackExtra) {
                        // On success the activity closes so the caller can show the updated files.
                        progressDialog.dismiss();
                        runOnUiThread(() -> {
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        progressDialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     * 批量移动文件到相应的文件夹下
     * @param id_list 要移动的文件id集合
     * @param c_id 要移动的文件夹
     */
    private void batchMove(String id_list, long c_id) {
        ProgressDialog progressDialog = ProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        // Sends the selected ids and the target folder id in one request; success shows a move
        // toast and closes the activity.
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/batchMove")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("id", id_list)
                .addParam("c_id", c_id + "")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String iCallBackExtra) {
                        progressDialog.dismiss();
                        runOnUiThread(() -> {
                            showToast(getString(R.string.move_success));
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        progressDialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    /**
     *  批量复制文件到相应的文件夹下
     * @param id_list 要复制的文件id集合
     * @param c_id 要复制的文件夹
     */
    private void batchCopy(String id_list, long c_id) {
        ProgressDialog progressDialog = ProgressDialog.createDialog(this);
        progressDialog.setMessage(getString(R.string.wait));
        progressDialog.show();
        // Sends the selected ids and the target folder id in one request; success shows a copy
        // toast and closes the activity.
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/batchCopy")
                .addParam("user_id", RBQAppManager.share().getUserInfo().getId() + "")
                .addParam("id", id_list)
                .addParam("c_id", c_id + "")
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String iCallBackExtra) {
                        progressDialog.dismiss();
                        runOnUiThread(() -> {
                            showToast(getString(R.string.copy_success));
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        progressDialog.dismiss();
                        RBQLog.i("errorMsg:" + errorMsg);
                    }
                });
    }

    private void showToast(String msg) {
        // Shows the message in the app's custom toast layout rather than a system toast.
        ToastViewBinding toastViewBinding = ToastViewBinding.inflate(LayoutInflater.from(this));
        toastViewBinding.toastText.setText(msg);
        ToastView toastView = new ToastView(this, toastViewBinding.getRoot());
        toastView.show();
    }
}
