package com.amazon.mp3.view;

import android.widget.AbsListView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scroll listener for a list that tells its listeners when the last item comes into view, so the
 * next page can be loaded. It tells them once per reach of the end, again only after more items
 * have been added.
 */
public class EndOfPageNotifier implements AbsListView.OnScrollListener {

    public interface EndOfPageListener {
        void onEndOfPage();
    }

    private final CopyOnWriteArrayList<EndOfPageListener> mListeners = new CopyOnWriteArrayList<>();
    private int mNotifiedItemCount = -1;

    public void addEndOfPageListener(final EndOfPageListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeEndOfPageListener(final EndOfPageListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
    }

    @Override
    public void onScroll(final AbsListView absListView, final int firstVisibleItem,
            final int visibleItemCount, final int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != mNotifiedItemCount) {
            mNotifiedItemCount = totalItemCount;
            for (EndOfPageListener listener : mListeners) {
                listener.onEndOfPage();
            }
        }
    }
}
