/*
 * Maps alphabet letters to row positions in a sorted cursor column, and maps rows back to letters,
 * for list fast-scrolling. Letter positions are cached in a sparse map. On a cache miss, the
 * search window is first bounded by the nearest cached neighbours, then narrowed by fixed-stride
 * probes, then binary-searched. The indexer observes its cursor, and any change empties the cache.
 * Lookups move the shared cursor but restore its position before returning.
 */
package com.amazon.mp3.util;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.util.SparseIntArray;
import android.widget.SectionIndexer;

import java.text.Collator;

public class WindowedAlphabetIndexer extends DataSetObserver implements SectionIndexer {
    protected int mColumnIndex;
    private String[] mAlphabetArray;
    private int mAlphabetLength;
    protected CharSequence mAlphabet;
    /**
     * Letter (as char key) to first row position. Integer.MIN_VALUE marks a missing entry, since
     * no real position is negative.
     */
    private SparseIntArray mAlphaMap;
    protected Cursor mDataCursor;
    private Collator mCollator;

    public WindowedAlphabetIndexer(Cursor cursor, int sortedColumnIndex, CharSequence alphabet) {
        this.mDataCursor = cursor;
        this.mColumnIndex = sortedColumnIndex;
        this.mAlphabet = alphabet;
        this.mAlphabetLength = alphabet.length();
        this.mAlphabetArray = new String[this.mAlphabetLength];
        for (int i = 0; i < this.mAlphabetLength; i++) {
            this.mAlphabetArray[i] = Character.toString(this.mAlphabet.charAt(i));
        }
        this.mAlphaMap = new SparseIntArray(this.mAlphabetLength);
        if (cursor != null) {
            // Registering lets onChanged and onInvalidated drop stale positions. With a null
            // cursor, position lookups just return 0.
            cursor.registerDataSetObserver(this);
        }
        this.mCollator = Collator.getInstance();
        // Strength 0 is Collator.PRIMARY: case and accents are ignored, so 'a', 'A' and 'á' all
        // match section 'A'.
        this.mCollator.setStrength(0);
    }

    public Object[] getSections() {
        return this.mAlphabetArray;
    }

    /**
     * Collates only the first character of the row value against the whole section string. Null or
     * whitespace-only values on either side become a single space.
     */
    protected int compare(String mString, String constructString) {
        String firstCharacter = StringUtil.isNullOrWhiteSpaces(mString) ? " " : mString.substring(0, 1);
        String secondCharacter = StringUtil.isNullOrWhiteSpaces(constructString) ? " " : constructString;
        return this.mCollator.compare(firstCharacter, secondCharacter);
    }

    public int getPositionForSection(int sectionIndex) {
        int position = 0;
        SparseIntArray mAlphaMap = this.mAlphaMap;
        Cursor mDataCursor = this.mDataCursor;
        // Section 0, and empty or absent data, map to position 0 with no search.
        if (mDataCursor != null &&
                mDataCursor.getCount() > 0 &&
                mAlphabet != null && sectionIndex > 0) {
            if (sectionIndex >= mAlphabetLength) {
                sectionIndex = mAlphabetLength - 1;
            }
            int savedCursorPosition = mDataCursor.getPosition();
            int count = mDataCursor.getCount();
            // Probe stride is about one letter's share of rows. For example, 260 rows over 26
            // letters gives 10, and fewer rows than letters still gives 1.
            int max = Math.max(count / mAlphabetLength, 1);
            char charAt = mAlphabet.charAt(sectionIndex);
            String characterString = Character.toString(charAt);
            int cachedPosition = mAlphaMap.get(charAt, Integer.MIN_VALUE);
            if (Integer.MIN_VALUE != cachedPosition) {
                return cachedPosition;
            }
            // The window starts as [0, count). The steps must run in this order: cached neighbours
            // tighten the window before the stride pass and the binary search use it.
            IndexWalker indexWalker = new IndexWalker(0, count);
            indexWalker.checkSectionPositions(sectionIndex);
            indexWalker.narrowSearchRange(max, mDataCursor, characterString);
            position = indexWalker.findPosition(mDataCursor, characterString);
            mAlphaMap.put(charAt, position);
            // A cache hit returns before the cursor moves, so the position only needs restoring
            // here.
            mDataCursor.moveToPosition(savedCursorPosition);
        }
        return position;
    }

    /**
     * Returns the first letter whose primary collation key equals the row's first character. Blank
     * rows, and rows starting outside the alphabet, fall into section 0.
     */
    public int getSectionForPosition(int position) {
        int currentPosition = this.mDataCursor.getPosition();
        this.mDataCursor.moveToPosition(position);
        String string = this.mDataCursor.getString(this.mColumnIndex);
        this.mDataCursor.moveToPosition(currentPosition);
        int i = 0;
        while (i < this.mAlphabetLength) {
            if (compare(string, Character.toString(this.mAlphabet.charAt(i))) == 0) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public void onChanged() {
        super.onChanged();
        this.mAlphaMap.clear();
    }

    public void onInvalidated() {
        super.onInvalidated();
        this.mAlphaMap.clear();
    }

    class IndexWalker {
        int mStart;
        int mEnd;

        IndexWalker(int start, int end) {
            this.mStart = start;
            this.mEnd = end;
        }

        /**
         * Uses the column's sort order: an earlier letter's cached position becomes mStart and a
         * later letter's becomes mEnd.
         */
        void checkSectionPositions(int sectionIndex) {
            // find previous cached position
            SparseIntArray sparseIntArray = WindowedAlphabetIndexer.this.mAlphaMap;
            for (int i = sectionIndex - 1; i >= 0; i--) {
                int charAt = sparseIntArray.get(WindowedAlphabetIndexer.this.mAlphabet.charAt(i), Integer.MIN_VALUE);
                if (charAt != Integer.MIN_VALUE) {
                    this.mStart = Math.abs(charAt);
                    break;
                }
            }

            // find next cached position
            for (int i = sectionIndex + 1; i < WindowedAlphabetIndexer.this.mAlphabetLength; i++) {
                int charAt = sparseIntArray.get(WindowedAlphabetIndexer.this.mAlphabet.charAt(i), Integer.MIN_VALUE);
                if (charAt != Integer.MIN_VALUE) {
                    this.mEnd = Math.abs(charAt);
                    break;
                }
            }
        }

        /**
         * Probes every leap rows from mStart. A row sorting before the target advances mStart to
         * that row. The first row that doesn't sort before it sets mEnd and stops. A null value
         * steps back one row, and the pass gives up at row 0. With leap 10 and target 'C', if rows
         * 10 and 20 sort before 'C' and row 30 doesn't, the window becomes [20, 30).
         */
        void narrowSearchRange(int leap, Cursor cursor, String targetLetter) {
            if (leap > 0) {
                int i = this.mStart;
                while (true) {
                    i += leap;
                    while (true) {
                        if (i >= this.mEnd) {
                            return;
                        } else {
                            cursor.moveToPosition(i);
                            String string = cursor.getString(WindowedAlphabetIndexer.this.mColumnIndex);
                            if (string != null) {
                                if (WindowedAlphabetIndexer.this.compare(string, targetLetter) < 0) {
                                    this.mStart = i;
                                    break;
                                } else {
                                    this.mEnd = i;
                                }
                            } else if (i == 0) {
                                return;
                            } else {
                                i--;
                            }
                        }
                    }
                }
            }
        }

        /**
         * Lower-bound binary search for the first row that collates equal to or after the target.
         * An equal row only shrinks mEnd, so earlier matches are still found. The search returns
         * once the match sits at mStart. Returns count if every row sorts before the target, and
         * null rows step back one.
         */
        int findPosition(Cursor cursor, String targetLetter) {
            int count = cursor.getCount();
            int i = (this.mEnd + this.mStart) / 2;
            while (i < this.mEnd && i >= 0) {
                cursor.moveToPosition(i);
                String string = cursor.getString(WindowedAlphabetIndexer.this.mColumnIndex);
                if (string != null) {
                    int compare = WindowedAlphabetIndexer.this.compare(string, targetLetter);
                    if (compare != 0) {
                        if (compare < 0) {
                            this.mStart = i + 1;
                            if (this.mStart >= count) {
                                return count;
                            }
                        } else {
                            this.mEnd = i;
                        }
                    } else if (this.mStart == i) {
                        return i;
                    } else {
                        this.mEnd = i;
                    }
                    i = (this.mStart + this.mEnd) / 2;
                } else if (i == 0) {
                    return i;
                } else {
                    i--;
                }
            }
            return i;
        }
    }
}
