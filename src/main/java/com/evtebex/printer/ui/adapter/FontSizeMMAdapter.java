/*
 * Offers twenty font sizes in millimetres, from 3.0 to 4.9 in steps of 0.1. A row is checked when
 * its value equals selectSize exactly. A tap stores that value, rebinds every row so the check
 * moves, and passes the size to the listener.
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FontSizeMMAdapter extends RecyclerView.Adapter<FontSizeMMAdapter.ViewHolder> {
    private final Context context;
    private List<Float> mList = new ArrayList<>();
    private OnSelectListener mOnSelectListener;
    private float selectSize;

    public FontSizeMMAdapter(Context context, float selectSize) {

        // The first size in the list; the loop adds 20 values, and the 5.0 computed after the last
        // pass is never added.
        float size = 3.0f;

        for (int i = 0; i < 20; i++) {
            mList.add(size);

            size += 0.1f;
            // Rounds to one decimal place with HALF_UP after each step, so float error does not
            // build up: 3.0f + 0.1f lands slightly off 3.1, and this snaps it to the float nearest
            // 3.1, so later values still print as 3.2, 3.3 and so on.
            size = new BigDecimal(size).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }

        this.context = context;
        this.selectSize = selectSize;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Unboxed to a primitive float, so the comparison below is numeric.
        final float item = mList.get(position);

        // For example, 3.5f is shown as "3.5mm".
        holder.binding.tvFont.setText(item + "mm");

        // Exact float equality: selectSize must be one of the rounded list values, such as 3.5f,
        // for a row to appear checked.
        if (selectSize == item) {
            holder.binding.tvFont.setChecked(true);
        } else {
            holder.binding.tvFont.setChecked(false);
        }

        holder.binding.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the value from the list at the position captured when this row was bound.
                selectSize = mList.get(position);

                notifyDataSetChanged();

                if (mOnSelectListener != null) {
                    // The listener receives the size in millimetres, not the row index.
                    mOnSelectListener.onClick(selectSize);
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
        void onClick(float size);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFontListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFontListBinding.bind(itemView);
        }
    }
}
