/*
 * Holds music preferences; the explicit filter defaults to Absent, so it is omitted unless set.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type

import com.apollographql.apollo3.api.Optional

data class MusicSettingsInput(
  val filterExplicitLanguage: Optional<Boolean?> = Optional.Absent,
)
