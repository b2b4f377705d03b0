package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.AppStateEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.PlaylistEntityItem
import com.amazon.music.platform.data.identifiers.UserPlaylistId
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class PlaylistSizeEducationMessageCapability : PlayableEntityCapability<Boolean>(), ReducibleBoolean {
  override val actionName: String = "PLAYLIST_SIZE_EDUCATION_MESSAGE"
  
  override fun canPerformInternal(
    eligibilities: Map<String, Eligibility>,
    entityItem: EntityItem?
  ): Outcome<Boolean> {
    // Both casts throw if the key is missing or holds another type.
    val appStateEligibility = eligibilities["APPLICATION_STATE"] as AppStateEligibility
    val contentEligibility = eligibilities["CONTENT"] as ContentEligibility
    // Offline always wins, before any content or size checks.
    if (appStateEligibility.isOffline) return Outcome.Success(false)
  
    // Null when the item is not a PlaylistEntityItem or has no track count; the ownership check
    // then never returns early, so only a known non-zero count on an owned playlist skips the
    // message.
    val tracks = (entityItem as? PlaylistEntityItem)?.numberOfTracksInPlaylist
  
    // if playlist is known to be non-empty and user owns it, do not show the education message
    if (tracks?.let { it.toInt() == 0 } == false && contentEligibility.has(ContentEligibilityQualifier.IsOwned)) {
      return Outcome.Success(false)
    }
  
    // only user playlists show the education message
    if (contentEligibility.contentEligibilityIdentifier.id !is UserPlaylistId) {
      return Outcome.Success(false)
    }
  
    // if playlist size is acceptable, do not show the education message
    if (PlaylistSizeCompliantCapability().canPerform(eligibilities, entityItem) == Outcome.Success(true)) {
      // A Failure from the size check is not Success(true), so it falls through and the message is
      // shown.
      return Outcome.Success(false)
    }
  
    // show the education message
    return Outcome.Success(true)
  }

  companion object
}
