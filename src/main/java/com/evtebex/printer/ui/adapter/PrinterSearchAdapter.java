/*
 * Shows a list of discovered devices and lets the user pick one at a time. Binding draws each row
 * from the item's own selection flag. A click on a row moves the flag from the previously chosen
 * item to the clicked one, remembers that item in selectItem, then reports it to the registered
 * listener and redraws all rows. The constructor keeps the caller's list reference, so changes to
 * that list show after the next notify.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemPrinterSearchListBinding;
import com.evtebex.printer.ui.bean.MyDistNetDevice;

import java.util.List;

public class PrinterSearchAdapter extends RecyclerView.Adapter<PrinterSearchAdapter.ViewHolder> {
    private List<MyDistNetDevice> mList;
    private OnItemSelectListener mOnItemSelectListener;
    /**
     * Last item chosen through a click here, and null at start, so an item already flagged in the
     * initial list is not cleared when another is clicked.
     */
    private MyDistNetDevice selectItem;

    public PrinterSearchAdapter(List<MyDistNetDevice> list, final Context context) {
        mList = list;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemPrinterSearchListBinding binding;

        public ViewHolder(View view) {
            super(view);
            binding = ItemPrinterSearchListBinding.bind(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_printer_search_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MyDistNetDevice item = mList.get(position);
        holder.binding.tvName.setText(item.name);
        holder.binding.ivCheck.setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
        holder.binding.ll.setSelected(item.isSelect());
        holder.binding.tvName.setSelected(item.isSelect());
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the current choice does nothing, so the listener fires only when the
                // choice changes.
                if (item.isSelect()) return;
                item.setSelect(true);
                if (selectItem != null) {
                    selectItem.setSelect(false);
                }
                selectItem = item;
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onSelect(item);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        mOnItemSelectListener = onItemSelectListener;
    }

    public interface OnItemSelectListener {
        void onSelect(MyDistNetDevice item);
    }
}
