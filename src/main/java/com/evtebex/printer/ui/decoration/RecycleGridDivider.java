/*
 * Spaces the cells of a grid list and paints the gaps in a fixed color. getItemOffsets puts half
 * the space on the inner sides of each column and a full space under every row except the last.
 * onDraw fills each child's decorated bounds, offsets included, beneath the items so that the gaps
 * show the paint color. The parent must use a GridLayoutManager and have an adapter set.
 */
package com.evtebex.printer.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {

    private int space;
    private Paint mPaint; //Item 底色的画笔
    private int color;

    public RecycleGridDivider() {
        this(3);
    }

    public RecycleGridDivider(int space) {
        this(space, 0);
    }

    public RecycleGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        rect = new Rect();
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter.getItemCount();
        int spanCount = layoutManager.getSpanCount();
        // Row count rounded up: 7 items in 3 columns give 2 + 1 = 3 rows, so positions 0 to 2 form
        // the first row, 6 is the last row and 3 to 5 are the middle.
        int row = count / spanCount + (count % spanCount == 0 ? 0 : 1);
        int position = parent.getChildAdapterPosition(view);
        // Integer halving, so an odd space loses one pixel between columns: a space of 3 gives 1
        // on each side, 2 in total.
        int adjusSpacing = space / 2;
        if (position < spanCount) { //第一行的
            if (position % spanCount == 0) {
                outRect.set(0, 0, adjusSpacing, space);
            } else if (position % spanCount == spanCount - 1) {
                outRect.set(adjusSpacing, 0, 0, space);
            } else {
                outRect.set(adjusSpacing, 0, adjusSpacing, space);
            }
        } else if (position >= (row - 1) * spanCount) {  //最后一行

            if (position % spanCount == 0) {
                outRect.set(0, 0, adjusSpacing, 0);
            } else if (position % spanCount == spanCount - 1) {
                outRect.set(adjusSpacing, 0, 0, 0);
            } else {
                outRect.set(adjusSpacing, 0, adjusSpacing, 0);
            }


        } else { //中间的行
            if (position % spanCount == 0) {
                outRect.set(0, 0, adjusSpacing, space);
            } else if (position % spanCount == spanCount - 1) {
                outRect.set(adjusSpacing, 0, 0, space);
            } else {
                outRect.set(adjusSpacing, 0, adjusSpacing, space);
            }
        }


    }


    /**
     * One Rect is reused for every child on each draw, so no Rect is allocated per frame.
     */
    private final Rect rect;

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        mPaint.setColor(Color.parseColor("#f1f1f1"));
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, rect);
            c.drawRect(rect, mPaint);
        }

    }
}
