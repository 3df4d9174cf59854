/*
 * Carries one print job across components as a Parcelable. writeToParcel writes the row list, the
 * preview path and the compress flag in that order, and the Parcel constructor reads them back in
 * the same order, which both sides must keep.
 */
package com.mx.norvaNo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 多行打印数据: the rows of one print job in print order, the path of its preview image, and whether the rows are
 * compressed.
 */
public class MultiRowData implements Parcelable {
    public static final Creator<MultiRowData> CREATOR = new Creator<MultiRowData>() {
        @Override
        public MultiRowData createFromParcel(Parcel in) {
            return new MultiRowData(in);
        }

        @Override
        public MultiRowData[] newArray(int size) {
            return new MultiRowData[size];
        }
    };
    private final ArrayList<RowData> rowDataList;
    private final String previewImagePath;
    private final boolean compress;

    public MultiRowData(ArrayList<RowData> rowDataList, String previewImagePath, boolean compress) {
        this.rowDataList = rowDataList;
        this.previewImagePath = previewImagePath;
        this.compress = compress;
    }

    public ArrayList<RowData> getRowDataList() {
        // Returns the list field itself, not a copy, so changes to it change this job.
        return rowDataList;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }

    public boolean isCompress() {
        return compress;
    }

    protected MultiRowData(Parcel in) {
        // Must read in writeToParcel's order: list, string, byte. createTypedArrayList rebuilds
        // each RowData through RowData.CREATOR.
        rowDataList = in.createTypedArrayList(RowData.CREATOR);
        previewImagePath = in.readString();
        compress = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(rowDataList);
        dest.writeString(previewImagePath);
        // The flag travels as one byte, 1 or 0. Reading treats any non-zero byte as true.
        dest.writeByte((byte) (compress ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
