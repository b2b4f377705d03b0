package com.amazon.music.featuregating.weblabs

/**
 * The weblab client could not be created, so no [WeblabManager] exists.
 */
class NoWeblabManagerAvailable(cause: Throwable) : Exception("No weblab manager available", cause)
