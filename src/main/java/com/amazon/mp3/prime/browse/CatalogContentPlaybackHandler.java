package com.amazon.mp3.prime.browse;

import android.content.Context;

import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.prime.cta.PrimeCollectionTask.Task;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.music.find.model.search.SearchItem;

/**
 * A handler to handle a user's preference to play a piece of catalog
 * content.
 *
 * @param <T> the type of catalog content being played back.
 *
 * @see ContentAccessUtil
 */
public abstract class CatalogContentPlaybackHandler<T extends SearchItem & CatalogContent>
    implements ContentAccessUtil.CatalogActionListener<T> {

    /**
     * The context.
     */
    protected Context mContext;

    /**
     * The task to perform on the catalog content.
     */
    private Task mTask;

    /**
     * Initializes a new CatalogContentPlaybackHandler.
     *
     * @param context The context.
     */
    public CatalogContentPlaybackHandler(Context context) {
        mContext = context;
    }

    /**
     * Checks whether the catalog content may be streamed. If playback
     * of the catalog content should proceed (this depends on a callback
     * response) startPlayback is called.
     *
     * @param catalogContent The catalog content to play.
     * @param task           The type of task to execute.
     *
     * @see Task
     */
    public void checkCanStartPlayback(T catalogContent, Task task) {
        // Store the action for retrieval when the playback callback comes back
        mTask = task;

        // Only one pending task is kept per handler, so a second check before the first callback
        // overwrites mTask, and the first content would then play with the second task.
        ContentAccessUtil.checkCanContinueCatalogAction(
            mContext,
            catalogContent,
            ContentAccessUtil.ContentAccessOperation.STREAM,
            this
        );
    }

    /**
     * Continues the operation of the catalog action. If approved, the catalog
     * action is executed.
     *
     * @param catalogContent The catalog content to act upon.
     * @param canContinue    true if the action should continue.
     */
    @Override
    public void continueCatalogAction(T catalogContent, boolean canContinue) {
        // On refusal nothing runs, and mTask keeps its value until the next check.
        if (canContinue) {
            startPlayback(catalogContent, mTask);
        }
    }

    /**
     * Starts playback of the catalog content.
     *
     * @param catalogContent The catalog content to play.
     * @param task           The type of task being executed.
     *
     * @see Task
     */
    public abstract void startPlayback(T catalogContent, Task task);

    /**
     * Determines if the supplied task is a playback-type task.
     *
     * @param task The task to check.
     *
     * @return true if the supplied task is a playback-type task (e.g. PLAYBACK, PLAYBACK_FULLSCREEN,
     *         or PLAYBACK_SHUFFLE).
     */
    public boolean isPlaybackTask(Task task) {
        // Null-safe: a null task is never a playback task.
        return isFullscreenPlayback(task) || Task.PLAYBACK.equals(task);
    }

    /**
     * Determines if the supplied task is either PLAYBACK_FULLSCREEN or PLAYBACK_SHUFFLE.
     *
     * @param task The task to check.
     *
     * @return true if the task is of type PLAYBACK_FULLSCREEN or PLAYBACK_SHUFFLE.
     *
     * @see Task#PLAYBACK_FULLSCREEN
     * @see Task#PLAYBACK_SHUFFLE
     */
    protected boolean isFullscreenPlayback(Task task) {
        return task != null &&
            (task.equals(Task.PLAYBACK_FULLSCREEN) ||
                task.equals(Task.PLAYBACK_SHUFFLE));
    }
}
