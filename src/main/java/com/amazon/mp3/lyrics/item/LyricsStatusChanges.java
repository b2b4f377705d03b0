package com.amazon.mp3.lyrics.item;

import java.util.List;

/**
 * A container that holds statusChanges of lyric
 *
 */
public class LyricsStatusChanges {

    /**
     * paging token used to batch through list of asin status changes
     */
    private String mPagingToken;

    /**
     * Held as a plain string rather than StatusChangeType, so the setter accepts any value,
     * including ones outside UPDATE and TAKEDOWN.
     */
    private String mStatusChangeType;

    /**
     * A list of asins that need to be checked for changes
     */
    private List<String> mAsinList;

    /**
     * Date (epoch time) when the list of asins was calculated
     */
    private long mLastFetchTimestamp;

    /**
     * Gets the paging token for this instance
     *
     * @return pagingToken  the paging token of the song match
     */
    public String getPagingToken() {
       return mPagingToken;
    }

    /**
     * Sets the paging token for this instance
     *
     * @param pagingToken  the paging token of the song match
     */
    public void setPagingToken(final String pagingToken) {
        this.mPagingToken = pagingToken;
    }

    /**
     * Sets the status change type for this instance
     *
     * @param statusChangeType the status change type of the song match
     */
    public void setStatusChangeType(final String statusChangeType) {
        this.mStatusChangeType = statusChangeType;
    }

    /**
     * Gets the asins for this instance
     *
     * @return asinList  the list of asins of the song match
     */
    public List<String> getAsinList() {
       // Returns the stored list reference, which is null until setAsinList is called.
       return mAsinList;
    }

    /**
     * Sets the list of asins for this instance
     *
     * @param asinList the asins of the song match
     */
    public void setAsinList(final List<String> asinList) {
        this.mAsinList = asinList;
    }

    /**
     * Gets the list fetch timestamp for this instance.
     *
     * @return listFetchTimestamp the time when the list of asins was derived from the server
     */
    public long getLastFetchTimestamp() {
        // Zero until setLastFetchTimestamp is called.
        return mLastFetchTimestamp;
    }

    /**
     * Sets the list fetch time for this instance.
     *
     * @param listFetchTimestamp the time when the list of asins was derived from the server
     */
    public void setLastFetchTimestamp(long listFetchTimestamp) {
        this.mLastFetchTimestamp = listFetchTimestamp;
    }

    /**
     * Each constant's toString returns a field that equals its own name, e.g. TAKEDOWN gives
     * "TAKEDOWN".
     */
    public enum StatusChangeType {
        UPDATE("UPDATE"),
        TAKEDOWN("TAKEDOWN");

        private final String mField;

        StatusChangeType(String field) {
            this.mField = field;
        }

        @Override
        public String toString() {
            return mField;
        }
    }
}
