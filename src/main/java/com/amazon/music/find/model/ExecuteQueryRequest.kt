/*
 * Holds every input that one search query execution needs: the term, spell-correction data, filter
 * selections, content tier, content-type switches, explicit and child-friendly filters, and
 * per-type playmode eligibility requests, plus optional metadata and page size. As a data class
 * its copy, toString and componentN cover all fields. Its equals and hashCode, however, are
 * written by hand over every field except pageSize. The two methods must stay in step: a field
 * added to one has to be added to the other, and a new field left out of both is ignored by
 * equality.
 */
package com.amazon.music.find.model

import com.amazon.music.find.model.filter.SearchFilterSelections
import com.amazon.music.search.SearchContentTier
import com.amazon.music.search.SpellCorrections

/**
 * spellCorrections, queryMetadata and pageSize are the only nullable fields, and only the first
 * two take part in equality.
 */
data class ExecuteQueryRequest(
    val searchTerm: String,
    val enableSpellCorrections: Boolean,
    val spellCorrections: SpellCorrections?,
    val searchFilterSelections: SearchFilterSelections,
    val isKatana: Boolean,
    val isExplicitLanguageFilterEnabled: Boolean,
    val filterByExplicitLanguage: Boolean,
    val filterByChildFriendlyContent: Boolean,
    val isUpsellToUnlimitedOnTopHitsTurnedOn: Boolean,
    val searchContentTier: SearchContentTier,
    val isVideoEnabled: Boolean,
    val isVideoPlaylistEnabled: Boolean,
    val isPodcastEnabled: Boolean,
    val isTrackEnabled: Boolean,
    val isAlbumEnabled: Boolean,
    val isArtistEnabled: Boolean,
    val isPlaylistEnabled: Boolean,
    val isStationEnabled: Boolean,
    val isSportEnabled: Boolean,
    val isTopHitsEnabled: Boolean,
    val isCommunityPlaylistEnabled: Boolean,
    val isTopHitsCommunityPlaylistEnabled: Boolean,
    val isLiveEventEnabled: Boolean,
    val isLanguageOfPerformanceEnabled: Boolean,
    val shouldRequestTrackRelatedPlaylists: Boolean,
    val shouldRequestAlbumPlaymodeEligibility: Boolean,
    val shouldRequestTrackPlaymodeEligibility: Boolean,
    val shouldRequestPlayListPlaymodeEligibility: Boolean,
    val shouldRequestCommunityPlayListPlaymodeEligibility: Boolean,
    val queryMetadata: String?,
    val pageSize: Int?
) {

    // pageSize is intentionally left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        // The identity check skips about thirty field comparisons when an instance is compared
        // with itself.
        if (this === other) return true
        // Data classes are final, so a matching runtime class means the same type. A null other
        // fails here because other?.javaClass is null.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail after the class check; it smart-casts other so the field reads
        // below compile.
        other as ExecuteQueryRequest

        // The first mismatching field returns false, so later fields are not read.
        if (searchTerm != other.searchTerm) return false
        if (enableSpellCorrections != other.enableSpellCorrections) return false
        // This relies on SpellCorrections' own equals. Two nulls are equal, and null against a
        // non-null value is not.
        if (spellCorrections != other.spellCorrections) return false
        if (searchFilterSelections != other.searchFilterSelections) return false
        if (isKatana != other.isKatana) return false
        if (isExplicitLanguageFilterEnabled != other.isExplicitLanguageFilterEnabled) return false
        if (filterByExplicitLanguage != other.filterByExplicitLanguage) return false
        if (filterByChildFriendlyContent != other.filterByChildFriendlyContent) return false
        if (isUpsellToUnlimitedOnTopHitsTurnedOn != other.isUpsellToUnlimitedOnTopHitsTurnedOn) return false
        if (searchContentTier != other.searchContentTier) return false
        if (isVideoEnabled != other.isVideoEnabled) return false
        if (isVideoPlaylistEnabled != other.isVideoPlaylistEnabled) return false
        if (isPodcastEnabled != other.isPodcastEnabled) return false
        if (isTrackEnabled != other.isTrackEnabled) return false
        if (isAlbumEnabled != other.isAlbumEnabled) return false
        if (isArtistEnabled != other.isArtistEnabled) return false
        if (isPlaylistEnabled != other.isPlaylistEnabled) return false
        if (isStationEnabled != other.isStationEnabled) return false
        if (isSportEnabled != other.isSportEnabled) return false
        if (isTopHitsEnabled != other.isTopHitsEnabled) return false
        if (isCommunityPlaylistEnabled != other.isCommunityPlaylistEnabled) return false
        if (isTopHitsCommunityPlaylistEnabled != other.isTopHitsCommunityPlaylistEnabled) return false
        if (isLiveEventEnabled != other.isLiveEventEnabled) return false
        if (isLanguageOfPerformanceEnabled != other.isLanguageOfPerformanceEnabled) return false
        // queryMetadata is checked before the shouldRequest flags, unlike the constructor order.
        // hashCode folds it in at the same position, and the order of checks does not change the
        // result.
        if (queryMetadata != other.queryMetadata) return false
        if (shouldRequestTrackRelatedPlaylists != other.shouldRequestTrackRelatedPlaylists) return false
        if (shouldRequestAlbumPlaymodeEligibility != other.shouldRequestAlbumPlaymodeEligibility) return false
        if (shouldRequestTrackPlaymodeEligibility != other.shouldRequestTrackPlaymodeEligibility) return false
        if (shouldRequestPlayListPlaymodeEligibility != other.shouldRequestPlayListPlaymodeEligibility) return false
        // The last field's comparison is returned directly, so true means all checked fields
        // matched.
        return shouldRequestCommunityPlayListPlaymodeEligibility == other.shouldRequestCommunityPlayListPlaymodeEligibility
    }

    override fun hashCode(): Int {
        // Example: for searchTerm "a" (hash 97) and enableSpellCorrections true (Boolean hash
        // 1231), the next line gives 31 * 97 + 1231 = 4238. Int overflow in later steps just
        // wraps, which is fine for a hash.
        var result = searchTerm.hashCode()
        result = 31 * result + enableSpellCorrections.hashCode()
        // A null spellCorrections adds 0 at this step, which matches equals treating two nulls as
        // equal.
        result = 31 * result + (spellCorrections?.hashCode() ?: 0)
        result = 31 * result + searchFilterSelections.hashCode()
        result = 31 * result + isKatana.hashCode()
        result = 31 * result + isExplicitLanguageFilterEnabled.hashCode()
        result = 31 * result + filterByExplicitLanguage.hashCode()
        result = 31 * result + filterByChildFriendlyContent.hashCode()
        result = 31 * result + isUpsellToUnlimitedOnTopHitsTurnedOn.hashCode()
        result = 31 * result + searchContentTier.hashCode()
        result = 31 * result + isVideoEnabled.hashCode()
        result = 31 * result + isVideoPlaylistEnabled.hashCode()
        result = 31 * result + isPodcastEnabled.hashCode()
        result = 31 * result + isTrackEnabled.hashCode()
        result = 31 * result + isAlbumEnabled.hashCode()
        result = 31 * result + isArtistEnabled.hashCode()
        result = 31 * result + isPlaylistEnabled.hashCode()
        result = 31 * result + isStationEnabled.hashCode()
        result = 31 * result + isSportEnabled.hashCode()
        result = 31 * result + isTopHitsEnabled.hashCode()
        result = 31 * result + isCommunityPlaylistEnabled.hashCode()
        result = 31 * result + isTopHitsCommunityPlaylistEnabled.hashCode()
        result = 31 * result + isLiveEventEnabled.hashCode()
        result = 31 * result + isLanguageOfPerformanceEnabled.hashCode()
        result = 31 * result + (queryMetadata?.hashCode() ?: 0)
        result = 31 * result + shouldRequestTrackRelatedPlaylists.hashCode()
        result = 31 * result + shouldRequestAlbumPlaymodeEligibility.hashCode()
        result = 31 * result + shouldRequestTrackPlaymodeEligibility.hashCode()
        result = 31 * result + shouldRequestPlayListPlaymodeEligibility.hashCode()
        result = 31 * result + shouldRequestCommunityPlayListPlaymodeEligibility.hashCode()
        // pageSize never enters the hash. A request therefore still matches its entry in a
        // hash-based collection after copy(pageSize = ...), because it stays both equal and
        // same-hashed.
        return result
    }
}
