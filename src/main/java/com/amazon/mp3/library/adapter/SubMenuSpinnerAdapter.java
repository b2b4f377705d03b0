package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amazon.mp3.automotiveOS.R;

import java.util.Collection;

/**
 * Adapter subclass used by submenu spinners, which display category headers within the spinner's drop-down menu.
 *
 * @param <T> The type of item that constitutes each section of the submenu. Subclasses must override
 *      {@link #getTextForItem} to provide the text of each item.
 */
public class SubMenuSpinnerAdapter<T> extends ArrayAdapter<Object> {

    private int mItemLayoutId;
    private int mDropdownItemLayoutId;
    private int mItemViewId;
    private int mSubmenuHeaderLayoutId;
    private int mSubmenuHeaderViewId;

    /**
     * Constructor.
     *
     * @param context The current context.
     * @param itemLayoutId The layout resource used when displaying the contents of the spinner.
     * @param dropdownItemLayoutId The layout resource used when displaying the contents of the spinner's drop-down
     *      menu.
     * @param itemViewId The ID of the text view within item and dropdownItem layouts.
     * @param submenuHeaderLayoutId The layout used for section headers.
     * @param submenuHeaderViewId The ID of the text view within section header layouts.
     */
    public SubMenuSpinnerAdapter(Context context, int itemLayoutId, int dropdownItemLayoutId, int itemViewId,
            int submenuHeaderLayoutId, int submenuHeaderViewId) {
        // itemViewId goes to super so inherited ArrayAdapter paths can find the text view. The
        // drop-down resource is registered too, although getDropDownView here inflates it itself.
        super(context, itemLayoutId, itemViewId);
        setDropDownViewResource(dropdownItemLayoutId);
        mItemLayoutId = itemLayoutId;
        mDropdownItemLayoutId = dropdownItemLayoutId;
        mItemViewId = itemViewId;
        mSubmenuHeaderLayoutId = submenuHeaderLayoutId;
        mSubmenuHeaderViewId = submenuHeaderViewId;
    }

    /**
     * Adds a submenu section to the spinner's menu.
     *
     * @param header The object which is the header of the submenu section.
     * @param items The collection of items belonging to the section.
     */
    public void addSection(Object header, Collection<T> items) {
        // With a null header the items are appended with no header row. Headers and items share
        // one index space.
        if (header != null) add(new SubmenuHeader(header));
        addAll(items);
    }

    protected String getTextForItem(T item) {
        // Throwing null raises a NullPointerException, so any subclass that shows items must
        // override this.
        throw null;
    }

    protected String getTextForHeader(Object header) {
        // header is never null here, because addSection skips null headers.
        return header.toString();
    }

    @Override
    public View getView(final int position, final View recycledView, final ViewGroup views) {
        // Get the item for this position in the spinner's list
        Object item = getItem(position);
        // If this is a submenu header, return a view for that header
        if (item instanceof SubmenuHeader) {
            Object headerText = ((SubmenuHeader) item).mData;
            return getSubmenuView(headerText, recycledView, views);
        } else {
            // Unchecked cast. Any entry that is not a SubmenuHeader is assumed to be a T, so other
            // objects added through inherited add methods fail in getTextForItem.
            return getItemView((T) item, recycledView, views, mItemLayoutId);
        }
    }

    /**
     * A recycled view is reused only if it contains mItemViewId. Otherwise, such as a header view
     * without that id, a new view is inflated.
     */
    private View getItemView(T item, View recycledView, final ViewGroup views, int layoutId) {
        String text = getTextForItem(item);
        // Check if the recycled view is reusable, and if so, return it with the appropriate data
        if (recycledView != null) {
            TextView text_view = (TextView) recycledView.findViewById(mItemViewId);
            if (text_view != null) {
                text_view.setText(text);
            } else {
                recycledView = null;
            }
        }
        // If the recycled view was not reusable, inflate the view and set its data
        if (recycledView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The parent supplies layout params, but the list attaches the view itself.
            recycledView = inflater.inflate(layoutId, views, false /* attach to root */);
            TextView text_view = (TextView) recycledView.findViewById(mItemViewId);
            text_view.setText(text);
        }
        return recycledView;
    }

    /**
     * Returns a view with the appropriate data for indicating the header of a new submenu of the spinner's drop-down
     * menu.
     *
     * @param header The object which is the header of the submenu.
     * @param recycledView An existing view that may be reused for the new submenu header.
     * @param views The parent view of the returned view.
     * @return The view which displays the header of a new submenu of the spinner's drop-down menu.
     */
    private View getSubmenuView(Object header, View recycledView, final ViewGroup views) {
        // Same reuse rule as getItemView, keyed by mSubmenuHeaderViewId.
        String header_text = getTextForHeader(header);
        // Check if the recycled view is reusable, and if so, return it with the appropriate data
        if (recycledView != null) {
            TextView menu_label = (TextView) recycledView.findViewById(mSubmenuHeaderViewId);
            if (menu_label != null) {
                menu_label.setText(header_text);
            } else {
                recycledView = null;
            }
        }
        // If the recycled view was not reusable, inflate the view and set its data
        if (recycledView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            recycledView = inflater.inflate(mSubmenuHeaderLayoutId, views, false /* attach to root */);
            TextView menu_label = (TextView) recycledView.findViewById(mSubmenuHeaderViewId);
            menu_label.setText(header_text);
        }
        return recycledView;
    }

    @Override
    public boolean isEnabled(final int position) {
        // Notice that we check if the position specifies a submenu header, and if so, mark that entry as disabled
        // so that the user won't be able to select it.
        return !(getItem(position) instanceof SubmenuHeader);
    }

    @Override
    public View getDropDownView(final int position, final View recycledView, final ViewGroup views) {
        // Get the item for this position in the spinner's list
        Object item = getItem(position);
        View dropdown_view;
        // If this is a submenu header, return a view for that header
        if (item instanceof SubmenuHeader) {
            Object headerText = ((SubmenuHeader) item).mData;
            dropdown_view = getSubmenuView(headerText, recycledView, views);
        } else {
            dropdown_view = getItemView((T) item, recycledView, views, mDropdownItemLayoutId);
        }
        // Zero padding is written explicitly so a recycled view loses edge padding from an earlier
        // position. With five entries, 0 gets top padding, 4 gets bottom and 1–3 get none. With a
        // single entry only top padding is applied, because of the else-if.
        int padding_top = 0;
        int padding_bot = 0;
        if (position == 0) {
            padding_top = dropdown_view.getResources()
                    .getDimensionPixelSize(R.dimen.refinement_spinner_vertical_padding);
        } else if (position == getCount() - 1) {
            padding_bot = dropdown_view.getResources()
                    .getDimensionPixelSize(R.dimen.refinement_spinner_vertical_padding);
        }
        dropdown_view.setPadding(
                dropdown_view.getPaddingLeft(), padding_top,
                dropdown_view.getPaddingRight(), padding_bot);
        return dropdown_view;
    }

    /**
     * Wraps header objects so they stay distinguishable from items of any type.
     */
    private static class SubmenuHeader {

        private Object mData;

        public SubmenuHeader(Object data) {
            mData = data;
        }
    }

}
