/*
 * Decides whether a station can be started from an entity. Playmode eligibility answers directly
 * when it is present. Otherwise the content identifier decides: a track ASIN or a playlist id
 * qualifies, as does a collection-typed item whose entity has at least one ASIN member.
 */
package com.amazon.music.platform.playback.capabilities

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.eligibility.ContentEligibility
import com.amazon.music.platform.data.eligibility.Eligibility
import com.amazon.music.platform.data.eligibility.PlaymodeEligibility
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.data.entity.EntityItemCollection
import com.amazon.music.platform.data.identifiers.Asin
import com.amazon.music.platform.data.identifiers.PlaylistId
import com.amazon.music.platform.playback.capabilities.reduce.ReducibleBoolean

class StationFromAnythingCapability : PlayableEntityCapability<Boolean>(), ReducibleBoolean {
  override val actionName: String = "StationFromAnything"
  
  override fun canPerformInternal(
    eligibilities: Map<String, Eligibility>,
    entityItem: EntityItem?
  ): Outcome<Boolean> {
    val contentEligibility = eligibilities["CONTENT"] as ContentEligibility
    // A missing or non-playmode entry yields null and falls through to the identifier checks.
    val playModeEligibility = eligibilities["PLAYMODES"] as? PlaymodeEligibility
  
    // Priority is data MPC already gives us about the item
    if (playModeEligibility != null) {
      return Outcome.Success(playModeEligibility.isStationFromAnything())
    }
  
    val isSingleTrack = contentEligibility.contentEligibilityIdentifier.id is Asin
    val isPlaylist = contentEligibility.contentEligibilityIdentifier.id is PlaylistId
    // For example, a collection type with items [playlist, ASIN] is true, while an entity that is
    // not an EntityItemCollection, or has null or empty items, is false.
    val isAlbum = contentEligibility.contentEligibilityIdentifier.type is CollectionType &&
      (entityItem as? EntityItemCollection)?.items?.isNotEmpty() == true &&
      (entityItem as? EntityItemCollection)?.items
        ?.any { it.entityItemIdentifier?.id is Asin } == true
  
    return Outcome.Success(isSingleTrack || isPlaylist || isAlbum)
  }

  companion object
}
