/*
 * Holds the arguments that seed a playback queue: a required queueSeedType, an optional playMode,
 * and nullable seed contexts, one per source, of which sixteen values in all are kept as
 * properties. Data-class behaviour is written out directly. copy rebuilds through the constructor,
 * and equals, hashCode and toString all cover the same sixteen properties in constructor order.
 * The podcastShow, podcastSaved, podcastLatest, podcastJumpBackIn and mrn arguments exist only as
 * constructor and copy parameters, so two instances that differ only in them are equal and hash
 * alike.
 */
package com.amazon.digitalmusicxp.inputs

import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum
import com.amazon.digitalmusicxp.types.BasicQueueSeed

/**
 * The podcast arguments and mrn are accepted but have no property at all.
 */
class QueueSeedContextInput constructor(val playMode: PlayModeEnum? = null, val queueSeedType: QueueSeedTypeEnum, val queueIdTransfer: QueueIdTransferSeedContextInput? = null, val queueIdHistoricalPlayback: QueueIdHistoricalPlaybackSeedContextInput? = null, val playableEntity: PlayableEntitySeedContextInput? = null, val trackList: TrackListSeedContextInput? = null, val libraryAlbum: LibraryAlbumSeedContextInput? = null, val libraryArtist: LibraryArtistSeedContextInput? = null, val station: StationSeedContextInput? = null, account: AccountSeedContextInput? = null, search: SearchSeedContextInput? = null, opaqueTrackSearch: OpaqueTrackSearchSeedContextInput? = null, smartLibraryPlaylist: SmartLibraryPlaylistSeedContextInput? = null, val seedContext: List<SeedContextInput>? = null, videoChannel: VideoChannelSeedContextInput? = null, sourceDeviceTransfer: SourceDeviceTransferSeedContextInput? = null, podcastShow: PodcastShowSeedContextInput? = null, podcastSaved: PodcastSavedSeedContextInput? = null, podcastLatest: PodcastLatestSeedContextInput? = null, podcastJumpBackIn: PodcastJumpBackInSeedContextInput? = null, mrn: MrnSeedContextInput? = null) : BasicQueueSeed() {

 /**
  * These six constructor parameters carry no val, so they become properties only through these
  * body declarations; although they are declared after the constructor properties, equals,
  * hashCode and toString still visit them in constructor order.
  */
 val account: AccountSeedContextInput? = account

 val opaqueTrackSearch: OpaqueTrackSearchSeedContextInput? = opaqueTrackSearch

 val search: SearchSeedContextInput? = search

 val smartLibraryPlaylist: SmartLibraryPlaylistSeedContextInput? = smartLibraryPlaylist

 val sourceDeviceTransfer: SourceDeviceTransferSeedContextInput? = sourceDeviceTransfer

 val videoChannel: VideoChannelSeedContextInput? = videoChannel

 /**
  * Each kept property defaults to its current value, but the five podcast and mrn parameters
  * default to null because no property holds them; since the constructor drops them, passing them
  * has no effect on the returned instance.
  */
 fun copy(
  playMode: PlayModeEnum? = this.playMode,
  queueSeedType: QueueSeedTypeEnum = this.queueSeedType,
  queueIdTransfer: QueueIdTransferSeedContextInput? = this.queueIdTransfer,
  queueIdHistoricalPlayback: QueueIdHistoricalPlaybackSeedContextInput? = this.queueIdHistoricalPlayback,
  playableEntity: PlayableEntitySeedContextInput? = this.playableEntity,
  trackList: TrackListSeedContextInput? = this.trackList,
  libraryAlbum: LibraryAlbumSeedContextInput? = this.libraryAlbum,
  libraryArtist: LibraryArtistSeedContextInput? = this.libraryArtist,
  station: StationSeedContextInput? = this.station,
  account: AccountSeedContextInput? = this.account,
  search: SearchSeedContextInput? = this.search,
  opaqueTrackSearch: OpaqueTrackSearchSeedContextInput? = this.opaqueTrackSearch,
  smartLibraryPlaylist: SmartLibraryPlaylistSeedContextInput? = this.smartLibraryPlaylist,
  seedContext: List<SeedContextInput>? = this.seedContext,
  videoChannel: VideoChannelSeedContextInput? = this.videoChannel,
  sourceDeviceTransfer: SourceDeviceTransferSeedContextInput? = this.sourceDeviceTransfer,
  podcastShow: PodcastShowSeedContextInput? = null,
  podcastSaved: PodcastSavedSeedContextInput? = null,
  podcastLatest: PodcastLatestSeedContextInput? = null,
  podcastJumpBackIn: PodcastJumpBackInSeedContextInput? = null,
  mrn: MrnSeedContextInput? = null
 ): QueueSeedContextInput = QueueSeedContextInput(
  playMode,
  queueSeedType,
  queueIdTransfer,
  queueIdHistoricalPlayback,
  playableEntity,
  trackList,
  libraryAlbum,
  libraryArtist,
  station,
  account,
  search,
  opaqueTrackSearch,
  smartLibraryPlaylist,
  seedContext,
  videoChannel,
  sourceDeviceTransfer,
  podcastShow,
  podcastSaved,
  podcastLatest,
  podcastJumpBackIn,
  mrn)

 /**
  * Compares the sixteen properties in constructor order and returns false at the first difference;
  * nullable fields use Kotlin ==, so two nulls match, and seedContext compares as lists element by
  * element through SeedContextInput.equals.
  */
 override fun equals(other: Any?): Boolean {
  if (this === other) return true
  if (other !is QueueSeedContextInput) return false
  if (playMode != other.playMode) return false
  if (queueSeedType != other.queueSeedType) return false
  if (queueIdTransfer != other.queueIdTransfer) return false
  if (queueIdHistoricalPlayback != other.queueIdHistoricalPlayback) return false
  if (playableEntity != other.playableEntity) return false
  if (trackList != other.trackList) return false
  if (libraryAlbum != other.libraryAlbum) return false
  if (libraryArtist != other.libraryArtist) return false
  if (station != other.station) return false
  if (account != other.account) return false
  if (search != other.search) return false
  if (opaqueTrackSearch != other.opaqueTrackSearch) return false
  if (smartLibraryPlaylist != other.smartLibraryPlaylist) return false
  if (seedContext != other.seedContext) return false
  if (videoChannel != other.videoChannel) return false
  if (sourceDeviceTransfer != other.sourceDeviceTransfer) return false
  return true
 }

 /**
  * Folds each property with the multiplier 31, counting null as 0, so instances that are equal
  * under equals always hash alike. Example: with every nullable property null and queueSeedType
  * hashing to h, the fold gives h after queueSeedType, h·31^14 after sourceDeviceTransfer and
  * h·31^19 after the final five multiplications, all wrapping on Int overflow.
  */
 override fun hashCode(): Int {
  var result = playMode?.hashCode() ?: 0
  result = result * 31 + queueSeedType.hashCode()
  result = result * 31 + (queueIdTransfer?.hashCode() ?: 0)
  result = result * 31 + (queueIdHistoricalPlayback?.hashCode() ?: 0)
  result = result * 31 + (playableEntity?.hashCode() ?: 0)
  result = result * 31 + (trackList?.hashCode() ?: 0)
  result = result * 31 + (libraryAlbum?.hashCode() ?: 0)
  result = result * 31 + (libraryArtist?.hashCode() ?: 0)
  result = result * 31 + (station?.hashCode() ?: 0)
  result = result * 31 + (account?.hashCode() ?: 0)
  result = result * 31 + (search?.hashCode() ?: 0)
  result = result * 31 + (opaqueTrackSearch?.hashCode() ?: 0)
  result = result * 31 + (smartLibraryPlaylist?.hashCode() ?: 0)
  result = result * 31 + (seedContext?.hashCode() ?: 0)
  result = result * 31 + (videoChannel?.hashCode() ?: 0)
  result = result * 31 + (sourceDeviceTransfer?.hashCode() ?: 0)
  // podcastShow through mrn hash as null
  repeat(5) { result *= 31 }
  return result
 }

 /**
  * Lists the properties in constructor order and prints the five podcast and mrn entries as a
  * fixed null whatever was passed in; seedContext renders through the list's toString, so each
  * entry uses SeedContextInput.toString.
  */
 override fun toString(): String =
  "QueueSeedContextInput(playMode=$playMode, queueSeedType=$queueSeedType, queueIdTransfer=$queueIdTransfer, " +
   "queueIdHistoricalPlayback=$queueIdHistoricalPlayback, playableEntity=$playableEntity, trackList=$trackList, " +
   "libraryAlbum=$libraryAlbum, libraryArtist=$libraryArtist, station=$station, account=$account, search=$search, " +
   "opaqueTrackSearch=$opaqueTrackSearch, smartLibraryPlaylist=$smartLibraryPlaylist, seedContext=$seedContext, videoChannel=$videoChannel, " +
   "sourceDeviceTransfer=$sourceDeviceTransfer, podcastShow=null, podcastSaved=null, podcastLatest=null, podcastJumpBackIn=null, " +
   "mrn=null)"
}
