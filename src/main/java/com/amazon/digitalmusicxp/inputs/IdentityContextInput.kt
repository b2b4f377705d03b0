/*
 * Three optional identity strings; each defaults to null, so construction with no arguments works.
 */
package com.amazon.digitalmusicxp.inputs

data class IdentityContextInput(
    val serializedMusicRequestIdentityContext: String? = null,
    val recognizedSpeakerId: String? = null,
    val recognizedSpeakerLinkedId: String? = null
)
