/*
 * Wraps one artist hit from the text search service as a search result, reading name, ASIN and art
 * from the platform artist model that the hit carries. Content access is available only for
 * catalog artists; it is computed on the first call and cached for later calls. AdditionalFields
 * lists the one optional artist field, Image, and rejects soccer, podcast and community sources.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.CatalogArtist;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Represents an Artist Result from Search.
 */
public final class Artist implements ResultItem {

    /**
     * The platform model taken from the hit; every getter reads from it.
     */
    private final com.amazon.music.platform.model.Artist mArtist;
    private final String mBlockRef;
    private final Map<String, String> mContentInfo;
    /**
     * Cache for getContentAccess; stays null for artists that are not CatalogArtist, and null is
     * also what the method returns for them.
     */
    private Set<ContentAccessType> mContentAccess = null;


    /**
     * The hit's document must be a platform Artist, or the cast throws ClassCastException.
     */
    Artist(Hit document, Map<String, String> contentInfo) {
        this.mArtist = (com.amazon.music.platform.model.Artist) document.getDocument();
        this.mContentInfo = contentInfo;
        this.mBlockRef = document.getBlockRef();
    }


    /**
     * @return The Artist's name.
     */
    public String getName() {
        return mArtist.getName();
    }

    /**
     * @return The Artist's ASIN if available or null.
     */
    @Nullable
    public String getAsin() {
        return mArtist.getAsin();
    }

    /**
     * @return The Artist's content access if available or null.
     */
    @Nullable
    public Set<ContentAccessType> getContentAccess() {
        // The first call on a CatalogArtist fills the cache from its content tiers, and later
        // calls return the same set.
        if (mArtist instanceof CatalogArtist && mContentAccess == null) {
            Set<ContentAccessType> contentAccessTypes = new HashSet<>();
            List<String> contentTiers = ((CatalogArtist) mArtist).getContentTier();
            if (contentTiers != null) {
                // Each listed tier adds one access type and other strings add nothing. For
                // example, ["SONIC_RUSH", "UNLIMITED"] gives {SONIC_RUSH, HAWKFIRE}.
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
            // copyOf rejects an empty collection that is not an EnumSet, so the empty case uses
            // noneOf.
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
        Art image = mArtist.getArtOriginal();
        // Art that is not an ArtURL yields null rather than a path.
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
     * Image is the only optional artist field, and it uses the same name for catalog and library.
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {
        Image("artOriginal", "artOriginal");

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
            // Artists have no soccer, podcast catalog or community field, so this and the two
            // getters below throw UnsupportedOperationException.
            throw new UnsupportedOperationException("There are no soccer artists.");
        }

        @Override
        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog artists.");
        }

        @Override
        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community artists.");
        }
    }
}
