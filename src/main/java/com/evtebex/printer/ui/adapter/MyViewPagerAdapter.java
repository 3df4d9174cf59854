/*
 * Splits a list of item pages across a ViewPager, with each page drawn as a GridView backed by a
 * MyGridViewAdapter. A grid click is turned into a flat index over all pages and passed to
 * OnItemClickListener. On notifyDataSetChanged, only the page whose index was last given to
 * setCurrentPosition is rebuilt, while the other pages are kept. The grid adapter created most
 * recently is also refreshed.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evtebex.printer.utils.DensityUtils;

import java.util.List;

public class MyViewPagerAdapter<T> extends PagerAdapter {
    private Context     context;
    private List<List<T>> list;
    private LayoutInflater inflater;
    /**
     * This field holds only the grid adapter made by the latest instantiateItem call, because each
     * new page overwrites it.
     */
    private MyGridViewAdapter adapter;

    //viewPager的当前位置，它不发生改变则notify后不执行destroyItem和instantiateItem方法
    private int currentPosition;
    private RequestDataListener listener;
    /**
     * Both listeners can be null. RequestDataListener also supplies the column count and is passed
     * on to each grid adapter.
     */
    public MyViewPagerAdapter(Context context, List<List<T>> list, RequestDataListener listener, OnItemClickListener onItemClickListener) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        GridView gridView = new GridView(context);
        // Each page is a grid with a fixed height of 100 dp. The page index stored as the tag is
        // what getItemPosition later compares against currentPosition.
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 100)));
        gridView.setTag(position);
        // A column count of 0 from the listener means the GridView's default column setting is
        // kept.
        if(listener!=null && listener.gridViewColumn()!=0)gridView.setNumColumns(listener.gridViewColumn());
        adapter= new MyGridViewAdapter(context, list.get(position), listener);
        gridView.setAdapter(adapter);
        //获取选中
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if(mOnItemClickListener!=null){
                    //一个页面 4 个
                    int returnPos = position*4+(pos);
                    mOnItemClickListener.onItemClick(returnPos);
                }
            }
        });
        container.addView(gridView);
        return gridView;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the GridView itself as the page key, so a page matches only its
        // own view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    //notifyDataSetChanged()之后，该方法会自动被调用。该方法默认返回POSITION_UNCHANGED，表示数据集的改变对该view无影响。
    @Override
    public int getItemPosition(@NonNull Object object) {
        // An empty data set marks every page as gone, so the ViewPager removes them all.
        if(list!=null && list.size()==0){
            return POSITION_NONE;
        }
        View view = (View) object;
        // Only the page tagged with currentPosition is destroyed and created again. Because of
        // this, setCurrentPosition has to be called before notifyDataSetChanged for the right page
        // to update.
        if(currentPosition == (int)view.getTag())
            return POSITION_NONE;
        else
            return POSITION_UNCHANGED;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Refreshes only the most recently created grid. Pages that are kept as they are do not
        // get a refresh through this call.
        if(adapter!=null)adapter.notifyDataSetChanged();
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener=onItemClickListener;
    }
}
