/*
 * Generic grid adapter that only holds the list and answers count, item and id, while every cell
 * view is built by the RequestDataListener it was given. The listener receives a shared inflater,
 * the position, the reusable view, the parent and the whole list.
 */
package com.evtebex.printer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid adapter for one page of MyViewPagerAdapter; the listener builds each cell's view.
 */
public class MyGridViewAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<T> list;
    private final RequestDataListener<T> listener;

    public MyGridViewAdapter(Context context, List<T> list, RequestDataListener<T> listener) {
        // One inflater is made from the context up front and handed to every getView call of the
        // listener.
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse of convertView is left to the listener, and whatever it returns is the cell that
        // is shown.
        return listener.getView(inflater, position, convertView, parent, list);
    }
}
