/*
 * Shows a list of strings as rows in a RecyclerView and reports a tap on any row to one optional
 * listener as that row's position. The constructor keeps the caller's list itself, so the caller
 * owns it and must notify the adapter after changing it. The listener can be set at any time,
 * because the click handler reads the field only when a tap happens.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFlexHistoryListBinding;

import java.util.List;

public class FlexHistoryAdapter extends RecyclerView.Adapter<FlexHistoryAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list, kept by reference; it may be null, and then getItemCount reports zero
     * rows.
     */
    private List<String> mList;
    private OnItemClickListen mOnItemClickListen;

    public FlexHistoryAdapter(List<String> data, Context context) {
        mList = data;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flex_history_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String history = mList.get(position);
        holder.binding.tvHistory.setText(history);

        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListen != null) {
                    // The holder's layout position is read at tap time, not the position argument
                    // given to bind, so the reported number matches where the row sits now.
                    mOnItemClickListen.onClick(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list instead of throwing.
        return mList != null ? mList.size() : 0;
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        this.mOnItemClickListen = onItemClickListen;
    }

    public interface OnItemClickListen {
        void onClick(int pos);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFlexHistoryListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the generated view binding to the inflated row, so bind can reach tvHistory
            // directly.
            binding = ItemFlexHistoryListBinding.bind(itemView);
        }
    }
}
