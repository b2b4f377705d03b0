/*
 * Groups the four call-to-action texts for the preview page, in portrait and landscape.
 */
package com.amazon.music.platform.experiences.fanpoll.model

data class PreviewCtaMetadata(
  val previewPageCtaText: String,
  val previewPageViewResultsCtaText: String,
  val previewPageLandscapeCtaText: String,
  val previewPageLandscapeViewResultsCtaText: String,
)
