package com.amazon.mp3.prime.browse;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one int per fragment tag, in a preferences file named after that tag.
 */
public class PersistentScrollPositionHandler {
    private final Context mContext;
    private final String mFragmentTag;
    private final String mScrollPositionKey;

    public PersistentScrollPositionHandler(final Context context,
                                           final String fragmentTag) {
        mContext = context;
        mFragmentTag = fragmentTag;
        // For example, tag "home" stores under key "home_key_scroll_position" in the preferences
        // file "home".
        mScrollPositionKey = fragmentTag + "_key_scroll_position";
    }

    /**
     * Returns the last scroll position saved for the fragment
     *
     * @return integer representing the last scroll position or
     * 0 if not found
     */
    public int getLastScrollPosition() {
        // Returns 0 when nothing has been saved yet, which cannot be told apart from a saved
        // position of 0.
        return mContext.getSharedPreferences(mFragmentTag, Context.MODE_PRIVATE)
                .getInt(mScrollPositionKey, 0);
    }

    /**
     * Sets the last scroll position for the fragment
     *
     * @param scrollPosition position to be overwritten in preferences
     */
    public void setLastScrollPosition(final int scrollPosition) {
        final SharedPreferences.Editor editor = mContext.
                getSharedPreferences(mFragmentTag, Context.MODE_PRIVATE).edit();
        editor.putInt(mScrollPositionKey, scrollPosition);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this already sees the new value.
        editor.apply();
    }
}
