/*
 * Carries the query text plus media slots; each Optional separates an omitted slot (Absent) from
 * an explicit null, and each must be passed.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type

import com.apollographql.apollo3.api.Optional

data class GoogleNLUInput(
  val query: String,
  val mediaFocus: Optional<String?>,
  val mediaTitle: Optional<String?>,
  val mediaAlbum: Optional<String?>,
  val mediaArtist: Optional<String?>,
  val mediaGenre: Optional<String?>,
  val mediaPlaylist: Optional<String?>,
  val mediaRadioChannel: Optional<String?>,
)
