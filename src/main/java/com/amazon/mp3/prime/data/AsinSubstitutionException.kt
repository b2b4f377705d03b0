package com.amazon.mp3.prime.data

/**
 * Thrown when an owned track can't be matched to a track of the catalog album that replaced its
 * album.
 */
class AsinSubstitutionException(message: String) : Exception(message)
