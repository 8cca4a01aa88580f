/*
 * GridView that lays out at its full content height so it can sit inside a scrolling parent, and
 * whose touch handling can be turned off with setTouchable.
 */
package com.lib.dyokoyama.mylibrary.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * ScrollView内に設置できるようにしたGridView.
 * 1つのScrollView内に複数のMeasuredGridViewを設置する場合にも対応している.
 * layout_heightは「wrap_content」で自動的に設定される.
 */
public class MeasuredGridView extends GridView
{
    private boolean mIsTouchable = true;

    public MeasuredGridView(Context context)
    {
        this(context, null);
    }

    public MeasuredGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Integer.MAX_VALUE >> 2 stays inside the 30-bit size field of a MeasureSpec, so under
        // AT_MOST the GridView grows to fit all its rows.
        int height = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent)
    {
        // When disabled, touches return false without reaching GridView.
        return (mIsTouchable && super.onTouchEvent(motionEvent));
    }

    public void setTouchable(boolean isTouchable)
    {
        mIsTouchable = isTouchable;
    }
}
