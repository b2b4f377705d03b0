/*
 * Answers playback, offline, upsell and queue questions about a library entity by asking a
 * CapabilityActionProvider whether it can perform a named action, then turning the returned
 * Outcome into app-level values. These values include a ContentUnavailableReason, a PlayModeEnum,
 * icon types, an UpsellReason or UpsellInformation, and booleans. Uri-based overloads first
 * resolve the uri to an entity through sanitizeCollectionUri and return null when that fails.
 * Before querying, some paths attach the eligibilities of a parent collection to a MusicTrack so
 * the capability check sees that context. A failed or missing outcome is logged and becomes null
 * or false rather than an exception.
 */
package com.amazon.mp3.util

import android.content.Context
import android.net.Uri

import com.amazon.digitalmusicxp.enums.PlayModeEnum
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.extensions.contentUnavailableReason
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.entity.CollectionType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.playback.OfflineStatus
import com.amazon.music.platform.playback.PlaybackExperience
import com.amazon.music.platform.playback.capabilities.UpsellReason
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable
import com.amazon.music.platform.playback.data.NonBlockingUpsellReason
import com.amazon.music.platform.playback.data.PlayQueueInteractionPattern
import com.amazon.music.platform.providers.CapabilityActionProvider
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

class EligibilityUtil @JvmOverloads constructor(cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null) {

	// used by new Eligibility checks to get implementation of CapabilityActionProvider
	private val capabilityActionProvider: CapabilityActionProvider? =
		cachedActionProviderImpl ?: Providers.getProviderInstances()[CapabilityActionProvider::class.getOriginalClassName()!!] as? CapabilityActionProvider

	/**
	 * calls eligibility library to retrieve ContentAccessOperation Capabilities mapped to new CapabilityActions
	 * and then maps result of new Eligibility library to equivalent ContentUnavailableReason and returns it if found
	 */
	fun getContentUnavailableReason(
		eligibilitiesProvider: EntityEligibilitiesProvider,
		operation: ContentAccessUtil.ContentAccessOperation
	): ContentUnavailableReason? {
		// perform Capability check only if Capable capability apis are enabled
		if (!Feature.sonic_rush.isEnabled() || !Feature.supports_eligibility.isEnabled()) {
			// With either gate off, no reason is reported, so callers treat the content as
			// unrestricted by this path.
			return null
		}

		// get the capability action mapped to this operation
		val action = convertToCapabilityAction(operation) ?: return null

		// Stays null when the provider is null, which falls through both branches below and
		// returns null.
		var outcome: Outcome<*>? = null
		val contentUnavailableReason: ContentUnavailableReason?

		// call equivalent eligibility capability method based on this capability action
		when (action) {
			"ON_DEMAND" -> {
				outcome = capabilityActionProvider?.canPerform<Any?>(action, eligibilitiesProvider)
			}

			"PLAYBACK" -> {
				outcome = capabilityActionProvider?.canPerform<Any?>(action, eligibilitiesProvider)
			}

			"OFFLINE_CAPABILITY" -> {
				outcome = capabilityActionProvider?.canPerform<Any?>(action, eligibilitiesProvider)
			}

			else -> return null
		}

		// translate outcome to ContentUnavailableReason
		contentUnavailableReason = if (outcome is Outcome.Failure<*>) {
			// A failed capability check always yields a reason, falling back to UNHANDLED_ERROR.
			convertToContentUnavailableReason(outcome)
		} else {
			(outcome as? Outcome.Success<*>)?.let { convertToContentUnavailableReason(it, operation) }
		}

		return contentUnavailableReason
	}

	fun convertToCapabilityAction(operation: ContentAccessUtil.ContentAccessOperation): String? {
		// Maps an access operation to the action string that canPerform understands. For example,
		// STREAM maps to "PLAYBACK", while BROWSE maps to null, which makes
		// getContentUnavailableReason return null immediately.
		return when (operation) {
			ContentAccessUtil.ContentAccessOperation.STREAM -> "PLAYBACK"

			ContentAccessUtil.ContentAccessOperation.DOWNLOAD, ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE ->
				"OFFLINE_CAPABILITY"

			ContentAccessUtil.ContentAccessOperation.STREAM_UPSELL, ContentAccessUtil.ContentAccessOperation.BROWSE,
			ContentAccessUtil.ContentAccessOperation.INTERACT -> null
		}
	}

	private fun convertToContentUnavailableReason(failure: Outcome.Failure<*>): ContentUnavailableReason {
		val throwable = failure.cause

		// map from EligibilityThrowable reason to ContentUnavaiableReason
		if (throwable is EligibilityThrowable) {
			// Uses the throwable's own mapped reason when it has one and UNHANDLED_ERROR
			// otherwise.
			return throwable.contentUnavailableReason() ?: ContentUnavailableReason.UNHANDLED_ERROR
		} else {
			return ContentUnavailableReason.UNHANDLED_ERROR
		}
	}

	private fun convertToContentUnavailableReason(
		success: Outcome.Success<*>,
		operation: ContentAccessUtil.ContentAccessOperation
	): ContentUnavailableReason? {
		val value = success.value
		// Only an OfflineStatus value can produce a reason; a PLAYBACK success carries another
		// value type and gives null.
		if (value is OfflineStatus) {
			// The order matters. For PLAY_OFFLINE on a track that is neither downloaded nor
			// playable offline, the not-downloaded check wins and NO_NETWORK is returned rather
			// than NOT_AVAILABLE_OFFLINE.
			if (operation == ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE && !value.isDownloaded) {
				return ContentUnavailableReason.NO_NETWORK
			} else if ((operation == ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE && !value.isPlayableOffline)
				|| (operation == ContentAccessUtil.ContentAccessOperation.DOWNLOAD && !value.isDownloadable)) {

				// Reached, for example, for DOWNLOAD with isDownloadable false, or for
				// PLAY_OFFLINE on a downloaded track that is not playable offline.
				return ContentUnavailableReason.NOT_AVAILABLE_OFFLINE

			}
		}

		return null
	}

	fun getPlayMode(eligibilitiesProvider: EntityEligibilitiesProvider): PlayModeEnum? {
		// Passing null context and uri means no parent eligibilities are attached before the
		// check.
		return getPlayMode(eligibilitiesProvider, null, null)
	}

	fun getPlayMode(
		eligibilitiesProvider: EntityEligibilitiesProvider, collectionUri: Uri?,
		context: Context?
	): PlayModeEnum? {
		var playMode: PlayModeEnum? = null
		// This must run before canPerform so that a track opened from a collection is judged with
		// its parent's eligibilities.
		setParentEligibility(context, collectionUri, eligibilitiesProvider)
		val outcome = capabilityActionProvider?.canPerform<Any?>("PLAYBACK", eligibilitiesProvider)
		Log.info(
			TAG,
			"getPlayMode PlaybackCapability playOutcome: " + outcome + " for entity: " + eligibilitiesProvider.entityItem
		)
		when (outcome) {
			is Outcome.Success<*> -> {
				// The success value must be a PlaybackExperience; any other type fails this cast.
				when (outcome.value as PlaybackExperience) {
					// INLINE_SHUFFLE is treated as on-demand play here, although getPlaybackIcon
					// gives it the shuffle icon.
					PlaybackExperience.ON_DEMAND, PlaybackExperience.INLINE_SHUFFLE ->
						playMode = PlayModeEnum.ON_DEMAND

					PlaybackExperience.AUGMENTED_SHUFFLE -> playMode = PlayModeEnum.AUGMENTED
					PlaybackExperience.STATION_FROM_ANYTHING -> playMode = PlayModeEnum.SIMILAR
					else -> Log.warning(TAG, "Unsupported PlaybackExperience: " + outcome + ", play mode = null")
				}
			}

			is Outcome.Failure<*> -> Log.warning(TAG, "Unable to retrieve play mode, play mode = null. error: " + outcome.cause)
			else -> Log.warning(TAG, "Unknown outcome, unable to determine play mode, play mode = null")
		}

		return playMode
	}

	@JvmOverloads
	fun getPlaybackExperience(contentUri: Uri?, context: Context): PlaybackExperience? {
		// A null uri, or a uri whose item is not an EntityEligibilitiesProvider, leads to the null
		// return below.
		val entity = sanitizeCollectionUri(contentUri, context)

		if (entity == null) {
			Log.error(
				TAG,
				"Unable to retrieve PlaybackExperience, Entity cannot be retrieved from uri " + contentUri
			)
			return null
		}
		return getPlaybackExperience(entity)
	}

	fun getPlaybackExperience(eligibilitiesProvider: EntityEligibilitiesProvider): PlaybackExperience? {
		val outcome = capabilityActionProvider?.canPerform<Any?>("PLAYBACK", eligibilitiesProvider)
		Log.info(
			TAG,
			"getPlaybackExperience PlaybackCapability playOutcome: " + outcome + " for entity: " + eligibilitiesProvider.entityItem
		)

		var playbackExperience: PlaybackExperience? = null

		// Failures, null outcomes and non-PlaybackExperience values all collapse to null.
		if (outcome is Outcome.Success<*> && outcome.value is PlaybackExperience) {
			playbackExperience = outcome.value as PlaybackExperience
		}

		return playbackExperience
	}

	fun getPlaybackIcon(entityEligibilitiesProvider: EntityEligibilitiesProvider): Int? {
		var iconType: Int? = null

		// determine icon type with Eligibility library
		val eligibilityBasedPlaybackIconEnabled = AmazonApplication.getCapabilities().eligibilityBasedPlaybackIcon()

		// When the capability flag is off, null tells the caller to choose the icon some other
		// way.
		if (!eligibilityBasedPlaybackIconEnabled) {
			return null
		}

		// Builds a new EligibilityUtil with no injected provider, so this lookup uses the
		// registry-resolved provider rather than this instance's field.
		val experience = EligibilityUtil().getPlaybackExperience(entityEligibilitiesProvider)

		// 0 is the simple play icon, 3 the shuffle/station icon
		when (experience) {
			// ON_DEMAND maps to 0. The three shuffle and station experiences map to 3, and a null
			// or other experience maps to null.
			PlaybackExperience.ON_DEMAND -> iconType = 0
			PlaybackExperience.INLINE_SHUFFLE,
			PlaybackExperience.AUGMENTED_SHUFFLE,
			PlaybackExperience.STATION_FROM_ANYTHING -> iconType = 3
			else -> return iconType
		}

		return iconType
	}

	@JvmOverloads
	fun getPlayQueueInteractionPattern(contentUri: Uri?, context: Context): PlayQueueInteractionPattern? {
		//check if station uri, if so set pattern to online play mode
		if (MediaProvider.Station.isStation(contentUri)) {
			// Station uris are answered as ONLINE without resolving an entity or calling the
			// provider.
			return PlayQueueInteractionPattern.ONLINE
		}

		val entity = sanitizeCollectionUri(contentUri, context)
		if (entity == null) {
			Log.error(
				TAG,
				"Unable to retrieve PlayQueueInteractionPattern, PlayQueueInteractionPattern = null."
			)
			return null
		}

		return getPlayQueueInteractionPattern(entity)
	}

	@JvmOverloads
	fun getPlayQueueInteractionPattern(entityEligibilityProvider: EntityEligibilitiesProvider): PlayQueueInteractionPattern? {
		// With no context or uri, parent eligibilities are not attached, so the track is checked
		// alone.
		return getPlayQueueInteractionPattern(null, null, entityEligibilityProvider)
	}

	fun getPlayQueueInteractionPattern(
		context: Context?,
		contentUri: Uri?,
		entityEligibilityProvider: EntityEligibilitiesProvider
	): PlayQueueInteractionPattern? {
		var playQueueInteractionPattern: PlayQueueInteractionPattern? = null
		// Attaches the parent collection's eligibilities before asking for the interaction
		// pattern, for the same reason as in getPlayMode.
		setParentEligibility(context, contentUri, entityEligibilityProvider)
		val outcome =
			capabilityActionProvider?.canPerform<Any?>("INTERACTION_PATTERN", entityEligibilityProvider) as Outcome<PlayQueueInteractionPattern>?

		when (outcome) {
			is Outcome.Success<*> ->
				playQueueInteractionPattern = outcome.value as PlayQueueInteractionPattern?

			is Outcome.Failure<*> -> Log.error(
				TAG,
				"Unable to retrieve QueueInteractionPattern, error =" + outcome.cause
			)

			else -> Log.error(
				TAG,
				"Unknown Outcome " + outcome + " returned for InteractionPatternCapability, PlayQueueInteractionPattern = null"
			)
		}

		return playQueueInteractionPattern
	}

	private fun setParentEligibility(
		context: Context?,
		collectionUri: Uri?,
		entityEligibilityProvider: EntityEligibilitiesProvider
	) {
		// All three conditions must hold. An existing parentEligibilities value is never
		// overwritten, so the first attached parent sticks.
		if (context != null && collectionUri != null && entityEligibilityProvider is MusicTrack) {
			val musicTrack = entityEligibilityProvider
			if (musicTrack.parentEligibilities == null) {
				// This can attach null when the collection uri does not resolve to an eligibility
				// provider.
				val parentEntityEligibilitiesProvider = sanitizeCollectionUri(collectionUri, context)
				musicTrack.setParentEligibilities(
					parentEntityEligibilitiesProvider)
			}
		}
	}

	@JvmOverloads
	fun getUpsell(contentUri: Uri?, context: Context): UpsellReason? {
		val entity = sanitizeCollectionUri(contentUri, context)

		if (entity == null) {
			Log.error(TAG, "Unable to retrieve upsellReason, Upsell = null.")
			return null
		}

		return getUpsell(entity)
	}

	fun getUpsell(eligibilitiesProvider: EntityEligibilitiesProvider): UpsellReason? {
		var upsellReason: UpsellReason? = null
		val outcome = capabilityActionProvider?.canPerform<Any?>("UPSELL", eligibilitiesProvider) as Outcome<UpsellReason>

		when (outcome) {
			is Outcome.Success<*> -> when (outcome.value as UpsellReason) {
				// Only NotOnDemandPlayable is returned. None means no upsell is needed and gives
				// null, and any other reason is logged and also gives null.
				UpsellReason.NotOnDemandPlayable ->
					upsellReason = outcome.value as UpsellReason

				UpsellReason.None -> {}
				else -> Log.error(
					TAG, "Unhandled UpsellReason: " + outcome.value + ". Upsell = null"
				)
			}

			is Outcome.Failure<*> ->
				Log.warning(TAG, "Unable to retrieve upsell, Upsell = null. error: " + outcome.cause)

			else -> Log.warning(TAG, "Unknown outcome, unable to determine upsell, Upsell = null")
		}

		return upsellReason
	}

	@JvmOverloads
	fun getNonBlockingUpsell(contentUri: Uri?, context: Context): UpsellInformation? {
		val entity = sanitizeCollectionUri(contentUri, context)

		if (entity == null) {
			Log.error(
				TAG, "Unable to retrieve NonBlockingUpsellReason, UpsellInformation = null."
			)
			return null
		}

		// The context passed on here is needed only by the track upsell branch.
		return getNonBlockingUpsell(entity, context)
	}

	fun getNonBlockingUpsell(
		eligibilitiesProvider: EntityEligibilitiesProvider, context: Context
	): UpsellInformation? {
		var upsellInformation: UpsellInformation? = null
		val outcome =
			capabilityActionProvider?.canPerform<Any?>("NON_BLOCKING_UPSELL", eligibilitiesProvider) as Outcome<NonBlockingUpsellReason>

		when (outcome) {
			is Outcome.Success<*> -> when (outcome.value as NonBlockingUpsellReason) {
				// Each not-on-demand reason selects the matching UpsellSourceEntity. Only the
				// track case goes through the context-aware helper; album, artist and playlist use
				// the helper without context.
				NonBlockingUpsellReason.NotOnDemandTrack ->
					upsellInformation = UpsellUtil.getPlaybackUpsellInformationForTrack(
						UpsellSourceEntity.TRACK, eligibilitiesProvider, context
					)

				NonBlockingUpsellReason.NotOnDemandAlbum ->
					upsellInformation = UpsellUtil.getPlaybackUpsellInformation(UpsellSourceEntity.ALBUM, eligibilitiesProvider)

				NonBlockingUpsellReason.NotOnDemandArtist ->
					upsellInformation = UpsellUtil.getPlaybackUpsellInformation(UpsellSourceEntity.ARTIST, eligibilitiesProvider)

				NonBlockingUpsellReason.NotOnDemandPlaylist ->
					upsellInformation = UpsellUtil.getPlaybackUpsellInformation(UpsellSourceEntity.PLAYLIST, eligibilitiesProvider)

				else -> {}
			}

			is Outcome.Failure<*> -> Log.warning(TAG, "Unable to retrieve non-blocking upsell, UpsellInformation = null. error: " + outcome.cause)

			else -> Log.warning(TAG, "Unknown outcome, unable to determine non-blocking upsell, UpsellInformation = null")
		}

		return upsellInformation
	}

	fun getOnDemand(eligibilitiesProvider: EntityEligibilitiesProvider): Boolean? {
		var onDemand: Boolean? = null

		val outcome = capabilityActionProvider?.canPerform<Any?>("ON_DEMAND", eligibilitiesProvider)

		// for a playlist, only a successful true outcome counts as on demand
		if (eligibilitiesProvider.entityItem.entityItemIdentifier?.type == CollectionType.Playlist) {
			// True only when the outcome equals a success wrapping true; a success wrapping false
			// or null gives false.
			return outcome == Outcome.Success<Any?>(true)
		}

		when (outcome) {
			is Outcome.Success<*> ->
				onDemand = outcome.value as Boolean?

			is Outcome.Failure<*> ->
				Log.warning(TAG, "Unable to retrieve onDemand, error: " + outcome.cause)

			else -> Log.warning(TAG, "Unknown outcome, unable to determine onDemand, onDemand = null")
		}

		return onDemand
	}

	fun sanitizeCollectionUri(contentUri: Uri?, context: Context): AbstractItem? {
		if (contentUri == null) {
			return null
		}

		// Resolves the uri into a library item using the given context.
		val collectionEntity =
			CirrusSourceLibraryItemFactory(context).getCollectionItem(contentUri)

		var hydratedEntity: EntityEligibilitiesProvider? = null
		// The item is returned only if it also implements EntityEligibilitiesProvider, which lets
		// callers pass it straight to the eligibility overloads.
		if (collectionEntity is EntityEligibilitiesProvider) {
			hydratedEntity = collectionEntity
		}

		if (hydratedEntity == null) {
			Log.error(
				TAG,
				"sanitizeContent collectionEntity is not of type EntityEligibilitiesProvider, collectionEntity = null, contentUri=$contentUri."
			)
			return null
		}

		return collectionEntity
	}

	fun getOfflineCapability(eligibilitiesProvider: EntityEligibilitiesProvider): OfflineStatus? {
		var outcome: Outcome<*>? = null
		var offlineStatus: OfflineStatus? = null

		outcome = capabilityActionProvider?.canPerform<Any?>("OFFLINE_CAPABILITY", eligibilitiesProvider)

		if (outcome is Outcome.Success<*>) {
			// Only a success yields a status. Failures and a missing provider return null.
			offlineStatus = outcome.value as OfflineStatus?
		}

		return offlineStatus
	}

	fun getIsDownloadable(eligibilitiesProvider: EntityEligibilitiesProvider): Boolean {
		// An unknown offline status counts as not downloadable.
		val offlineStatus = getOfflineCapability(eligibilitiesProvider) ?: return false

		return offlineStatus.isDownloadable
	}

	/**
	 * Returns null when the parent entity is on demand, otherwise 0 (simple play) for an
	 * on-demand track and 3 (shuffle/station) for any other track.
	 */
	fun getPlayIconType(
		trackMetadata: EntityEligibilitiesProvider,
		parentMetadata: EntityEligibilitiesProvider?
	): Int? {
		// With no parent, onDemand is null, so the method moves on to judge the track.
		val onDemand = if (parentMetadata == null)
			null
		else
			getOnDemand(parentMetadata)

		// set track parent eligibility if its gated for parent context
		if (onDemand == true) {
			// An on-demand parent means no per-track icon is chosen.
			return null
		} else if (trackMetadata is MusicTrack && trackMetadata.parentEligibilities == null) {
			// The parent eligibilities are attached before the track's own ON_DEMAND check so that
			// check runs in the parent's context. For example, with a parent that is not on demand
			// and an on-demand track, the result is 0; if the track check returns false or null,
			// the result is 3.
			trackMetadata.setParentEligibilities(parentMetadata)
		}

		return if (getOnDemand(trackMetadata) == true) 0 else 3
	}

	fun getPrevButtonEnabled(entityEligibilitiesProvider: EntityEligibilitiesProvider): Boolean {
		// Enabled only when the outcome equals a success wrapping true. A missing provider gives a
		// null outcome, so the button is disabled.
		return (capabilityActionProvider
			?.canPerform<Any?>("PLAY_PREVIOUS_TRACK", entityEligibilitiesProvider)) == Outcome.Success<Any?>(
			true
		)
	}

	companion object {
		/**
		 * Tag used for every log line in this class.
		 */
		private val TAG: String = EligibilityUtil::class.java.getSimpleName()
	}
}
