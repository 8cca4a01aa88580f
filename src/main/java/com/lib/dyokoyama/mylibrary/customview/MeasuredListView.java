/*
 * ListView that sizes itself to all its adapter rows so it can sit inside a scrolling parent.
 * Unless the parent gives an exact height, onMeasure builds each row, through the adapter's
 * OnMeasured hook when it has one. It sums row heights, dividers and vertical padding, then passes
 * the total to ListView as an exact spec, clamped to the limit under AT_MOST. Header and footer
 * additions are ignored, and touch handling can be switched off.
 */
package com.lib.dyokoyama.mylibrary.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

/**
 * ScrollView内に設置できるようにしたListView.
 * 1つのScrollView内に複数のMeasuredListViewを設置する場合にも対応している.
 * layout_heightは「wrap_content」で自動的に設定される.
 */
public class MeasuredListView extends ListView
{
    /**
     * An adapter implementing this supplies the views used for measurement in place of getView,
     * with the same position, convert view and parent arguments.
     */
    public interface OnMeasured
    {
        public View getMeasuredView(int position, View view, ViewGroup parent);
    }

    private boolean mIsTouchable = true;

    public MeasuredListView(Context context)
    {
        this(context, null);
    }

    public MeasuredListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode != MeasureSpec.EXACTLY)
        {
            int height = 0;

            Adapter adapter = getAdapter();
            boolean isAdapterEmpty = (adapter == null || adapter.isEmpty());
            boolean isOnMeasured = (adapter instanceof OnMeasured);

            if (!isAdapterEmpty)
            {
                View view = null;
                int count = adapter.getCount();

                for(int pos = 0; pos < count; pos++)
                {
                    if (isOnMeasured)
                        view = ((OnMeasured)adapter).getMeasuredView(pos, view, this);
                    else
                        view = adapter.getView(pos, view, this);

                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    height += Math.max(view.getLayoutParams().height, view.getMeasuredHeight());
                }

                // 4 rows of 50 px, a 1 px divider and 8 px top and bottom padding give 200 + 3 +
                // 16 = 219 px.
                height += (getDividerHeight() * (count - 1)) + (getPaddingTop() + getPaddingBottom());
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            // Under AT_MOST the total is cut to the parent's limit, so 219 px with a 150 px limit
            // becomes 150; UNSPECIFIED keeps 219.
            if (mode == MeasureSpec.AT_MOST && height > size
                    && height > size)
            {
                height = size;
            }

            size = height;
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            size = getMeasuredHeight();
        }


        setMeasuredDimension(getMeasuredWidth(), size);
    }

    /**
     * Header and footer views are dropped, so the list holds only adapter rows.
     */
    @Override
    @Deprecated
    public void addHeaderView(View v) {}

    @Override
    @Deprecated
    public void addHeaderView(View v, Object data, boolean isSelectable) {}

    @Override
    @Deprecated
    public void addFooterView(View v) {}

    @Override
    @Deprecated
    public void addFooterView(View v, Object data, boolean isSelectable) {}

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        return (mIsTouchable && super.onTouchEvent(ev));
    }

    /**
     * Enables or disables touch handling.
     *
     * @param isTouchable false: onTouchEvent() is not handled
     */
    public void setTouchable(boolean isTouchable)
    {
        mIsTouchable = isTouchable;
    }
}
