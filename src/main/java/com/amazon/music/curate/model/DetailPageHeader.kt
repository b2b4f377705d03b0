/*
 * Holds the data and button callbacks for a detail page's top row. The constructor is private, so
 * headers can be created only through Builder. Builder takes id, labelText and headlineText up
 * front, and every other field starts null and is set through chained setters. build then copies
 * the current values into an immutable header. A null callback means no handler was supplied for
 * that button.
 */
package com.amazon.music.curate.model

/**
 * [DetailPageHeader] model that holds information to populate the top row in detail page.
 */
class DetailPageHeader private constructor(
    val id: String,
    val labelText: String,
    val headlineText: String,
    val imageUrl: String?,
    val primaryText: String?,
    val secondaryText: String?,
    val tertiaryText: String?,
    val onPlayButtonClick: (() -> Unit)?,
    val onShuffleButtonClick: (() -> Unit)?,
    val onDownloadButtonClick: (() -> Unit)?,
    val onEditButtonClick: (() -> Unit)?,
    val onShareButtonClick: (() -> Unit)?,
    val onStationButtonClick: (() -> Unit)?,
    val onMoreButtonClick: (() -> Unit)?
): VisualModel {

    /**
     * As a data class, Builder's equals, hashCode and copy look only at the three constructor
     * properties and ignore the optional fields set afterward, so two builders that differ only in
     * callbacks compare equal.
     */
    data class Builder(
        val id: String,
        val labelText: String,
        val headlineText: String,
    ) {

        /**
         * These var fields are public, so Kotlin callers may assign them directly instead of
         * calling the matching setter; build reads them either way.
         */
        var imageUrl: String? = null
        var primaryText: String? = null
        var secondaryText: String? = null
        var tertiaryText: String? = null
        var onPlayButtonClick: (() -> Unit)? = null
        var onShuffleButtonClick: (() -> Unit)? = null
        var onDownloadButtonClick: (() -> Unit)? = null
        var onEditButtonClick: (() -> Unit)? = null
        var onShareButtonClick: (() -> Unit)? = null
        var onStationButtonClick: (() -> Unit)? = null
        var onMoreButtonClick: (() -> Unit)? = null

        /**
         * Each setter returns this Builder through apply, so calls can be chained, and calling the
         * same setter twice keeps the last value.
         */
        fun imageUrl(imageUrl: String) = apply { this.imageUrl = imageUrl }
        fun primaryText(primaryText: String) = apply { this.primaryText = primaryText }
        fun secondaryText(secondaryText: String) = apply { this.secondaryText = secondaryText }
        fun tertiaryText(tertiaryText: String) = apply { this.tertiaryText = tertiaryText }
        fun onPlayButtonClick(onPlayButtonClick: () -> Unit) = apply { this.onPlayButtonClick = onPlayButtonClick }
        fun onShuffleButtonClick(onShuffleButtonClick: () -> Unit) = apply { this.onShuffleButtonClick = onShuffleButtonClick }
        fun onDownloadButtonClick(onDownloadButtonClick: () -> Unit) = apply { this.onDownloadButtonClick = onDownloadButtonClick }
        fun onEditButtonClick(onEditButtonClick: () -> Unit) = apply { this.onEditButtonClick = onEditButtonClick }
        fun onShareButtonClick(onShareButtonClick: () -> Unit) = apply { this.onShareButtonClick = onShareButtonClick }
        fun onStationButtonClick(onStationButtonClick: () -> Unit) = apply { this.onStationButtonClick = onStationButtonClick }
        fun onMoreButtonClick(onMoreButtonClick: () -> Unit) = apply { this.onMoreButtonClick = onMoreButtonClick }

        /**
         * build reads the fields at call time, so the builder can be changed and built again to
         * produce another header while earlier headers keep their values.
         */
        fun build() = DetailPageHeader(
            id = id,
            labelText = labelText,
            headlineText = headlineText,
            imageUrl = imageUrl,
            primaryText = primaryText,
            secondaryText = secondaryText,
            tertiaryText = tertiaryText,
            onPlayButtonClick = onPlayButtonClick,
            onShuffleButtonClick = onShuffleButtonClick,
            onDownloadButtonClick = onDownloadButtonClick,
            onEditButtonClick = onEditButtonClick,
            onShareButtonClick = onShareButtonClick,
            onStationButtonClick = onStationButtonClick,
            onMoreButtonClick = onMoreButtonClick,
        )
    }
}
