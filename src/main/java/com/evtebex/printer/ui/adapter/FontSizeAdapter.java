/*
 * Offers whole-number font sizes in sp from 15 to 300, one per row. A row is checked when its
 * value equals selectSize. A tap stores that value, rebinds every row so the check moves, and
 * passes the size itself (not the row index) to the listener.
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

import java.util.ArrayList;
import java.util.List;

public class FontSizeAdapter extends RecyclerView.Adapter<FontSizeAdapter.ViewHolder> {
    private final Context context;
    /**
     * Filled once by the constructor; row p holds the value 15 + p.
     */
    private List<Integer> mList = new ArrayList<>();
    private OnSelectListener mOnSelectListener;
    private int selectSize;

    public FontSizeAdapter(Context context, int selectSize) {
        // Runs 300 - 15 + 1 = 286 times, giving 286 rows.
        for (int size = 15; size <= 300; size++) {
            mList.add(size);
        }

        this.context = context;
        // A size value, not an index; a value outside 15..300 leaves no row checked.
        this.selectSize = selectSize;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Integer item = mList.get(position);

        // For example, 42 is shown as "42sp".
        holder.binding.tvFont.setText(item + "sp");

        // item is an Integer compared with an int, so it is unboxed and the two are compared by
        // number.
        if (selectSize == item) {
            holder.binding.tvFont.setChecked(true);
        } else {
            holder.binding.tvFont.setChecked(false);
        }

        holder.binding.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, a tap on position 10 sets selectSize to 25.
                selectSize = mList.get(position);

                notifyDataSetChanged();

                if (mOnSelectListener != null) {
                    // Although the parameter is named pos, the listener receives the size, such as
                    // 25, not the row index.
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
