package com.amazon.mp3.detailpages.album

// superGoOfflineClickAction runs the superclass implementation of the fragment's goOfflineClickAction
internal suspend fun goOfflineClick(
    isAlbumAvailableOffline: Boolean,
    fragment: AlbumDetailFragment,
    superGoOfflineClickAction: () -> Unit
) {
    // An album already available offline only switches to offline; otherwise the superclass action
    // runs.
    if (isAlbumAvailableOffline) {
        fragment.switchToOffline()
    } else {
        superGoOfflineClickAction()
    }
}
