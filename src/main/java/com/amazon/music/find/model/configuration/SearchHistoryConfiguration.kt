package com.amazon.music.find.model.configuration

/**
 * This class represent a search history config
 * */
data class SearchHistoryConfiguration(
    val searchEntityConfiguration: SearchEntityConfiguration?,
    val searchQueryConfiguration: SearchQueryConfiguration?,
    val maxReturnEntityCount: Int
)
