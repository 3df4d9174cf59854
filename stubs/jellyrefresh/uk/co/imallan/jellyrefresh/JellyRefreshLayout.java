package uk.co.imallan.jellyrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for JellyRefreshLayout (uk.co.imallan.jellyrefresh, not served): a pull-to-refresh frame.
 * Pulling its content down from the top by more than a threshold calls the refresh listener once, until
 * finishRefreshing() is called.
 */
public class JellyRefreshLayout extends FrameLayout {

    public interface JellyRefreshListener {
        void onRefresh(JellyRefreshLayout jellyRefreshLayout);
    }

    private JellyRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;

    public JellyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshListener(JellyRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void finishRefreshing() {
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View child = getChildCount() > 0 ? getChildAt(0) : null;
            boolean atTop = child == null || !child.canScrollVertically(-1);
            return atTop && event.getY() - downY > getResources().getDisplayMetrics().density * 8;
        }
        return false;
    }

    /**
     * Unlike the library's layout, which drags its content down and draws a stretching header as
     * it is pulled, this one moves and draws nothing; it only checks the release distance, fixed
     * at 80 dp.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (action == MotionEvent.ACTION_UP) {
            if (!refreshing && event.getY() - downY > getResources().getDisplayMetrics().density * 80 && refreshListener != null) {
                refreshing = true;
                refreshListener.onRefresh(this);
            }
        }
        return true;
    }
}
