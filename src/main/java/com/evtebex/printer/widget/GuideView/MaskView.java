/*
 * Lays each child out around its own bounds according to MaskView.LayoutParams, which the children
 * must carry or the cast in onLayout fails. Children are first measured with no size limit, so
 * each keeps the size it wants. onLayout then places each child against one side of the target, or
 * over it, and applies the offsets last.
 */
package com.evtebex.printer.widget.GuideView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layer that holds the views describing a highlighted target. Each child is placed next to
 * the target by its LayoutParams: on which side (targetAnchor), where along that side
 * (targetParentPosition), then moved by offsetX and offsetY. The target is the layer's own area.
 */
public class MaskView extends ViewGroup {

    public MaskView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED specs let each child report its natural size whatever the mask's size. The
        // side anchors need this because they place children outside the mask's bounds.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The mask's own size still comes from its parent's specs through View's default
        // measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int x;
            int y;
            switch (lp.targetAnchor) {
                case Component.ANCHOR_LEFT:
                    // A left anchor gives x = -w, which puts the child's right edge on the
                    // target's left edge. ANCHOR_TOP works the same way vertically.
                    x = -w;
                    y = along(lp.targetParentPosition, height, h);
                    break;
                case Component.ANCHOR_TOP:
                    x = along(lp.targetParentPosition, width, w);
                    y = -h;
                    break;
                case Component.ANCHOR_RIGHT:
                    // A right or bottom anchor starts the child exactly at the target's far edge.
                    x = width;
                    y = along(lp.targetParentPosition, height, h);
                    break;
                case Component.ANCHOR_BOTTOM:
                    x = along(lp.targetParentPosition, width, w);
                    y = height;
                    break;
                default:
                    // Any other anchor value centres the child on the target along both axes, or
                    // aligns it by the fit position.
                    x = along(lp.targetParentPosition, width, w);
                    y = along(lp.targetParentPosition, height, h);
                    break;
            }
            x += lp.offsetX;
            y += lp.offsetY;
            child.layout(x, y, x + w, y + h);
        }
    }

    /**
     * Aligns a child of the given size within space. FIT_START gives 0, FIT_END gives space -
     * size, and anything else centres it. For example, space 100 and size 40 give 0, 60 or 30.
     */
    private static int along(int fitPosition, int space, int size) {
        if (fitPosition == Component.FIT_START) {
            return 0;
        } else if (fitPosition == Component.FIT_END) {
            return space - size;
        }
        return (space - size) / 2;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int offsetX;
        public int offsetY;
        public int targetAnchor;
        public int targetParentPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
