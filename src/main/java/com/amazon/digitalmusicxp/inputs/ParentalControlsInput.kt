package com.amazon.digitalmusicxp.inputs

/**
 * Settings related to parental controls.
 */
data class ParentalControlsInput(
  /**
   * Whether the user has enabled the 'explicit language' content filter.
   */
  val hasExplicitLanguage: Boolean
)
