/*
 * Wraps one live-sports program hit as a SportsItem, reading title, cover image, link and start
 * time from the hit's document and keeping the hit's block reference and page-level content info.
 * The nested enum exposes a single requestable field for the soccer field source and throws for
 * every other source.
 */
package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.model.LiveSportsImageElement;
import com.amazon.music.platform.model.LiveSportsProgram;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Program implements SportsItem {
    private final LiveSportsProgram mProgram;
    private final Map<String, String> mContentInfo;
    private final String mBlockRef;
    private Set<ContentAccessType> mContentAccess = null;

    /**
     * Casts the hit document to LiveSportsProgram, so a hit carrying another document type fails
     * here with ClassCastException.
     */
    Program(Hit hit, Map<String, String> contentInfo) {
        this.mProgram = (LiveSportsProgram)hit.getDocument();
        this.mContentInfo = contentInfo;
        this.mBlockRef = hit.getBlockRef();
    }

    public String getTitle() {
        return this.mProgram.getTitle();
    }

    @Nullable
    public String getImage() {
        String result = null;
        // The checks run in order: image map present, PROGRAM_COVER key present, cover list
        // non-empty; any miss leaves the result null.
        if (this.mProgram.getLiveSportsImages() != null && this.mProgram.getLiveSportsImages().containsKey("PROGRAM_COVER") && !((List)this.mProgram.getLiveSportsImages().get("PROGRAM_COVER")).isEmpty()) {
            // Only the first cover is used, so a list of three covers yields the URL of the first
            // one.
            result = ((LiveSportsImageElement)((List)this.mProgram.getLiveSportsImages().get("PROGRAM_COVER")).get(0)).getUrl();
        }
        return result;
    }

    public String getLink() {
        return this.mProgram.getProgramLink();
    }

    public Date getStartTime() {
        return this.mProgram.getStartTime();
    }

    public Map<String, String> getContentInfo() {
        return this.mContentInfo;
    }

    public String getBlockRef() {
        return this.mBlockRef;
    }

    public static enum AdditionalFields implements com.amazon.music.search.AdditionalFields {
        /**
         * The single field, which maps to the soccer field name "image".
         */
        Image("image");

        private final String mSoccerField;

        AdditionalFields(String soccerField) {
            this.mSoccerField = soccerField;
        }

        /**
         * Every getter except getSoccerField throws UnsupportedOperationException, so this field
         * can be requested only from the soccer source.
         */
        public String getCatalogField() {
            throw new UnsupportedOperationException("There are no catalog music programs.");
        }

        public String getLibraryField() {
            throw new UnsupportedOperationException("There are no customer created programs.");
        }

        public String getSoccerField() {
            return this.mSoccerField;
        }

        public String getPodcastCatalogField() {
            throw new UnsupportedOperationException("There are no podcast catalog music programs.");
        }

        public String getCommunityField() {
            throw new UnsupportedOperationException("There are no community music programs.");
        }
    }


}
