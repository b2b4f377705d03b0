/*
 * Wraps the music settings, which are required and are the only group here.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type

data class SettingsInput(
  val music: MusicSettingsInput,
)
