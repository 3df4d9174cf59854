/*
 * Backs a grid of option tiles, each showing an icon and a title from an OptItem. The tile at
 * position 2 is special: its icon and label come from the lock flag rather than from its item.
 * setLock changes that flag and redraws the grid. Views are recycled through a holder stored in
 * each view's tag.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.evtebex.printer.R;
import com.evtebex.printer.databinding.ItemOptListBinding;
import com.evtebex.printer.ui.bean.OptItem;
import com.evtebex.printer.utils.DensityUtils;

import java.util.List;

public class GridViewAdaper extends BaseAdapter {
    private Context context;
    private List<OptItem> dataList;
    /**
     * Affects only the tile at position 2.
     */
    private boolean lock;


    public GridViewAdaper(Context context, List<OptItem> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
        // Redraws the grid so tile 2 switches its icon and label right away.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A view is inflated only when none is offered for reuse; the holder saved in its tag lets
        // a reused view skip rebinding the layout.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_opt_list, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);


            // The row is inflated with no parent, so it has no grid layout params; these make it
            // full width and 61 dp tall, converted to pixels by DensityUtils.dip2px.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 61)));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OptItem optItem = dataList.get(i);
        // Every tile gets its item's title first; tile 2 overwrites it below.
        holder.binding.ItemTextView.setText(optItem.getTitle());

        // Index 2 is fixed: when lock is true the tile offers unlocking (unlock icon and
        // opt_unlock text), otherwise it offers locking (lock icon and opt_suoding text).
        if (i == 2) {
            if (lock) {
                holder.binding.ItemImageView.setImageResource(R.mipmap.ic_opt_unlock);

                holder.binding.ItemTextView.setText(context.getString(R.string.opt_unlock));
            } else {
                holder.binding.ItemImageView.setImageResource(R.mipmap.ic_opt_lock);

                holder.binding.ItemTextView.setText(context.getString(R.string.opt_suoding));
            }
        } else {
            // Every tile sets its own image on each bind, so a recycled view never keeps another
            // tile's icon.
            holder.binding.ItemImageView.setImageResource(optItem.getImg());
        }

        return convertView;
    }

    class ViewHolder {
        private final ItemOptListBinding binding;

        public ViewHolder(View view) {
            binding = ItemOptListBinding.bind(view);
        }
    }
}
