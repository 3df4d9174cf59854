/*
 * Shows folders and files as list rows in a picker where any number of files can be toggled on,
 * while folder rows are disabled and never selected. Unlike the grid picker it works on the
 * caller's list directly, so flags set here are visible to the caller. A listener receives the
 * selected count after each tap or setSelectAll. getFileItemSelectList and getFileItemSelectIdList
 * read the selection back through a cache that is rebuilt from the flags whenever it is empty.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFileListDialogBinding;
import com.evtebex.printer.ui.bean.FileItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FileListDialogAdapter extends RecyclerView.Adapter<FileListDialogAdapter.ViewHolder> {

    private final Context context;
    private List<FileItem> mList;


    public FileListDialogAdapter(List<FileItem> list, Context context) {
        mList = list;
        this.context = context;
    }

    @Override
    public FileListDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list_dialog, parent, false);
        return new ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FileItem item = mList.get(position);
        if (item.isFolder()) {
            holder.binding.tvNameFolder.setText(item.getName());
            holder.binding.tvCount.setText(item.getCount() + "");

            // Only one of the folder and file containers is visible; both are set on each bind
            // because rows are recycled.
            holder.binding.llFolder.setVisibility(View.VISIBLE);
            holder.binding.llFile.setVisibility(View.GONE);
        } else {
            holder.binding.tvName.setText(item.getName());
            holder.binding.tvTime.setText(context.getString(R.string.update_time) + item.getDate());
            Glide.with(context).load(item.getUrl()).into(holder.binding.iv);

            holder.binding.llFile.setVisibility(View.VISIBLE);
            holder.binding.llFolder.setVisibility(View.GONE);
        }

        holder.binding.ivCheckBox.setImageResource(item.isSelect() ? R.mipmap.ic_file_checked : R.mipmap.ic_home_checkbox_uncheck);

        // Folder rows are made non-clickable and disabled, and the handler below also returns
        // early, so folders never toggle.
        if (item.isFolder()) {
            holder.binding.getRoot().setClickable(false);
            holder.binding.getRoot().setEnabled(false);
        } else {
            holder.binding.getRoot().setClickable(true);
            holder.binding.getRoot().setEnabled(true);
        }

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isFolder()) {
                    return;
                }

                // Toggles just this file and rebinds all rows; several files can stay selected
                // together.
                item.setSelect(!item.isSelect());
                notifyDataSetChanged();
                if (mOnSelectListener != null) {

                    // The selection cache and count are recomputed from every flag, but only when
                    // a listener is set.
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
     * Applies one value to every file and skips folders. The count is the number of files when
     * selecting and 0 when clearing, e.g. 3 files and 1 folder give 3 or 0.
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

    /**
     * Cache of selected files in list order; setSelectAll empties it and getFileItemSelectList
     * refills it on demand.
     */
    private List<FileItem> fileItemSelectList = new ArrayList<>();

    public List<FileItem> getFileItemSelectList() {
        // An empty cache counts as stale, so with nothing selected the flags are scanned again on
        // each call.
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
        // Fills the cache first because the loop below reads the field directly.
        getFileItemSelectList();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fileItemSelectList.size(); i++) {
            FileItem fileItem = fileItemSelectList.get(i);
            // The last id gets no comma, so ids 2 and 5 give "2,5".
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

        private final ItemFileListDialogBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFileListDialogBinding.bind(itemView);
        }
    }


    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onSelectFile(int count);
    }
}
