/*
 * Offers two tiles, QR code and barcode, in a grid; a tap passes the tile's position to
 * PrintPictureActivity.jumpToAttr, so the fragment must be hosted by that activity.
 */
package com.evtebex.printer.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evtebex.printer.R;
import com.evtebex.printer.ui.activity.PrintPictureActivity;
import com.evtebex.printer.ui.adapter.GridViewTakeCropAdaper;
import com.evtebex.printer.ui.bean.OptItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The "other" tab of the picture editor: adds a QR code (tile 0) or a barcode (tile 1) to the
 * canvas through PrintPictureActivity.jumpToAttr.
 */
public class OtherFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_other, container, false);
        GridView gridView = root.findViewById(R.id.gridView);
        // List order defines the positions jumpToAttr receives: QR code is 0 and barcode 1, so
        // inserting a tile before them changes those numbers.
        List<OptItem> list = new ArrayList<>();
        list.add(new OptItem(getString(R.string.qr_code), R.mipmap.ic_other_qr));
        list.add(new OptItem(getString(R.string.bar_code), R.mipmap.ic_other_bar));
        gridView.setAdapter(new GridViewTakeCropAdaper(requireActivity(), list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((PrintPictureActivity) requireActivity()).jumpToAttr(position);
            }
        });
        return root;
    }
}
