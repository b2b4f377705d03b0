package com.amazon.mp3.lyrics.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A container holding the lyrics information
 */
public class Lyrics {
    /**
     * The list of lines containing the lyrics
     */
    private List<LyricsLine> mLines = new ArrayList<LyricsLine>();

    /**
     * The time the lyrics was updated.
     */
    private long mLastUpdated;

    /**
     * The time the lyrics was last used.
     */
    private long mLastViewed;

    /**
     * The hash to perform a match on the song.
     */
    private long mMatchHash;

    /**
     * The copyrights for lyrics in this object.
     */
    private String[] mCopyrights;

    /**
     * The writers of the lyrics in this object.
     */
    private String[] mWriter;

    /**
     * The external ID of the lyrics in this object.
     */
    private String mExternalId;

    /**
     * The explicit status of the lyrics in this object.
     */
    private ExplicitStatus mExplicitStatus;

    /**
     * The view count for the lyrics in this object.
     */
    private int mViewCount;

    /**
     * The source for the lyrics in this object.
     */
    private String mSource;

    /**
     * The asin for the lyrics in this object.
     */
    private String mAsin;

    /**
     * The fetch time of the lyrics in this object.
     */
    private long mFetchDate;

    /**
     * The markeplace for the lyrics in this object.
     */
    private String mMarketplace;

    /**
     * Whether or not the lyrics can be shared or not
     */
    private LyricsSharingConfig mLyricsSharingConfig;

    /**
     * Get a List of displayable lines
     *
     * @return list of LyricsLine containing the lyrics.
     */
    public List<LyricsLine> getLines() {
        // Returns the live list, not a copy. Callers' changes show up here and are wiped by
        // clear().
        return mLines;
    }

    /**
     * Sets a List of lines for display.
     *
     * @param lines list of LyricsLine containing the lyrics.
     */
    public void setLines(List<LyricsLine> lines) {
        // Stores the reference as given. A null or unmodifiable list here makes a later clear()
        // throw, because clear() calls mLines.clear().
        this.mLines = lines;
    }

    /**
     * Get an array of String of the copyright for lyrics.
     *
     * @return String[] with the copyright of lyrics.
     */
    public String[] getCopyrights() {
        // The array is returned as stored, so element changes by a caller alter this object.
        return mCopyrights;
    }

    /**
     * Sets the copyright array for lyrics
     *
     * @param copyright String[] with the copyright of lyrics.
     */
    public void setCopyrights(String[] copyright) {
        this.mCopyrights = copyright;
    }

    /**
     * Get an array of String of writer for the lyrics.
     *
     * @return String[] with the writer of lyrics.
     */
    public String[] getWriter() {
        return mWriter;
    }

    /**
     * Sets the writer array for lyrics
     *
     * @param writer String[] with the writer of lyrics.
     */
    public void setWriter(String[] writer) {
        this.mWriter = writer;
    }

    /**
     * Sets the external Id for lyrics
     *
     * @param externalId String for the external Id of lyrics.
     */
    public void setExternalId(String externalId) {
        this.mExternalId = externalId;
    }

    /**
     * Sets the explicit status for lyrics
     *
     * @param explicitStatus the explicit status of lyrics.
     */
    public void setExplicitStatus(ExplicitStatus explicitStatus) {
        this.mExplicitStatus = explicitStatus;
    }
    /**
     * Get the view count for lyrics
     *
     * @return int with the view count
     */
    public int getViewCount() {
        return mViewCount;
    }

    /**
     * Sets the view count of lyrics
     *
     * @param viewCount the view count of the lyrics
     */
    public void setViewCount(int viewCount) {
        this.mViewCount = viewCount;
    }

    /**
     * Get the source for lyrics
     *
     * @return String with the source of the lyrics
     */
    public String getSource() {
        return mSource;
    }

    /**
     * Sets the source of lyrics
     *
     * @param source the location where the lyrics came from
     */
    public void setSource(String source) {
        this.mSource = source;
    }
    /**
     * Get the asin for lyrics
     *
     * @return String with the asin of the lyrics
     */
    public String getAsin() {
        return mAsin;
    }

    /**
     * Sets the asin of lyrics
     *
     * @param asin the asin where the lyrics came from
     */
    public void setAsin(String asin) {
        this.mAsin = asin;
    }

    /**
     * Get the marketplace for lyrics
     *
     * @return String with the marketplace of the lyrics
     */
    public String getMarketplace() {
        return mMarketplace;
    }

    /**
     * Sets the marketplace of lyrics
     *
     * @param marketplace the marketplace where the lyrics came from
     */
    public void setMarketplace(String marketplace) {
        this.mMarketplace = marketplace;
    }

    public void setLyricsSharingConfig(LyricsSharingConfig lyricsSharingConfig) {
        this.mLyricsSharingConfig = lyricsSharingConfig;
    }

    /**
     * Returns null when no sharing config has been set, so callers must tell null from false
     * before unboxing.
     */
    public Boolean isLyricsSharable() {
        if(mLyricsSharingConfig == null) {
            return null;
        }

        return mLyricsSharingConfig.isLyricsSharable();
    }

    /**
     * Clears the properties of this lyrics instance.
     */
    public void clear() {
        // Every field goes back to its default. The explicit status becomes null, not UNKNOWN.
        mMatchHash = 0L;
        mAsin = null;
        mCopyrights = null;
        mExplicitStatus = null;
        mExternalId = null;
        mLastUpdated = 0L;
        mLastViewed = 0L;
        // The line list is emptied in place rather than replaced, so a list obtained earlier from
        // getLines() is emptied as well.
        mLines.clear();
        mMarketplace = null;
        mSource = null;
        mViewCount = 0;
        mWriter = null;
        mFetchDate = 0L;
        mLyricsSharingConfig = null;
    }
}
