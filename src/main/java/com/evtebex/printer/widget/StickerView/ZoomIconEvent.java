package com.evtebex.printer.widget.StickerView;

import android.view.MotionEvent;

import com.mx.norvaNo.Utils.RBQLog;

public class ZoomIconEvent implements StickerIconEvent {
  /**
   * Sticker corners in view coordinates, captured on touch down and reused on every move. A move
   * that arrives without a preceding down reuses stale or zero values.
   */
  private float[] dst = new float[8];
  public boolean scaleX= true;
  public boolean scaleY = true;

  public ZoomIconEvent() {
  }

  public ZoomIconEvent(boolean scaleX, boolean scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  public boolean isScaleX() {
    return scaleX;
  }

  public void setScaleX(boolean scaleX) {
    this.scaleX = scaleX;
  }

  public boolean isScaleY() {
    return scaleY;
  }

  public void setScaleY(boolean scaleY) {
    this.scaleY = scaleY;
  }

  @Override
  public void onActionDown(StickerGroupView stickerGroupView, MotionEvent event) {
    BaseSticker operatorSticker = stickerGroupView.getCurrentSticker();
    // Corners are captured whenever a sticker is current; the listener is notified only when set.
    if (operatorSticker != null) {
      if (stickerGroupView.getOnStickerOperationListener() != null) {
        stickerGroupView.getOnStickerOperationListener().onStickerZoomStart(operatorSticker);
      }
      float[] bounds = new float[8];
      operatorSticker.getBoundPoints(bounds);
      operatorSticker.getMappedPoints(dst, bounds);
      RBQLog.i("scaleX&&scaleY"+"ZoomIconEvent"+dst[0] + "," + dst[1]);
    }
  }

  @Override
  public void onActionMove(StickerGroupView stickerGroupView, MotionEvent event) {
    BaseSticker operatorSticker = stickerGroupView.getCurrentSticker();
    // A locked sticker ignores zoom gestures, but the start and finish callbacks still fire.
    if (operatorSticker == null || operatorSticker.isLock()) return;
    stickerGroupView.zoomAndRotateCurrentSticker(event,scaleX,scaleY,dst);
  }

  @Override
  public void onActionUp(StickerGroupView stickerGroupView, MotionEvent event) {
    if (stickerGroupView.getOnStickerOperationListener() != null && stickerGroupView.getCurrentSticker() != null) {
      stickerGroupView.getOnStickerOperationListener().onStickerZoomFinished(stickerGroupView.getCurrentSticker());
    }
  }
}
