/*
 * Plain holder for image size, aspect ratio, URLs, type and description values.
 */
package com.amazon.music.platform.graphql.generated.fragment

data class Image(
    val width: Double?,
    val height: Double?,
    val aspectRatio: Double?,
    val url: String?,
    val externalUrl: String?,
    val imageType: String?,
    val description: String?
)
