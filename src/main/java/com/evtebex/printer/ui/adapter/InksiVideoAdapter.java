/*
 * Shows a grid that mixes folders and files from a shared FileItem list and reports user actions
 * through OnSelectListener. A folder row shows a folder icon and item count and hides the checkbox
 * and date. A file row shows its thumbnail and date. Tapping a row either opens a file or enters a
 * folder, depending on the item. Tapping a file's checkbox makes that file the only selected item,
 * writing directly into the list's items.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFileGridListBinding;
import com.evtebex.printer.ui.bean.FileItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class InksiVideoAdapter extends RecyclerView.Adapter<InksiVideoAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference. The selection flags set in the checkbox handler are
     * therefore seen by whoever owns the list.
     */
    private       List<FileItem> mList;
    private final Context        context;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    /**
     * onSelectFile takes no argument. The listener has to find the selected file by reading the
     * select flags in the shared list.
     */
    public interface OnSelectListener {
        void onFolderOptionsClick(FileItem item);

        void onOpenFile(FileItem item);

        void onSelectFolder(FileItem item);

        public void onSelectFile();
    }


    public InksiVideoAdapter(Context context, List<FileItem> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //在这里进行视图创建和参数设置，最后将ViewHolder返回
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_grid_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FileItem item = mList.get(position);
        holder.binding.tvName.setText(item.getName());
        if (item.isFolder()) {
            holder.binding.rlFolder.setVisibility(View.VISIBLE);
            holder.binding.ivCheckBox.setVisibility(View.GONE);
            holder.binding.tvTime.setVisibility(View.GONE);
            // The count is turned into text by string concatenation, so an int shows as its plain
            // decimal value.
            holder.binding.tvCount.setText("" + item.getCount());
            // Cancels any image load still pending for a recycled view before the folder icon is
            // set, so a late file thumbnail cannot replace the icon.
            Glide.with(context).clear(holder.binding.iv);
            holder.binding.iv.setImageResource(R.mipmap.ic_file_folder);
        } else {
            holder.binding.rlFolder.setVisibility(View.GONE);
            holder.binding.ivCheckBox.setVisibility(View.VISIBLE);
            holder.binding.tvTime.setVisibility(View.VISIBLE);
            holder.binding.tvTime.setText(context.getString(R.string.update_time) + item.getDate());
            Glide.with(context).load(item.getUrl()).into(holder.binding.iv);
        }

        // This listener is attached for files as well as folders. For a file row the handler only
        // runs if tvFolderOptions can be reached inside the hidden rlFolder.
        holder.binding.tvFolderOptions
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnSelectListener != null) {
                            mOnSelectListener.onFolderOptionsClick(item);
                        }
                    }
                });

        holder.binding.llRoot
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The folder check happens at tap time, and the item is the one captured
                        // when the row was bound.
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
            public void onClick(View view) {
                if (item.isFolder()) {
                    // Checks again for folders because this handler is attached to every row. The
                    // checkbox is hidden for folders, but this guard keeps folders out of the
                    // selection.
                    return;
                }
                // Clears every item, folders included, before marking this file, so at most one
                // item is selected. No redraw is triggered here. Any visual change relies on the
                // listener refreshing the grid.
                for (int i = 0;i < mList.size();i++) {
                    final FileItem item1 = mList.get(i);
                    item1.setSelect(false);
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

        public ViewHolder(View view) {
            super(view);
            binding = ItemFileGridListBinding.bind(view);
        }
    }
}
