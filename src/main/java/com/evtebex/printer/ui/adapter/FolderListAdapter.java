/*
 * Lists folder items, each row showing a name, a count and a radio button whose state comes from
 * the item's select flag. A tap on a radio button clears the flag on every item, sets it on the
 * tapped one, redraws all rows and reports the folder id to the select listener. A tap anywhere
 * else on the row only reports the id to the item-click listener and leaves the selection alone.
 * The c_id value is kept for callers through setCid and getC_id.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFileFolderListBinding;
import com.evtebex.printer.ui.bean.FolderItem;

import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.ViewHolder> {
    private final Context context;
    private List<FolderItem> mList;
    private OnFolderSelectListener mOnFolderSelectListener;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Written by setCid and returned by getC_id; nothing in this adapter reads it when drawing
     * rows.
     */
    private long c_id;

    /**
     * Returns the live backing list, so callers see the select flags that radio taps change.
     */
    public List<FolderItem> getList() {
        return mList;
    }

    public void setCid(long id) {
        c_id = id;
    }

    public long getC_id() {
        return c_id;
    }

    public FolderListAdapter(List<FolderItem> data, Context context) {
        mList = data;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_folder_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FolderItem item = mList.get(position);

        holder.binding.tvNameFolder.setText(item.getName());
        // Appending an empty string turns the numeric count into text for setText.
        holder.binding.tvCount.setText(item.getCount() + "");
        // The checked state is set from the item on every bind, so a recycled row never keeps a
        // previous folder's state.
        holder.binding.radioButton.setChecked(item.isSelect());

        holder.binding.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every flag is cleared before the tapped item is marked, so after a tap exactly
                // one folder is selected, even if several were flagged before;
                // notifyDataSetChanged then rebinds all rows so each radio button follows its
                // flag.
                for (int index = 0; index < mList.size(); index++) {
                    mList.get(index).setSelect(false);
                }
                item.setSelect(true);
                notifyDataSetChanged();

                if (mOnFolderSelectListener != null) {
                    // The listener receives the folder's id, not its row position.
                    mOnFolderSelectListener.onSelect(item.getId());
                }
            }
        });

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // A row tap reports the id without changing which folder is selected.
                    mOnItemClickListener.onClick(item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnFolderSelectListener(OnFolderSelectListener onFolderSelectListener) {
        this.mOnFolderSelectListener = onFolderSelectListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnFolderSelectListener {
        void onSelect(long id);
    }

    public interface OnItemClickListener {
        void onClick(long id);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFileFolderListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFileFolderListBinding.bind(itemView);
        }
    }
}
