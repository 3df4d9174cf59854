/*
 * Lists typefaces for management, each row previewing its title in that typeface. Custom fonts
 * show a delete icon (iv), and built-in fonts show tv in its place. A tap on the name stores its
 * position, rebinds all rows and reports the position to the select listener. A tap on the delete
 * icon only reports the current position to the delete listener, so removing the font and updating
 * the list is the caller's job.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFontManagerListBinding;
import com.evtebex.printer.ui.text.CustomTypeface;

import java.util.List;

public class FontManagerAdapter extends RecyclerView.Adapter<FontManagerAdapter.ViewHolder> {
    private final Context context;
    private List<CustomTypeface> mList;
    private OnSelectListener mOnSelectListener;
    private OnDeleteListener mOnDeleteListener;
    /**
     * Position of the last tapped name, passed to the select listener.
     */
    private int selectPos;

    public FontManagerAdapter(List<CustomTypeface> data, Context context) {
        mList = data;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_manager_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CustomTypeface item = mList.get(position);

        holder.binding.tvFont.setText(item.getTitle());
        holder.binding.tvFont.setTypeface(item.getTypeface());

        // Only custom fonts get the delete icon, so only they can trigger a delete request.
        if (item.isCustom()) {
            holder.binding.tv.setVisibility(View.GONE);
            holder.binding.iv.setVisibility(View.VISIBLE);
        } else {
            holder.binding.tv.setVisibility(View.VISIBLE);
            holder.binding.iv.setVisibility(View.GONE);
        }

        holder.binding.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                selectPos = position;

                notifyDataSetChanged();

                if (mOnSelectListener != null) {
                    mOnSelectListener.onClick(selectPos);
                }
            }
        });

        holder.binding.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteListener != null) {
                    // getAbsoluteAdapterPosition gives the row's position at tap time and can be
                    // RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter, so the
                    // listener should check for that before indexing its list.
                    mOnDeleteListener.onDelete(holder.getAbsoluteAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    public interface OnSelectListener {
        void onClick(int pos);
    }

    public interface OnDeleteListener {
        void onDelete(int pos);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFontManagerListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFontManagerListBinding.bind(itemView);
        }
    }
}
