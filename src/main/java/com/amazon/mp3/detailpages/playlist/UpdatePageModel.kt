/*
 * Refreshes the follower count in the playlist header's fourth text line, unless the fragment is
 * showing the "more" page.
 */
package com.amazon.mp3.detailpages.playlist

import android.text.TextUtils
import com.amazon.mp3.catalog.fragment.converter.BauhausDetailHeaderTextUtil

internal suspend fun PlaylistDetailFragment.updatePageModel(isMorePage: Boolean, fragment: PlaylistDetailFragment) {
    if (isMorePage) return

    val followerCount = playlistDetailViewModel?.fetchFollowerCount()

    val headerModel = pageHeaderModel
    // Computed from the header's current text4, so it is true when a follower line is already
    // shown.
    val hasFollowerAlready = !TextUtils.isEmpty(pageHeaderModel?.text4)
    val followerCountString = BauhausDetailHeaderTextUtil.getFollowerCountString(followerCount, hasFollowerAlready)

    // A null string from the formatter, or a missing header, leaves the header unchanged.
    if (followerCountString != null && headerModel != null) {
        headerModel.updateText4(followerCountString)
    }
}
