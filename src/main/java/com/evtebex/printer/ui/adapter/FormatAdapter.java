/*
 * Lists barcode format items by name and checks every row whose value equals the current ZXing
 * BarcodeFormat. A tap replaces the current format with the tapped item's value and rebinds every
 * row so the check moves. The whole tapped item is then passed to the listener, not only its
 * position.
 */
package com.evtebex.printer.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemFontListBinding;
import com.evtebex.printer.model.BarcodeFormatItem;
import com.google.zxing.BarcodeFormat;

import java.util.List;

public class FormatAdapter extends RecyclerView.Adapter<FormatAdapter.ViewHolder> {
    private final Context context;
    private List<BarcodeFormatItem> mList;
    private OnSelectListener mOnSelectListener;
    /**
     * The currently chosen format; null leaves no row checked.
     */
    private BarcodeFormat format;

    public FormatAdapter(List<BarcodeFormatItem> data, Context context, BarcodeFormat format) {
        mList = data;
        this.context = context;
        this.format = format;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font_list, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Silences the lint warning about the full notifyDataSetChanged call in the click handler
     * below.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BarcodeFormatItem formatItem = mList.get(position);

        holder.binding.tvFont.setText(formatItem.getName());

        // BarcodeFormat is an enum, so == compares by identity correctly; if two items share a
        // value, both rows are checked.
        if (format == formatItem.getValue()) {
            holder.binding.tvFont.setChecked(true);
        } else {
            holder.binding.tvFont.setChecked(false);
        }

        holder.binding.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores the format itself, not the row position, so the check follows the value
                // even if the list order changes.
                format = formatItem.getValue();

                notifyDataSetChanged();

                if (mOnSelectListener != null) {
                    // Passes the whole item, so the listener gets both its name and its format
                    // value.
                    mOnSelectListener.onClick(formatItem);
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
        void onClick(BarcodeFormatItem barcodeFormatItem);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFontListBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemFontListBinding.bind(itemView);
        }
    }
}
