/*
 * Stores and reads music contributor records in two SQLite tables: Contributors, holding one row
 * per contributor asin, and ItemContributors, linking an item URI to a contributor asin with a
 * default flag. ContributorData gathers contributors from contributor-service JSON into three
 * containers: all contributors, a per-artist default contributor, and per-album contributor sets.
 * insertOrUpdate(ContributorData) then writes all three inside one outer transaction, and the
 * nested overloads open inner transactions on the same writable database. The fetch methods read
 * rows back on the read-only database and build Contributor or ItemContributor objects through
 * their copyFrom methods, which expect the column names these projections supply.
 */
package com.amazon.mp3.library.data.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.library.item.ItemWrapper.IdType;
import com.amazon.mp3.library.item.ItemWrapper.ItemType;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.Profiler;
import com.amazon.mp3.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data access object for writing/reading contributor data to the Contributors db table.
 * Right now it's fairly simple.
 */
public final class ContributorAccessObject {

    /**
     * Tag passed to every Log call in this class.
     */
    private static final String LOGTAG = ContributorAccessObject.class.getSimpleName();

    // Projection for querying both Contributors and ItemContributors
    // for a specific item or contributor
    private static final String[] JOINED_ITEM_PROJECTION = new String[] {
        "ItemContributors.item_uri AS item_uri",
        "ItemContributors.contributor_asin AS asin",
        "Contributors.artist_asin AS artist_asin",
        "Contributors.xray_ready AS xray_ready",
        "Contributors.hero_image_url AS hero_image_url",
        "Contributors.hero_image_max_width AS hero_image_max_width",
        "Contributors.hero_image_max_height AS hero_image_max_height",
        "Contributors.image_url AS image_url",
        "Contributors.image_max_width AS image_max_width",
        "Contributors.image_max_height AS image_max_height",
        "Contributors.name AS name",
        "Contributors.date_last_updated AS date_last_updated",
        "Contributors.is_temp AS is_temp"
    };

    /**
     * Covers every column Contributor.copyFrom reads; dropping one makes getColumnIndex return -1
     * for that column.
     */
    private static final String[] CONTRIBUTOR_PROJECTION = new String[] {
        "asin",
        "artist_asin",
        "name",
        "xray_ready",
        "hero_image_url",
        "hero_image_max_width",
        "hero_image_max_height",
        "image_url",
        "image_max_width",
        "image_max_height",
        "is_temp",
        "date_last_updated"
    };

    /**
     * Covers exactly the columns ItemContributor.copyFrom reads from ItemContributors.
     */
    private static final String[] ITEM_CONTRIBUTOR_PROJECTION = new String[] {
        "contributor_asin",
        "item_uri",
        "default_contrib_flag",
        "date_last_updated"
    };

    /**
     * In-memory form of one Contributors row; equality and hashing go by asin alone, so sets of
     * Contributor collapse entries that share an asin.
     */
    public static class Contributor {
        private String mAsin;
        private String mArtistAsin;
        private String mName;
        private boolean mXrayReady;
        private String mHeroImageURL;
        /**
         * Lazily computed and cached by get16x9HeroImageURL; setters never clear it, so image
         * changes made after the first successful call are not reflected.
         */
        private String m16x9HeroImageURL;
        private String mThumbnailImageURL;
        private int mHeroImage_MaxHeight;
        private int mHeroImage_MaxWidth;
        private int mThumbnailImage_MaxHeight;
        private int mThumbnailImage_MaxWidth;
        private Date mLastUpdated;
        private boolean mIsTemp;
        /**
         * Defaults to true and only addContributorEntry clears it; toContentValues does not store
         * it, so it is not persisted.
         */
        private boolean mPrimary = true;

        /**
         * A source image must be strictly larger than both minimums (wider than 533 and taller
         * than 300) before a 16:9 crop URL is built from it.
         */
        private static final int MIN_ATF_WIDTH = 533;
        private static final int MIN_ATF_HEIGHT = 300;
        /**
         * Height-to-width factor for a 16:9 crop (9 / 16).
         */
        private static final float WIDTH_HEIGHT_RATIO = 0.5625F;

        public boolean getPrimary() {
            return mPrimary;
        }

        public void setPrimary(boolean p) {
            this.mPrimary = p;
        }

        public String getAsin() {
            return mAsin;
        }

        public void setAsin(String asin) {
            mAsin = asin;
        }

        public String getArtistAsin() {
            return mArtistAsin;
        }

        public void setArtistAsin(String artistAsin) {
            mArtistAsin = artistAsin;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public boolean isXrayReady() {
            return mXrayReady;
        }

        public void setXrayReady(boolean isXrayReady) {
            mXrayReady = isXrayReady;
        }

        public String getHeroImageURL() {
            return mHeroImageURL;
        }

        public int getHeroImageMaxWidth() {
            return mHeroImage_MaxWidth;
        }

        public int getHeroImageMaxHeight() {
            return mHeroImage_MaxHeight;
        }

        public void setHeroImageMaxWidth(int maxWidth) {
            mHeroImage_MaxWidth = maxWidth;
        }

        public void setHeroImageMaxHeight(int maxHeight) {
            mHeroImage_MaxHeight = maxHeight;
        }

        /**
         * The hero image is tried first and the thumbnail second. For a 1000 x 600 hero image, the
         * greedy pattern replaces everything from the first "._" to the last "." so
         * "img._SX500_.jpg" becomes "img._CR0,0,1000,563_.jpg", where 563 = round(1000 * 0.5625).
         * When neither image qualifies, null is returned and not cached, so the check runs again
         * on the next call.
         */
        public String get16x9HeroImageURL() {
            if (m16x9HeroImageURL == null) {
                // try the hero image
                if (mHeroImageURL != null && mHeroImage_MaxHeight > MIN_ATF_HEIGHT && mHeroImage_MaxWidth > MIN_ATF_WIDTH) {

                    // Crop the hero image URL to a 16:9 area of its full width
                    m16x9HeroImageURL =
                            mHeroImageURL.replaceAll(
                                    "\\.\\_.*\\.", "._CR0,0," +
                                    mHeroImage_MaxWidth + "," + Math.round(mHeroImage_MaxWidth * WIDTH_HEIGHT_RATIO) + "_.");
                } else if (mThumbnailImageURL != null && mThumbnailImage_MaxHeight > MIN_ATF_HEIGHT && mThumbnailImage_MaxWidth > MIN_ATF_WIDTH) {
                    // fall-back on thumbnail image

                    // Crop the thumbnail image URL to a 16:9 area of its full width
                    m16x9HeroImageURL =
                            mThumbnailImageURL.replaceAll(
                                    "\\.\\_.*\\.", "._CR0,0," +
                                    mThumbnailImage_MaxWidth + "," + Math.round(mThumbnailImage_MaxWidth * WIDTH_HEIGHT_RATIO) + "_.");
                }
            }

            return m16x9HeroImageURL;
        }

        public void setHeroImageURL(String heroImageURL) {
            mHeroImageURL = heroImageURL;
        }

        public String getThumbnailImageURL() {
            return mThumbnailImageURL;
        }

        public void setThumbnailImageURL(String thumbnailImageURL) {
            mThumbnailImageURL = thumbnailImageURL;
        }

        public int getThumbnailImageMaxWidth() {
            return mThumbnailImage_MaxWidth;
        }

        public int getThumbnailImageMaxHeight() {
            return mThumbnailImage_MaxHeight;
        }

        public void setThumbnailImageMaxWidth(int maxWidth) {
            mThumbnailImage_MaxWidth = maxWidth;
        }

        public void setThumbnailImageMaxHeight(int maxHeight) {
            mThumbnailImage_MaxHeight = maxHeight;
        }

        /**
         * Convenience method that returns the most desired image size we have available
         *
         * @return  The thumbnail image url as priority, then hero image as fallback
         */
        public String getImageURL() {
            return (mThumbnailImageURL != null) ? mThumbnailImageURL : mHeroImageURL;
        }

        /**
         * The max width value associated with whatever "image URL" is returned by
         * getImageURL, based on the thumbnail image as priority, hero image as fallback
         */
        public int getImageMaxWidth() {
            // Because toContentValues stores this value as image_max_width, a contributor with no
            // thumbnail URL persists the hero width under the thumbnail column, and copyFrom later
            // reads it back as the thumbnail width.
            return (mThumbnailImageURL != null) ? mThumbnailImage_MaxWidth : mHeroImage_MaxWidth;
        }

        public int getImageMaxHeight() {
            return (mThumbnailImageURL != null) ? mThumbnailImage_MaxHeight : mHeroImage_MaxHeight;
        }

        public Date getLastUpdated() {
            // Returns a clone so callers cannot change the stored date; null stays null.
            return (mLastUpdated != null) ? (Date) mLastUpdated.clone() : null;
        }

        public void setLastUpdated(Date date) {
            // The date is cloned, so a null argument throws NullPointerException instead of
            // clearing the field.
            mLastUpdated = (Date) date.clone();
        }

        @Override
        public int hashCode() {
            // Without an asin, identity hashing is used, which stays consistent with equals
            // because a null-asin contributor equals nothing, itself included.
            return (mAsin != null) ? mAsin.hashCode() : super.hashCode();
        }

        @Override
        public boolean equals(Object other) {
            // Compares only asins; two objects with the same asin but different names or images
            // are equal, and a null asin on this object always yields false.
            return (other instanceof Contributor && mAsin != null) ? mAsin.equals(((Contributor) other).mAsin) : false;
        }
        
        public boolean isTemp() {
            return mIsTemp;
        }
        public void setTemp(boolean tempState) {
            mIsTemp = tempState;
        }

        @Override
        public String toString() {
            // Locale.US keeps the %d image sizes formatted the same whatever the device locale.
            return String.format(Locale.US, "Contributor [asin: %s, name: %s, xrayReady: %s,  thumbnailImage: %s (%d x %d), heroImage: %s (%d x %d)]",
                mAsin,
                mName,
                mXrayReady,
                mThumbnailImageURL, mThumbnailImage_MaxWidth, mThumbnailImage_MaxHeight,
                mHeroImageURL, mHeroImage_MaxWidth, mHeroImage_MaxHeight);
        }

        public Contributor() { }

        /**
         * The cursor must expose every column named below, as CONTRIBUTOR_PROJECTION and
         * JOINED_ITEM_PROJECTION do. Integer flags greater than zero become true, and
         * date_last_updated is read as epoch milliseconds. The method fills this instance and
         * returns it, allowing new Contributor().copyFrom(c).
         */
        public Contributor copyFrom(Cursor c) {
            setAsin(c.getString(c.getColumnIndex("asin")));
            setArtistAsin(c.getString(c.getColumnIndex("artist_asin")));
            setName(c.getString(c.getColumnIndex("name")));
            setXrayReady(c.getInt(c.getColumnIndex("xray_ready")) > 0);
            setHeroImageURL(c.getString(c.getColumnIndex("hero_image_url")));
            setHeroImageMaxWidth(c.getInt(c.getColumnIndex("hero_image_max_width")));
            setHeroImageMaxHeight(c.getInt(c.getColumnIndex("hero_image_max_height")));
            setThumbnailImageURL(c.getString(c.getColumnIndex("image_url")));
            setThumbnailImageMaxWidth(c.getInt(c.getColumnIndex("image_max_width")));
            setThumbnailImageMaxHeight(c.getInt(c.getColumnIndex("image_max_height")));
            setTemp(c.getInt(c.getColumnIndex("is_temp")) > 0);
            setLastUpdated(new Date(c.getLong(c.getColumnIndex("date_last_updated"))));

            return this;
        }

        /**
         * Builds the full Contributors row keyed by column name, for both insert and update. The
         * image_max_* columns take getImageMaxWidth/Height, so they fall back to hero sizes when
         * no thumbnail URL is set. Booleans are put as Boolean values, and a missing last-updated
         * date is replaced by the current time.
         */
        public ContentValues toContentValues() {
            ContentValues values = new ContentValues();
            values.put("asin", getAsin());
            values.put("artist_asin", getArtistAsin());
            values.put("image_url", getThumbnailImageURL());
            values.put("image_max_width", getImageMaxWidth());
            values.put("image_max_height", getImageMaxHeight());
            values.put("hero_image_url", getHeroImageURL());
            values.put("hero_image_max_width", getHeroImageMaxWidth());
            values.put("hero_image_max_height", getHeroImageMaxHeight());
            values.put("xray_ready", isXrayReady());
            values.put("name", getName());
            values.put("is_temp", isTemp());
            if (getLastUpdated() == null) {
                values.put("date_last_updated", System.currentTimeMillis());
            } else {
                values.put("date_last_updated", getLastUpdated().getTime());
            }
            return values;
        }
    }

    /**
     * In-memory form of one ItemContributors row, linking an item URI to a contributor asin.
     */
    public static class ItemContributor {
        private String mItemUri;
        private String mContributorAsin;
        private boolean mDefaultFlag;
        private Date mLastUpdated;

        public ItemContributor() { }

        public String getItemUri() {
            return mItemUri;
        }

        public void setItemUri(String uri) {
            mItemUri = uri;
        }

        public void setContributorAsin(String asin) {
            mContributorAsin = asin;
        }

        public void setDefaultFlag(boolean flag) {
            mDefaultFlag = flag;
        }

        public void setLastUpdated(Date date) {
            // Cloned like Contributor.setLastUpdated; a null date throws NullPointerException.
            mLastUpdated = (Date) date.clone();
        }

        /**
         * Reads the ITEM_CONTRIBUTOR_PROJECTION columns; default_contrib_flag greater than zero
         * becomes true.
         */
        public ItemContributor copyFrom(Cursor c) {
            setContributorAsin(c.getString(c.getColumnIndex("contributor_asin")));
            setItemUri(c.getString(c.getColumnIndex("item_uri")));
            setDefaultFlag(c.getInt(c.getColumnIndex("default_contrib_flag")) > 0);
            setLastUpdated(new Date(c.getLong(c.getColumnIndex("date_last_updated"))));

            return this;
        }
    }
    /**
     * Accumulates contributor-service results across calls to addContributorEntry before
     * insertOrUpdate(ContributorData) writes them.
     */
    public static class ContributorData {
        /**
         * All contributors found on the albums
         */
        private HashSet<Contributor> mAllContributors;

        /**
         * A map of artistId to primary artist contributor
         */
        private HashMap<String, Contributor> mArtistContributorMap;

        /**
         * A map of albumId to the contributors of that album
         */
        private HashMap<String, HashSet<Contributor>> mAlbumContributorsMap;

        public ContributorData() {
            mAllContributors = new HashSet<Contributor>();
            mArtistContributorMap = new HashMap<String, Contributor>();
            mAlbumContributorsMap = new HashMap<String, HashSet<Contributor>>();
        }

        /**
         * Returns the live set, not a copy, so changes by the caller alter what insertOrUpdate
         * will store.
         */
        public HashSet<Contributor> getAllContributors() {
            return mAllContributors;
        }

        public HashMap<String, Contributor> getArtistContributorMap() {
            return mArtistContributorMap;
        }

        /**
         * Adds a single response from the contributors service to the contributor and
         * contributor-to-primary-artist data containers.
         * Every primary contributor in the response is added. When the response holds a single
         * contributor it becomes the artist's contributor; when it holds several, the first one
         * whose name is contained in the artist name becomes the artist's contributor.
         */
        public void addContributorEntry(JSONObject data, boolean findAlbumContributor, String albumId, String artistId, String artistName, String artistAsin) throws JSONException {
            // getJSONArray, getJSONObject and getString throw JSONException when the key or type
            // is missing, which aborts the entry midway and leaves any contributors already added
            // in the containers.
            Profiler.begin("Adding single contributor entry");
            JSONArray contributors = data.getJSONArray("primaryContributors");

            int numEntries = contributors.length();
            JSONObject contributor;

            String contributorName;
            for (int i = 0; i < numEntries; i++) {
                contributor = contributors.getJSONObject(i);
                contributorName = contributor.getString("name");

                Contributor oneContributor = new Contributor();
                oneContributor.setArtistAsin(artistAsin);
                oneContributor.setAsin(contributor.getString("asin"));
                oneContributor.setName(contributorName);

                // With several entries, the containsKey check means only the first matching
                // contributor for an artist is kept, and it stays marked non-primary. For example,
                // with artist name "A & B" and entries A then B, A is mapped if its normalized
                // name is contained in the normalized artist name, and B is then skipped for the
                // map.
                if (numEntries > 1) {
                    // Several contributors were returned: only the first one whose name is part of
                    // the artist name is tracked as the artist's contributor.
                    // With a single contributor (else branch) it is always assumed to be the primary.

                    oneContributor.setPrimary(false);
                    // The artist name may be null, in which case no artist contributor is picked
                    if (artistId != null && artistName != null && !mArtistContributorMap.containsKey(artistId)) {
                        if (StringUtil.normalizeArtistName(artistName).contains(StringUtil.normalizeArtistName(contributorName))) {
                            mArtistContributorMap.put(artistId, oneContributor);
                        }
                    }
                } else {
                    // A lone contributor keeps mPrimary true and is mapped without any name check,
                    // replacing whatever an earlier entry had stored for the same artistId.
                    mArtistContributorMap.put(artistId, oneContributor);
                }
                
                if (findAlbumContributor) {
                    // Add this contributor entry to the
                    // album-->contributors mapping.

                    HashSet<Contributor> contribsSet = null;
                    // Creates the album's set on first use; sets deduplicate by asin, so the same
                    // contributor listed twice for an album is kept once.
                    if (mAlbumContributorsMap.containsKey(albumId)) {
                        contribsSet = mAlbumContributorsMap.get(albumId);
                    } else {
                        contribsSet = new HashSet<Contributor>();
                        mAlbumContributorsMap.put(albumId, contribsSet);
                    }
                    contribsSet.add(oneContributor);
                }
                // HashSet.add keeps the first object stored for an asin, so a later entry with the
                // same asin (perhaps with a different artistAsin) does not replace it.
                mAllContributors.add(oneContributor);
            }
            Profiler.end();
        }
    }


    /**
     * Writes everything gathered in a ContributorData inside one transaction. The collection,
     * item-link and single-contributor overloads open nested transactions on the same database,
     * and all of them commit or roll back together with this outer one. A null argument returns
     * before setTransactionSuccessful, so nothing is committed.
     */
    public static void insertOrUpdate(ContributorData data) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext());
        db.beginTransaction();

        try {
            Profiler.begin("insert/updating contributor data");
            if (data == null) {
                Log.warning(LOGTAG, "Got insert/update contributor data null");
                return;
            }

            // Store all contributors
            insertOrUpdate(data.mAllContributors);

            // Store the default contributor of each artist
            for (String albumId : data.mArtistContributorMap.keySet()) {
                // The loop variable is named albumId, but it iterates the keys of
                // mArtistContributorMap, which addContributorEntry fills with artist ids; each
                // becomes a merged-id artist URI linked with the default flag set.
                Uri artistUri = IdType.MERGED_ID.getUri(ItemType.ARTIST, albumId);
                Contributor contributor = data.mArtistContributorMap.get(albumId);

                insertOrUpdate(artistUri.toString(), contributor.getAsin(), true, contributor.getArtistAsin());
            }

            // Store the contributors of each album
            for (String albumId : data.mAlbumContributorsMap.keySet()) {
                // Album links are written with the default flag cleared, so
                // fetchDefaultContributorForItem on an album URI finds only rows written with the
                // flag set elsewhere.
                Uri albumUri = IdType.MERGED_ID.getUri(ItemType.ALBUM, albumId);
                HashSet<Contributor> contributors = data.mAlbumContributorsMap.get(albumId);

                for (Contributor contributor : contributors) {
                    insertOrUpdate(albumUri.toString(), contributor.getAsin(), false, contributor.getArtistAsin());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            Profiler.end();
        }
    }

    /**
     * Upserts one ItemContributors row keyed by the (itemUri, contributorAsin) pair, refreshing
     * its timestamp and default flag when the row exists. A null asin is only logged. When more
     * than one row already matches, the error is logged and nothing is written, but the
     * transaction is still marked successful.
     */
    public static void insertOrUpdate(String itemUri, String contributorAsin, boolean isDefault, String artistAsin) {
        if (contributorAsin == null) {
            Log.warning(LOGTAG, "Got insert/update contributor request with null ASIN");
        } else {
            SQLiteDatabase db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext());
            db.beginTransaction();

            try {
                // Link the item to the contributor
                ContentValues values = new ContentValues();
                values.put("item_uri", itemUri);
                values.put("contributor_asin", contributorAsin);
                values.put("date_last_updated", new Date().getTime());
                // Stored through ContentValues as a Boolean, which SQLite keeps as 1 or 0;
                // fetchDefaultContributorForItem matches it with the string "1".
                values.put("default_contrib_flag", isDefault);

                String[] projection = { "contributor_asin" };
                String selection = "item_uri=? AND contributor_asin=?";
                String[] selectionArgs = { itemUri, contributorAsin };
                Cursor c = db.query("ItemContributors", projection, selection, selectionArgs, null, null, null);

                // Are we updating or inserting?
                if ((c != null) && (c.getCount() > 1)) {
                    Log.error(LOGTAG, "Got more than one result back querying Contributors table for %s!!", contributorAsin);
                } else if ((c != null) && (c.getCount() == 1)) {
                    db.update("ItemContributors", values, selection, selectionArgs);
                } else {
                    db.insert("ItemContributors", null, values);
                }
                DbUtil.closeCursor(c);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Upserts one Contributors row by asin on a database and transaction the caller supplies; this
     * overload neither opens nor ends a transaction. A null contributor or null asin is only
     * logged. With duplicate asin rows it logs and writes nothing, and the cursor is always closed
     * in finally.
     */
    public static void insertOrUpdate(SQLiteDatabase db, Contributor contributor) {
        Cursor c = null;
        if (contributor == null) {
            Log.warning(LOGTAG, "Got insert/update contributor request with null");
        } else {
            try {
                String asin = contributor.getAsin();
                if (asin == null) {
                    Log.warning(LOGTAG, "Got insert/update contributor request with null ASIN");
                } else {
                    String[] projection = { "asin" };
                    String selection = "asin=?";
                    String[] selectionArgs = { asin };

                    Profiler.begin("CAO - querying contributors");
                    c = db.query("Contributors", projection, selection, selectionArgs, null, null, null);
                    Profiler.end();

                    // Are we updating or inserting?
                    if ((c != null) && (c.getCount() > 1)) {
                        Log.error(LOGTAG, "Got more than one result back querying Contributors table for %s!!", asin);
                    } else if ((c != null) && (c.getCount() == 1)) {
                        Profiler.begin("CAO - updating");
                        // toContentValues is built in each branch and carries the
                        // date_last_updated the caller set, or the current time if none was set.
                        db.update("Contributors", contributor.toContentValues(), selection, selectionArgs);
                        Profiler.end();
                    } else {
                        Profiler.begin("CAO = inserting");
                        db.insert("Contributors", null, contributor.toContentValues());
                        Profiler.end();
                    }
                }
            } finally {
                DbUtil.closeCursor(c);
            }
        }
    }

    /**
     * Upserts each contributor in one transaction, stamping them all with the same Date before the
     * write. Note that this changes the lastUpdated field of the caller's own objects. The loop
     * runs inside the transaction so that a failure on any element rolls back the whole batch.
     */
    public static void insertOrUpdate(Collection<Contributor> contributors) {
        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(AmazonApplication.getContext());
        db.beginTransaction();

        try {
            // All of the entries will share the same last updated time
            Date lastUpdated = new Date();

            for (Contributor contributor : contributors) {
                contributor.setLastUpdated(lastUpdated);

                insertOrUpdate(db, contributor);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Queries the database for a particular contributor data item given the contributor's asin
     * @param contributorAsin
     * @returns contributor
     * @note returns null if a contributor was not found in the DB
     */
    public static Contributor fetchContributor(String contributorAsin) {
        // Looks up one full Contributors row by asin. A null asin is logged and yields null, as
        // does an asin with no row. If duplicate rows exist, only the first one the cursor returns
        // is used.
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext());
        Contributor contributor = null;
        if (contributorAsin == null) {
            Log.warning(LOGTAG, "Got fetch contributor request with null ASIN");
        } else {
            Cursor c = null;
            try {
                String selection = "asin=?";
                String[] selectionArgs = { contributorAsin };
                c = db.query("Contributors", CONTRIBUTOR_PROJECTION, selection, selectionArgs, null, null, null);

                if (c != null && c.moveToFirst()) {
                    contributor = new Contributor().copyFrom(c);
                }
            } finally {
                DbUtil.closeCursor(c);
            }
        }
        return contributor;
    }

    /**
     * Queries the database for the contributors for a particular item (generally, as identified by the
     * URI of the item)
     * @param itemUri
     * @returns list of contributors
     * @note returns null if itemUri is null or empty
     */
    public static List<Contributor> fetchContributorsForItem(String itemUri) {
        // Returns null for a null or empty URI, an empty list when the item has no links, and
        // otherwise one Contributor per ItemContributors row. Linked asins that have no
        // Contributors row come back with only asin and item fields set, and their other columns
        // are null.
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext());
        List<Contributor> contributors = null;
        if (itemUri == null || itemUri.length() == 0) {
            Log.warning(LOGTAG, "Got fetch contributor for item request with null or empty itemUri");
        } else {
            contributors = new ArrayList<Contributor>();
            Cursor c = null;
            try {
                // Get contributors associated with this item
                String selection = "ItemContributors.item_uri=?";
                String firstTable = "ItemContributors LEFT OUTER JOIN Contributors ON ItemContributors.contributor_asin=Contributors.asin";
                c = db.query(firstTable, JOINED_ITEM_PROJECTION, selection, new String[] { itemUri }, null, null, null);

                while ((c != null) && (c.moveToNext())) {
                    Contributor contributor = new Contributor().copyFrom(c);
                    contributors.add(contributor);
                }
            } finally {
                DbUtil.closeCursor(c);
            }
        }
        return contributors;
    }

    /**
     * Queries the database for the default contributor of a particular item (generally, as identified by the
     * URI of the item)
     * @param itemUri
     * @returns the default contributor
     * @note returns null if no default contributor for that item was found in the DB
     */
    public static Contributor fetchDefaultContributorForItem(String itemUri) {
        // The selection adds default_contrib_flag = 1 to the URI match. The loop overwrites on
        // each row, so if several default links exist the last row in cursor order wins. Null is
        // returned for a null or empty URI and when no default row exists.
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext());
        Contributor defaultContributor = null;
        if (itemUri == null || itemUri.length() == 0) {
            Log.warning(LOGTAG, "Got fetch contributor for item request with null or empty itemUri");
        } else {
            // Get the default contributor associated with this item
            String selection = "ItemContributors.item_uri=? AND ItemContributors.default_contrib_flag=?";
            String[] selectionArgs = { itemUri, "1" };
            String firstTable = "ItemContributors LEFT OUTER JOIN Contributors ON ItemContributors.contributor_asin=Contributors.asin";
            Cursor c = null;
            try {
                c = db.query(firstTable, JOINED_ITEM_PROJECTION, selection, selectionArgs, null, null, null);

                while ((c != null) && (c.moveToNext())) {
                    defaultContributor = new Contributor().copyFrom(c);
                }
            } finally {
                DbUtil.closeCursor(c);
            }
        }
        return defaultContributor;
    }

    /**
     * Queries the database for all the items that a particular contributor is associated with.
     * Note we are returning a simplified entity for ItemContributor (not a full Metadata object), and
     * these will represent the <item,contributor> relationship, as persisted in the database.
     * @param contributorAsin
     * @return list of ItemContributors
     * @note returns null if contributorAsin is null or empty
     */
    public static List<ItemContributor> fetchItemsForContributor(String contributorAsin) {
        // Reads link rows only, without the Contributors join, so each result carries item URI,
        // asin, default flag and timestamp. Returns null for a null or empty asin and an empty
        // list when the asin links to no items.
        SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(AmazonApplication.getContext());
        List<ItemContributor> contributors = null;
        if (contributorAsin == null || contributorAsin.length() == 0) {
            Log.warning(LOGTAG, "Got fetch items for contributor request with null or empty asin");
        } else {
            contributors = new ArrayList<ItemContributor>();
            Cursor c = null;
            try {
                String selection = "contributor_asin=?";
                c = db.query("ItemContributors", ITEM_CONTRIBUTOR_PROJECTION, selection, new String[] { contributorAsin }, null, null, null);

                while ((c != null) && (c.moveToNext())) {
                    ItemContributor contributor = new ItemContributor();
                    contributor.copyFrom(c);
                    contributors.add(contributor);
                }
            } finally {
                DbUtil.closeCursor(c);
            }
        }
        return contributors;
    }
}
