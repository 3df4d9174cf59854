/*
 * Shows folders and files as list rows and turns taps into callbacks on one optional listener.
 * Each row holds a folder part and a file part, and the item's folder flag decides which one is
 * visible. The checkbox keeps a single file selected by clearing every flag in the caller's list
 * before setting the tapped one, then reports through onSelectFile without rebinding. Tapping the
 * row body opens a file or enters a folder.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFileListBinding;
import com.evtebex.printer.ui.bean.FileItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> {

    private final Context context;
    private List<FileItem> mList;


    public FileListAdapter(List<FileItem> list, Context context) {
        mList = list;
        this.context = context;
    }

    @Override
    public FileListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_list, parent, false);
        return new ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FileItem item = mList.get(position);
        if (item.isFolder()) {
            holder.binding.tvNameFolder.setText(item.getName());
            // The count is concatenated into a String so setText shows it as text rather than
            // looking it up as a resource id.
            holder.binding.tvCount.setText(item.getCount() + "");

            // Both containers get their visibility set on every bind, since a recycled row may
            // last have shown the other kind.
            holder.binding.llFolder.setVisibility(View.VISIBLE);
            holder.binding.llFile.setVisibility(View.GONE);
        } else {
            holder.binding.tvName.setText(item.getName());
            holder.binding.tvTime.setText(context.getString(R.string.update_time) + item.getDate());
            Glide.with(context).load(item.getUrl()).into(holder.binding.iv);

            holder.binding.llFile.setVisibility(View.VISIBLE);
            holder.binding.llFolder.setVisibility(View.GONE);
        }
        // Reflects the selection flag on every bind, so recycled rows show the correct state.
        holder.binding.ivCheckBox.setImageResource(item.isSelect() ? R.mipmap.ic_file_checked : R.mipmap.ic_home_checkbox_uncheck);

        // Forwards the item bound at this moment; rebinding installs a new listener for the row's
        // new item.
        holder.binding.tvFolderOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnSelectListener != null) {
                    mOnSelectListener.onFolderOptionsClick(item);
                }
            }
        });

        holder.binding.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps never change selection: files go to onOpenFile, folders to
                // onSelectFolder.
                if (!item.isFolder()) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onOpenFile(item);
                    }
                } else {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelectFolder(item);
                    }
                }
            }
        });

        holder.binding.ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folders are skipped so they can never be the selected item.
                if (item.isFolder()) {
                    return;
                }
                // Clearing all flags first keeps at most one file selected. No notify happens
                // here, so checkbox icons update when rows are next bound.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                item.setSelect(true);
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelectFile();
                }

            }

        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ItemFileListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFileListBinding.bind(itemView);
        }
    }


    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onFolderOptionsClick(FileItem item);


        void onSelectFolder(FileItem item);

        void onSelectFile();

        void onOpenFile(FileItem item);

    }
}
