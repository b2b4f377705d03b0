/*
 * Shows a short toast with the start-following message through the album fragment's activity; the
 * followed argument is not read, so true and false show the same text.
 */
package com.amazon.mp3.detailpages.album

import android.widget.Toast

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.BauhausToastUtils

internal class FollowToastListener(
    private val fragment: AlbumDetailFragment
): ( /*followed*/ Boolean) -> Unit {
    override fun invoke(followed: Boolean) {
        BauhausToastUtils.showTextToast(fragment.activity, fragment.activity?.getString(R.string.dmusic_start_following_toast_message), Toast.LENGTH_SHORT)
    }
}
