package com.amazon.mp3.providers

import android.content.Context
import android.widget.Toast
import com.amazon.mp3.social.MusicRelationshipProvider
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.Log
import com.amazon.music.find.R
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.models.ButtonModel
import com.amazon.music.views.library.providers.FollowProvider
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Follows or unfollows the artist of a follow button through the music relationship service.
 * The button turns active (followed) or inactive only once the request completes; a failure
 * leaves it as it was and shows the failure toast. Buttons without an artist asin do nothing.
 */
class DefaultFollowProvider(
    private val context: Context,
    private val musicRelationshipProvider: MusicRelationshipProvider
) : FollowProvider {

    override fun follow(model: ButtonModel) {
        updateFollowState(model, true)
    }

    override fun unfollow(model: ButtonModel) {
        updateFollowState(model, false)
    }

    private fun updateFollowState(model: ButtonModel, follow: Boolean) {
        val asin = (model.metadata as? ArtistMetadata)?.asin ?: return
        val observable = if (follow) {
            // The child-user flag is passed only when following, as ArtistClickHandler does.
            musicRelationshipProvider.followArtist(asin, ChildUserUtil.isChildUser(context))
        } else {
            musicRelationshipProvider.unFollowArtist(asin)
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { },
                { throwable ->
                    Log.error(TAG, "Cannot update artist follow status " + throwable.localizedMessage)
                    BauhausToastUtils.showTextToast(context, R.string.dmusic_follow_artist_request_failed_text, Toast.LENGTH_SHORT)
                },
                {
                    model.updateActiveState(follow)
                    val messageId = if (follow) R.string.dmusic_follow_artist_request_success_text
                    else R.string.dmusic_unfollow_artist_request_success_text
                    BauhausToastUtils.showTextToast(context, messageId, Toast.LENGTH_LONG)
                }
            )
    }

    companion object {
        private val TAG = DefaultFollowProvider::class.java.simpleName
    }
}
