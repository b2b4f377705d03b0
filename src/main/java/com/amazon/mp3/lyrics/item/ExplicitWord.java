package com.amazon.mp3.lyrics.item;

/**
 * The character range of an explicit word within a lyrics line.
 */
public class ExplicitWord {
    private final int mStartIndex;
    private final int mEndIndex;

    public ExplicitWord(int startIndex, int endIndex) {
        mStartIndex = startIndex;
        mEndIndex = endIndex;
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public int getEndIndex() {
        return mEndIndex;
    }
}
