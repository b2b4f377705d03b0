/*
 * Shows header views above a grid's items by wrapping the grid's adapter. addHeaderView puts each
 * view in a FullWidthLayout and keeps it in mHeaders, and setAdapter wraps the given adapter in a
 * HeaderAdapter. The wrapper lists the header cells first and then the wrapped items, shifted by
 * the number of header cells. onMeasure passes the measured column count to the wrapper, because a
 * full width header takes as many cells as there are columns. For example, with 3 columns and
 * headers [full width, single], cell 0 is the full width header, cells 1 and 2 are empty, cell 3
 * is the single header, and the items start at 4.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with header views above its items. A full width header takes a whole row (the rest of
 * the row is filled with empty cells); otherwise it takes one cell. Positions given to listeners
 * and {@link #getItemAtPosition} count the header cells, as in a ListView.
 */
public class HeaderGridView extends GridView {

    /**
     * One added header: its wrapping container, the object getItem returns for its cell, whether
     * its cell is enabled, and whether it takes a whole row.
     */
    private static class HeaderInfo {
        View view;
        Object data;
        boolean isSelectable;
        boolean fullWidth;
    }

    private final List<HeaderInfo> mHeaders = new ArrayList<>();
    private HeaderAdapter mHeaderAdapter;

    public HeaderGridView(final Context context) {
        super(context);
    }

    public HeaderGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(final View view, final Object data, final boolean isSelectable, final boolean fullWidth) {
        final HeaderInfo info = new HeaderInfo();
        final FrameLayout container = new FullWidthLayout(getContext(), fullWidth);
        container.addView(view);
        info.view = container;
        info.data = data;
        info.isSelectable = isSelectable;
        info.fullWidth = fullWidth;
        // Headers are kept in the order they were added, and that order is the order of their
        // cells.
        mHeaders.add(info);
        // Once an adapter is set, the grid must be told its count changed. A header added before
        // setAdapter is counted when the wrapper is built.
        if (mHeaderAdapter != null) {
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Detaches the old wrapper from its adapter, so that adapter stops sending changes to a
        // wrapper the grid no longer uses.
        if (mHeaderAdapter != null) {
            mHeaderAdapter.setWrapped(null);
        }
        mHeaderAdapter = (adapter == null) ? null : new HeaderAdapter(adapter);
        super.setAdapter(mHeaderAdapter);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The column count is read only after super.onMeasure, which works it out. If it changed,
        // full width headers take a different number of cells and every item position moves, so
        // the grid is refreshed.
        if (mHeaderAdapter != null && mHeaderAdapter.setNumColumns(getNumColumns())) {
            mHeaderAdapter.notifyDataSetChanged();
        }
    }

    /** Lays a full width header out across the whole grid rather than its first cell. */
    private class FullWidthLayout extends FrameLayout {
        private final boolean mFullWidth;

        FullWidthLayout(final Context context, final boolean fullWidth) {
            super(context);
            mFullWidth = fullWidth;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
            if (mFullWidth) {
                // The grid's width minus its padding, so the header is measured as wide as the
                // whole content area and not as one column.
                final int width = HeaderGridView.this.getMeasuredWidth()
                        - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends BaseAdapter implements WrapperListAdapter {
        private ListAdapter mAdapter;
        private int mNumColumns = 1;
        /**
         * Passes changes in the wrapped adapter on to the grid through this wrapper, so that added
         * or removed items show up.
         */
        private final DataSetObserver mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter(final ListAdapter adapter) {
            setWrapped(adapter);
        }

        void setWrapped(final ListAdapter adapter) {
            if (mAdapter != null) {
                mAdapter.unregisterDataSetObserver(mObserver);
            }
            mAdapter = adapter;
            if (mAdapter != null) {
                mAdapter.registerDataSetObserver(mObserver);
            }
        }

        /** @return whether the number changed */
        boolean setNumColumns(final int numColumns) {
            // Keeps at least one column, so a zero or negative count still gives each full width
            // header one cell.
            final int columns = Math.max(1, numColumns);
            final boolean changed = columns != mNumColumns;
            mNumColumns = columns;
            return changed;
        }

        private int getHeaderCells() {
            int cells = 0;
            for (HeaderInfo header : mHeaders) {
                cells += header.fullWidth ? mNumColumns : 1;
            }
            return cells;
        }

        /** The header at a header cell, or null for the empty cells after a full width header. */
        private HeaderInfo getHeaderAt(final int position) {
            // Walks the headers and moves cell to each header's first cell. A position past one
            // header's first cell but before the next header's is an empty filler cell. Example
            // with 3 columns and a full width header first: position 2 finds cell 3 after that
            // header, and 2 < 3, so it returns null.
            int cell = 0;
            for (HeaderInfo header : mHeaders) {
                if (position == cell) {
                    return header;
                }
                cell += header.fullWidth ? mNumColumns : 1;
                if (position < cell) {
                    return null;
                }
            }
            return null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public int getCount() {
            return getHeaderCells() + (mAdapter == null ? 0 : mAdapter.getCount());
        }

        @Override
        public Object getItem(final int position) {
            final int headerCells = getHeaderCells();
            if (position < headerCells) {
                final HeaderInfo header = getHeaderAt(position);
                return header == null ? null : header.data;
            }
            return mAdapter.getItem(position - headerCells);
        }

        @Override
        public long getItemId(final int position) {
            final int headerCells = getHeaderCells();
            // Header and filler cells all get the id -1. Items keep their own ids.
            return position < headerCells ? -1 : mAdapter.getItemId(position - headerCells);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter != null && mAdapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False, so the grid asks isEnabled for each position. Filler cells are never enabled,
            // and headers are enabled only if they are selectable.
            return false;
        }

        @Override
        public boolean isEnabled(final int position) {
            final int headerCells = getHeaderCells();
            if (position < headerCells) {
                final HeaderInfo header = getHeaderAt(position);
                return header != null && header.isSelectable;
            }
            return mAdapter.isEnabled(position - headerCells);
        }

        @Override
        public int getItemViewType(final int position) {
            final int headerCells = getHeaderCells();
            // Header and filler cells use AdapterView's header-or-footer type, whose views the
            // grid does not recycle. That is why getView can return the same header container
            // every time.
            return position < headerCells ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : mAdapter.getItemViewType(position - headerCells);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter == null ? 1 : mAdapter.getViewTypeCount();
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final int headerCells = getHeaderCells();
            if (position < headerCells) {
                final HeaderInfo header = getHeaderAt(position);
                if (header != null) {
                    return header.view;
                }
                // A new invisible view for each filler cell. It takes up the rest of a full width
                // header's row, so the items start on the next row.
                final View empty = new View(parent.getContext());
                empty.setVisibility(View.INVISIBLE);
                return empty;
            }
            return mAdapter.getView(position - headerCells, convertView, parent);
        }

        @Override
        public boolean isEmpty() {
            // The wrapper is not empty while any header exists, even if there are no items.
            return (mAdapter == null || mAdapter.isEmpty()) && mHeaders.isEmpty();
        }
    }
}
