/*
 * ExpandableListView that reports the full height of its visible rows instead of scrolling, for
 * use inside a scrolling parent. Unless the parent fixes the height exactly, onMeasure builds each
 * group view through the adapter, plus each child of every expanded group. It sums their heights
 * and dividers and hands the total to the base class as an exact spec. An AT_MOST parent caps the
 * result at its limit.
 */
package com.lib.dyokoyama.mylibrary.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * @see MeasuredListView
 */
public class MeasuredExpandableListView extends ExpandableListView {

    public MeasuredExpandableListView(Context context)
    {
        this(context, null);
    }

    public MeasuredExpandableListView(Context context, AttributeSet attrs)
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

            ExpandableListAdapter adapter = getExpandableListAdapter();

            if (adapter != null && !adapter.isEmpty())
            {
                View view = null;
                int groupCount = adapter.getGroupCount();
                int childCount = 0;
                int groupPosition = 0;
                int childPosition = 0;

                for(groupPosition = 0; groupPosition < groupCount; groupPosition++)
                {
                    boolean isExpanded = isGroupExpanded(groupPosition);
                    // The previous group view is passed back as the convert view, so the adapter
                    // may reuse one view; each view is measured and added before the next call.
                    view = adapter.getGroupView(groupPosition,
                                                isGroupExpanded(groupPosition), view, this);

                    view.measure(widthMeasureSpec, heightMeasureSpec);

                    // A fixed layout_height wins when it is larger than the measured height;
                    // MATCH_PARENT and WRAP_CONTENT are negative, so those rows use the measured
                    // height.
                    height += Math.max(view.getLayoutParams().height, view.getMeasuredHeight());

                    if (isExpanded)
                    {
                        childCount = adapter.getChildrenCount(groupPosition);
                        View childView = null;

                        for(childPosition = 0; childPosition < childCount; childPosition++)
                        {
                            boolean isLastChild = (childPosition == childCount - 1);
                            childView = adapter.getChildView(groupPosition, childPosition,
                                    isLastChild, childView, this);

                            childView.measure(widthMeasureSpec, heightMeasureSpec);
                            height += Math.max(childView.getLayoutParams().height, childView.getMeasuredHeight());
                        }
                        // Dividers above each child of one group: 3 children with a 2 px
                        // divider add 6 px.
                        height += (getDividerHeight() * childCount);
                    }
                }
                // One divider goes between each pair of groups: 3 groups of 40 px with a 2 px
                // divider give 120 + 4 = 124 px before child rows.
                height += (getDividerHeight() * (groupCount - 1));

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            else
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));

            // Only AT_MOST clamps to the parent limit; UNSPECIFIED keeps the full summed height.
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
}
