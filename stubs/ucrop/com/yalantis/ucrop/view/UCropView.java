// Stand-in for uCrop (com.yalantis.ucrop), which the Maven registry does not serve: the crop widget, a picture
// view (GestureCropImageView) under a crop frame (OverlayView).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Builds its picture view and crop frame in code and ignores attrs beyond FrameLayout, unlike
 * uCrop, whose UCropView inflates a layout and applies styled attributes.
 */
public class UCropView extends FrameLayout {

    private GestureCropImageView mGestureCropImageView;
    private final OverlayView mViewOverlay;

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewOverlay = new OverlayView(context);
        addView(mViewOverlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        resetCropImageView();
    }

    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mViewOverlay;
    }

    /**
     * Replaces the picture view with a new, empty one (default settings) under the same crop frame.
     */
    public void resetCropImageView() {
        if (mGestureCropImageView != null) {
            removeView(mGestureCropImageView);
        }
        mGestureCropImageView = new GestureCropImageView(getContext());
        addView(mGestureCropImageView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGestureCropImageView.setOverlayView(mViewOverlay);
        mViewOverlay.setCropImageView(mGestureCropImageView);
    }
}
