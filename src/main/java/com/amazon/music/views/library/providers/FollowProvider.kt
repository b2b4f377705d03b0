package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.ButtonModel

/**
 * Follows or unfollows the content of a follow button.
 */
interface FollowProvider {
    fun follow(model: ButtonModel)

    fun unfollow(model: ButtonModel)
}
