/*
 * Feeds a paged strip in which each page is a grid of function entries. The outer list holds one
 * inner list per page, and each bind gives that page's grid a fresh GridViewAdaperDemo over its
 * inner list. Taps inside a grid become one flat index across all pages and go to the single
 * listener given at construction. Grid views seen while binding are also collected, so callers can
 * reach them by index.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.printer.R;
import com.evtebex.printer.ui.bean.FuncEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewPagerViewHolder> {

    private final Context context;
    private final OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    List<List<FuncEntity>> mLists;
    /**
     * Grows as new holders are bound and never shrinks, and a recycled holder's grid is not added
     * a second time.
     */
    private List<GridView> gridViews = new ArrayList<>();

    public ViewPagerAdapter(Context context, List<List<FuncEntity>> lists, OnItemClickListener mOnItemClickListener) {
        this.context = context;
        mLists = lists;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //用LayoutInflater解析布局文件item_pager
        ViewPagerViewHolder viewHolder = new ViewPagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager, parent, false));
        return viewHolder;
    }


    class ViewPagerViewHolder extends RecyclerView.ViewHolder {


        GridView gridView;

        RelativeLayout mContainer;

        public ViewPagerViewHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView.findViewById(R.id.gridView);

        }

    }

    @Override
    public void onBindViewHolder(ViewPagerViewHolder holder, final int page) {

        List<FuncEntity> funsEntityList = mLists.get(page);
        holder.gridView.setAdapter(new GridViewAdaperDemo(context, funsEntityList));
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (mOnItemClickListener != null) {
                    // Assumes four entries per page: page 2 and position 1 give 2*4+1 = 9.
                    mOnItemClickListener.onItemClick(page * 4 + position);
                }
            }
        });

        if (!gridViews.contains(holder.gridView)) {
            gridViews.add(holder.gridView);
        }
    }

    /**
     * Index i follows the order in which grids were first bound, and that order need not match the
     * page order.
     */
    public GridView getChildViewAt(int i) {
        return gridViews.get(i);
    }

    @Override
    public int getItemCount() {
        return mLists == null ? 0 : mLists.size();
    }
}
