// Stand-in for the Curtain guide library (com.qw.curtain.lib), which no Maven registry serves:
// only what the app calls. A Curtain is one guide step: the window is dimmed except a hole over
// the target view, a tip text stands next to the hole, and the top view (a layout of the app,
// holding its "next" button) lies at the bottom of the window.
package com.qw.curtain.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Curtain {
    private final Activity activity;
    private View target;
    private String tip;
    private int padding;
    private int offsetY;
    private boolean noAnimation;
    private int topViewId;
    private GuideLayer layer;

    public Curtain(Activity activity) {
        this.activity = activity;
    }

    /** Highlights the target, widened by padding (px) on each side, with the tip next to it. */
    public Curtain withTipPadding(View target, String tip, int padding) {
        return withTipPaddingOffset(target, tip, padding, 0);
    }

    /** As withTipPadding, with the tip moved down by offsetY (px; negative moves it up). */
    public Curtain withTipPaddingOffset(View target, String tip, int padding, int offsetY) {
        this.target = target;
        this.tip = tip;
        this.padding = padding;
        this.offsetY = offsetY;
        return this;
    }

    public Curtain setNoCurtainAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
        return this;
    }

    public Curtain setTopView(int layoutId) {
        this.topViewId = layoutId;
        return this;
    }

    /** Puts the step over the activity's window; returns its top view. */
    View show() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new GuideLayer(activity);
        Rect hole = new Rect();
        if (target != null && target.getWidth() > 0) {
            int[] location = new int[2];
            target.getLocationInWindow(location);
            hole.set(location[0] - padding, location[1] - padding,
                    location[0] + target.getWidth() + padding, location[1] + target.getHeight() + padding);
        }
        layer.hole.set(hole);

        TextView tipView = new TextView(activity);
        tipView.setText(tip);
        tipView.setTextColor(Color.WHITE);
        tipView.setPadding(24, 12, 24, 12);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Below the hole when it lies in the upper half of the window, above it otherwise.
        int windowHeight = decor.getHeight();
        if (hole.centerY() < windowHeight / 2) {
            tipParams.gravity = Gravity.TOP | Gravity.START;
            tipParams.topMargin = Math.max(0, hole.bottom + offsetY);
        } else {
            tipParams.gravity = Gravity.BOTTOM | Gravity.START;
            tipParams.bottomMargin = Math.max(0, windowHeight - hole.top - offsetY);
        }
        // The tip starts at the hole's left edge; where the window leaves it too little room there, it ends
        // at the hole's right edge (or the window's, if that is still too narrow) and grows leftwards.
        int windowWidth = decor.getWidth();
        tipView.measure(View.MeasureSpec.makeMeasureSpec(windowWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tipWidth = tipView.getMeasuredWidth();
        if (windowWidth - Math.max(0, hole.left) >= tipWidth) {
            tipParams.leftMargin = Math.max(0, hole.left);
        } else {
            tipParams.gravity = (tipParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.END;
            tipParams.rightMargin = hole.right >= tipWidth ? Math.max(0, windowWidth - hole.right) : 0;
        }
        layer.addView(tipView, tipParams);

        View topView = null;
        if (topViewId != 0) {
            topView = LayoutInflater.from(activity).inflate(topViewId, layer, false);
            FrameLayout.LayoutParams topParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            layer.addView(topView, topParams);
        }
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!noAnimation) {
            layer.setAlpha(0f);
            layer.animate().alpha(1f).setDuration(200).start();
        }
        return topView;
    }

    void dismiss() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
    }

    /** The dimmed layer; it takes every touch so that only its own buttons can be used. */
    static class GuideLayer extends FrameLayout {
        final Rect hole = new Rect();
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        GuideLayer(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(0x99000000);
            if (!hole.isEmpty()) {
                canvas.drawRoundRect(new RectF(hole), 12, 12, clear);
            }
        }
    }
}
