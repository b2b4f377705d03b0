package com.amazon.mp3.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.amazon.music.curate.R;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A class with static utility methods for string checking, manipulation and conversion
 */
public class StringUtil {
    private static final String TAG = StringUtil.class.getSimpleName();

    public static final Pattern SPLIT_CSV = Pattern.compile("\\s*,\\s*");

    private static final Pattern ACCENT_TRIM_PATTERN = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    private static final Pattern NUMBER_EXTRACT_PATTERN = Pattern.compile("\\d+");

    private static final String[] COMMON_PREFIX = new String[] {
            "THE ", "A "
    };

    private static final String[] COMMON_WORDS = new String[] {
        "  ", " THE ", " A "
    };

    private static final Map<String, String> sNormalizeCache = new LruHashMap<>(1000);
    private static final HashMap<Long, String> sFormattedTimeCache = new LruHashMap<>(500);

    public static void clearFormattedTimeCache() {
        sFormattedTimeCache.clear();
    }

    public static void clearNormalizeCache() {
        sNormalizeCache.clear();
    }

    public static String getCachedFormattedTime(final long msec) {
        // Zero and negative durations show as "0:00".
        if (msec <= 0) {
            return "0:00";
        }

        String formatted;
        final long s = msec / 1000;
        // Cached by whole seconds. For example, 125,400 ms gives key 125 and "2:05". Minutes never
        // roll over into hours, so 3,725,000 ms gives "62:05".
        formatted = sFormattedTimeCache.get(s);
        if (formatted == null) {
            final long m = msec / (1000 * 60);
            final long sec = (msec % (1000 * 60)) / 1000;
            formatted = String.format(Locale.US, "%d:%02d", m, sec);
            sFormattedTimeCache.put(s, formatted);
        }

        return formatted;
    }

    /**
     * @param str the string to be examined
     *
     * @return true if {@code str} is null or {@code str} consists of all spaces, false otherwise.
     */
    public static boolean isNullOrWhiteSpaces(@Nullable String str) {
        // getTrimmedLength also skips tabs, newlines and other control characters, not only
        // spaces.
        return (str == null || TextUtils.getTrimmedLength(str) <= 0);
    }

    public static String unAccent(String s) {
        // NFD splits accented letters into a base letter plus combining marks, and the pattern
        // then drops the marks, e.g. "É" becomes "E".
        final String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
        return ACCENT_TRIM_PATTERN.matcher(temp).replaceAll("");
    }

    public static String normalize(String input, String punctuationReplacement, String spaceReplacement, String[] commonPrefixes, String[] commonWords) {
        if (input == null) {
            Log.warning(TAG, "Failing to normalize string as it is null.");
            return null;
        }

        // The cache key is only the input string, not the other arguments, so every caller sharing
        // this cache must pass the same replacement and word lists.
        String normalized = sNormalizeCache.get(input);

        if (normalized != null) {
            return normalized;
        }

        // Locale.US keeps upper-casing the same whatever the device locale is.
        String upperCase = input.trim().toUpperCase(Locale.US);
        if( punctuationReplacement != null ) {
            upperCase = upperCase.replaceAll(punctuationReplacement, spaceReplacement);
        }
        final StringBuilder stringBuilder = new StringBuilder(upperCase);
        if (commonPrefixes != null) {
            // Prefixes are tried in order against the shrinking string, so "THE A X" loses both
            // and becomes "X".
            for (String prefix : commonPrefixes) {
                if (stringBuilder.indexOf(prefix) == 0) {
                    stringBuilder.replace(0, prefix.length(), "");
                }
            }
        }

        if (commonWords != null) {
            // Example: "The Beatles, Live!" becomes "THE BEATLES  LIVE " after punctuation,
            // "BEATLES  LIVE " after the prefix, "BEATLES LIVE " after the double space collapses,
            // and "BEATLES LIVE" after trimming.
            for (String word : commonWords) {
                int loc = -1;
                loc = stringBuilder.indexOf(word);
                while (loc != -1) {
                    stringBuilder.replace(loc, loc + word.length(), " ");
                    loc = stringBuilder.indexOf(word);
                }
            }
        }

        normalized = unAccent(stringBuilder.toString().trim());
        sNormalizeCache.put(input, normalized);

        return normalized;
    }

    public static String toLowercaseNoun(String input, Locale locale) {
        // German nouns keep their capitalization
        if(!Locale.GERMAN.getLanguage().equals(locale.getLanguage()) && input != null) {
            return input.toLowerCase(locale);
        }
        return input;
    }

    public static String normalizeArtistName(String input) {
        return normalize(input, "\\p{Punct}+", " ", COMMON_PREFIX, COMMON_WORDS);
    }

    public static String normalizeTrackName(String input) {
        return normalize(input, "\\p{Punct}+", " ", COMMON_PREFIX, COMMON_WORDS);
    }

    public static String normalizeAlbumName(String input) {
        return normalize(input, "\\p{Punct}+", " ", COMMON_PREFIX, COMMON_WORDS);
    }

    public static boolean csvContains(final String csv, final String str) {
        // Whitespace is removed only around commas, so "a , b" splits into "a" and "b"; spaces at
        // the very start or end stay.
        return contains(SPLIT_CSV.split(csv), str);
    }

    public static boolean contains(final String[] array, final String str) {
        for (String s : array) {
            if (s.equals(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set default text style and color for menu item title.
     * @param menuItem Menu item to set style and color.
     * @param context Context.
     */
    public static void setDefaultTextStyle(MenuItem menuItem, @NonNull Context context){
        if(menuItem!=null){
            // toString() drops any spans the title already had before the new style is applied.
            SpannableString s = new SpannableString(menuItem.getTitle().toString());
            s.setSpan(new StyleSpan(Typeface.NORMAL), 0, s.length(), 0);
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.white)), 0, s.length(), 0);
            menuItem.setTitle(s);
        }
    }

    /**
     * Make menu item title text style bold.
     * @param menuItem Menu item to set style.
     */
    public static void boldTextColor(MenuItem menuItem){
        if(menuItem!=null) {
            SpannableString s = new SpannableString(menuItem.getTitle().toString());
            s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
            menuItem.setTitle(s);
        }
    }

    /**
     * Change menu item title color to default disabled text color
     * @param menuItem Menu item to change color.
     * @param context Context.
     */
    public static void dimTextColor(MenuItem menuItem, @NonNull Context context){
        if(menuItem!=null) {
            // Unlike the other helpers, the title is copied with its existing spans kept.
            SpannableString s = new SpannableString(menuItem.getTitle());
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                    com.amazon.mp3.automotiveOS.R.color.setting_disabled_preference_text_color)), 0, s.length(), 0);
            menuItem.setTitle(s);
        }
    }

    /**
     * Try dim color of menu title if the current signed in account is Nightwing only.
     * @param menuItem Menu item to change color.
     * @param context Context.
     */
    public static void tryResetMenuTitleColorForNightwing(MenuItem menuItem, @NonNull Context context){
        if(UserSubscriptionUtil.isNightwingOnly() && menuItem!=null){
            StringUtil.dimTextColor(menuItem, context);
        }
    }

    public static String join(String token, List<String> stringList){
        // Example: token ", " with [a, b] gives "a, b". A null element is appended as "null".
        if(token == null || stringList == null || stringList.size() == 0){
            return "";
        }

        StringBuilder buffer = new StringBuilder();
        for(String str : stringList){
            buffer.append(str).append(token);
        }
        if(buffer.length() > 0){
            buffer.setLength(buffer.length() - token.length()); // Eliminate last token
        }
        return buffer.toString();
    }

    /**
     * Remove "[Explicit]" from the album or track title.
     * @param entityTitle Album or Track (Song) Title
     * @return Album or Track (Song) Title without [Explicit]
     */
    public static String removeExplicitLabelFromAlbumOrTrackTitle(String entityTitle) {
        if(isNullOrWhiteSpaces(entityTitle)) {
            return entityTitle;
        }
        String cleanedTrackOrAlbumTitle = entityTitle;
        String explicitTerm = "[Explicit]";
        // Every occurrence is removed, and the result is trimmed so no gap is left where the label
        // was.
        if(cleanedTrackOrAlbumTitle.contains(explicitTerm)) {
            cleanedTrackOrAlbumTitle = cleanedTrackOrAlbumTitle.replace(explicitTerm, "");
        }
        return cleanedTrackOrAlbumTitle.trim();
    }

    /**
     * Util method to remove the format identifier from the input string.
     * @param stringToClean
     * @return The clean string.
     */
    public static String cleanFormatString(String stringToClean) {
        // Removes a space followed by a one-letter format specifier, e.g. "Play %s" becomes
        // "Play".
        return stringToClean.replaceAll("\\ %[a-zA-Z]", "");
    }

    /**
     * Hash map that can hold only a certain number of items.  When the max size it reached, the
     * map removes the least recently used items.
     */
    private static final class LruHashMap<K1, V1> extends LinkedHashMap<K1, V1> {
        private int mMaxCacheSize;

        public LruHashMap(int maxCacheSize) {
            // Access order is on, so reading an entry makes it most recent; eviction runs after
            // each insert.
            super(256, 0.75f, true);
            mMaxCacheSize = maxCacheSize;
        }

        @Override
        protected boolean removeEldestEntry(final Map.Entry<K1, V1> eldest) {
            return (size() > mMaxCacheSize);
        }
    }
}
