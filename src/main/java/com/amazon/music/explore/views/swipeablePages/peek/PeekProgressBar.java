package com.amazon.music.explore.views.swipeablePages.peek;

/**
 * The pages' progress bar as the pages drive it: read, restart, pause, set and continue.
 */
public interface PeekProgressBar {
    int getProgress();

    void restartProgress();

    void pauseProgress();

    void setProgressTo(int progress);

    void continueProgress();
}
