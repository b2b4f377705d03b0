package com.amazon.digitalmusicxp.types

import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum

/**
 * A queue seed is an item that denotes how the list of entities were created. For example, an album page seed
 * indicates that the list of entities was generated off of an album.
 *
 * @property playMode Dictates how the queue should be built.
 * @property queueSeedType Denotes which of the other seed properties should be specified.
 * @property queueIdTransfer A queueId queue seed that is used to transfer an existing queue.
 * @property queueIdHistoricalPlayback A queueId queue seed that is used to generate a historical playback queue.
 * @property playableEntity A playableEntity queue seed.
 * @property trackList A trackList queue seed.
 * @property libraryAlbum A libraryAlbum queue seed.
 * @property libraryArtist A libraryArtist queue seed.
 * @property opaqueTrackSearch An opaqueTrackSearch queue seed.
 * @property station A station queue seed.
 * @property search A search queue seed.
 * @property account A account queue seed.
 * @property smartLibraryPlaylist A smartLibraryPlaylist queue seed.
 * @param videoChannel A videoChannel queue seed; not retained.
 * @param sourceDeviceTransfer A sourceDeviceTransfer queue seed; not retained.
 * @param podcastShow podcastShow queue seed; not retained.
 * @param podcastLatest podcastLatest queue seed; not retained.
 * @property podcastSaved podcastSaved queue seed.
 * @param podcastJumpBackIn podcastJumpBackIn queue seed; not retained.
 * @property mrn An mrn queue seed.
 */
@Suppress("CanBeParameter", "UNUSED_PARAMETER")
class QueueSeed(
        val playMode: PlayModeEnum? = null,
        val queueSeedType: QueueSeedTypeEnum,
        val queueIdTransfer: QueueIdTransferSeed? = null,
        val queueIdHistoricalPlayback: QueueIdHistoricalPlaybackSeed? = null,
        val playableEntity: PlayableEntitySeed? = null,
        val trackList: TrackListSeed? = null,
        val libraryAlbum: LibraryAlbumSeed? = null,
        val libraryArtist: LibraryArtistSeed? = null,
        val opaqueTrackSearch: OpaqueTrackSearchSeed? = null,
        val station: StationSeed? = null,
        val search: SearchSeed? = null,
        val account: AccountSeed? = null,
        val smartLibraryPlaylist: SmartLibraryPlaylistSeed? = null,
        videoChannel: VideoChannelSeed? = null,
        sourceDeviceTransfer: SourceDeviceTransferSeed? = null,
        podcastShow: PodcastShowSeed? = null,
        podcastLatest: PodcastLatestSeed? = null,
        private val podcastSaved: PodcastSavedSeed? = null,
        podcastJumpBackIn: PodcastJumpBackInSeed? = null,
        private val mrn: String? = null,
) : BasicQueueSeed() {

    /**
     * Only retained values take part. The five non-retained constructor arguments cannot make two
     * seeds unequal. Equality does not use queueSeedType to pick which seed field matters. Two
     * seeds of the same type differ if any populated field differs.
     */
    override fun equals(other: Any?): Boolean {
        // self check
        if (this === other) return true
        // null check
        if (other !is QueueSeed) return false
        // A null playMode only equals another null playMode.
        if (playMode != other.playMode) return false
        if (queueSeedType != other.queueSeedType) return false
        if (queueIdTransfer != other.queueIdTransfer) return false
        if (queueIdHistoricalPlayback != other.queueIdHistoricalPlayback) return false
        if (playableEntity != other.playableEntity) return false
        if (trackList != other.trackList) return false
        if (libraryAlbum != other.libraryAlbum) return false
        if (libraryArtist != other.libraryArtist) return false
        if (opaqueTrackSearch != other.opaqueTrackSearch) return false
        if (station != other.station) return false
        if (search != other.search) return false
        if (account != other.account) return false
        if (smartLibraryPlaylist != other.smartLibraryPlaylist) return false
        // podcastSaved and mrn are private but still compared, so seeds that differ only there are
        // not equal.
        if (podcastSaved != other.podcastSaved) return false
        if (mrn != other.mrn) return false
        return true
    }

    /**
     * Each field has one slot, in constructor order, including the non-retained arguments. The
     * hash is therefore the one a field-by-field hash would give if those arguments were always
     * null. Reordering or dropping a slot changes every hash value but keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int {
        // playMode is optional, so the seed starts at 0 when it is absent.
        var result = playMode?.hashCode() ?: 0
        result = 31 * result + queueSeedType.hashCode()
        result = 31 * result + (queueIdTransfer?.hashCode() ?: 0)
        result = 31 * result + (queueIdHistoricalPlayback?.hashCode() ?: 0)
        result = 31 * result + (playableEntity?.hashCode() ?: 0)
        result = 31 * result + (trackList?.hashCode() ?: 0)
        result = 31 * result + (libraryAlbum?.hashCode() ?: 0)
        result = 31 * result + (libraryArtist?.hashCode() ?: 0)
        result = 31 * result + (opaqueTrackSearch?.hashCode() ?: 0)
        result = 31 * result + (station?.hashCode() ?: 0)
        result = 31 * result + (search?.hashCode() ?: 0)
        result = 31 * result + (account?.hashCode() ?: 0)
        result = 31 * result + (smartLibraryPlaylist?.hashCode() ?: 0)
        // videoChannel, sourceDeviceTransfer, podcastShow and podcastLatest are not retained and hash as null
        result = 31 * result + 0
        // Each "+ 0" still multiplies the running result by 31. Removing one shifts the hash for
        // every seed.
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + 0
        result = 31 * result + (podcastSaved?.hashCode() ?: 0)
        // podcastJumpBackIn is not retained and hashes as null
        result = 31 * result + 0
        // mrn is the last constructor value, so it is folded in last.
        result = 31 * result + (mrn?.hashCode() ?: 0)
        return result
    }

    /**
     * The non-retained arguments are always printed as null, whatever was passed to the
     * constructor.
     */
    override fun toString(): String {
        return "QueueSeed(" +
                "playMode=$playMode, " +
                "queueSeedType=$queueSeedType, " +
                "queueIdTransfer=$queueIdTransfer, " +
                "queueIdHistoricalPlayback=$queueIdHistoricalPlayback, " +
                "playableEntity=$playableEntity, " +
                "trackList=$trackList, " +
                "libraryAlbum=$libraryAlbum, " +
                "libraryArtist=$libraryArtist, " +
                "opaqueTrackSearch=$opaqueTrackSearch, " +
                "station=$station, " +
                "search=$search, " +
                "account=$account, " +
                "smartLibraryPlaylist=$smartLibraryPlaylist, " +
                "videoChannel=null, " +
                "sourceDeviceTransfer=null, " +
                "podcastShow=null, " +
                "podcastLatest=null, " +
                "podcastSaved=$podcastSaved, " +
                "podcastJumpBackIn=null, " +
                "mrn=$mrn" +
                ")"
    }
}
