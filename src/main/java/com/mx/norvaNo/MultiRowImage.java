/*
 * Holds an ordered list of single-row images and a preview image path, and flattens them through a
 * Parcel. The list is written first and the string second, so reading must follow the same order.
 */
package com.mx.norvaNo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 多行混排图片数据
 */

public class MultiRowImage implements Parcelable {
    public static final Creator<MultiRowImage> CREATOR = new Creator<MultiRowImage>() {
        @Override
        public MultiRowImage createFromParcel(Parcel in) {
            return new MultiRowImage(in);
        }

        @Override
        public MultiRowImage[] newArray(int size) {
            return new MultiRowImage[size];
        }
    };
    private final ArrayList<RowImage> rowImages;
    private final String previewImagePath;

    /**
     * Keeps the given list reference as is; later edits to that list show through
     * getSingleRowImages.
     */
    public MultiRowImage(ArrayList<RowImage> rowImages, String previewImagePath) {
        this.rowImages = rowImages;
        this.previewImagePath = previewImagePath;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public ArrayList<RowImage> getSingleRowImages() {
        return rowImages;
    }

    public String getPreviewImagePath() {
        return previewImagePath;
    }

    protected MultiRowImage(Parcel in) {
        // Reads in exactly the order writeToParcel writes; reordering either side would misread
        // the parcel.
        rowImages = in.createTypedArrayList(RowImage.CREATOR);
        previewImagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(rowImages);
        dest.writeString(previewImagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
