/*
 * Carries three optional identity strings, each defaulting to null when omitted.
 */
package com.amazon.digitalmusicxp.types

data class IdentityContext(
    val serializedMusicRequestIdentityContext: String? = null,
    val recognizedSpeakerId: String? = null,
    val recognizedSpeakerLinkedId: String? = null
)
