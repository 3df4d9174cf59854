/*
 * Lists typefaces, each row showing its title drawn in that typeface, with one row checked by
 * position. The checked position starts from the constructor argument and is replaced when a row
 * is tapped. Every row is then rebound so the check moves, and the listener receives the new
 * position.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFontListBinding;
import com.evtebex.printer.ui.text.CustomTypeface;

import java.util.List;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private final Context context;
    private List<CustomTypeface> mList;
    private OnSelectListener mOnSelectListener;
    /**
     * Index into mList of the checked row; a value outside the list, such as -1, leaves no row
     * checked.
     */
    private int selectPos;

    public FontAdapter(List<CustomTypeface> data, Context context, int selectPos) {
        mList = data;
        this.context = context;
        this.selectPos = selectPos;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final CustomTypeface item = mList.get(position);

        holder.binding.tvFont.setText(item.getTitle());
        // The title is drawn in its own typeface, so each row previews the font it names.
        holder.binding.tvFont.setTypeface(item.getTypeface());

        // The check is recomputed on every bind, so a recycled view does not carry over another
        // row's checked state.
        if (selectPos == position) {
            holder.binding.tvFont.setChecked(true);
        } else {
            holder.binding.tvFont.setChecked(false);
        }

        holder.binding.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                selectPos = position;

                // Rebinds every row, so the previously checked row is cleared and this one becomes
                // checked.
                notifyDataSetChanged();

                if (mOnSelectListener != null) {
                    // Passes the position, not the typeface; the caller looks the font up in its
                    // own list.
                    mOnSelectListener.onClick(selectPos);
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

    public interface OnSelectListener {
        void onClick(int pos);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFontListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFontListBinding.bind(itemView);
        }
    }
}
