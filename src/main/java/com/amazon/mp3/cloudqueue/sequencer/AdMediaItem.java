/*
 * Wraps an ad as a MediaItem of type AD_CONTENT so the player can queue and play it. One
 * constructor takes an AdEntity, and capability and display queries then go to that entity. The
 * other takes raw fields plus a QueueEntityCapability and sets the entity to null. Both build a
 * URL media id from the audio URL, with a leading "https" rewritten. Both mark the item
 * online-only, non-explicit and NIGHTWING access, and serve images through AdImageUriProvider. The
 * item always refuses rating and seeking. getAdBlockRef supplies the reference that the ad UI
 * metrics send.
 */
package com.amazon.mp3.cloudqueue.sequencer;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicxp.types.ActionStrategy;
import com.amazon.digitalmusicxp.types.QueueEntityCapability;
import com.amazon.digitalmusicxp.types.SingleActionStrategy;
import com.amazon.mp3.cloudqueue.PlaybackActionCapability;
import com.amazon.mp3.cloudqueue.model.AdEntity;
import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.MediaLinkProvider;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public class AdMediaItem extends MediaItem
    implements PlaybackActionCapabilityQueryable, PlaybackControlVisibilityQueryable {
  private final AdEntity adEntity;
  private final String adAudioUrl;
  private final String adImageUrl;
  @Nullable
  private final String adClickUrl;
  /**
   * The block reference that every ad impression and click metric carries.
   */
  @NonNull
  private final String blockRef;
  private final String artistName;
  /**
   * Null when the item is built from an AdEntity; canDisplay uses this to choose where its answer
   * comes from.
   */
  private final QueueEntityCapability capabilities;

  public AdMediaItem(final AdEntity adEntity,
                     final MediaCollectionInfo collectionInfo,
                     final MediaLinkProvider mediaLinkProvider,
                     final PlaybackPageType playbackPageType) {
    // A missing audio URL gives an empty id. The entity's duration in seconds becomes
    // milliseconds, for example 30 gives 30000. Casting is allowed only when the CASTING
    // capability's action status equals 0.
    super(new MediaItemId(MediaItemId.Type.URL,
            adEntity.getAdAudioUrl() == null ? "" : convertUrlFormat(adEntity.getAdAudioUrl())),
        adEntity.getAdName(),
        TimeUnit.SECONDS.toMillis(adEntity.getDurationInSeconds()),
        MediaItem.Type.AD_CONTENT,
        new MediaAccessInfo.Builder()
            .withAllowedOnline(true)
            .withAvailableOffline(false)
            .withCastable(adEntity
                .getPlaybackActionCapability("CASTING").getActionStatus() == 0)
            .withExplicit(false)
            .withContentAccessType(ContentAccessType.NIGHTWING)
            .build(),
        null,
        mediaLinkProvider,
        new AdImageUriProvider(adEntity),
        playbackPageType,
            false,
        collectionInfo);
    this.adEntity = adEntity;
    this.adAudioUrl = adEntity.getAdAudioUrl();
    this.adImageUrl = adEntity.getAdImageUrl();
    this.adClickUrl = adEntity.getAdClickUrl();
    this.blockRef = adEntity.getBlockRef();
    // The product name stands in as the artist name, and an empty string is used when it is
    // absent, so getArtistName never returns null.
    this.artistName = adEntity.getProductName() != null ? adEntity.getProductName() : "";
    this.setMetricsContext(adEntity.getMetricsContext());
    this.capabilities = null;
  }

  /**
   * This form takes its duration already in milliseconds, is never castable and has no AdEntity.
   */
  public AdMediaItem(final String adAudioUrl,
                     final String adTitle,
                     final String artistName,
                     final long adDurationInMs,
                     final String adImageUrl,
                     final String adClickUrl,
                     final String blockRef,
                     final MediaCollectionInfo collectionInfo,
                     final MediaLinkProvider mediaLinkProvider,
                     final PlaybackPageType playbackPageType,
                     final Map<String, String> metricsContext,
                     final QueueEntityCapability capabilities) {
    super(new MediaItemId(MediaItemId.Type.URL,
            adAudioUrl == null ? "" : convertUrlFormat(adAudioUrl)),
        adTitle, adDurationInMs,
        MediaItem.Type.AD_CONTENT,
        new MediaAccessInfo.Builder()
            .withAllowedOnline(true)
            .withAvailableOffline(false)
            .withCastable(false)
            .withExplicit(false)
            .withContentAccessType(ContentAccessType.NIGHTWING)
            .build(),
        null,
        mediaLinkProvider,
        new AdImageUriProvider(adImageUrl),
        playbackPageType,
            false,
        collectionInfo);
    this.adAudioUrl = adAudioUrl;
    this.adImageUrl = adImageUrl;
    this.adClickUrl = adClickUrl;
    this.blockRef = blockRef;
    this.artistName = artistName;
    this.capabilities = capabilities;
    this.setMetricsContext(metricsContext);

    this.adEntity = null;
  }

  @Override
  public PlaybackActionCapability getPlaybackActionCapability(String action) {
    // Returns null when the item was built without an AdEntity.
    return adEntity != null ? adEntity.getPlaybackActionCapability(action) : null;
  }

  @Override
  public boolean canDisplay(String action) {
    // When capabilities were given, the action argument is ignored: the single boolean in the
    // displayable strategy decides for every action, and a null anywhere in the chain gives false.
    if (capabilities != null) {
        return Optional.ofNullable(capabilities)
                .map(QueueEntityCapability::getDisplayable)
                .map(ActionStrategy::getSingleActionStrategy)
                .map(SingleActionStrategy::getBooleanAction)
                .orElse(Boolean.FALSE);
    }

    // Otherwise the entity's capability for this action decides, and an action the entity does not
    // know gives false.
    PlaybackActionCapability playbackActionCapability = adEntity.getPlaybackActionCapability(action);
    if (playbackActionCapability != null) {
      return playbackActionCapability.canDisplay();
    }

    return false;
  }

  @Nullable
  public Uri getAdClickUri() {
    // Null or empty both give null, so callers have one case to check before they open the link.
    if (TextUtils.isEmpty(adClickUrl)) {
      return null;
    } else {
      return Uri.parse(adClickUrl);
    }
  }

  @NonNull
  public String getAdBlockRef() {
    return this.blockRef;
  }

  @Override
  public boolean canRate() {
    return false;
  }

  @Override
  public boolean canSeek() {
    return false;
  }

  @Override
  @NonNull
  public String getArtistName() {
    return artistName;
  }

  private static String convertUrlFormat(@NonNull String url) {
    return url.startsWith("https")
        ? "adurl" + url.substring("https".length())
        : url;
  }

  /**
   * Always returns the same ad image URI, whatever size or kind the ImageInfo asks for.
   */
  public static class AdImageUriProvider implements MediaItem.ImageUriProvider {
    private String mAdImageUri;

    public AdImageUriProvider(AdEntity adEntity) {
      mAdImageUri = adEntity.getAdImageUrl();
    }

    public AdImageUriProvider(@NonNull String url) {
      mAdImageUri = url;
    }

    @Override
    public Uri getImageUri(@NonNull final MediaItem.ImageInfo imageInfo) {
      return Uri.parse(mAdImageUri);
    }

    @Override
    public Uri createImageUri(@NonNull final MediaItem.ImageInfo imageInfo) {
      return Uri.parse(mAdImageUri);
    }
  }
}
