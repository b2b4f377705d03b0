package com.amazon.mp3.task;

/**
 * Told by a JobContext when its job finishes or fails.
 */
public interface JobListener<T extends AbstractMetadata> {
    public void onComplete(JobContext<T> context);

    public void onFailure(JobContext<T> context);
}
