package com.amazon.mp3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows can be moved: a row dragged by its gripper (the end edge of the row) and
 * released over another row is reported to the {@link DropListener} as a move between the two
 * adapter positions (header rows not counted). Near the top and bottom edges the list scrolls.
 */
public class DragDropListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private int mRowHeight;
    private int mGripperSize;
    private int mDragFrom = INVALID_POSITION;

    public DragDropListView(final Context context) {
        super(context);
    }

    public DragDropListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DragDropListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param rowHeight the height of a row, in pixels
     * @param gripperSizeResId the dimension resource of the gripper's width
     */
    public void initDragDrop(final int rowHeight, final int gripperSizeResId) {
        mRowHeight = rowHeight;
        mGripperSize = getResources().getDimensionPixelSize(gripperSizeResId);
    }

    public void setDropListener(final DropListener listener) {
        mDropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && mDropListener != null && isOnGripper(ev.getX())) {
            mDragFrom = getDataPosition(ev.getY());
            if (mDragFrom != INVALID_POSITION) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (mDragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() < mRowHeight) {
                    smoothScrollBy(-mRowHeight, 0);
                } else if (ev.getY() > getHeight() - mRowHeight) {
                    smoothScrollBy(mRowHeight, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                final int to = getDataPosition(ev.getY());
                if (to != INVALID_POSITION && to != mDragFrom && mDropListener != null) {
                    mDropListener.drop(mDragFrom, to);
                }
                mDragFrom = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragFrom = INVALID_POSITION;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isOnGripper(final float x) {
        final boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        return rtl ? x <= mGripperSize : x >= getWidth() - mGripperSize;
    }

    /**
     * The adapter position of the row at y; between rows (or past the last) it is counted in row
     * heights from the first visible row, kept within the rows.
     */
    private int getDataPosition(final float y) {
        int position = pointToPosition(getWidth() / 2, (int) y);
        if (position == INVALID_POSITION && getChildCount() > 0 && mRowHeight > 0) {
            position = getFirstVisiblePosition() + (int) ((y - getChildAt(0).getTop()) / mRowHeight);
            position = Math.max(0, Math.min(position, getCount() - getFooterViewsCount() - 1));
        }
        if (position == INVALID_POSITION) {
            return INVALID_POSITION;
        }
        position -= getHeaderViewsCount();
        return (position < 0 || position >= getCount() - getHeaderViewsCount() - getFooterViewsCount())
                ? INVALID_POSITION : position;
    }
}
