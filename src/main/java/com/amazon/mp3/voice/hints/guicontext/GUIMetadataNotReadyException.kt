package com.amazon.mp3.voice.hints.guicontext

/**
 * Thrown when a page asked for its voice (GUI context) metadata hasn't loaded what it describes.
 */
class GUIMetadataNotReadyException(message: String) : Exception(message)
