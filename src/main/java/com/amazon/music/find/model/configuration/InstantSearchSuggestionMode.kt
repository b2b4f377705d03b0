/*
 * Settings for instant search suggestions: disabled, or the entity-first mode.
 */
package com.amazon.music.find.model.configuration

enum class InstantSearchSuggestionMode {
    DISABLED,
    ENTITY_FIRST
}
