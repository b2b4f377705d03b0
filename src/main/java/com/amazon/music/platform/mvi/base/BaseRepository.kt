package com.amazon.music.platform.mvi.base

abstract class BaseRepository(localRepository : BaseLocalRepository, remoteRepository : BaseRemoteRepository) {

    abstract val localRepository: BaseLocalRepository
    abstract val remoteRepository: BaseRemoteRepository

    // called when viewModel is cleared
    fun clear() {
        // Clears local first, then remote, which drops any network listener.
        localRepository.clear()
        remoteRepository.clear()
    }

}
