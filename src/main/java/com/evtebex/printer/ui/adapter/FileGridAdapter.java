/*
 * Shows folders and files as grid cards and turns taps into callbacks on one optional listener.
 * Folders show a count and a fixed folder icon; files show an update time, a Glide-loaded
 * thumbnail and a checkbox. The checkbox keeps a single file selected by clearing every flag in
 * the caller's list before setting the tapped one. It then reports through onSelectFile without
 * rebinding rows itself.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFileGridListBinding;
import com.evtebex.printer.ui.bean.FileItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class FileGridAdapter extends RecyclerView.Adapter<FileGridAdapter.ViewHolder> {

    private final Context context;
    private List<FileItem> mList;

    private OnSelectListener mOnSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public FileGridAdapter(Context context, List<FileItem> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public FileGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_grid_list, parent, false);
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
            // Concatenating with an empty string passes the count as text, so setText does not
            // treat a number as a resource id.
            holder.binding.tvCount.setText(item.getCount() + "");
            holder.binding.iv.setImageResource(R.mipmap.ic_file_folder);
        } else {
            holder.binding.rlFolder.setVisibility(View.GONE);
            holder.binding.ivCheckBox.setVisibility(View.VISIBLE);
            holder.binding.tvTime.setVisibility(View.VISIBLE);
            holder.binding.tvTime.setText(context.getString(R.string.update_time) + item.getDate());
            Glide.with(context).load(item.getUrl()).into(holder.binding.iv);
        }
        // The checkbox icon follows the item's flag on every bind, so recycled cards never keep
        // another item's state.
        holder.binding.ivCheckBox.setImageResource(item.isSelect() ? R.mipmap.ic_file_checked : R.mipmap.ic_home_checkbox_uncheck);

        // The item captured here is the one bound at this moment; each rebind installs a fresh
        // listener for the row's new item.
        holder.binding.tvFolderOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onFolderOptionsClick(item);
                }
            }
        });

        /**
         * 文件
         * */
        holder.binding.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A card tap never changes selection: files go to onOpenFile and folders to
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

        /**
         * CheckBox
         * */
        holder.binding.ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Folders hide the checkbox already; the early return keeps them out of selection
                // if the click arrives anyway.
                if (item.isFolder()) {
                    return;
                }
                // Single choice: every flag in the list is cleared first, so after this tap the
                // tapped file is the only one selected. The adapter does not notify here, so icons
                // change only when rows are next bound.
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

        private final ItemFileGridListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFileGridListBinding.bind(itemView);
        }
    }


    public interface OnSelectListener {
        void onFolderOptionsClick(FileItem item);


        void onSelectFolder(FileItem item);

        void onSelectFile();

        void onOpenFile(FileItem item);

    }
}
