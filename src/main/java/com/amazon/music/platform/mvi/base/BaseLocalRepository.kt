package com.amazon.music.platform.mvi.base

/**
 * BaseRepository.clear calls clear; it is final, so subclasses cannot extend it.
 */
abstract class BaseLocalRepository {

    // called when viewModel is cleared
    fun clear() {
    }

}
