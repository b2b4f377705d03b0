package com.amazon.music.find.viewmodels

/**
 * Whether the search host shows a native fragment or a skyfire one.
 */
enum class ChildFragmentType {
    Native,
    Skyfire
}
