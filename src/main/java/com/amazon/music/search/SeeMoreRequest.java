package com.amazon.music.search;

/**
 * A request for one section alone, which {@link Search#seeMoreSync} pages through.
 */
public interface SeeMoreRequest<TResultItem extends ResultItem> {
}
