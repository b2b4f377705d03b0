package com.amazon.music.media.playback.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * An Executor implementation that does not run the submitted jobs; it only keeps them
 * so that the pending jobs can be counted.
 */
public class ManualExecutor implements Executor {
    private final List<Runnable> runnables = new ArrayList<>();

    @Override
    public void execute(@NonNull Runnable command) {
        // Jobs are only stored, never run or removed, so getNumPending counts every job submitted
        // so far.
        runnables.add(command);
    }

    /**
     * Return the number of pending runnables
     * @return the number of pending runnables
     */
    public int getNumPending() {
        return runnables.size();
    }
}
