package com.amazon.mp3.search.suggestion;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.SearchView;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.search.suggestion.OnSuggestionReadyListener;
import com.amazon.music.search.suggestion.SearchSuggestionException;
import com.amazon.music.search.suggestion.ThrottleSearchSuggestion;

import java.util.List;

/**
 * Delegates communication to Search suggestion.
 *
 */
public class SearchSuggestionActionBarView extends LinearLayout {

    private static final String TAG = SearchSuggestionActionBarView.class.getSimpleName();

    /**
     * Handle to the search component, a.k.a Search box.
     */
    protected SearchView mSearchView;

    /**
     * Component to query suggestion.
     */
    private ThrottleSearchSuggestion mThrottleSearchSuggestion;

    /**
     * Constructs a new instance of SearchSuggestionActionBarView
     *
     * @param context
     *            application context.
     */
    public SearchSuggestionActionBarView(final Context context) {
        super(context);
    }

    /**
     * Init a throttle search suggestion instance, and register self as the listener
     * listen to changes in suggestions. Always call this method before other method.
     */
    protected void initThrottleSearchSuggestion() {
        // Null when the provider could not resolve a suggestion URL. All later calls then do
        // nothing: queries return false and no listener is registered.
        mThrottleSearchSuggestion = getThrottleSearchSuggestion();
        if (mThrottleSearchSuggestion != null) {
            mThrottleSearchSuggestion.setListener(new OnSuggestionReadyListener() {
                /**
                 * @see OnSuggestionReadyListener#onSuggestionReady(List)
                 *
                 * Called on a background thread, so UI component update needs to be in UI thread only.
                 */
                @Override
                public void onSuggestionReady(final List<String> suggestions) {
                    // Safe to call from the background thread, because setSuggestions posts the
                    // cursor swap to the main looper.
                    setSuggestions(suggestions);
                }
            });
        }
    }

    /**
     * Unset the suggestion listener reference in the throttle instance.
     */
    protected void unregisterSearchSuggestionListener() {
        if (mThrottleSearchSuggestion != null) {
            // Results that arrive after this call no longer reach this view. Until it is called,
            // the throttle instance keeps a reference back to this view through the listener.
            mThrottleSearchSuggestion.setListener(null);
        }
    }

    /**
     * Query suggestion from a throttle instance.
     *
     * @param query
     *          search text
     */
    protected boolean querySearchSuggestions(final String query) {
        // Null or empty text is never sent. False also covers the case where the suggestion
        // component is missing, so callers cannot tell these cases apart.
        if (query == null || query.isEmpty() || mThrottleSearchSuggestion == null) {
            return false;
        }
        try {
            mThrottleSearchSuggestion.query(query);
            return true;
        } catch (SearchSuggestionException e) {
            // A failed query is logged and reported as false, not rethrown to the caller.
            Log.error(TAG, "Error when fetching search suggestions: " + e.getMessage());
            return false;
        }
    }

    /**
     * Reads the query string at the given position of the suggestions adapter.
     *
     * @param position cursor position.
     * @return query string at the given position.
     */
    protected String getQueryAtPosition(final int position) {
        // Requires mSearchView and its suggestions adapter to be set, and position to lie within
        // the adapter. The returned item is the adapter's cursor moved to that row.
        Cursor cursor = (Cursor) mSearchView.getSuggestionsAdapter().getItem(position);
        return cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
    }

    /**
     * Returns a ThrottleSearchSuggestion object.
     *
     * To get a ThrottleSearchSuggestion object, you need to implement a SearchSuggestionServiceConfiguration
     * object first, and pass it to the ThrottleSearchSuggestion's builder. The SearchSuggestionServiceConfiguration
     * provides a URL to your backend server.
     *
     * @return {@link ThrottleSearchSuggestion}
     */
    protected ThrottleSearchSuggestion getThrottleSearchSuggestion() {
        // Every call builds a new interceptor and provider, so each call yields a separate
        // ThrottleSearchSuggestion instance.
        final RequestInterceptorFactory interceptorFactory = new RequestInterceptorFactory(getContext());
        final RequestInterceptor requestInterceptor = interceptorFactory.provideRequestInterceptor();
        final ThrottleSearchSuggestionProvider throttleSearchSuggestionProvider = new ThrottleSearchSuggestionProvider(getContext(), requestInterceptor);

        // Null when the suggestion URL lookup failed during provider construction.
        final ThrottleSearchSuggestion throttleSearchSuggestion = throttleSearchSuggestionProvider.getThrottleSearchSuggestion();

        if (throttleSearchSuggestion != null) {
            return throttleSearchSuggestion;
        }

        return null;
    }

    /**
     * Sets a list of suggestions to the list view
     *
     * @param suggestions list of suggestions
     */
    protected void setSuggestions(final List<String> suggestions) {
        //sets cursor to view - suggestion list
        final MatrixCursor cursor = SearchSuggestionProvider.getSuggestionsCursor(suggestions);
        // The cursor is built on the calling thread. Only the adapter swap runs on the main
        // thread.
        final Handler uiHandler = new Handler(Looper.getMainLooper());

        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // By the time the post runs, the view or its adapter may be unset. The suggestions
                // are then dropped.
                if (mSearchView == null || mSearchView.getSuggestionsAdapter() == null) {
                    return;
                }

                // CursorAdapter.changeCursor closes the previous cursor, so older suggestion
                // cursors are released here.
                mSearchView.getSuggestionsAdapter().changeCursor(cursor);
            }
        });
    }
}
