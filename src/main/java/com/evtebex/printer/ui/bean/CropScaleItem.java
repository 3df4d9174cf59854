/*
 * Pairs a display label with an aspect ratio, stored as separate X and Y floats, and a selection
 * flag. The constructor sets all four values and each has its own setter. Nothing checks that the
 * ratio values are positive.
 */
package com.evtebex.printer.ui.bean;

public class CropScaleItem {

    private float mAspectRatioX;
    private float mAspectRatioY;
    private String txt;

    private boolean isSelect;

    public CropScaleItem(String txt, float mAspectRatioX, float mAspectRatioY, boolean isSelect) {
        this.txt = txt;
        this.mAspectRatioX = mAspectRatioX;
        this.mAspectRatioY = mAspectRatioY;
        this.isSelect = isSelect;
    }


    public float getmAspectRatioX() {
        return mAspectRatioX;
    }

    public void setmAspectRatioX(float mAspectRatioX) {
        this.mAspectRatioX = mAspectRatioX;
    }

    public float getmAspectRatioY() {
        return mAspectRatioY;
    }

    public void setmAspectRatioY(float mAspectRatioY) {
        this.mAspectRatioY = mAspectRatioY;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
