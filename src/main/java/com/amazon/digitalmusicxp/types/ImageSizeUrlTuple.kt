/*
 * Pairs a size string with a URL string, both required.
 */
package com.amazon.digitalmusicxp.types

data class ImageSizeUrlTuple(
    val size: String,
    val url: String
)
