package com.amazon.avod.media.download.plugin;

import com.amazon.avod.media.download.plugin.action.ContentFetcherPluginAction;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fetches a piece of a title's content (e.g. trickplay images, subtitles) as a chain of actions.
 */
public interface ContentFetcherPlugin {
    /** @return the object to hold while the plugin runs or is cleared */
    @Nonnull
    Object getLock();

    /** @return whether the plugin's content is already fetched */
    boolean isComplete();

    /** @return the first action of the fetch, or null when there is nothing to do */
    @Nullable
    ContentFetcherPluginAction getFirstAction();

    /** @return the action that undoes a fetch cut short, if the plugin has one */
    @Nonnull
    Optional<ContentFetcherPluginAction> getCleanupAction();

    /** Removes what the plugin has fetched. */
    void clear();
}
