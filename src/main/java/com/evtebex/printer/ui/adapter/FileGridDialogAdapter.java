/*
 * Shows folders and files as grid cards in a picker where any number of files can be toggled on;
 * folders are masked, disabled and never selected. The adapter keeps its own copy of the list
 * passed in, a cached list of selected files, and a listener that receives the selected count.
 * Taps and setSelectAll update the flags and the count. getFileItemSelectList and
 * getFileItemSelectIdList read the selection back, rebuilding the cache from the flags when it is
 * empty.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFileGridDialogListBinding;
import com.evtebex.printer.ui.bean.FileItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FileGridDialogAdapter extends RecyclerView.Adapter<FileGridDialogAdapter.ViewHolder> {


    private final Context context;
    /**
     * Filled once in the constructor with a copy, so later changes to the caller's list are not
     * seen here.
     */
    private List<FileItem> mList = new ArrayList<>();

    private OnSelectListener mOnSelectListener;

    /**
     * Sets every file's flag to the given value and leaves folders untouched. The reported count
     * is the number of files when selecting and 0 when clearing, e.g. 5 files and 2 folders give 5
     * or 0.
     */
    public void setSelectAll(boolean isClickAll) {
        // the cached selection no longer matches; rebuilt on next read
        fileItemSelectList.clear();
        int count = 0;
        for (int i = 0; i < mList.size(); i++) {
            FileItem fileItem = mList.get(i);
            if (!fileItem.isFolder()) {
                fileItem.setSelect(isClickAll);
                if (isClickAll) {
                    count++;
                }
            }
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelectFile(count);
        }

        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public FileGridDialogAdapter(Context context, List<FileItem> list) {
        this.context = context;
        mList.clear();
        mList.addAll(list);
    }

    @Override
    public FileGridDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_grid_dialog_list, parent, false);
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FileItem item = mList.get(position);

        holder.binding.tvName.setText(item.getName());
        if (item.isFolder()) {
            holder.binding.rlFolder.setVisibility(View.VISIBLE);
            holder.binding.ivCheckBox.setVisibility(View.GONE);
            holder.binding.tvTime.setVisibility(View.GONE);
            holder.binding.iv.setImageResource(R.mipmap.ic_file_folder);
            holder.binding.viewMask.setVisibility(View.VISIBLE);
            holder.binding.tvCount.setText(item.getCount() + "");

        } else {
            holder.binding.rlFolder.setVisibility(View.GONE);
            holder.binding.ivCheckBox.setVisibility(View.VISIBLE);
            holder.binding.tvTime.setVisibility(View.VISIBLE);
            holder.binding.viewMask.setVisibility(View.GONE);

            holder.binding.tvTime.setText(context.getString(R.string.update_time) + item.getDate());
            Glide.with(context).load(item.getUrl()).into(holder.binding.iv);
        }

        holder.binding.ivCheckBox.setImageResource(item.isSelect() ? R.mipmap.ic_file_checked : R.mipmap.ic_home_checkbox_uncheck);

        // Folders are disabled and the click handler below also returns early for them, so folder
        // cards never toggle.
        if (item.isFolder()) {
            holder.binding.getRoot().setEnabled(false);
        } else {
            holder.binding.getRoot().setEnabled(true);
        }

        /**
         * 文件
         * */
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isFolder()) {
                    return;
                }

                // Each tap toggles only this file, so several files can be selected at once; the
                // count sent to the listener is recounted from all flags.
                item.setSelect(!item.isSelect());
                notifyDataSetChanged();
                if (mOnSelectListener != null) {

                    // The cache is rebuilt here only when a listener is set; otherwise it is left
                    // as it was.
                    fileItemSelectList.clear();
                    int select = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        FileItem fileItem = mList.get(i);
                        if (!fileItem.isFolder() && fileItem.isSelect()) {
                            select++;
                            fileItemSelectList.add(fileItem);
                        }
                    }

                    mOnSelectListener.onSelectFile(select);
                }
            }

        });
    }

    /**
     * Selected non-folder files in list order; emptied by setSelectAll and refilled lazily by
     * getFileItemSelectList.
     */
    private List<FileItem> fileItemSelectList = new ArrayList<>();

    public List<FileItem> getFileItemSelectList() {
        // An empty cache is treated as stale and rebuilt from the flags; a non-empty one is
        // returned as is.
        if (fileItemSelectList.size() == 0) {
            for (int i = 0; i < mList.size(); i++) {
                FileItem fileItem = mList.get(i);
                if (!fileItem.isFolder() && fileItem.isSelect()) {
                    fileItemSelectList.add(fileItem);
                }
            }
        }
        return fileItemSelectList;
    }

    public String getFileItemSelectIdList() {
        // Called first so the cache is filled before it is read directly below.
        getFileItemSelectList();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fileItemSelectList.size(); i++) {
            FileItem fileItem = fileItemSelectList.get(i);
            // Ids are joined with commas and no trailing comma, e.g. ids 4, 7 and 9 give "4,7,9".
            if (i == fileItemSelectList.size() - 1) {
                sb.append(fileItem.getId());
            } else {
                sb.append(fileItem.getId() + ",");
            }
        }

        return sb.toString();

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemFileGridDialogListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFileGridDialogListBinding.bind(itemView);
        }
    }


    public interface OnSelectListener {
        void onSelectFile(int count);
    }
}
