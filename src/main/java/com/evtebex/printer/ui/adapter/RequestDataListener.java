/*
 * Callback contract for a paged list view: a column count, a load request for one page, and a view
 * for each row position.
 */
package com.evtebex.printer.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface RequestDataListener<T> {
    int gridViewColumn();

     void request(int page);

    View getView(LayoutInflater inflater, final int poision, View convertView, ViewGroup parent, List<T> mDataList);
}
