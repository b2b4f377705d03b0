/*
 * Pairs the user settings with the language-understanding fields of one assistant request.
 */
package com.amazon.music.platform.graphql.mediagateway.generated.type

data class GoogleAssistantInput(
  val settings: SettingsInput,
  val nlu: GoogleNLUInput,
)
