package com.amazon.music.search;

/** Represents a search item with type {@link ResultType#Sports}. */
public interface SportsItem extends ResultItem {

}
