/*
 * Converts store-service, recommendation, catalog, casting-session and library-view models into
 * the app's PrimeTrack, PrimeAlbum, PrimePlaylist, PrimeArtist and Station objects, all through
 * static methods with no shared mutable state. List converters skip null entries and entries
 * without an ASIN or station key, log a warning, and hand each remaining element to a single-item
 * converter. The recommended track and album lists also keep only prime or subscription items.
 * Single-item converters build a CatalogStatusTiers from tier flags or tier sets and derive
 * ownership, with owned taking precedence over in-library. They then construct the target object
 * and fill optional fields through setters. Shared helpers turn null ratings into zero, tier sets
 * into catalog flags, and per-tier parental controls into explicit maps.
 */
package com.amazon.mp3.artist.view;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.brush.converters.BrushConverterUtils;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistTracksTable;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.metadata.PrimeArtist;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.browse.metadata.RecommendationReason;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.ImageUrlModifier;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.extensions.ContentAccessTypeKt;
import com.amazon.music.ContentAccessType;
import com.amazon.music.casting.session.things.MetadataThingShadow;
import com.amazon.music.find.model.search.PlaylistType;
import com.amazon.music.metrics.mts.event.types.ContentSubscriptionMode;
import com.amazon.music.platform.data.subscription.SubscriptionType;
import com.amazon.music.station.StationItem;
import com.amazon.music.storeservice.model.AlbumItem;
import com.amazon.music.storeservice.model.Justification;
import com.amazon.music.storeservice.model.PlaylistItem;
import com.amazon.music.storeservice.model.RecommendedAlbumItem;
import com.amazon.music.storeservice.model.RecommendedPlaylistItem;
import com.amazon.music.storeservice.model.RecommendedStationItem;
import com.amazon.music.storeservice.model.RecommendedTrackItem;
import com.amazon.music.storeservice.model.Review;
import com.amazon.music.storeservice.model.TrackItem;
import com.amazon.music.views.library.metadata.AlbumMetadata;
import com.amazon.music.views.library.metadata.ArtistMetadata;
import com.amazon.music.views.library.metadata.CommunityPlaylistMetadata;
import com.amazon.music.views.library.metadata.PlaylistMetadata;
import com.amazon.music.views.library.metadata.StationMetadata;
import com.amazon.music.views.library.metadata.TrackMetadata;
import com.amazon.music.views.library.metadata.UserPlaylistMetadata;
import com.amazon.musicensembleservice.ParentalControls;
import com.amazon.musicensembleservice.StationSubscriptionTierDetail;
import com.amazon.musicensembleservice.brush.Album;
import com.amazon.musicensembleservice.brush.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Holds only static conversion methods and a constant log tag, so it is used without an instance
 * and no call leaves state behind for another.
 */
public class PrimeItemsTransformationUtil {

    /**
     * Passed to every warning and error this class logs. It is derived from the simple class name.
     */
    private static final String TAG = PrimeItemsTransformationUtil.class.getSimpleName();

    /**
     * Converts a collection of {@link TrackItem}s to a list of {@link PrimeTrack} objects.
     * @param trackList_ the collection of tracks that will be converted
     * @return a list of converted objects, empty if trackList_ is null;
     */
    public static List<PrimeTrack> toPrimeTrackList(@Nullable final Collection<TrackItem> trackList_) {
        // A null input collection yields an empty, unmodifiable list, never null, so callers can
        // iterate the result directly.
        if(trackList_ == null) {
            return Collections.emptyList();
        }

        // The capacity is the input size because each input produces at most one output entry.
        // Skipped entries just leave spare capacity, and output order follows the collection's
        // iteration order.
        final List<PrimeTrack> primePlaylistTracks = new ArrayList<PrimeTrack>(trackList_.size());

        for(TrackItem track : trackList_) {
            // Entries that are null or have no ASIN are dropped with a warning before reaching
            // toPrimeTrack, which reads the ASIN and other fields of the item without null checks.
            if (null != track && track.getAsin() != null) {
              primePlaylistTracks.add(PrimeItemsTransformationUtil.toPrimeTrack(track));
            } else {
              Log.warning(TAG, "Discarding track with null asin");
            }
        }

        return primePlaylistTracks;
    }

    /**
    * Converts a collection of {@link RecommendedTrackItem}s to a list of {@link PrimeTrack} objects.
    *
    * @param trackList_ the collection of tracks that will be converted
    * @return a list of converted objects
    */
    public static List<PrimeTrack> toPrimeTrackListFromRecommendations(final Collection<RecommendedTrackItem> trackList_) {
        // Follows the same null-to-empty rule as toPrimeTrackList.
        if (trackList_ == null) {
            return Collections.emptyList();
        }

        final List<PrimeTrack> primePlaylistTracks = new ArrayList<PrimeTrack>(trackList_.size());

        for (RecommendedTrackItem track : trackList_) {
            if(track != null && track.getAsin() != null) {

                // Beyond the ASIN check, a recommended track is kept only when its prime or
                // music-subscription flag is exactly TRUE, and a null flag counts as false. Tracks
                // filtered here are dropped silently, with no warning logged. Example: isPrime
                // null with isMusicSubscription TRUE keeps the track, while both null drops it.
                if (Boolean.TRUE.equals(track.isIsPrime()) || Boolean.TRUE.equals(track.isIsMusicSubscription())) {
                    primePlaylistTracks.add(PrimeItemsTransformationUtil.toPrimeTrackFromRecommendation(track));
                }
            } else {
                Log.warning(TAG, "Discarding track with null asin");
            }
        }

        return primePlaylistTracks;
    }

    /**
     * Converts a collection of {@link AlbumItem}s to a list of {@link PrimeAlbum} objects.
     * @param albumList_ the collection of albums that will be converted
     * @return a list of converted objects, empty if albumList_ is null;
     */
    public static List<PrimeAlbum> toPrimeAlbumList(@Nullable final Collection<AlbumItem> albumList_) {
        if(albumList_ == null) {
            return Collections.emptyList();
        }

        final List<PrimeAlbum> primePlaylistAlbums = new ArrayList<PrimeAlbum>(albumList_.size());

        for(AlbumItem album : albumList_) {
            if(null != album && album.getAsin() != null) {
              // Each kept album goes through toPrimeAlbum, which reads the item's artist and
              // reviews directly, so both must be present on every album that passes this check.
              primePlaylistAlbums.add(PrimeItemsTransformationUtil.toPrimeAlbum(album));
            } else {
              Log.warning(TAG, "Discarding album with null asin");
            }
        }

        return primePlaylistAlbums;
    }

    /**
     * Converts recommended albums, keeping only those with an ASIN and with a prime or
     * music-subscription flag set to TRUE. A null collection gives an empty list.
     */
    public static List<PrimeAlbum> toPrimeAlbumListFromRecommendations(final Collection<RecommendedAlbumItem> albumList_) {
        if (albumList_ == null) {
            return Collections.emptyList();
        }

        final List<PrimeAlbum> primePlaylistAlbums = new ArrayList<PrimeAlbum>(albumList_.size());

        for (RecommendedAlbumItem album : albumList_) {
            if (album != null && album.getAsin() != null) {

                // Applies the same eligibility filter as recommended tracks: null flags count as
                // false, and albums dropped for eligibility are not logged.
                if (Boolean.TRUE.equals(album.isIsPrime()) || Boolean.TRUE.equals(album.isIsMusicSubscription())) {
                    primePlaylistAlbums.add(PrimeItemsTransformationUtil.toPrimeAlbumFromRecommendations(album));
                }
            } else {
                Log.warning(TAG, "Discarding album with null asin");
            }
        }

        return primePlaylistAlbums;
    }

    /**
     * Converts a collection of {@link PlaylistItem}s to a list of {@link PrimePlaylist} objects.
     * @param playlistList_ the collection of playlists that will be converted
     * @return a list of converted objects, empty if playlistList_ is null;
     */
    public static List<PrimePlaylist> toPrimePlaylistList(@Nullable final Collection<PlaylistItem> playlistList_) {
        if(playlistList_ == null) {
            return Collections.emptyList();
        }

        final List<PrimePlaylist> primePlaylists = new ArrayList<PrimePlaylist>(playlistList_.size());

        for(PlaylistItem playlist : playlistList_) {
            if(null != playlist && playlist.getAsin() != null) {
              // Each playlist with an ASIN goes through toPrimePlaylist, which reads its reviews
              // object without a null check.
              primePlaylists.add(PrimeItemsTransformationUtil.toPrimePlaylist(playlist));
            } else {
              Log.warning(TAG, "Discarding playlist with null asin");
            }
        }

        return primePlaylists;
    }

    /**
     * Unlike the recommended track and album lists, recommended playlists are not filtered by
     * prime or subscription flags. Only null entries and null ASINs are dropped.
     */
    public static List<PrimePlaylist> toPrimePlaylistListFromRecommendations(@Nullable final Collection<RecommendedPlaylistItem> playlistList_) {
        if (playlistList_ == null) {
            return Collections.emptyList();
        }

        final List<PrimePlaylist> primePlaylists = new ArrayList<PrimePlaylist>(playlistList_.size());

        for (RecommendedPlaylistItem playlist : playlistList_) {
            if (playlist != null && playlist.getAsin() != null) {
                primePlaylists.add(PrimeItemsTransformationUtil.toPrimePlaylistFromRecommendations(playlist));
            } else {
                Log.warning(TAG, "Discarding playlist with null asin");
            }
        }

        return primePlaylists;
    }

    /**
     * Stations are identified by station key rather than ASIN, so the null check and the warning
     * use the key. The result list starts with default capacity.
     */
    public static List<Station> toStationListFromRecommendations(@Nullable final List<RecommendedStationItem> stationList_) {
        if (stationList_ == null) {
            return Collections.emptyList();
        }

        final List<Station> stations = new ArrayList<Station>();

        for (RecommendedStationItem stationItem : stationList_) {
            if (stationItem != null && stationItem.getStationKey() != null) {
                // Resolves to the RecommendedStationItem overload of toPrimeStation because of the
                // element type.
                stations.add(PrimeItemsTransformationUtil.toPrimeStation(stationItem));
            } else {
                Log.warning(TAG, "Discarding station with null key");
            }
        }

        return stations;
    }

    /**
     * Converts a TrackItem to a PrimeTrack object.
     * @param track_ The track that will be converted
     */
    public static PrimeTrack toPrimeTrack(@NonNull final TrackItem track_) {
      // Boolean.TRUE.equals maps each nullable flag to false when it is null, so the six catalog
      // flags are always plain booleans. Their order is prime, subscription, free, free on demand,
      // sonic rush, sonic rush on demand.
      CatalogStatusTiers primeTrackTiers = new CatalogStatusTiers(
        Boolean.TRUE.equals(track_.isIsPrime()),
        Boolean.TRUE.equals(track_.isIsMusicSubscription()),
        Boolean.TRUE.equals(track_.isIsFree()),
        Boolean.TRUE.equals(track_.isIsFreeOnDemandPlayable()),
        Boolean.TRUE.equals(track_.isIsSonicRush()),
        Boolean.TRUE.equals(track_.isIsSonicRushOnDemandPlayable())
      );

      // Owned wins over in-library. Owned TRUE with in-library TRUE gives OWNED, owned null with
      // in-library TRUE gives ADDED, and both null or false give NOT_IN_LIBRARY.
      // BooleanUtils.isTrue treats null as false.
      final ContentOwnershipStatus status = BooleanUtils.isTrue(track_.isOwned()) ? ContentOwnershipStatus.OWNED
              : BooleanUtils.isTrue(track_.isIsInLibrary()) ? ContentOwnershipStatus.ADDED
              : ContentOwnershipStatus.NOT_IN_LIBRARY;

      // The item's album and artist are dereferenced directly, so both must be non-null or this
      // throws. The video flag is true only when the asset type string equals the VIDEO enum's
      // text.
      final PrimeTrack primeTrack = new PrimeTrack(
              track_.getTitle(),
              track_.getAsin(),
              track_.getAlbum().getImage(),
              track_.getArtist().getName(),
              track_.getArtist().getAsin(),
              track_.getAlbum().getTitle(),
              track_.getAlbum().getAsin(),
              track_.getAlbumArtistName(),
              PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(track_.getAssetType()),
              status,
              primeTrackTiers);

      primeTrack.setDuration(track_.getDuration());
      // For a child user, the track number comes from the zero-based item index plus one, so index
      // 4 gives track 5. The store's own track number is ignored in that case.
      if (ChildUserUtil.INSTANCE.isChildUser(AmazonApplication.getApplication().getApplicationContext())) {
        primeTrack.setTrackNum(track_.getItemIndex() + 1);
      } else {
        // Otherwise the track number string is parsed, defaulting to 1 when absent. A non-numeric
        // string makes Integer.parseInt throw NumberFormatException out of this method.
        String trackNumber = track_.getTrackNum();
        if (trackNumber == null) {
          primeTrack.setTrackNum(1);
        } else {
          primeTrack.setTrackNum(Integer.parseInt(trackNumber));
        }
      }

      Integer trackDiscNum = track_.getDiscNum();
      // A missing disc number defaults to 1, matching the track number fallback.
      primeTrack.setDiscNum(trackDiscNum == null ? 1 : trackDiscNum);
      primeTrack.setLyricsStatus(Boolean.TRUE.equals(track_.isHasLyrics()) ? LyricsStatus.AVAILABLE : LyricsStatus.NO_LYRICS);

      // Video assets count as explicit regardless of parental controls. Any other track is
      // explicit only when its parental controls report explicit language exactly TRUE.
      boolean isExplicit = PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(track_.getAssetType()) || isExplicit(track_.getParentalControls());
      primeTrack.setIsExplicit(isExplicit);
      primeTrack.setPopularity(track_.getTransformedPopularity());
      primeTrack.setContentEncoding(ContentEncodingDecoder.loadFrom(track_.getContentEncoding()));
      primeTrack.setAssetQualities(BrushConverterUtils.INSTANCE.convertAssetQualityItem(track_.getAssetQualities()));
      // Any asset type other than the VIDEO text, including null, is stored as AUDIO.
      primeTrack.setAssetType(!PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(track_.getAssetType()) ? PrimePlaylistTracksTable.AssetType.AUDIO : PrimePlaylistTracksTable.AssetType.VIDEO);
      primeTrack.setContentEncoding(ContentEncodingDecoder.loadFrom(track_.getContentEncoding()));
      // The store's playmode eligibility is translated by BrushConverterUtils before being stored
      // on the track.
      primeTrack.setPlaymodeEligibility(BrushConverterUtils.convertPlaymodeEligibility(track_.getPlaymodeEligibility()));
      return primeTrack;
    }

    /**
     * Builds a PrimeTrack from a casting-session track shadow, which provides tiers as attribute
     * strings and no ownership data. Several fields are therefore filled with fixed defaults.
     */
    public static PrimeTrack toPrimeTrack(@NonNull final MetadataThingShadow.Track metaTrack) {
      // Each flag first comes from the single serviceTier string, compared against the
      // subscription mode's attribute text. Calling equals on the constant side tolerates a null
      // serviceTier.
      boolean isPrime = ContentSubscriptionMode.PRIME.getAttribute().equals(metaTrack.serviceTier);
      boolean isUnlimited = ContentSubscriptionMode.UNLIMITED.getAttribute().equals(metaTrack.serviceTier);
      boolean isAMF = ContentSubscriptionMode.AMF.getAttribute().equals(metaTrack.serviceTier);

      // The serviceTiers array can only turn flags on: each matching element sets its flag,
      // unmatched elements are ignored, and nothing is cleared. Example: a serviceTier matching
      // PRIME plus an array holding the UNLIMITED attribute yields isPrime and isUnlimited both
      // true.
      if (metaTrack.serviceTiers != null && metaTrack.serviceTiers.length > 0) {
        for (int i = 0; i < metaTrack.serviceTiers.length; i++) {
          if (ContentSubscriptionMode.PRIME.getAttribute().equals(metaTrack.serviceTiers[i])) {
            isPrime = true;
          } else if (ContentSubscriptionMode.UNLIMITED.getAttribute().equals(metaTrack.serviceTiers[i])) {
            isUnlimited = true;
          } else if (ContentSubscriptionMode.AMF.getAttribute().equals(metaTrack.serviceTiers[i])) {
            isAMF = true;
          }
        }
      }

      // The AMF flag fills the third position, the one the other builders here fill from the free
      // flag. The on-demand and sonic rush positions are always false for cast tracks.
      CatalogStatusTiers primeTrackTiers = new CatalogStatusTiers(
          isPrime,
          isUnlimited, 
          isAMF,
          false,
          false,
          false
      );

      // The artist ASIN defaults to the empty string and otherwise comes from the first listed
      // artist only.
      String artistAsin = "";
      if (metaTrack.artists != null && metaTrack.artists.length > 0) {
        artistAsin = metaTrack.artists[0].asin;
      }

      // The art URL is the FULL entry of the art map when a map exists, and stays the empty string
      // when the map is null.
      String artUrl = "";
      if (metaTrack.artUrlMap != null) {
        artUrl = metaTrack.artUrlMap.get("FULL");
      }

      // no ownership status is available here
      ContentOwnershipStatus status = ContentOwnershipStatus.NOT_IN_LIBRARY;
      // The video flag is fixed at false for cast tracks, so the asset type and explicit flag keep
      // their PrimeTrack defaults.
      final PrimeTrack primeTrack = new PrimeTrack(
              metaTrack.name,
              metaTrack.asin,
              artUrl,
              metaTrack.artistName,
              artistAsin,
              metaTrack.albumName,
              metaTrack.albumAsin,
              metaTrack.albumArtistName,
              false, // IsVideo
              status,
              primeTrackTiers);

      // Duration is converted from milliseconds to whole seconds, truncating, so 215900 ms becomes
      // 215. A null duration leaves the PrimeTrack default.
      if (metaTrack.durationInMs != null) {
        primeTrack.setDuration((int) TimeUnit.MILLISECONDS.toSeconds(metaTrack.durationInMs));
      }

      // The disc number is fixed at 1, no track number is set from this source, and playmode
      // eligibility is explicitly cleared to null.
      primeTrack.setDiscNum(1);
      primeTrack.setLyricsStatus(Boolean.TRUE.equals(metaTrack.hasLyrics) ? LyricsStatus.AVAILABLE
              : LyricsStatus.NO_LYRICS);
      primeTrack.setPlaymodeEligibility(null);
      return primeTrack;
    }


    /**
     * Builds a PrimeTrack from a catalog track and its album. It returns null when either is
     * missing, which convertAlbumTracksToPrimeTracks checks before adding.
     */
    public static PrimeTrack toPrimeTrack(@Nullable final Track track_, @Nullable final Album album_) {
        if (track_ == null || album_ == null) {
            return null;
        }

        // Art prefers the track image URL. If the track has no image, or its URL is null, the
        // album image URL is used instead, which may itself be null. With neither image, art stays
        // null.
        String albumArt = null;
        if (track_.getImage() != null && track_.getImage().getUrl() != null) {
            albumArt = track_.getImage().getUrl();
        } else if (album_.getImage() != null) {
            albumArt = album_.getImage().getUrl();
        }

        String trackArtistName = null;
        String trackArtistAsin = null;
        // Only the first listed track artist supplies the name and ASIN. A null or empty artist
        // list leaves both null.
        if (track_.getArtists() != null && !track_.getArtists().isEmpty()) {
            trackArtistName = track_.getArtists().get(0).getName();
            trackArtistAsin = track_.getArtists().get(0).getAsin();
        }

        String albumArtistName = null;
        // The album artist name likewise comes from the first album artist, or stays null.
        if (album_.getArtists() != null && !album_.getArtists().isEmpty()) {
            albumArtistName = album_.getArtists().get(0).getName();
        }

        // True only for a non-null asset type equal to the VIDEO enum text.
        final boolean isVideo = null != track_.getAssetType() && PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(track_.getAssetType()) ? true
                : false;

        // Unlike the store-item builders, tiers come from the track's content tier list through
        // the brush converter rather than from individual boolean flags.
        CatalogStatusTiers primeTrackTiers = BrushConverterUtils.convertToCatalogStatusTiers(track_.getContentTiers());

        // Uses the same owned-over-in-library precedence as the other converters.
        final ContentOwnershipStatus status = BooleanUtils.isTrue(track_.isIsOwned()) ? ContentOwnershipStatus.OWNED
                : BooleanUtils.isTrue(track_.isIsInLibrary()) ? ContentOwnershipStatus.ADDED
                : ContentOwnershipStatus.NOT_IN_LIBRARY;

        PrimeTrack primeTrack = new PrimeTrack(track_.getTitle(), track_.getAsin(), albumArt, trackArtistName, trackArtistAsin, album_.getTitle(),
                album_.getAsin(), albumArtistName, isVideo, status, primeTrackTiers);

        primeTrack.setLyricsStatus(Boolean.TRUE.equals(track_.isHasLyrics()) ? LyricsStatus.AVAILABLE : LyricsStatus.NO_LYRICS);

        // A null duration leaves the PrimeTrack default rather than writing zero.
        if (track_.getDuration() != null) {
            primeTrack.setDuration(track_.getDuration().intValue());
        }

        // A missing track number falls back to 1.
        if (track_.getTrackNumber() != null) {
            primeTrack.setTrackNum(track_.getTrackNumber());
        } else {
            primeTrack.setTrackNum(1);
        }

        // A missing disc number falls back to 1.
        if (track_.getDiscNumber() != null) {
          primeTrack.setDiscNum(track_.getDiscNumber());
        } else {
          primeTrack.setDiscNum(1);
        }

        // The explicit flag is written only when parental controls exist. In that case a video, or
        // a track with explicit language, is explicit. Without parental controls the PrimeTrack
        // default is kept, even for video.
        if (track_.getParentalControls() != null) {
            primeTrack.setIsExplicit(isVideo || track_.getParentalControls().isHasExplicitLanguage());
        }

        // A null popularity stays null instead of becoming zero.
        primeTrack.setPopularity(track_.getPopularity() == null ? null : track_.getPopularity().doubleValue());
        primeTrack.setContentEncoding(ContentEncodingDecoder.loadFrom(track_.getContentEncoding()));
        primeTrack.setAssetQualities(BrushConverterUtils.INSTANCE.convertAssetQuality(track_.getAssetQualities()));

        primeTrack.setPlaymodeEligibility(BrushConverterUtils.convertPlaymodeEligibility(track_.getPlaymodeEligibility()));

        // The album's playmode eligibility is stored on the track as well, alongside the track's
        // own.
        primeTrack.setAlbumPlaymodeEligibility(BrushConverterUtils.convertPlaymodeEligibility(album_.getPlaymodeEligibility()));
        return primeTrack;
    }

    /**
     * Never returns null: a null album, or one without tracks, yields an empty, modifiable list.
     */
    public static List<PrimeTrack> convertAlbumTracksToPrimeTracks(Album album_) {
        List<PrimeTrack> primePlaylistTracks = new ArrayList<PrimeTrack>();
        if (album_ == null) {
            return primePlaylistTracks;
        }
        List<Track> tracks = album_.getTracks();

        if (tracks != null && !tracks.isEmpty()) {
            for (Track aTrack : tracks) {
                // Tracks without an ASIN are skipped with a warning. All others are converted one
                // at a time, in album order.
                if (null != aTrack && aTrack.getAsin() != null) {
                  // Any exception while converting one track is logged with its title, ASIN and
                  // album title, and that track is skipped. The remaining tracks of the album are
                  // still converted.
                  try {
                      PrimeTrack primeTrack = toPrimeTrack(aTrack, album_);
                      // toPrimeTrack returns null only for a null track or album, and this check
                      // keeps such nulls out of the list.
                      if(primeTrack != null) {
                          primePlaylistTracks.add(primeTrack);
                      }
                  } catch (Exception e) {
                      Log.error(TAG, "failure to convert track name: " + aTrack.getTitle() + " asin: " + aTrack.getAsin() + " in album: " +
                              album_.getTitle() + " to PrimeTrack");
                  }
                } else {
                  Log.warning(TAG, "Discarding track with null asin");
                }
            }
        }

        return primePlaylistTracks;
    }

    /**
    * Converts a RecommendedTrackItem to a PrimeTrack object.
    *
    * @param track_ The track that will be converted
    */
    public static PrimeTrack toPrimeTrackFromRecommendation(@NonNull final RecommendedTrackItem track_) {
      // The recommended art URL has its last image modifier cleared through ImageUrlModifier. A
      // null or empty URL becomes the empty string rather than null.
      final String primeTrackArt = track_.getAlbumArtImageUrl();
      final String primeAlbumArt;
      if (!TextUtils.isEmpty(primeTrackArt)) {
        primeAlbumArt = ImageUrlModifier.with(primeTrackArt).clearLastModifier().toUrl();
      } else {
        primeAlbumArt = "";
      }

      CatalogStatusTiers primeTrackTiers = new CatalogStatusTiers(
        Boolean.TRUE.equals(track_.isIsPrime()),
        Boolean.TRUE.equals(track_.isIsMusicSubscription()),
        Boolean.TRUE.equals(track_.isIsFree()),
        Boolean.TRUE.equals(track_.isIsFreeOnDemandPlayable()),
        Boolean.TRUE.equals(track_.isIsSonicRush()),
        Boolean.TRUE.equals(track_.isIsSonicRushOnDemandPlayable())
      );

      // no ownership status is available here
      final ContentOwnershipStatus status = ContentOwnershipStatus.NOT_IN_LIBRARY;
      // The track artist name is passed for both the artist and the album artist positions. The
      // video flag is fixed at false.
      final PrimeTrack primeTrack = new PrimeTrack(
              track_.getTitle(),
              track_.getAsin(),
              primeAlbumArt,
              track_.getArtistName(),
              track_.getArtistAsin(),
              track_.getAlbumName(),
              track_.getAlbumAsin(),
              track_.getArtistName(),
              false,
              status,
              primeTrackTiers);

      // Without a justification, the recommendation reason carries an empty string, so the field
      // is never left null.
      Justification justification = track_.getJustification();
      primeTrack.setRecommendationReason (null != justification ? new RecommendationReason(justification.getReason()) : new RecommendationReason(""));
      primeTrack.setDuration(track_.getDurationSeconds());
      // Explicit only when parental controls exist with explicit language exactly TRUE. A null
      // value at either level means not explicit.
      primeTrack.setIsExplicit(isExplicit(track_.getParentalControls()));
      primeTrack.setContentEncoding(ContentEncodingDecoder.loadFrom(track_.getContentEncoding()));
      primeTrack.setPlaymodeEligibility(BrushConverterUtils.convertPlaymodeEligibility(track_.getPlaymodeEligibility()));
      return primeTrack;
    }

    /**
     * Converts an AlbumItem to a PrimeAlbum object.
     * @param album_ The album that will be converted
     */
    public static PrimeAlbum toPrimeAlbum(@NonNull final AlbumItem album_) {
      // Uses the same six-flag tier construction as tracks, with null flags read as false.
      CatalogStatusTiers primeTrackTiers = new CatalogStatusTiers(
        Boolean.TRUE.equals(album_.isIsPrime()),
        Boolean.TRUE.equals(album_.isIsMusicSubscription()),
        Boolean.TRUE.equals(album_.isIsFree()),
        Boolean.TRUE.equals(album_.isIsFreeOnDemandPlayable()),
        Boolean.TRUE.equals(album_.isIsSonicRush()),
        Boolean.TRUE.equals(album_.isIsSonicRushOnDemandPlayable())
      );

      // Ownership is always NOT_IN_LIBRARY for store albums. The artist is dereferenced directly,
      // so it must be non-null.
      PrimeAlbum primeAlbum = new PrimeAlbum(album_.getTitle(),
                                             album_.getAsin(),
                                             album_.getImage(),
                                             album_.getArtist().getName(),
                                             album_.getArtist().getAsin(),
                                             album_.getTrackCount(),
                                             ContentOwnershipStatus.NOT_IN_LIBRARY,
                                             primeTrackTiers);

      // Reviews are read without a null check, so the item must carry a Review. A null average
      // becomes a 0.0 rating.
      Review reviews = album_.getReviews();
      primeAlbum.setRating(getAverageRatingInFloat(reviews.getAverage()));
      primeAlbum.setNumRatings(reviews.getTotal());
      primeAlbum.setContentEncoding(ContentEncodingDecoder.loadFrom(album_.getContentEncoding()));
      primeAlbum.setPlaymodeEligibility(BrushConverterUtils.convertPlaymodeEligibility(album_.getPlaymodeEligibility()));
      return primeAlbum;
    }

    /**
     * Recommended albums follow the same art-URL, tier and justification handling as recommended
     * tracks. Rating and review count are read from flat fields instead of a Review object.
     */
    public static PrimeAlbum toPrimeAlbumFromRecommendations(@NonNull final RecommendedAlbumItem album_) {
        final String primeTrackArt = album_.getAlbumArtImageUrl();
        final String primeAlbumArt;
        if (!TextUtils.isEmpty(primeTrackArt)) {
          primeAlbumArt = ImageUrlModifier.with(primeTrackArt).clearLastModifier().toUrl();
        } else {
          primeAlbumArt = "";
        }

        CatalogStatusTiers primeTrackTiers = new CatalogStatusTiers(
                Boolean.TRUE.equals(album_.isIsPrime()),
                Boolean.TRUE.equals(album_.isIsMusicSubscription()),
                Boolean.TRUE.equals(album_.isIsFree()),
                Boolean.TRUE.equals(album_.isIsFreeOnDemandPlayable()),
                Boolean.TRUE.equals(album_.isIsSonicRush()),
                Boolean.TRUE.equals(album_.isIsSonicRushOnDemandPlayable())
        );

        PrimeAlbum primeAlbum = new PrimeAlbum(album_.getAlbumName(),
                                               album_.getAsin(),
                                               primeAlbumArt,
                                               album_.getArtistName(),
                                               album_.getArtistAsin(),
                                               album_.getTotalNumberOfTracks(),
                                               ContentOwnershipStatus.NOT_IN_LIBRARY,
                                               primeTrackTiers);

        // A null average rating becomes 0.0f through getAverageRatingInFloat.
        primeAlbum.setRating(getAverageRatingInFloat(album_.getAverageOverallRating()));
        primeAlbum.setNumRatings(album_.getTotalReviewCount());

        Justification justification = album_.getJustification();
        primeAlbum.setRecommendationReason (null != justification ? new RecommendationReason(justification.getReason()) : new RecommendationReason(""));
        primeAlbum.setContentEncoding(ContentEncodingDecoder.loadFrom(album_.getContentEncoding()));
        primeAlbum.setPlaymodeEligibility(BrushConverterUtils.convertPlaymodeEligibility(album_.getPlaymodeEligibility()));
        return primeAlbum;
    }

    /**
     * Converts a PlaylistItem to a PrimePlaylist object.
     * @param playlist_ The playlist that will be converted
     */
    public static PrimePlaylist toPrimePlaylist(@NonNull final PlaylistItem playlist_) {
      // The reviews object must be non-null, since its average and total are read below. A null
      // total or track count becomes 0.
      Review reviews = playlist_.getReviews();

      CatalogStatusTiers primeTrackTiers = new CatalogStatusTiers(
        Boolean.TRUE.equals(playlist_.isIsPrime()),
        Boolean.TRUE.equals(playlist_.isIsMusicSubscription()),
        Boolean.TRUE.equals(playlist_.isIsFree()),
        Boolean.TRUE.equals(playlist_.isIsFreeOnDemandPlayable()),
        Boolean.TRUE.equals(playlist_.isIsSonicRush()),
        Boolean.TRUE.equals(playlist_.isIsSonicRushOnDemandPlayable())
      );

      // The asset types list comes from getAssetTypes, so it is either a single VIDEO entry or
      // null.
      PrimePlaylist primePlaylist = new PrimePlaylist(playlist_.getTitle(),
              playlist_.getAsin(),
              playlist_.getImage(),
              playlist_.getDescription(),
              getAverageRatingInFloat(reviews.getAverage()),
              reviews.getTotal() != null ? reviews.getTotal().intValue() : 0,
              playlist_.getTrackCount() != null ? playlist_.getTrackCount().intValue() : 0,
              playlist_.getAuthors(),
              getAssetTypes(playlist_.getContentTypes()),
              primeTrackTiers);
      primePlaylist.setPlaymodeEligibility(BrushConverterUtils.convertPlaymodeEligibility(playlist_.getPlaymodeEligibility()));
      return primePlaylist;
    }

    /**
     * Returns null rather than an empty list when no VIDEO entry is present. A content type list
     * containing the VIDEO text gives a one-element VIDEO list, while a null list, or one without
     * it, gives null.
     */
    @Nullable
    private static List<PrimePlaylistTracksTable.AssetType> getAssetTypes(@Nullable final List<String> contentTypes) {
        if (contentTypes != null && contentTypes.contains(PrimePlaylistTracksTable.AssetType.VIDEO.toString())) {
           return Arrays.asList(PrimePlaylistTracksTable.AssetType.VIDEO);
        }
        return null;
    }

    public static PrimePlaylist toPrimePlaylistFromRecommendations(@NonNull final RecommendedPlaylistItem playlist_) {

        // The recommendation reason is built before the playlist and set afterwards. A missing
        // justification gives an empty-string reason.
        Justification justification = playlist_.getJustification();
        RecommendationReason recommendationReason = null != justification ? new RecommendationReason(justification.getReason()) : new RecommendationReason("");

        CatalogStatusTiers primeTrackTiers = new CatalogStatusTiers(
                Boolean.TRUE.equals(playlist_.isIsPrime()),
                Boolean.TRUE.equals(playlist_.isIsMusicSubscription()),
                Boolean.TRUE.equals(playlist_.isIsFree()),
                Boolean.TRUE.equals(playlist_.isIsFreeOnDemandPlayable()),
                Boolean.TRUE.equals(playlist_.isIsSonicRush()),
                Boolean.TRUE.equals(playlist_.isIsSonicRushOnDemandPlayable())
        );

        // Recommended playlists use the art URL unmodified and pass null asset types. Missing
        // review and track counts default to 0.
        PrimePlaylist primePlaylist = new PrimePlaylist(playlist_.getTitle(),
                playlist_.getAsin(),
                playlist_.getAlbumArtImageUrl(),
                playlist_.getDescription(),
                getAverageRatingInFloat(playlist_.getAverageOverallRating()),
                playlist_.getTotalReviewCount() != null ? playlist_.getTotalReviewCount().intValue() : 0,
                playlist_.getTrackCount() != null ? playlist_.getTrackCount().intValue() : 0,
                playlist_.getAuthorNames(),
                null,
                primeTrackTiers);
        primePlaylist.setRecommendationReason(recommendationReason);
        primePlaylist.setPlaymodeEligibility(BrushConverterUtils.convertPlaymodeEligibility(playlist_.getPlaymodeEligibility()));
        return primePlaylist;
    }


    /**
     * Converts a rating without risking a null: null gives 0.0f, and 4.5 gives 4.5f.
     */
    private static float getAverageRatingInFloat(Double averageValue) {
        return null != averageValue ? averageValue.floatValue() : 0.0f;
    }

    /**
     * Converts a RecommendedStationItem to a Station object.
     * @param stationItem_ The RecommendedStationItem that will be converted
     */
    public static Station toPrimeStation(@NonNull final RecommendedStationItem stationItem_) {
      // the recommendation reason is built but not used
      Justification justification = stationItem_.getJustification();
      RecommendationReason recommendationReason = (justification != null) ? new RecommendationReason(justification.getReason()) : new RecommendationReason("");

      // Station tiers use the four-argument constructor with the last flag false. The explicit map
      // is built from the MUSIC_SUBSCRIPTION, PRIME and FREE tier details, which in
      // buildExplicitMap's parameter order fill the HAWKFIRE, PRIME and NIGHTWING keys
      // respectively.
      return new Station(
        new CatalogStatusTiers(
          stationItem_.isIsPrime(),
          stationItem_.isIsMusicSubscription(),
          stationItem_.isIsFree(),
          false
        ),
        stationItem_.getStationTitle(),
        stationItem_.getStationImageUrl(),
        stationItem_.getStationKey(),
        buildExplicitMap(isStationExplicit(stationItem_.getSubscriptionTierToDetails(), "MUSIC_SUBSCRIPTION"),
                isStationExplicit(stationItem_.getSubscriptionTierToDetails(), "PRIME"),
                isStationExplicit(stationItem_.getSubscriptionTierToDetails(), "FREE")));
    }

    /**
     * Copies a StationItem into a Station, deriving tiers from its supported-tier set through
     * CatalogStatusTiers.CREATOR and carrying the explicit map and seed over as they are.
     */
    public static Station toPrimeStation(@NonNull final StationItem stationItem_) {
        return new Station(
                CatalogStatusTiers.CREATOR.from(stationItem_.getSupportedTiers()),
                stationItem_.getTitle(),
                stationItem_.getImageUrl(),
                stationItem_.getKey(),
                stationItem_.getExplicitMap(),
                stationItem_.getSFASeed()
        );
    }

    /**
     * Builds a PrimeTrack from library view metadata, carrying the item identifier, tags,
     * eligibilities, preview flag and download state in addition to the core fields.
     */
    public static PrimeTrack convertToPrimeTrack(@NonNull TrackMetadata metadata) {

        // When the metadata has no tiers, the library track found by the metadata URI supplies
        // them. If the result is still null, an empty set is used.
        Set<ContentAccessType> supportedTiers = metadata.getSupportedTiers();
        if (supportedTiers == null || supportedTiers.isEmpty()) {
            AbstractItem track = AmazonApplication.getLibraryItemFactory().getTrackIncludingPrimePlaylistTrack(metadata.getUri());
            if (track != null) {
                supportedTiers = track.getSupportedTiers();
            }
        }
        if (supportedTiers == null) {
            supportedTiers = new HashSet<>();
        }


        // Uses the same owned-over-in-library precedence as the other converters.
        final ContentOwnershipStatus status = BooleanUtils.isTrue(metadata.isOwned()) ? ContentOwnershipStatus.OWNED
                : BooleanUtils.isTrue(metadata.isInLibrary()) ? ContentOwnershipStatus.ADDED
                : ContentOwnershipStatus.NOT_IN_LIBRARY;

        // Catalog tiers are built in toStatusTiers from the metadata's supported tiers, converted
        // to subscription types, together with its on-demand tiers.
        PrimeTrack primeTrack = new PrimeTrack(metadata.getTitle(),
                                               metadata.getAsin(),
                                               metadata.getImageUrl(),
                                               metadata.getArtistTitle(),
                                               metadata.getArtistAsin(),
                                               metadata.getAlbumTitle(),
                                               metadata.getAlbumAsin(),
                                               metadata.getAlbumArtistTitle(),
                                               metadata.getAssetType() != null && PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(metadata.getAssetType()) ? true
                                                       : false /*isVideo*/,
            status,
                                               toStatusTiers(ContentAccessTypeKt.toSubscriptionTypes(metadata.getSupportedTiers()), metadata.getOnDemandTiers()));
        /*
         * set ItemIdentifier
         */
        primeTrack.setEntityItemIdentifier(metadata.getEntityItemIdentifier());

        // set tags
        primeTrack.setTags(metadata.getTags() != null ? metadata.getTags() : Collections.emptyList());

        // A known video asset is always marked explicit; otherwise the metadata explicit flag is used.
        Boolean metadataExplicit = metadata.isExplicit();
        // For a null or unrecognised asset type only the metadata flag is used, and a null flag
        // counts as not explicit.
        String assetType = metadata.getAssetType();
        if (assetType != null && PrimePlaylistTracksTable.AssetType.containsType(assetType)) {
            primeTrack.setIsExplicit(PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(assetType)
                    || (metadataExplicit != null && metadataExplicit) ? true : false);
        } else {
            primeTrack.setIsExplicit(metadataExplicit != null && metadataExplicit ? true : false);
        }

        // Asset quality and playmode eligibility are stored as the metadata already holds them,
        // without the brush conversion used by the store converters.
        primeTrack.setAssetQualities(metadata.getAssetQuality());
        primeTrack.setDuration(metadata.getDuration());
        primeTrack.setContentEncoding(ContentEncodingDecoder.loadFrom(metadata.getContentEncodings()));
        primeTrack.setPlaymodeEligibility(metadata.getPlaymodeEligibility());
        primeTrack.setEligibilities(metadata.getEligibilities());
        primeTrack.setParentEligibilities(metadata.getParentEligibilities());
        primeTrack.setIsPreview(metadata.isPreview());
        // Download state is copied only when present, so otherwise the PrimeTrack's own default is
        // kept.
        if (metadata.getDownloadState() !=null){
          primeTrack.setDownloadState(metadata.getDownloadState());
        }
        return primeTrack;
    }

    /**
     * Runs the full metadata conversion, then replaces its content encoding with the given list.
     * The order matters because convertToPrimeTrack first sets the encoding from the metadata.
     */
    public static PrimeTrack convertToPrimeTrack(@NonNull TrackMetadata metadata, @NonNull List<String> contentEncodings) {
        PrimeTrack primeTrack = convertToPrimeTrack(metadata);
        primeTrack.setContentEncoding(ContentEncodingDecoder.loadFrom(contentEncodings));
        return primeTrack;
    }


    /**
     * Convert music track to prime track.
     *
     * @param musicTrack the music track
     * @return prime track
     */
    public static PrimeTrack convertToPrimeTrackByMusicTrack(@NonNull MusicTrack musicTrack) {

        // Ownership reads the owned flag from the track's ownership status object, which must be
        // non-null, and then falls back to the in-library flag.
        final ContentOwnershipStatus status =
                BooleanUtils.isTrue(musicTrack.getOwnershipStatus().isOwned()) ? ContentOwnershipStatus.OWNED
                        : BooleanUtils.isTrue(musicTrack.isInLibrary()) ? ContentOwnershipStatus.ADDED : ContentOwnershipStatus.NOT_IN_LIBRARY;

        PrimeTrack primeTrack =
                new PrimeTrack(musicTrack.getTitle(), musicTrack.getAsin(), musicTrack.getAlbumArtUrl(), musicTrack.getArtistName(), musicTrack.getArtistAsin(),
                        musicTrack.getAlbumName(), musicTrack.getAlbumAsin(), musicTrack.getAlbumArtistName(),
                        musicTrack.getAssetType() != null && PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(musicTrack.getAssetType().toString()) ? true
                                : false /*isVideo*/, status,
                        toStatusTiers(ContentAccessTypeKt.toSubscriptionTypes(musicTrack.getSupportedTiers()), musicTrack.getOnDemandTiers()));
        /*
         * set ItemIdentifier
         */
        primeTrack.setEntityItemIdentifier(musicTrack.getEntityItemIdentifier());

        // A known video asset is always marked explicit; otherwise the track explicit flag is used.
        Boolean metadataExplicit = musicTrack.isExplicit();
        // String.valueOf turns a null asset type into the text "null" instead of throwing, so the
        // containsType check always receives a string.
        String assetType = String.valueOf(musicTrack.getAssetType());
        if (PrimePlaylistTracksTable.AssetType.containsType(assetType)) {
            primeTrack.setIsExplicit(PrimePlaylistTracksTable.AssetType.VIDEO.toString().equals(assetType) || (metadataExplicit != null && metadataExplicit) ? true
                    : false);
        } else {
            primeTrack.setIsExplicit(metadataExplicit != null && metadataExplicit ? true : false);
        }

        primeTrack.setAssetQualities(musicTrack.getAssetQualities());
        // Duration is narrowed to int with a cast.
        primeTrack.setDuration((int) musicTrack.getDuration());
        // Content encodings are stored as the track returns them, without going through
        // ContentEncodingDecoder.
        primeTrack.setContentEncoding(musicTrack.getContentEncodings());
        primeTrack.setPlaymodeEligibility(musicTrack.getPlaymodeEligibility());
        primeTrack.setEligibilities(musicTrack.getEligibilities());
        return primeTrack;
    }

    /**
     * Builds a PrimeAlbum from library album metadata using the shared ownership precedence. A
     * null track count becomes 0.
     */
    public static PrimeAlbum convertToPrimeAlbum(@NonNull AlbumMetadata metadata) {
        final ContentOwnershipStatus status = BooleanUtils.isTrue(metadata.isOwned()) ? ContentOwnershipStatus.OWNED
                : BooleanUtils.isTrue(metadata.isInLibrary()) ? ContentOwnershipStatus.ADDED
                : ContentOwnershipStatus.NOT_IN_LIBRARY;

        PrimeAlbum primeAlbum = new PrimeAlbum(metadata.getTitle(),
                                               metadata.getAsin(),
                                               metadata.getImageUrl(),
                                               metadata.getArtistTitle(),
                                               metadata.getArtistAsin(),
                                               metadata.getTrackCount() != null ? metadata.getTrackCount() : 0,
            status,
                                               toStatusTiers(ContentAccessTypeKt.toSubscriptionTypes(metadata.getSupportedTiers()), metadata.getOnDemandTiers()));

        /*
         * set ItemIdentifier
         */
        primeAlbum.setEntityItemIdentifier(metadata.getEntityItemIdentifier());
        primeAlbum.setEligibilities(metadata.getEligibilities());
        // Content encoding is set only when present, leaving the PrimeAlbum default otherwise.
        List<String> contentEncoding = metadata.getContentEncodings();
        if (contentEncoding != null) {
            primeAlbum.setContentEncoding(ContentEncodingDecoder.loadFrom(contentEncoding));
        }
        return primeAlbum;
    }

    public static PrimePlaylist convertToPrimePlaylist(@NonNull PlaylistMetadata metadata) {
        // Rating and review count are passed straight from the metadata, while a null track count
        // becomes 0 and the asset types come from getAssetTypes.
        PrimePlaylist primePlaylist = new PrimePlaylist(metadata.getTitle(),
                metadata.getAsin(),
                metadata.getImageUrl(),
                metadata.getDescription(),
                metadata.getRating(),
                metadata.getNumReviews(),
                metadata.getTrackCount() != null ? metadata.getTrackCount() : 0,
                metadata.getAuthors(),
                getAssetTypes(metadata.getContentTypes()),
                toStatusTiers(ContentAccessTypeKt.toSubscriptionTypes(metadata.getSupportedTiers()), metadata.getOnDemandTiers()));
        /*
         * set ItemIdentifier
         */
        primePlaylist.setEntityItemIdentifier(metadata.getEntityItemIdentifier());
        // Playlist ownership is taken from isAllOwned on the metadata.
        primePlaylist.setOwnership(metadata.isAllOwned());
        primePlaylist.setEligibilities(metadata.getEligibilities());
        return primePlaylist;
    }

    /**
     * Builds a music video playlist. Null title and description become empty strings, a null
     * rating becomes 0.0f and a null review count becomes 0. The asset types are always a single
     * VIDEO entry, whatever the content types say.
     */
    public static PrimePlaylist convertToMusicVideoPlaylist(@NonNull PlaylistMetadata metadata) {
        String title = metadata.getTitle();
        String description = metadata.getDescription();
        Float rating = metadata.getRating();
        Integer numReviews = metadata.getNumReviews();

        if (null == title) title = "";
        if (null == description) description = "";
        if (null == rating) rating = 0.0f;
        if (null == numReviews) numReviews = 0;

        PrimePlaylist primePlaylist = new PrimePlaylist(title,
                metadata.getAsin(),
                metadata.getImageUrl(),
                description,
                rating,
                numReviews,
                metadata.getTrackCount() != null ? metadata.getTrackCount() : 0,
                metadata.getAuthors(),
                Arrays.asList(PrimePlaylistTracksTable.AssetType.VIDEO),
                toStatusTiers(ContentAccessTypeKt.toSubscriptionTypes(metadata.getSupportedTiers()), metadata.getOnDemandTiers()));
        /*
         * set ItemIdentifier
         */
        primePlaylist.setEntityItemIdentifier(metadata.getEntityItemIdentifier());
        primePlaylist.setOwnership(metadata.isAllOwned());
        primePlaylist.setEligibilities(metadata.getEligibilities());
        return primePlaylist;
    }

    public static PrimePlaylist convertToPrimePlaylist(@Nullable CommunityPlaylistMetadata metadata) {
        // Null metadata yields null. Community playlists use the constructor that takes a playlist
        // ID, an ownership flag, a curator and the COMMUNITY_PLAYLIST type, with rating and review
        // count fixed at zero.
        if (null == metadata) return null;

        PrimePlaylist primePlaylist = new PrimePlaylist(metadata.getTitle(),
                metadata.getImageUrl(),
                metadata.getDescription(),
                0.0f, // no rating
                0, // no review count
                metadata.getTrackCount() != null ? metadata.getTrackCount().intValue() : 0,
                metadata.getPlaylistId(),
                metadata.isOwned(),
                metadata.getCurator(),
                PlaylistType.COMMUNITY_PLAYLIST,
                toStatusTiers(ContentAccessTypeKt.toSubscriptionTypes(metadata.getContentTiers()), metadata.getOnDemandTiers()));
        /*
         * set ItemIdentifier
         */
        primePlaylist.setEntityItemIdentifier(metadata.getEntityItemIdentifier());
        primePlaylist.setEligibilities(metadata.getEligibilities());
        return primePlaylist;
    }

    public static PrimePlaylist convertToPrimePlaylist(@Nullable UserPlaylistMetadata metadata) {
        // Null metadata yields null. This is like the community case but without a curator or
        // type, and the content tiers go to toStatusTiers directly, without the subscription-type
        // conversion.
        if (null == metadata) return null;

        PrimePlaylist primePlaylist = new PrimePlaylist(metadata.getTitle(),
                metadata.getImageUrl(),
                metadata.getDescription(),
                0.0f, // no rating
                0, // no review count
                metadata.getTrackCount() != null ? metadata.getTrackCount().intValue() : 0,
                metadata.getPlaylistId(),
                metadata.isOwned(),
                toStatusTiers(metadata.getContentTiers(), metadata.getOnDemandTiers()));
        /*
         * set ItemIdentifier
         */
        primePlaylist.setEntityItemIdentifier(metadata.getEntityItemIdentifier());
        primePlaylist.setEligibilities(metadata.getEligibilities());
        return primePlaylist;
    }

    /**
     * Artist ownership is OWNED only when isAllOwned is true, and NOT_IN_LIBRARY otherwise. Tiers
     * come from ContentAccessTypeKt.toCatalogStatusTiers rather than toStatusTiers, and a null
     * track count becomes 0.
     */
    public static PrimeArtist convertToPrimeArtist(@NonNull ArtistMetadata metadata) {
        PrimeArtist primeArtist = new PrimeArtist(metadata.getTitle(),
                                                  metadata.getAsin(),
                                                  metadata.getContributorAsin(),
                                                  metadata.getTrackCount() != null ? metadata.getTrackCount().intValue() : 0,
                                                  0,
                                                  metadata.getImageUrl(),
                                                  metadata.isAllOwned() ? ContentOwnershipStatus.OWNED : ContentOwnershipStatus.NOT_IN_LIBRARY,
                                                  ContentAccessTypeKt.toCatalogStatusTiers(metadata.getSupportedTiers()));

        /*
         * set ItemIdentifier
         */
        primeArtist.setEntityItemIdentifier(metadata.getEntityItemIdentifier());
        primeArtist.setEligibilities(metadata.getEligibilities());
        return primeArtist;
    }

    /**
     * Maps two tier sets to the six catalog flags: prime, unlimited, free and sonic rush come from
     * the content tiers, while free on demand and sonic rush on demand come from the on-demand
     * tiers. A null set makes all of its flags false. Example: content tiers {PRIME, FREE} with
     * on-demand tiers {FREE} give true, false, true, true, false, false.
     */
    @NonNull
    private static CatalogStatusTiers toStatusTiers(Set<SubscriptionType> contentTiers, Set<SubscriptionType> onDemandTiers) {
        return new CatalogStatusTiers(contentTiers != null && contentTiers.contains(SubscriptionType.PRIME),
                contentTiers != null && contentTiers.contains(SubscriptionType.MUSIC_UNLIMITED),
                contentTiers != null && contentTiers.contains(SubscriptionType.FREE),
                onDemandTiers != null && onDemandTiers.contains(SubscriptionType.FREE),
                contentTiers != null && contentTiers.contains(SubscriptionType.SONIC_RUSH),
                onDemandTiers != null && onDemandTiers.contains(SubscriptionType.SONIC_RUSH));
    }

    public static Station convertToStation(@NonNull StationMetadata metadata) {
        // Station metadata supplies tiers, title, image, key, explicit map, token and queue ID.
        // The seed and the seventh argument are passed as null.
        Station station = new Station(CatalogStatusTiers.CREATOR.from(metadata.getSupportedTiers()),
                metadata.getTitle(),
                metadata.getImageUrl(),
                metadata.getKey(),
                metadata.getExplicitMap(),
                null /*sfaSeed*/,
                null,
                metadata.getToken(),
                metadata.getQueueId());
        // The prefer-key flag is applied only when the metadata carries one, so a null value keeps
        // the Station default.
        Boolean preferKeyOverToken = metadata.getPreferKeyOverToken();
        if (preferKeyOverToken != null) {
            station.setPreferKeyOverNextToken(preferKeyOverToken);
        }
        return station;
    }

    /**
     * Returns false for a null map, for a tier missing from the map, or for a tier detail whose
     * parental controls do not report explicit language as TRUE.
     */
    public static boolean isStationExplicit(@Nullable Map<String, StationSubscriptionTierDetail> subscriptionTierToDetails_, @NonNull String subscriptionType_) {
        if(subscriptionTierToDetails_ == null) {
            return false;
        }
        StationSubscriptionTierDetail tierDetail = subscriptionTierToDetails_.get(subscriptionType_);
        return (null != tierDetail && isExplicit(tierDetail.getParentalControls()));
    }

    /**
     * Null parental controls and a null explicit-language flag both count as not explicit.
     */
    private static boolean isExplicit(ParentalControls pc) {
        return (null != pc && Boolean.TRUE.equals(pc.isHasExplicitLanguage()));
    }

    /**
     * Uses one flag for all three access types, so true yields a map with three entries and false
     * yields an empty map.
     */
    public static Map<ContentAccessType, Boolean> buildExplicitMap(boolean allExplicit) {
        return buildExplicitMap(allExplicit, allExplicit, allExplicit);
    }

    /**
     * Only true flags add an entry, so the map holds TRUE values or no key at all, never FALSE,
     * and an absent key stands for false. Example: false, true, false gives a map holding only
     * PRIME mapped to true.
     */
    public static Map<ContentAccessType, Boolean> buildExplicitMap(boolean hawkfire, boolean prime, boolean unlimited) {
        Map<ContentAccessType, Boolean> explicitMap = new HashMap<>();
        if (hawkfire) {
            explicitMap.put(ContentAccessType.HAWKFIRE, true);
        }
        if (prime) {
            explicitMap.put(ContentAccessType.PRIME, true);
        }
        if (unlimited) {
            explicitMap.put(ContentAccessType.NIGHTWING, true);
        }
        return explicitMap;
    }
}
