/*
 * Binds a list of FuncEntity tiles to a grid, one cell per entity, each showing the entity's image
 * resource in ItemImageView and its title in ItemTextView. A cell view handed back for reuse is
 * refilled, not inflated again.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtebex.printer.R;
import com.evtebex.printer.ui.bean.FuncEntity;

import java.util.List;

/**
 * Grid of function tiles (image above title) for one page of the home screen's tile pager.
 */
public class GridViewAdaperDemo extends BaseAdapter {
    private Context context;
    private List<FuncEntity> dataList;

    public GridViewAdaperDemo(Context context, List<FuncEntity> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflated without a parent; later calls for other positions get this view back as
            // convertView.
            convertView = View.inflate(context, R.layout.item_opt_list_demo, null);
        }
        // Both children are set on every call, so a reused cell never keeps the previous tile's
        // image or title.
        FuncEntity funcEntity = dataList.get(i);
        ((ImageView) convertView.findViewById(R.id.ItemImageView)).setImageResource(funcEntity.getImg());
        ((TextView) convertView.findViewById(R.id.ItemTextView)).setText(funcEntity.getTitle());
        return convertView;
    }
}
