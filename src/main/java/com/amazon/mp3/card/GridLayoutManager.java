/*
 * Lays item views out in rows inside a vertical container. Each new row starts filled with
 * equal-weight placeholder cells, with fixed-width spacers between them when spacing is positive.
 * addView swaps the next placeholder for the real item, so a part-filled last row keeps the same
 * cell widths as a full row. addView and clearAll share the row pointer and fill count.
 */
package com.amazon.mp3.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GridLayoutManager extends AbstractCardLayoutManager {
    private final int mColumnCount;
    private final int mCellSpace;
    private int mRowColumnCount = 0;
    private ViewGroup mRow;

    public GridLayoutManager(ViewGroup containerView, int contentIdx, int columnCount, float cellSpace) {
        super(containerView, contentIdx);
        mColumnCount = columnCount;
        // The float spacing is cut to whole pixels, so 12.7 becomes 12.
        mCellSpace = (int) cellSpace;
    }

    @Override
    protected ViewGroup createContentContainer() {
        LinearLayout parentView = new LinearLayout(mContext);
        parentView.setOrientation(LinearLayout.VERTICAL);
        return parentView;
    }

    private ViewGroup createRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);


        for (int i=0; i<mColumnCount; i++) {
            LinearLayout.LayoutParams cellParams = getLayoutParamsForACell();
            View v = new View(mContext);
            row.addView(v, cellParams);

            // Add padding between columns
            if (i != mColumnCount - 1 && mCellSpace > 0) {
                row.addView(createColumnPadding());
            }
        }
        return row;
    }

    private View createColumnPadding() {
        View v = new View(mContext);
        v.setLayoutParams(new LinearLayout.LayoutParams(mCellSpace, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    private View createRowPadding() {
        View v = new View(mContext);
        v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellSpace));
        return v;
    }

    private LinearLayout.LayoutParams getLayoutParamsForACell() {
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.weight = 1;
        return cellParams;
    }

    @Override
    public void addView(View itemView) {
        // A new row starts with the first item and whenever the current row already holds
        // mColumnCount items. With 3 columns, the 4th item opens row two, after a row-padding
        // view.
        if (mRow == null || mRowColumnCount == mColumnCount) {
            if (mRow != null) {
                // Add padding for row
                mContainer.addView(createRowPadding());
            }
            mRow = createRow();
            mContainer.addView(mRow);
            mRowColumnCount = 0;
        }

        LinearLayout.LayoutParams itemLayoutParams = getLayoutParamsForACell();
        // When spacers are present, each cell is followed by one, so cell k sits at child index
        // 2k. The third item in a row (count 2) removes placeholder child 4 and takes its place
        // with the same weighted params.
        mRow.removeViewAt(mRowColumnCount * 2);
        // Add view and view padding
        mRow.addView(itemView, mRowColumnCount * 2, itemLayoutParams);
        mRowColumnCount++;
    }

    @Override
    public void clearAll() {
        super.clearAll();
        // With mRow set to null, the next addView starts a fresh row and adds no row padding
        // before it.
        mRowColumnCount = 0;
        mRow = null;
    }
}
