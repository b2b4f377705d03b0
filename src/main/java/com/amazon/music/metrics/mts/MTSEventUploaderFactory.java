package com.amazon.music.metrics.mts;

/**
 * Creates the uploader used for each upload of MTS events.
 */
public interface MTSEventUploaderFactory {

    MTSEventUploader createUploader();
}
