package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;

import javax.annotation.Nonnull;

/**
 * Told of the failure when a playback-preparation task throws.
 */
public interface ExceptionCallback {
    void onException(@Nonnull MediaException exception);
}
