package com.amazon.avod.userdownload;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * A user's download as the player sees it.
 */
public interface PVDownloadPlayerShim {
    /** @return where the downloaded content is, once known */
    @Nonnull
    Optional<String> getUrl();

    /** @return the id of the download session */
    @Nonnull
    Optional<String> getSessionId();

    /** @return the key id of the download's offline licence */
    @Nonnull
    Optional<String> getOfflineKeyId();
}
