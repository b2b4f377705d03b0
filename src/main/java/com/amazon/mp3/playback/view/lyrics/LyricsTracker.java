package com.amazon.mp3.playback.view.lyrics;

import com.amazon.mp3.lyrics.item.Lyrics;
import com.amazon.mp3.lyrics.item.LyricsLine;

import java.util.List;

class LyricsTracker {

    private Lyrics mLyrics = null;
    private int mCurrentPos = 0;

    public LyricsTracker() {

    }

    public LyricsTracker(Lyrics lyrics) {
        mLyrics = lyrics;
    }

    public int findPositionFromTime(long time) {
        if (mLyrics == null || time == 0) {
            return 0;
        }

        int pos = mCurrentPos;
        LyricsLine currentLine = getLine(pos++);
        LyricsLine lineInNext = getLine(pos);
        long currentLineStartTime = currentLine.getStartTime();
        if (time >= currentLineStartTime) {

            // check whether the next line has not been reached yet or there is no next line
            if (lineInNext == null || time < lineInNext.getStartTime()) {
                return mCurrentPos;
            } else if (time < lineInNext.getEndTime() - 1) {
                mCurrentPos = pos;
                return pos;
            }

        } else if (mCurrentPos == 0) {
            // make sure that first line is returned at beginning
            return 0;
        }

        // find position by applying binary search
        mCurrentPos = binarySearchPosition(mLyrics.getLines(), time);
        return mCurrentPos;
    }

    private LyricsLine getLine(int i) {
        if (i >= mLyrics.getLines().size()) {
            return null;
        }

        return mLyrics.getLines().get(i);
    }

    private int binarySearchPosition(List<LyricsLine> lines, long time) {
        if (lines == null || lines.size() == 0) {
            return 0;
        }

        int lo = 0;
        int hi = lines.size() - 1;
        while (lo <= hi) {
            // Key is in a[lo..hi] or not present.
            final int mid = (lo + hi) / 2;
            final int nextMid = mid + 1;

            // get starting time of current line and ending time of current line
            long currentMidStartTime = lines.get(mid).getStartTime();
            long currentMidEndTime = (nextMid < lines.size() ? lines.get(nextMid).getStartTime() : Long.MAX_VALUE) - 1; // subtracting 1 to provide gap between system's trigger time

            // if time is less than starting time of current line, then search in the left part
            if (time < currentMidStartTime) {
                hi = mid - 1;
            // if time is bigger than ending time of current line, then search in the right part
            } else if (time > currentMidEndTime) {
                lo = nextMid;
            // other wise this is current line
            } else {
                return mid;
            }
        }
        // Reached only when time is before the first line's start, or if the lines are not sorted.
        return 0;
    }
}
