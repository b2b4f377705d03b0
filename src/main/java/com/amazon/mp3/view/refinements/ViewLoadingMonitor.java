package com.amazon.mp3.view.refinements;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * This class allows to keep track of a series of {@link View}s state being in either loading or loaded state.
 * <p/>
 * {@link View} must be registered first with {@link #registerView(View)} and then notify
 * their loading state with {@link #notifyViewState(View, ViewState)}.
 * Register an {@link OnViewsLoadingListener} to get notified of any changes in the state
 * of all the views' collective loading state.
 */
public final class ViewLoadingMonitor {

    private OnViewsLoadingListener mListener;
    private ViewState mCurrentViewState;
    private Map<View, ViewState> mViewsMap;
    /**
     * Counts per state, keyed by ViewState value. All three keys are always present, so get()
     * never unboxes null.
     */
    private Map<Integer, Integer> mViewStateCount;

    public ViewLoadingMonitor() {
        mViewsMap = new HashMap<>();
        mViewStateCount = new HashMap<>();
        mViewStateCount.put(ViewState.LOADING.getValue(), 0);
        mViewStateCount.put(ViewState.LOADED.getValue(), 0);
        mViewStateCount.put(ViewState.ERROR.getValue(), 0);
    }

    /**
     * @param listener An {@link OnViewsLoadingListener} to listen to the views loading state.
     */
    public void setOnViewsLoadingListener(OnViewsLoadingListener listener) {
        mListener = listener;

        // Update listener with current state:
        notifyListener();
    }

    /**
     * Register a set of views that need to be monitored.
     *
     * @param view A {@link View} to be monitored.
     */
    public void registerView(View view) {
        // A repeat registration keeps the view's existing state.
        if (!mViewsMap.containsKey(view)) {
            mViewsMap.put(view, ViewState.LOADING);
        }
        notifyListener();
    }

    /**
     * Cleans the set of registered views (e.g: after a dataset has been cleared).
     */
    public void deregisterAllViews() {
        // The listener is not notified here, and the last reported state is kept, so the next
        // change is compared against it.
        mViewsMap.clear();
        mViewStateCount.put(ViewState.LOADING.getValue(), 0);
        mViewStateCount.put(ViewState.LOADED.getValue(), 0);
        mViewStateCount.put(ViewState.ERROR.getValue(), 0);
    }

    /**
     * Updates the loading state of a view.
     *
     * @param view A {@link View} to be monitored.
     * @param viewState A {@link ViewState} state.
     */
    public void notifyViewState(View view, ViewState viewState) {
        // Views that were never registered are ignored.
        if (!mViewsMap.containsKey(view)) {
            return;
        }

        ViewState oldViewState = mViewsMap.get(view);
        // Repeating the same state leaves the counts untouched.
        if (oldViewState != viewState) {
            decrementMapValue(oldViewState.getValue());
            incrementMapValue(viewState.getValue());
            mViewsMap.put(view, viewState);
        }
        notifyListener();
    }

    /**
     * Marks all views to LOADED.
     */
    public void notifyAllViewsLoaded() {
        // Replacing values for existing keys is not a structural change, so iterating keySet while
        // doing it is allowed.
        for (View view : mViewsMap.keySet()) {
            mViewsMap.put(view, ViewState.LOADED);
        }
        mViewStateCount.put(ViewState.LOADING.getValue(), 0);
        mViewStateCount.put(ViewState.LOADED.getValue(), mViewsMap.size());
        mViewStateCount.put(ViewState.ERROR.getValue(), 0);
        notifyListener();
    }

    private ViewState getCurrentViewState() {
        // ERROR outranks everything. LOADED needs every registered view loaded and at least one
        // view, so an empty set reports LOADING.
        if (mViewStateCount.get(ViewState.ERROR.getValue()) > 0) {
            return ViewState.ERROR;
        }
        if (mViewStateCount.get(ViewState.LOADED.getValue()) == mViewsMap.size() && mViewsMap.size() > 0) {
            return ViewState.LOADED;
        } else {
            return ViewState.LOADING;
        }
    }

    private void notifyListener() {
        ViewState newState = getCurrentViewState();
        // Callbacks fire only when the aggregate state changes. The last reported state advances
        // only while a listener is set.
        if (mListener == null || newState == mCurrentViewState) {
            return;
        }
        mCurrentViewState = newState;
        switch (mCurrentViewState) {
            case LOADING:
                mListener.onViewsLoading();
                break;
            case LOADED:
                mListener.onAllViewsLoaded();
                break;
            case ERROR:
                mListener.onViewsError();
                break;
            default:
                break;
        }
    }

    private void decrementMapValue(int key) {
        int curNumber = mViewStateCount.get(key);
        mViewStateCount.put(key, curNumber - 1);
    }

    private void incrementMapValue(int key) {
        int curNumber = mViewStateCount.get(key);
        mViewStateCount.put(key, curNumber + 1);
    }

    public interface OnViewsLoadingListener {
        void onViewsLoading();
        void onAllViewsLoaded();
        void onViewsError();
    }

    /**
     * Loading States of the {@link View} being Monitored.
     */
    public enum ViewState {
        LOADING(0), LOADED(1), ERROR(2);
        private final int mValue;

        ViewState(int value) {
            mValue = value;
        }

        int getValue() {
            return mValue;
        }
    }
}
