/*
 * Carries a count and a nullable ttlDays value for search queries.
 */
package com.amazon.music.find.model.configuration

data class SearchQueryConfiguration(
    val count: Int,
    val ttlDays: Int?,
)
