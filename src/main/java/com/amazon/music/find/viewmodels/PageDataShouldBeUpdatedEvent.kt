package com.amazon.music.find.viewmodels

/** Data class used to convey information from the search view model to its child
 * view models so that they'll know when their page data should be updated. */
internal data class PageDataShouldBeUpdatedEvent<T>(val pageData: T,
                                                    val isFetching: Boolean,
                                                    val lastFetchRequestedAt: Long?)
