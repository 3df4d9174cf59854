/*
 * Wraps the path of one row image and passes it through a Parcel as a single string. The path is
 * written by writeToParcel and read back by the Parcel constructor.
 */
package com.mx.norvaNo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单行图片数据
 */

public class RowImage implements Parcelable {
    public static final Creator<RowImage> CREATOR = new Creator<RowImage>() {
        @Override
        public RowImage createFromParcel(Parcel in) {
            return new RowImage(in);
        }

        @Override
        public RowImage[] newArray(int size) {
            return new RowImage[size];
        }
    };
    private final String imagePath;

    public RowImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Reads the single string that writeToParcel writes, so both must stay in step.
     */
    protected RowImage(Parcel in) {
        imagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
