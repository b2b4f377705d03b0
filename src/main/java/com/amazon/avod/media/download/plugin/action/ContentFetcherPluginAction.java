package com.amazon.avod.media.download.plugin.action;

import java.util.concurrent.Callable;

import javax.annotation.Nullable;

/**
 * One step of a content fetcher plugin; call() does the step, next() names the step after it.
 */
public interface ContentFetcherPluginAction extends Callable<Void> {
    /** @return the next step, or null when this was the last */
    @Nullable
    ContentFetcherPluginAction next();
}
