package com.amazon.music.curate.model

/**
 * [EmptyDetailPageHeader] model that holds information to populate the top row in detail page.
 */
data class EmptyDetailPageHeader(
    val title: String,
    val subTitle: String
): VisualModel
