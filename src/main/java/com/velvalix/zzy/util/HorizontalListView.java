/*
 * An AdapterView that builds a child for every adapter item at once. It lays the children side by
 * side from the left, shifted by a scroll offset, and changes that offset as the finger drags
 * sideways. A data change rebuilds all the children.
 */
package com.velvalix.zzy.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of adapter views laid out side by side, scrolled sideways by dragging.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels scrolled from the left edge, kept between 0 and the content width less the view
     * width.
     */
    private int offset;
    private float lastX;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Listening to the new adapter makes notifyDataSetChanged rebuild the children through
        // fill.
        adapter.registerDataSetObserver(observer);
        fill();
    }

    private void fill() {
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // A child without layout params gets wrap-content width and match-parent height.
            addViewInLayout(child, -1, params == null
                    ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT) : params, true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = -offset;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unspecified so each child takes its natural width; height is forced to this
            // view's height.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            child.layout(x, 0, x + child.getMeasuredWidth(), height);
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
        }
        // Takes over the gesture only on a move more than 10 px from the last X, so taps still
        // reach the children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Content width is the last child's right edge plus the offset, because layout has
            // already shifted that child left by the offset.
            int content = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + offset;
            // Example: offset 0 and the finger moves 30 px left, so the offset becomes 30. The cap
            // is content less width, say 200 minus 150 gives 50, and the floor is 0.
            offset = Math.max(0, Math.min(offset + (int) (lastX - ev.getX()), Math.max(0, content - getWidth())));
            requestLayout();
        }
        lastX = ev.getX();
        return true;
    }
}
