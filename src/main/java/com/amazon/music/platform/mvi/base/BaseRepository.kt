/*
 * Groups a local and a remote repository; clear, called when the view model is cleared, clears
 * local before remote.
 */
package com.amazon.music.platform.mvi.base

abstract class BaseRepository(localRepository : BaseLocalRepository, remoteRepository : BaseRemoteRepository) {

    abstract fun getLocalRepository(): BaseLocalRepository
    abstract fun getRemoteRepository(): BaseRemoteRepository

    // called when viewModel is cleared
    fun clear() {
        getLocalRepository().clear()
        getRemoteRepository().clear()
    }

}
