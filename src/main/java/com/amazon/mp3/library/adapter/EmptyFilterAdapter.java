/*
 * Fills a list whose filter matched nothing with a single fixed message row, and, when asked and
 * the store is supported, a line offering to search the store for the filter text. It backs itself
 * with a one-row cursor so the list shows exactly one item, and hands out the same view built in
 * the constructor for that item.
 */
package com.amazon.mp3.library.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;

public class EmptyFilterAdapter extends CursorAdapter {
    private View mView;
    /**
     * One-column cursor holding a single row with id -1, giving the adapter exactly one item to
     * show.
     */
    private MatrixCursor mCursor = new MatrixCursor(new String[] {
            "_id" });

    @SuppressWarnings("deprecation")
    public EmptyFilterAdapter(final Context context, final String filter, boolean isShowShopStore) {
        // Uses the default "no music found" message.
        this(context, filter, R.string.dmusic_library_empty_filter_no_music_found, isShowShopStore);
    }

    @SuppressWarnings("deprecation")
    public EmptyFilterAdapter(final Context context, final String filter, int emptyFilterStringId) {
        // Always shows the store line, subject to the store capability check below.
        this(context, filter, emptyFilterStringId, true);
    }

    @SuppressWarnings("deprecation")
    public EmptyFilterAdapter(final Context context, final String filter, int emptyFilterStringId, boolean isShowShopStore) {
        super(context, null);
        mCursor.addRow(new Object[] { -1L });

        // The filter text is formatted into the store prompt, and the same filter is used as the
        // store search string when the row is tapped.
        final String subString = context.getString(R.string.dmusic_library_empty_filter_shop_store, filter);
        mView = View.inflate(context, R.layout.library_list_activity_no_results, null);
        final TextView message = (TextView) mView.findViewById(R.id.EmptySearchNoResultsError);
        message.setText(emptyFilterStringId);

        final TextView storefront = (TextView) mView.findViewById(R.id.EmptySearchShopStore);
        // Hidden when not requested; when requested but the store is unsupported it is hidden
        // again below, so the text and click listener are only set when both hold.
        storefront.setVisibility(isShowShopStore ? View.VISIBLE : View.GONE);

        if (isShowShopStore) {
            if (AmazonApplication.getCapabilities().isStoreSupported()) {
                storefront.setText(subString);
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the store search for the filter, then records the store-link click
                        // in metrics and publishes a user interaction event.
                        Bundle args = HTMLStoreActivityFactory.bundleForSearchString(filter, 0);
                        context.startActivity(HTMLStoreActivityFactory.intentForSearch(context, args));
                        MetricsLogger.clickedOnStoreLink(StoreLinkType.ANY);
                        UserInteractionAppEvent.builder("searchMoreStore").publish();
                    }
                });
            } else {
                storefront.setVisibility(View.GONE);
            }
        }

        // Installs the one-row cursor so the list shows the message without any query.
        this.changeCursor(mCursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Returns the same view instance each time; with a single row this is the only row view.
        return mView;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        /* Do Nothing */
    }
}
