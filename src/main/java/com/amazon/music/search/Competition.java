/*
 * Wraps one live sports competition search hit, reading its name, link and cover image from the
 * platform competition document. It returns the block reference and content info given at
 * construction unchanged. The nested enum lists the single extra field a request can ask for. That
 * enum answers only for the soccer source and throws for all the others.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.platform.model.LiveSportsCompetition;
import com.amazon.music.platform.model.LiveSportsImageElement;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.List;
import java.util.Map;

/**
 * Represents a competition search result.
 */
public final class Competition implements SportsItem {

    private final LiveSportsCompetition mCompetition;
    private final Map<String, String> mContentInfo;
    private final String mBlockRef;

    Competition(final Hit hit, final Map<String, String> contentInfo) {
        // The cast throws ClassCastException unless the hit's document is a LiveSportsCompetition,
        // so only competition hits may be passed in.
        mCompetition = (LiveSportsCompetition) hit.getDocument();
        mContentInfo = contentInfo;
        mBlockRef = hit.getBlockRef();
    }

    /**
     * @return the title of this search result, corresponding to the
     * name of the competition.
     */
    public String getTitle() {
        return mCompetition.getName();
    }

    @Nullable
    public String getImage() {
        // The URL comes from the first element of the PROGRAM_COVER list in the images map. Null
        // is returned when the map is absent, the key is missing or the list is empty. The raw
        // casts assume the list holds LiveSportsImageElement entries.
        if (mCompetition.getLiveSportsImages() != null
            && mCompetition.getLiveSportsImages().containsKey("PROGRAM_COVER")
            && !((List) mCompetition.getLiveSportsImages().get("PROGRAM_COVER")).isEmpty()) {
            return ((LiveSportsImageElement) ((List) mCompetition.getLiveSportsImages()
                               .get("PROGRAM_COVER")).get(0)).getUrl();
        }
        return null;
    }

    /**
     * @return The competition link url.
     */
    public String getLink() {
        return mCompetition.getCompetitionLink();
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
     * Enumeration of additional metadata fields to retrieve for a Competition result.
     */
    public enum AdditionalFields implements com.amazon.music.search.AdditionalFields {

        /**
         * The only requestable extra field, sent to the soccer source as "image".
         */
        Image("image");

        private final String mSoccerField;

        AdditionalFields(final String soccerField) {
            mSoccerField = soccerField;
        }

        /**
         * Competitions exist only in the soccer source, so every getter for another source throws
         * UnsupportedOperationException.
         */
        @Override
        public String getCatalogField() {
            throw new UnsupportedOperationException("There are no catalog music competitions.");
        }

        @Override
        public String getLibraryField() {
            throw new UnsupportedOperationException("There are no customer created competitions.");
        }

        @Override
        public String getSoccerField() {
            return mSoccerField;
        }

        @Override
        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog competitions.");
        }

        @Override
        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community competitions.");
        }
    }

}
