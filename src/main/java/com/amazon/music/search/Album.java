/*
 * Wraps one album hit from the text search service as a search result, reading fields on demand
 * from the platform album model that the hit carries. Catalog albums offer extra data, namely
 * content access, playmode eligibility and languages of performance, which other album kinds
 * return as null or empty. Content access is computed on the first call and cached, while the
 * other derived getters rebuild their values each time. The nested AdditionalFields enum names the
 * catalog and library fields a request can ask for, and rejects soccer, podcast and community
 * sources.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.CatalogAlbum;
import com.amazon.music.platform.model.LanguageOfPerformance;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Represents an Album Result from Search.
 */
public final class Album implements ResultItem {

    /**
     * The platform model taken from the hit; every getter reads from it.
     */
    private final com.amazon.music.platform.model.Album mAlbum;
    /**
     * Lazily filled cache for getContentAccess; stays null for albums that are not CatalogAlbum.
     */
    private Set<ContentAccessType> mContentAccess = null;
    private final Map<String, String> mContentInfo;
    private final String mBlockRef;


    /**
     * Package-private, so results are built by search code in this package. The hit's document
     * must be a platform Album, or the cast throws ClassCastException.
     */
    Album(Hit document, Map<String, String> contentInfo) {
        this.mAlbum = (com.amazon.music.platform.model.Album) document.getDocument();
        this.mContentInfo = contentInfo;
        this.mBlockRef = document.getBlockRef();
    }


    /**
     * @return The Album's title.
     */
    public String getTitle() {
        return mAlbum.getTitle();
    }

    /**
     * @return The Album's ASIN if available or null.
     */
    @Nullable
    public String getAsin() {
        return mAlbum.getAsin();
    }

    /**
     * @return The Album's artist's name.
     */
    public String getArtistName() {
        return mAlbum.getArtistName();
    }

    /**
     * @return The Album's artist's ASIN if available or null.
     */
    @Nullable
    public String getArtistAsin() {
        return mAlbum.getArtistAsin();
    }

    /**
     * @return The number of tracks in the album.
     */
    public Integer getTrackCount() {
        return mAlbum.getTrackCount();
    }

    /**
     * @return The content access of the album.
     */
    @Nullable
    public Set<ContentAccessType> getContentAccess() {
        // Computes only once per instance. For a CatalogAlbum, the first call fills the cache and
        // later calls return the same set; for any other album the method returns null.
        if (mAlbum instanceof CatalogAlbum && mContentAccess == null) {
            Set<ContentAccessType> contentAccessTypes = new HashSet<>();
            List<String> contentTiers = mAlbum.getContentTier();
            if (contentTiers != null) {
                // Each recognised tier string adds one access type and unknown strings are
                // ignored. For example, tiers ["PRIME", "UNLIMITED", "OTHER"] give {PRIME,
                // HAWKFIRE}.
                if (contentTiers.contains("PRIME")) {
                    contentAccessTypes.add(ContentAccessType.PRIME);
                }
                if (contentTiers.contains("SONIC_RUSH")) {
                    contentAccessTypes.add(ContentAccessType.SONIC_RUSH);
                }
                if (contentTiers.contains("UNLIMITED")) {
                    contentAccessTypes.add(ContentAccessType.HAWKFIRE);
                }
                if (contentTiers.contains("NIGHTWING")) {
                    contentAccessTypes.add(ContentAccessType.NIGHTWING);
                }
                if (contentTiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                    contentAccessTypes.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
                }
            }
            // EnumSet.copyOf throws IllegalArgumentException on an empty collection that is not an
            // EnumSet, so the empty case uses noneOf instead.
            if (contentAccessTypes.isEmpty()) {
                mContentAccess = EnumSet.noneOf(ContentAccessType.class);
            } else {
                mContentAccess = EnumSet.copyOf(contentAccessTypes);
            }
        }
        return mContentAccess;
    }

    /**
     * @return The image path, or null if none.
     */
    @Nullable
    public String getImage() {
        Art image = mAlbum.getArtOriginal();
        // Only ArtURL art yields a URL; any other Art kind gives null.
        if (image != null && image instanceof ArtURL) {
            return ((ArtURL) image).getArtUrl();
        } else {
            return null;
        }
    }

    @Override
    public Map<String, String> getContentInfo() {
        return mContentInfo;
    }

    @Override
    public String getBlockRef() {
        return mBlockRef;
    }

    /**
     * @return The album's content encodings.
     */
    public List<ContentEncoding> getContentEncoding() {
        // Decoded from the model's raw value on every call.
        return ContentEncodingDecoder.loadFrom(mAlbum.getContentEncoding());
    }

    /**
     * @return The album's playmode eligibility, or null if it is not a catalog album or has none.
     */
    @Nullable
    public PlaymodeEligibility getPlaymodeEligibility() {
        final com.amazon.music.platform.model.Album album = mAlbum;
        if (album instanceof CatalogAlbum) {
            com.amazon.music.platform.model.PlaymodeEligibility playmodeEligibility = ((CatalogAlbum) album).getPlaymodeEligibility();
            // Wrapped in this package's PlaymodeEligibility type; a new wrapper is made on each
            // call.
            return playmodeEligibility == null ? null : new PlaymodeEligibility(playmodeEligibility);
        } else {
            return null;
        }
    }

    /**
     * @return The album's languages of performance, or an empty list if none.
     */
    public List<String> getLanguageOfPerformances() {
        final com.amazon.music.platform.model.Album album = mAlbum;
        if (album instanceof CatalogAlbum) {
            Collection<LanguageOfPerformance> languageOfPerformances = ((CatalogAlbum) album).getLanguageOfPerformances();
            // Null entries are skipped before mapping. The result is a new list on each call, so
            // callers may change it.
            return languageOfPerformances == null ? new ArrayList<>() :
                    languageOfPerformances.stream().filter(Objects::nonNull)
                            .map(LanguageOfPerformance::getLanguageOfPerformance).collect(Collectors.toList());

        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Maps each optional album field to its catalog field name and library field name; only Image
     * names a library field, and the rest pass an empty string.
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {
        Image("artOriginal", "artOriginal"),
        ContentEncoding("contentEncoding", ""),
        PlaymodeEligibilityOnDemand("playmodeEligibility.onDemand", ""),
        PlaymodeEligibilitySFA("playmodeEligibility.sfa", ""),
        PlaymodeEligibilityShuffleType("playmodeEligibility.shuffleType", ""),
        LanguageOfPerformance("languageOfPerformance", "");

        private final String mCatalogField;
        private final String mLibraryField;

        AdditionalFields(String catalogField, String libraryField) {
            mCatalogField = catalogField;
            mLibraryField = libraryField;
        }

        @Override
        public String getCatalogField() {
            return mCatalogField;
        }

        @Override
        public String getLibraryField() {
            return mLibraryField;
        }

        @Override
        public String getSoccerField() {
            // Albums have no soccer, podcast catalog or community field, so this and the two
            // getters below throw UnsupportedOperationException when asked.
            throw new UnsupportedOperationException("There are no soccer albums.");
        }

        @Override
        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog albums.");
        }

        @Override
        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community album.");
        }
    }
}
