package com.amazon.mp3.providers

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.animation.AddButtonAnimation
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.datasource.LikesAndFollowsDBOperations
import com.amazon.mp3.dialog.fragment.NetworkErrorDialogHandler
import com.amazon.mp3.fragment.contextmenu.OnAddLibraryContentListener
import com.amazon.mp3.fragment.contextmenu.RemoveLibraryContentProvider
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.library.service.sync.MyLikesPlaylistDBUpdater
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.ContentEnabilityDialogUtil
import com.amazon.mp3.util.extensions.showDialogFragment
import com.amazon.mp3.library.mylibrary.likesandfollows.AlbumsLikeHandler
import com.amazon.mp3.library.mylibrary.likesandfollows.updateFireflyArtistFollowStatus
import com.amazon.mp3.library.cache.likes.LikesStateCacheManager
import com.amazon.mp3.likes.LikesServiceProxy
import com.amazon.music.media.playback.ratings.LikeState
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.SelectionSourceType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.views.AddButtonPresenter

import kotlin.jvm.JvmOverloads

/**
 * Default likes provider that works with the modular content views. Handles click events on the
 * like button and likes or unlikes tracks and albums and follows or unfollows artists.
 */
class DefaultLikesProvider @JvmOverloads constructor(
    internal val mActivity: FragmentActivity,
    val libraryStateProvider: LibraryStateProvider? = null,
    private val onAddLibraryContentListener: OnAddLibraryContentListener? = null,
    private val canLikeOrFollow: kotlin.Boolean = true,
    private val pageType: PageType? = null,

    ) : RowButtonOnClickProvider {

   companion object

   var selectionSourceId: String? = null
   var selectionSourceType: SelectionSourceType = SelectionSourceType.SONGS

   // Callbacks set by the hosting callers, invoked with the resulting like or follow state.
   var likeStateAlbumCallback: kotlin.Function1<Boolean, kotlin.Unit>? = null
   var followStateCallback: kotlin.Function1<Boolean, kotlin.Unit>? = null

   override fun isLikesProvider() = true

   /**
    * The callback triggered when deciding whether to display a given like button. Determines asset
    * type and capability to like content.
    *
    * @param model the model the button belongs to
    */
   override fun shouldDisplayRowButton(model: BaseViewModel): kotlin.Boolean {
      // Check metadata to decide whether to include the like button.
      // Button should be included only if the asset type is of the correct type and if we have
      // the needed capability as per the content type
      var shouldDisplayButton = false
      // Any model that is not a LibraryAddableModel throws ClassCastException here, so callers
      // must only pass addable models.
      val metadata = (model as LibraryAddableModel).metadata
      if (metadata is TrackMetadata) {
         val trackMetadata = metadata
         shouldDisplayButton =
            AmazonApplication.getCapabilities().isLikesEverywhereEnabled && trackMetadata.asin != null && "AUDIO".equals(
               trackMetadata.assetType
            )
      } else if (metadata is ArtistMetadata) {
         shouldDisplayButton =
            AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled && metadata.asin != null
      } else if (metadata is AlbumMetadata) {
         shouldDisplayButton =
            AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled && metadata.asin != null
      }

      // Metadata of any other type leaves the flag false, and canLikeOrFollow set to false hides
      // the button for every type.
      return canLikeOrFollow && shouldDisplayButton
   }


   /**
    * Starts the like animation for the clicked model and updates its like or follow state after
    * the animation ends.
    *
    * @param model                the model to trigger the animation based on
    * @param addButtonPresenter   the presenter of the clicked button
    */
   override fun onClickAction(
      model: BaseViewModel, addButtonPresenter: AddButtonPresenter
   ) {
      // Offline taps stop here, before any animation, toast, database write or state change.
      if (!ConnectivityUtil.hasAnyInternetConnection(mActivity)) {
         NetworkErrorDialogHandler(mActivity).showNetworkErrorDialog()
         return
      }

      if (model is LibraryAddableModel) {
         val metadata = model.metadata
         if (metadata is TrackMetadata) {
            animateLikeTrackAndUndownloadIfRequired(model, addButtonPresenter)
         } else if (metadata is AlbumMetadata) {
            animateAndLikeAlbum(model, addButtonPresenter)
         } else if (metadata is ArtistMetadata) {
            animateAndLikeArtist(model, addButtonPresenter)
         }
      } else if (model is HorizontalTileModel) {
         // The cast throws if a HorizontalTileModel is not also a LibraryAddableModel; only track
         // metadata is acted on past it.
         animateAndLikeTrackFromMetadata(model as LibraryAddableModel, addButtonPresenter)
      } else if (model is SimpleHorizontalTileModel) {
         animateAndLikeTrackFromMetadata(model as LibraryAddableModel, addButtonPresenter)
      }
   }

   private fun animateAndLikeTrackFromMetadata(
      model: LibraryAddableModel, addButtonPresenter: AddButtonPresenter
   ) {
      if (model.metadata is TrackMetadata) {
         animateAndLikeTrack(model, addButtonPresenter)
      }
   }

   private fun animateLikeTrackAndUndownloadIfRequired(
      model: LibraryAddableModel, addButtonPresenter: AddButtonPresenter
   ) {

      val shouldBeLiked = !model.isLiked;
      // A false shouldBeLiked means the track is liked now. With true likes and follows enabled,
      // the unlike of a library track runs only from onRemoveContentComplete, so it waits for the
      // cloud removal to finish.
      if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled && !shouldBeLiked) {
         val track = PrimeItemsTransformationUtil.convertToPrimeTrack(model.metadata as TrackMetadata)
         val asin = track.asin
         val libraryTrack = AmazonApplication.getLibraryItemFactory().getTrackForAsin(asin)

         // Remove from library, then run the like animation
         val removeProvider = RemoveLibraryContentProvider(mActivity, object : RemoveLibraryContentProvider.OnRemoveLibraryContentListener {
               override fun onRemoveContentComplete(uri: Uri?) {
                  animateAndLikeTrack(model, addButtonPresenter)
               }

               override fun onRemoveContentConfirm() {
                  // do nothing
               }
            })

         if (libraryTrack != null) {
            removeProvider.removeTrackFromCloud(libraryTrack)
         } else {
            animateAndLikeTrack(model, addButtonPresenter)
         }
      } else {
         animateAndLikeTrack(model, addButtonPresenter)
      }
   }

   private fun animateAndLikeTrack(
      model: LibraryAddableModel, addButtonPresenter: AddButtonPresenter
   ) {
      val track = PrimeItemsTransformationUtil.convertToPrimeTrack(model.metadata as TrackMetadata )

      // Filtered explicit tracks return before the database write, toast or animation, so their
      // like state never changes.
      if (AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled && track != null && track.isExplicit()) {
         val dialogFragment: DialogFragment = ContentEnabilityDialogUtil.getDialogForDisabledReason(
               mActivity, ContentUnavailableReason.EXPLICIT_CONTENT_FILTERED, null, track.title
            )
         if (mActivity != null) {
            mActivity.showDialogFragment(dialogFragment)
         }
         return
      }

      if (track != null) {
         // The track row is written whichever way the like goes.
         MyLikesPlaylistDBUpdater.addTrackToDB(track)
      }

      // The target state is captured before the animation because model.isLiked is only updated
      // when it finishes.
      val shouldBeLiked = !model.isLiked
      val trackAdded = R.string.dmusic_like_action_toast
      val trackRemoved = R.string.dmusic_un_like_action_toast
      val msgRes = if (shouldBeLiked) trackAdded else trackRemoved
      // The toast is shown as the animation starts, not when the like state is saved.
      BauhausToastUtils.showTextToast(mActivity, msgRes, 0)

      AddButtonAnimation.startAnimation(
         mActivity,
         addButtonPresenter.rowButtonContainerView,
         addButtonPresenter.rowButtonView,
         addButtonPresenter.rowButtonClickedImageView,
         object : AddButtonAnimation.AnimationFinishedListener {
            override fun onAnimationFinished() {
               //change the likes button style
               addButtonPresenter.restyleLikeIcons(shouldBeLiked)
               val asin = track?.asin

               // Unliking sets NEUTRAL, not a dislike state.
               val likeState = if (shouldBeLiked) LikeState.LIKE else LikeState.NEUTRAL
               val actionType = if (shouldBeLiked) ActionType.THUMBS_UP else ActionType.THUMBS_UP_UNDO
               // Without an ASIN the service call, cache update and metric are all skipped, but
               // the icon and model are still updated.
               asin?.let {
                  val service = LikesServiceProxy(mActivity).get()
                  if (service != null) {
                     service.setLikeState(it, likeState)
                  }

                  val cacheMgr: LikesStateCacheManager? = LikesStateCacheManager.getInstance()
                  if (cacheMgr != null) {
                     cacheMgr.add(it, shouldBeLiked)
                  }
                  // The view id of the row is reported as the block reference.
                  sendMetricEvent(actionType, it, model.metadata.viewId)
               }

               // hard update for the model
               model.isLiked = shouldBeLiked

               // Other screens in this process that listen for the broadcast are told of the new
               // state; nothing is sent when the ASIN is null.
               notifyTrackLikeStateUpdate(track?.asin, if (shouldBeLiked) LikeState.LIKE else LikeState.NEUTRAL)

               if (shouldBeLiked) {
                  MyLikesPlaylistDBUpdater.updateMyLikesPlaylistInDB(mActivity, track, LikeState.LIKE)
               } else {
                  MyLikesPlaylistDBUpdater.updateMyLikesPlaylistInDB(mActivity, track, LikeState.NEUTRAL)
               }
               if (libraryStateProvider != null) {
                  // Asks the library state provider to refresh the row for this track.
                  libraryStateProvider.requestState(track)
               }
            }

            override fun onAnimationCanceled() {
               // do nothing
            }
         },
         false,
         true,
         R.animator.add_button_animation,
         R.animator.add_successful_animation_retain
      )
   }

   private fun animateAndLikeArtist(
      model: LibraryAddableModel,
      addOrLikeButtonPresenter: AddButtonPresenter
   ) {
      // Start animating the icon
      AddButtonAnimation.startAnimation(
         mActivity,
         addOrLikeButtonPresenter.rowButtonContainerView,
         addOrLikeButtonPresenter.rowButtonView,
         addOrLikeButtonPresenter.rowButtonClickedImageView,
         object : AddButtonAnimation.AnimationFinishedListener {
            override fun onAnimationFinished() {
               changeArtistFollowStatus(model, addOrLikeButtonPresenter)
            }

            override fun onAnimationCanceled() {
               // do nothing
            }
         },
         false,
         true,
         R.animator.add_button_animation,
         R.animator.add_successful_animation_retain
      )
   }

   private fun changeArtistFollowStatus(
      model: LibraryAddableModel,
      addOrLikeButtonPresenter: AddButtonPresenter
   ) {
      //change the artist follow button style
      addOrLikeButtonPresenter.restyleLikeIcons(!model.isLiked)
      // The toast and undo are only offered when the artist is followed now; a new follow is
      // saved and sent right away.
      if (model.isLiked) {
         val artistMetadata = model.metadata as ArtistMetadata
         // The local database is updated right away, while the service learns of the change only
         // when the toast is dismissed.
         LikesAndFollowsDBOperations.updateArtistFollowStatusInLocalDB(false, artistMetadata)

         // Notify the caller that the artist is no longer followed
         if (followStateCallback != null) {
            followStateCallback?.invoke(false)
         }

         BauhausToastUtils.showTextToast(
            mActivity,
            mActivity.getString(com.amazon.music.find.R.string.dmusic_unfollow_artist_request_success_text),
            1
         )
         BauhausToastUtils.setOnContentClickListener(
            { // Undo click listener
               // Clearing the dismiss listener before undoing keeps the unfollow from being sent
               // to the service.
               BauhausToastUtils.setOnDismissListener(null)

               // Reset the artist unfollowing
               LikesAndFollowsDBOperations.updateArtistFollowStatusInLocalDB(true, artistMetadata)

               // Notify the caller that the artist is followed again
               if (followStateCallback != null) {
                  followStateCallback?.invoke(true)
               }
            }
         )
         // The follow status is sent to the service only once the toast is dismissed without undo
         BauhausToastUtils.setOnDismissListener {
            // model.isLiked is read when the toast is dismissed; nothing in this class changes it
            // for artists, so it still holds its value from before the click.
            updateFireflyArtistFollowStatus(
               artistMetadata,
               model.isLiked
            )
         }
      } else {
         val artistMetadata = model.metadata as ArtistMetadata
         LikesAndFollowsDBOperations.updateArtistFollowStatusInLocalDB(true, artistMetadata)

         // Notify the caller that the artist is now followed
         followStateCallback?.invoke(true)

         // The current, not yet followed, state is passed, so the service follows the artist.
         updateFireflyArtistFollowStatus(
            artistMetadata,
            false
         )
      }
   }

   private fun animateAndLikeAlbum(model: LibraryAddableModel, addOrLikeButtonPresenter: AddButtonPresenter) {
      // This is the target state, the opposite of the state at the time of the click.
      val isLiked = !model.isLiked
      // Start animating the icon
      AddButtonAnimation.startAnimation(
         mActivity,
         addOrLikeButtonPresenter.rowButtonContainerView,
         addOrLikeButtonPresenter.rowButtonView,
         addOrLikeButtonPresenter.rowButtonClickedImageView,
         object : AddButtonAnimation.AnimationFinishedListener {
            override fun onAnimationFinished() {
               // Change the icon style
               addOrLikeButtonPresenter.restyleLikeIcons(isLiked)
               val albumMetadata = model.metadata as AlbumMetadata
               // The like state is updated as soon as the animation finishes, with no wait for the
               // toast.
               AlbumsLikeHandler.updateAlbumLikeStatus(albumMetadata, isLiked, likeStateAlbumCallback)

               BauhausToastUtils.showTextToast(
                  mActivity, mActivity.getString(if (isLiked) R.string.dmusic_like_action_toast else R.string.dmusic_album_toast_removing_album_cloud),
                  1
               )

               BauhausToastUtils.setOnContentClickListener(
                  label@ {
                     // Clearing the dismiss listener first stops any earlier dismiss action from
                     // running after the undo.
                     BauhausToastUtils.setOnDismissListener(null)

                     // Undo: restore the album's earlier like state
                     AlbumsLikeHandler.updateAlbumLikeStatus(albumMetadata, !isLiked, likeStateAlbumCallback)
                     return@label Unit
                  }, true
               )
            }

            override fun onAnimationCanceled() {
               // do nothing
            }
         },
         false,
         true,
         R.animator.add_button_animation,
         R.animator.add_successful_animation_retain
      )
   }

   // Reports a tap on the like button to metrics
   internal fun sendMetricEvent(actionType: ActionType?, asin: String?, blockRef: String?) {
      // A null action type sends no event.
      if (actionType == null) return;

      val uiClickEvent: UiClickEvent =
         UiClickEvent.builder(actionType).withPageType(pageType)
            .withInteractionType(InteractionType.TAP)
            .withEventTime(System.currentTimeMillis()).withEntityId(asin)
            .withEntityIdType(EntityIdType.ASIN)
            .withBlockRef(blockRef).build();

      MetricsHolder.getManager().handleEvent(uiClickEvent);
   }

   internal fun notifyTrackLikeStateUpdate(asin: String?, likeState: LikeState) {
      if (mActivity == null ||
            asin == null) return

      val messageIntent = Intent("LIKE_TRACK_BROADCAST")
      messageIntent.putExtra("LIKE_TRACK_ASIN", asin)
      messageIntent.putExtra("TRACK_LIKE_STATE", likeState.toString())
      // Only receivers registered in this process get the broadcast; the state goes as the enum
      // name, such as "LIKE" or "NEUTRAL".
      LocalBroadcastManager.getInstance(mActivity).sendBroadcast(messageIntent)
   }
}
