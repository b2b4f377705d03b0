package app.error

/** The video player can't go on: an SDK call out of order, a bad view, a decoder that can't be made. */
class DecoderException(message: String?) : RuntimeException(message)
