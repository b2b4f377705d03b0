package com.amazon.avod.content.image;

/**
 * How an image downloader orders its downloads; see {@link SerialImageDownloader} and
 * {@link MultipassImageDownloader}.
 */
public enum ImageDownloadStrategy {
    SERIAL,
    MULTIPASS
}
