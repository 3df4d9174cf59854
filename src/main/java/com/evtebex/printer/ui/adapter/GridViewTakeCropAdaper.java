/*
 * Backs a grid of option tiles, each showing the icon and title of its OptItem as given, with no
 * special cases. Each tile is a fixed 61 dp tall. Views are recycled through a holder stored in
 * each view's tag, so a reused view is only rebound with new data.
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

public class GridViewTakeCropAdaper extends BaseAdapter {
    private Context context;
    private List<OptItem> dataList;

    public GridViewTakeCropAdaper(Context context, List<OptItem> dataList) {
        this.context = context;
        this.dataList = dataList;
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
        // Uses the position as the id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // A view is inflated only when none is offered for reuse; the holder is kept in its
            // tag for later binds.
            convertView = View.inflate(context, R.layout.item_opt_list, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);


            // The row is inflated with no parent, so these params give it full width and a 61 dp
            // height in pixels.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 61)));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OptItem optItem = dataList.get(i);
        holder.binding.ItemTextView.setText(optItem.getTitle());
        // Title and image are both set on every bind, so a recycled view shows only the current
        // item.
        holder.binding.ItemImageView.setImageResource(optItem.getImg());


        return convertView;
    }

    class ViewHolder {
        private final ItemOptListBinding binding;

        public ViewHolder(View view) {
            binding = ItemOptListBinding.bind(view);
        }
    }
}
