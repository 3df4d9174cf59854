/*
 * Describes one row of print data by the file that holds it, its byte count and a compress flag.
 * It is a Parcelable so that MultiRowData can carry a list of them. The three fields are written
 * and read in the same fixed order.
 */
package com.mx.norvaNo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 单行打印数据: the file holding one row's print bytes, their count, and whether they are compressed.
 */
public class RowData implements Parcelable {
    public static final Creator<RowData> CREATOR = new Creator<RowData>() {
        @Override
        public RowData createFromParcel(Parcel in) {
            return new RowData(in);
        }

        @Override
        public RowData[] newArray(int size) {
            return new RowData[size];
        }
    };
    private final String dataPath;
    /**
     * Stored as given. Nothing here checks it against the real size of the file at dataPath.
     */
    private final int dataLength;
    private final boolean compress;

    public RowData(String dataPath, int dataLength, boolean compress) {
        this.dataPath = dataPath;
        this.dataLength = dataLength;
        this.compress = compress;
    }

    public String getDataPath() {
        return dataPath;
    }

    public int getDataLength() {
        return dataLength;
    }

    public boolean isCompress() {
        return compress;
    }

    protected RowData(Parcel in) {
        // Must read in writeToParcel's order: string, int, byte. Any change to one side must be
        // mirrored in the other.
        dataPath = in.readString();
        dataLength = in.readInt();
        compress = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataPath);
        dest.writeInt(dataLength);
        // The flag travels as one byte. Reading treats any non-zero byte as true.
        dest.writeByte((byte) (compress ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
