package com.amazon.mp3.library.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.data.impl.ContributorAccessObject;
import com.amazon.mp3.library.data.impl.ContributorManagerImpl;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.util.Log;

import java.util.Collections;
import java.util.TreeSet;

/**
 * Static helpers that decide whether a name gets a store link and that build the artist store
 * intent.
 */
public final class ShopLinkUtil
{
    private static final String LOGTAG = ShopLinkUtil.class.getSimpleName();

    private static final TreeSet<String> sLocalBlacklist;

    static
    {
        // Case-insensitive order, so "Unknown Artist" or "VARIOUS" match the lowercase entries,
        // and "Unknown Genre" matches in any case.
        sLocalBlacklist = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        sLocalBlacklist.add("");
        sLocalBlacklist.add("unknown");
        sLocalBlacklist.add("unknown artist");
        sLocalBlacklist.add("unknown artists");
        sLocalBlacklist.add("<unknown>");
        sLocalBlacklist.add("various");
        sLocalBlacklist.add("various artists");
        sLocalBlacklist.add("Unknown Genre");

        // Needs the application context when the class loads. The resource lists are read once, so
        // later resource changes are not picked up.
        Resources res = AmazonApplication.getContext().getResources();

        Collections.addAll(sLocalBlacklist,
                           res.getStringArray(R.array.dmusic_cirrus_unknown_artist_list));
        Collections.addAll(sLocalBlacklist,
                           res.getStringArray(R.array.dmusic_cirrus_unknown_genre_list));
        Collections.addAll(sLocalBlacklist,
                           res.getStringArray(R.array.dmusic_cirrus_unknown_album_list));

    }

    private ShopLinkUtil()
    {

    }

    /**
     * This method determines whether or not a given artist name is "blacklisted".
     * A blacklisted artist is one for which a merchlink should not be shown.
     *
     * @param artistName the name of the artist to match
     * @return true if the given artist is one for which a merchlink should not
     *         be shown, false otherwise
     */
    public static boolean isArtistBlacklisted(String artistName)
    {
        return isBlacklisted(artistName);
    }

    /**
     * This method determines whether or not a given album name is "blacklisted".
     * A blacklisted album is one for which a merchlink should not be shown.
     *
     * @param name the name of the album to match
     * @return true if the given album name is one for which a merchlink should not
     *         be shown, false otherwise
     */
    public static boolean isAlbumBlacklisted(String name)
    {
        return isBlacklisted(name);
    }

    /*
     * Helper method used by isArtistBlacklisted(String) and isAlbumBlacklisted(String)
     */
    private static boolean isBlacklisted(String name)
    {
        // A null name counts as blacklisted. Names are not trimmed, so surrounding spaces prevent
        // a match.
        return ((null == name) || 
                (sLocalBlacklist.contains(name)));
    }

    /**
     * Returns null for blacklisted names, so callers must handle null. Without a contributor,
     * including when no URI can be built, it falls back to a store search by artist name.
     */
    public static Intent getArtistExploreIntent(Context context,
                                                String artistId,
                                                String artistName,
                                                ItemWrapper.ItemType artType)
    {
        if (isBlacklisted(artistName))
        {
            return null;
        }

        ContributorAccessObject.Contributor contributor = null;
        Intent ret = null;

        Uri contribUri = ItemWrapper.IdType.MERGED_ID.getUri(artType, artistId);

        if (contribUri != null)
        {
            contributor =
                ContributorManagerImpl.INSTANCE.getDefaultContributor(
                    contribUri.toString());
        }

        if (contributor == null)
        {
            Log.debug(LOGTAG, "could not get contributor ASIN - doing search"
                      + " by artist name instead.");

            ret = HTMLStoreActivityFactory.intentForSearch(context,
                                                           HTMLStoreActivityFactory.bundleForSearchString(
                                                                   artistName,
                                                                   1,
                                                                   "field-author"));
        }
        else
        {
            Log.debug(LOGTAG, "got contributor ASIN - "
                + "launching artist detail page.");

            ret = HTMLStoreActivityFactory.getStartIntent(context,
                                                          HTMLStoreActivityFactory.bundleForArtist(
                                                                  1,
                                                                  contributor.getAsin(),
                                                                  contributor.getArtistAsin(),
                                                                  artistName));
        }

        return ret;
    }
}
