package com.amazon.music.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.music.platform.model.CatalogStation;
import com.amazon.music.platform.model.ParentalControls;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Represents an {@link ResultType#Catalog} item of a station. */
public final class Station implements ResultItem {
    /** Station as Tenzing document to interact with. */
    private final CatalogStation mStation;
    /** The content info associated with this item. */
    private final Map<String, String> mContentInfo;
    /** BlockRef. */
    private final String mBlockRef;
    /** Tiers of Accessibility. */
    private Set<ContentAccessType> mContentAccess = null;

    /**
     * The hit's document must be a CatalogStation; any other type fails the cast with
     * ClassCastException. The block reference is taken from the hit, not the document.
     */
    Station(@NonNull final Hit hit, @NonNull final Map<String, String> contentInfo) {
      mStation = (CatalogStation) hit.getDocument();
      mContentInfo = contentInfo;
      mBlockRef = hit.getBlockRef();
    }

    /**
     * Returns the title of the station.
     *
     * @return The title.
     */
    @NonNull
    public String getTitle() {
      return mStation.getTitle();
    }

    /**
     * Returns the station key associated with this item.
     *
     * @return The station key.
     */
    @NonNull
    public String getStationKey() {
      return mStation.getStationKey();
    }

    /**
     * Computed on the first call and cached afterwards. A null tier list is treated as empty, and
     * tier strings not listed here are ignored. For example, ["PRIME", "UNLIMITED", "X"] gives
     * {PRIME, HAWKFIRE}.
     */
    @NonNull
    public Set<ContentAccessType> getContentAccess() {
        if (mContentAccess == null) {
            HashSet<ContentAccessType> accessTypes = new HashSet<>();
            List<String> tiers = mStation.getContentTier();
            if (tiers == null) {
                tiers = new ArrayList<>();
            }
            if (tiers.contains("PRIME")) {
                accessTypes.add(ContentAccessType.PRIME);
            }
            if (tiers.contains("SONIC_RUSH")) {
                accessTypes.add(ContentAccessType.SONIC_RUSH);
            }
            if (tiers.contains("UNLIMITED")) {
                // The tier string "UNLIMITED" maps to HAWKFIRE, not to a constant of the same
                // name.
                accessTypes.add(ContentAccessType.HAWKFIRE);
            }
            if (tiers.contains("NIGHTWING")) {
                accessTypes.add(ContentAccessType.NIGHTWING);
            }
            if (tiers.contains("NIGHTWING_ONDEMAND_PLAYABLE")) {
                accessTypes.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
            }
            // EnumSet.copyOf throws IllegalArgumentException for an empty non-EnumSet collection,
            // so an empty result needs noneOf instead.
            if (accessTypes.isEmpty()) {
                mContentAccess = EnumSet.noneOf(ContentAccessType.class);
            } else {
                mContentAccess = EnumSet.copyOf(accessTypes);
            }
        }
        return mContentAccess;
    }

    /**
     * Returns the image for this item.
     *
     * @return The image.
     */
    @Nullable
    public String getImage() {
      // Returns null when there is no original art, or when the art is not an ArtURL.
      final Art art = mStation.getArtOriginal();
      if (art != null && art instanceof ArtURL) {
        return ((ArtURL) art).getArtUrl();
      }
      return null;
    }

    /**
     * Returns the content info associated with this item.
     *
     * @return The content info.
     */
    @NonNull
    @Override
    public Map<String, String> getContentInfo() {
      return mContentInfo;
    }

    /** Whether the station has explicit language */
    public boolean isExplicit() {
      ParentalControls parentalControls = mStation.getParentalControls();
      // A station without parental controls counts as not explicit.
      return parentalControls != null && parentalControls.isHasExplicitLanguage();
    }

    /**
     * Returns the block reference associated with this item.
     *
     * @return The block reference.
     */
    @NonNull
    @Override
    public String getBlockRef() {
      return mBlockRef;
    }

    /**
     * Only the catalog field exists for stations. Every other field source throws
     * UnsupportedOperationException, so these fields may be requested only in catalog station
     * searches.
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {
        /** Fetches the image for the station. */
        Image("artOriginal");
    
        /** Field passed to the catalog service. */
        private final String mCatalogField;
    
        /** 
        * Defines an image field. 
        *
        * @param backingField The field passed to the catalog service
        */
        AdditionalFields(@NonNull final String backingField) {
          mCatalogField = backingField;
        }
    
        @NonNull
        @Override
        public String getCatalogField() {
          return mCatalogField;
        }

        @NonNull
        @Override
        public String getLibraryField() {
          throw new UnsupportedOperationException("There are no customer created stations.");
        }

        @NonNull
        @Override
        public String getSoccerField() {
          throw new UnsupportedOperationException("There are no music soccer stations.");
        } 

        @NonNull
        @Override
        public String getPodcastCatalogField() {
          throw new UnsupportedOperationException("There are no podcast catalog soccer stations.");
        }

        @NonNull
        @Override
        public String getCommunityField() {
          throw new UnsupportedOperationException("There are no community station.");
        }
      }
}
