package com.amazon.mp3.playback.view.lyrics;

/**
 * A cached view State
 */
public class CachedViewState {

    private static CachedViewState sInstance;
    private ViewState mViewState;
    private ViewState mLastNonGoneState;

    /**
     * Get the singleton instance of the CachedViewState
     *
     * @return the instance
     */
    public static CachedViewState getInstance() {
        // Created lazily on the first call; every later call returns this same instance.
        if (sInstance == null) {
            sInstance = new CachedViewState();
        }
        return sInstance;
    }

    private CachedViewState() {
        mViewState = ViewState.GONE;
        // UNKNOWN until the first non-GONE state is set.
        mLastNonGoneState = ViewState.UNKNOWN;
    }

    /**
     * Set the current view state
     *
     * @param viewState the state to set
     */
    public void setViewState(final ViewState viewState) {
        mViewState = viewState;

        // Cache the last NonGone state as well
        if (viewState != ViewState.GONE) {
            // GONE never overwrites this, so after the view is hidden the state it last showed
            // stays readable.
            mLastNonGoneState = viewState;
        }
    }

    /**
     * Get the current view state
     *
     * @return the current view state
     */
    public ViewState getViewState() {
        return mViewState;
    }

    /**
     * Get the last Non GONE view state
     *
     * @return the last Non GONE view state
     */
    public ViewState getLastNonGoneState() {
        return mLastNonGoneState;
    }

}
