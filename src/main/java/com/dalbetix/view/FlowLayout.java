/*
 * Arranges its children left to right in rows, wrapping to a new row whenever the next child, with
 * its margins and the right padding, would pass the available width. onMeasure measures every
 * child, works out one Rect per placed child into itemRects and stops adding rows once maxLines
 * would be exceeded. onLayout then places only as many children as there are rects. So onMeasure
 * must run before onLayout, and children cut off by the row limit get no position.
 */
package com.dalbetix.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Rebuilt on every measure pass; index i holds the bounds of child i inside its margins, and
     * the list may be shorter than the child count.
     */
    public List<Rect> itemRects = new ArrayList<>();
    public int maxLines = Integer.MAX_VALUE;
    public int visibleItemCount;
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children past the end of itemRects are not laid out in this pass.
        int visibleCount = Math.min(getChildCount(), itemRects.size());
        for (int i = 0; i < visibleCount; i++) {
            View child = getChildAt(i);
            Rect rect = itemRects.get(i);
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
        // Records how many children were placed, for getVisibleItemCount.
        visibleItemCount = visibleCount;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Cleared first so rects from an earlier pass never leak into this one.
        itemRects.clear();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthVal = MeasureSpec.getSize(widthMeasureSpec);    // 宽度
        int widthMod = MeasureSpec.getMode(widthMeasureSpec);    // 宽度模式
        int heightVal = MeasureSpec.getSize(heightMeasureSpec);   //  高度
        int heightMod = MeasureSpec.getMode(heightMeasureSpec);  // 高度模式
        int curX = getPaddingLeft();
        int curY = getPaddingTop();
        // Stays true only while every child has fit on the first row; it then lets the measured
        // width shrink to the content instead of taking the full width.
        boolean inForScopeX = true;
        int maxOneLineHeight = 0;
        int lineCount = 1;
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            MarginLayoutParams curLp;
            if (layoutParams instanceof MarginLayoutParams) {
                curLp = (MarginLayoutParams) layoutParams;
            } else {
                curLp = new MarginLayoutParams(layoutParams);
            }
            int childLeftOccupy = curLp.leftMargin + childView.getMeasuredWidth() + curLp.rightMargin;
            int childTopOccupy = curLp.topMargin + childView.getMeasuredHeight() + curLp.bottomMargin;
            // Wrap test, for example with width 300, left and right padding 10, curX 200 and a
            // child taking 100: 200 + 100 + 10 = 310 > 300, so the child starts a new row at x =
            // 10.
            if (curX + childLeftOccupy + getPaddingRight() > widthVal) {
                curX = getPaddingLeft();
                inForScopeX = false;
                lineCount++;
                // Once the row count passes maxLines, the loop stops, so this child and all later
                // ones get no rect, and the height ends with the last shown row.
                if (lineCount > maxLines) {
                    break;
                }
                curY += maxOneLineHeight;
                maxOneLineHeight = childTopOccupy;
            }
            maxOneLineHeight = Math.max(maxOneLineHeight, childTopOccupy);
            // Bounds exclude the margins, so the child is drawn inside the space it reserves.
            Rect rect = new Rect(curX + curLp.leftMargin, curY + curLp.topMargin, curX + childLeftOccupy - curLp.rightMargin, curY + childTopOccupy - curLp.bottomMargin);
            itemRects.add(rect);
            curX += childLeftOccupy;
        }
        // Element 0 is the content height down to the bottom padding. Element 1 is the content
        // width while everything fits on one row, else the full available width.
        int[] lastLineOccupy = new int[]{curY + maxOneLineHeight + getPaddingBottom(), inForScopeX ? curX + getPaddingRight() : widthVal};
        int measureHeight = 0;
        int measureWidth = 0;
        // For UNSPECIFIED the dimension stays 0, because only EXACTLY and AT_MOST are handled.
        if (heightMod == MeasureSpec.EXACTLY) {
            measureHeight = heightVal;
        } else if (heightMod == MeasureSpec.AT_MOST) {
            measureHeight = lastLineOccupy[0];
        }
        if (widthMod == MeasureSpec.EXACTLY) {
            measureWidth = widthVal;
        } else if (widthMod == MeasureSpec.AT_MOST) {
            measureWidth = lastLineOccupy[1];
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setAdapter(Adapter adapter) {
        // 移除原始布局里的view
        removeAllViews();
        throw null;
    }

    /**
     * @param maxLines 最大显示的行数。调用该接口也会自动开启截断功能
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public abstract static class Adapter<VH> {
    }
}
