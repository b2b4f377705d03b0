/*
 * Mutable holder for one lyric line: its text, start and end times, a selection flag, and explicit
 * words added one at a time.
 */
package com.amazon.mp3.lyrics.item;

import java.util.ArrayList;
import java.util.Collection;

public class LyricsLine {
    private long mStartTime;
    private long mEndTime;
    private String mLine;
    /**
     * Null until the first addExplicitWord call creates the list.
     */
    private Collection<ExplicitWord> mExplicitWords;
    private boolean islineSelected = false;

    public boolean isLineSelected() {
        return islineSelected;
    }

    public void setLineSelected(boolean isLineSelected) {
        this.islineSelected = isLineSelected;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    public String getLine() {
        return mLine;
    }

    public void setLine(String line) {
        this.mLine = line;
    }

    public void addExplicitWord(ExplicitWord word) {
        // The list is created lazily, so lines without explicit words never allocate one.
        if (mExplicitWords == null) {
            mExplicitWords = new ArrayList<>();
        }

        mExplicitWords.add(word);
    }

    @Override
    public String toString() {
        // Yields an empty string rather than null when no text has been set.
        if (mLine != null) {
            return mLine;
        }

        return "";
    }
}
