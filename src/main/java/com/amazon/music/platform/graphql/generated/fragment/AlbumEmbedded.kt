/*
 * Holds selected album fields; each image pairs its __typename with a parsed Image fragment.
 */
package com.amazon.music.platform.graphql.generated.fragment

public data class AlbumEmbedded(
  public val id: String?,
  public val title: String?,
  public val releaseDate: String?,
  public val images: List<Image?>?,
) {
  public data class Image(
    public val __typename: String,
    public val image: com.amazon.music.platform.graphql.generated.fragment.Image,
  )
}
