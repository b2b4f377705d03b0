package com.amazon.mp3.recentlyplayed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.music.contentEncoding.ContentEncoding;

import java.util.Arrays;
import java.util.List;

/**
 * POJO that encapsulates data for a track that has been recently played.
 */
public class RecentTrack implements RecentItem, Parcelable {

    public static final Parcelable.Creator<RecentTrack> CREATOR
            = new Parcelable.Creator<RecentTrack>() {
        @Override
        public RecentTrack createFromParcel(Parcel in) {
            // Fields are read back in the exact order writeToParcel writes them, starting with the
            // three constructor strings (title, artist, source); any change on one side must be
            // mirrored on the other.
            RecentTrack track = new RecentTrack(in.readString(), in.readString(), in.readString());

            track.mArtworkImageUrl = in.readString();
            track.mAsin = in.readString();
            track.mLuid = in.readString();
            track.mAlbumAsin = in.readString();
            // A null play time was written as 0, so a copy read from a parcel holds 0 here, never
            // null; the same goes for artworkId below.
            track.mLastPlayedTime = in.readLong();
            track.artworkId = in.readLong();
            // Booleans travel as ints, 1 for true and 0 for false.
            track.hasLyrics = in.readInt() == 1;
            track.isExplicit = in.readInt() == 1;
            track.mIsRemote = in.readInt() == 1;
            // The casts must match the enum types writeToParcel wrote; the unavailable reason may
            // come back null.
            track.mCatalogStatus = (ContentCatalogStatus) in.readSerializable();
            track.mOwnershipStatus = (ContentOwnershipStatus) in.readSerializable();
            track.mContentUnavailableReason = (ContentUnavailableReason) in.readSerializable();
            // The class's own loader is passed so the parcelable type can be resolved when
            // reading.
            track.mCatalogStatusTiers = in.readParcelable(CatalogStatusTiers.class.getClassLoader());
            // Counterpart of writeStringArray in writeToParcel
            track.mContentEncodings =
                    ContentEncodingDecoder.loadFrom(Arrays.asList(in.createStringArray()));

            return track;
        }

        @Override
        public RecentTrack[] newArray(final int size) {
            return new RecentTrack[size];
        }
    };

    /**
     * Download state codes checked by isDownloading; 0 is the downloaded state, and -2 also counts
     * as downloading.
     */
    private static final int STATUS_DOWNLOADING = 1;
    private static final int STATUS_DOWNLOAD_PAUSED = 3;
    private static final int STATUS_WAITING_FOR_DOWNLOAD = 4;
    private final String mTitle;
    private final String mArtistName;
    private final String mSource;
    @Nullable
    private ContentUnavailableReason mContentUnavailableReason;
    @Nullable
    private String mArtworkImageUrl;
    @Nullable
    private String mAsin;
    @Nullable
    private String mLuid;
    @Nullable
    private String mAlbumAsin;
    @Nullable
    private String mArtistAsin;
    @Nullable
    private String mAlbumName;
    @Nullable
    private Long mLastPlayedTime;
    private boolean hasLyrics = false;
    @Nullable
    private Long artworkId;
    private boolean isExplicit = false;

    private boolean mIsRemote = false;
    /**
     * Both statuses start as UNKNOWN rather than null, so isAnyCatalog and the other status checks
     * can call methods on them before any setter runs.
     */
    private ContentCatalogStatus mCatalogStatus = ContentCatalogStatus.UNKNOWN;
    private ContentOwnershipStatus mOwnershipStatus = ContentOwnershipStatus.UNKNOWN;

    /**
     * mArtistAsin, mAlbumName, mLocalUri and mDownloadState are not written to the parcel, so a
     * copy read back has null or 0 for them.
     */
    @Nullable
    private String mLocalUri;
    private int mDownloadState;
    private CatalogStatusTiers mCatalogStatusTiers;
    private List<ContentEncoding> mContentEncodings;

    /**
     * Title, artist and source are fixed here; every other field is filled in by setters or by
     * CREATOR.
     */
    public RecentTrack(final String title,
                           final String artistName,
                           final String source) {
        mTitle = title;
        mArtistName = artistName;
        mSource = source;
    }

    /**
     * Returns the title of this track.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the artists of this track.
     */
    public String getArtistName() {
        return mArtistName;
    }

    /**
     * Returns the url of the artwork image or null.
     */
    @Nullable
    public String getArtworkImageUrl() {
        return mArtworkImageUrl;
    }

    /**
     * Set the url to the artwork image.
     */
    public void setArtworkImageUrl(@Nullable final String artworkImageUrl) {
        mArtworkImageUrl = artworkImageUrl;
    }

    /**
     * Returns the asin of this track or null.
     */
    @Nullable
    public String getAsin() {
        return mAsin;
    }

    /**
     * Set the asin of this track.
     */
    public void setAsin(@Nullable final String asin) {
        mAsin = asin;
    }

    /**
     * Returns the luid of this track or null.
     */
    @Nullable
    public String getLuid() {
        return mLuid;
    }

    /**
     * Set the luid of this track.
     */
    public void setLuid(@Nullable final String luid) {
        mLuid = luid;
    }

    /**
     * Returns the asin of this track's album.
     */
    @Nullable
    public String getAlbumAsin() {
        return mAlbumAsin;
    }

    /**
     * Set the asin of the album which contains this track.
     */
    public void setAlbumAsin(@Nullable final String albumAsin) {
        mAlbumAsin = albumAsin;
    }

    /**
     * Returns the time this track was last played.
     */
    @Nullable
    public Long getLastPlayedTime() {
        return mLastPlayedTime;
    }

    /**
     * Set the time this track was last played.
     */
    public void setLastPlayedTime(@Nullable Long lastPlayedTime) {
        mLastPlayedTime = lastPlayedTime;
    }

    /**
     * Returns true if the track is remote
     */
    public boolean isRemote() {
        return mIsRemote;
    }

    /**
     * Sets the track as remote
     */
    public void setRemote(final boolean isRemote) {
        mIsRemote = isRemote;
    }

    public void setCatalogStatus(ContentCatalogStatus catalogStatus) {
        this.mCatalogStatus = catalogStatus;
    }

    public void setOwnershipStatus(ContentOwnershipStatus ownershipStatus) {
        this.mOwnershipStatus = ownershipStatus;
    }

    @Override
    public void setContentUnavailableReason(
            @Nullable ContentUnavailableReason contentUnavailableReason) {
        this.mContentUnavailableReason = contentUnavailableReason;
    }

    public boolean isHasLyrics() {
        return hasLyrics;
    }

    public void setHasLyrics(boolean hasLyrics) {
        this.hasLyrics = hasLyrics;
    }

    public void setArtworkId(long artworkId) {
        this.artworkId = artworkId;
    }

    /**
     * Only a known ownership value below 300 counts as in library; for example 299 does and 300
     * does not.
     */
    public boolean isInLibrary() {
        return mOwnershipStatus != ContentOwnershipStatus.UNKNOWN
                && mOwnershipStatus.getValue() < 300;
    }

    public void setArtistAsin(@Nullable String artistAsin) {
        this.mArtistAsin = artistAsin;
    }

    public void setAlbumName(@Nullable String albumName) {
        this.mAlbumName = albumName;
    }

    @Override
    public boolean isAnyCatalog() {
        return mCatalogStatus.isHawkfire();
    }

    @Override
    public boolean isExplicit() {
        return isExplicit;
    }

    public void setExplicit(final boolean explicit) {
        isExplicit = explicit;
    }

    @Override
    public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
        // A previously-in-catalog status is reported as UNKNOWN; any other status is returned as
        // is.
        return mCatalogStatus.isPreviouslyCatalog() ? ContentCatalogStatus.UNKNOWN : mCatalogStatus;
    }

    @Override
    public boolean isAllPreviouslyCatalog() {
        return mCatalogStatus.isPreviouslyCatalog();
    }

    @Override
    public boolean isAllOwned() {
        // Guards against a null ownership status passed to setOwnershipStatus.
        return mOwnershipStatus != null && mOwnershipStatus.isOwned();
    }

    /**
     * Returns the source name.
     */
    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public String getItemTypeName() {
        return AmazonApplication.getContext().getString(R.string.dmusic_library_item_name_track);
    }

    /**
     * Returns the local uri of this track or null.
     */
    @Nullable
    public String getLocalUri() {
        return mLocalUri;
    }

    /**
     * Sets the local path of this track.
     */
    public void setLocalUri(@Nullable final String localUri) {
        mLocalUri = localUri;
    }

    /**
     * Returns current download state.
     */
    public int getDownloadState() {
        return mDownloadState;
    }

    /**
     * Sets the download state of this track.
     */
    public void setDownloadState(final int downloadState) {
        mDownloadState = downloadState;
    }

    /**
     * Returns true, if this track has been downloaded.
     */
    public boolean isDownloaded() {
        // mDownloadState starts at 0, so a track whose state was never set counts as downloaded.
        return mDownloadState == 0;
    }

    /**
     * Returns true if this track is currently downloading (or is scheduled to).
     */
    public boolean isDownloading() {
        return mDownloadState == STATUS_DOWNLOADING
                || mDownloadState == STATUS_WAITING_FOR_DOWNLOAD
                || mDownloadState == STATUS_DOWNLOAD_PAUSED
                || mDownloadState == -2;
    }

    /**
     * Returns the CatalogStatusTiers of the track, null if not available.
     */
    public CatalogStatusTiers getCatalogStatusTiers() {
        return mCatalogStatusTiers;
    }

    /**
     * Sets the CatalogStatusTiers of the track, if available.
     * @param catalogStatusTiers The status
     */
    public void setCatalogStatusTiers(CatalogStatusTiers catalogStatusTiers) {
        this.mCatalogStatusTiers = catalogStatusTiers;
    }

    /**
     * Returns the ContentEncodings of the track, null if not available.
     */
    public List<ContentEncoding> getContentEncodings() {
        return mContentEncodings;
    }

    /**
     * Sets the ContentEncodings, if available.
     * @param contentEncodings The encodings.
     */
    public void setContentEncodings(List<ContentEncoding> contentEncodings) {
        mContentEncodings = contentEncodings;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mTitle);
        out.writeString(mArtistName);
        out.writeString(mSource);
        out.writeString(mArtworkImageUrl);
        out.writeString(mAsin);
        out.writeString(mLuid);
        out.writeString(mAlbumAsin);
        // Writing to a parcel replaces a null play time or artwork id with 0 on this object
        // itself, so getLastPlayedTime returns 0 afterwards.
        if (mLastPlayedTime == null) {
            mLastPlayedTime = 0L;
        }
        out.writeLong(mLastPlayedTime);
        if (artworkId == null) {
            artworkId = 0L;
        }
        out.writeLong(artworkId);
        out.writeInt(hasLyrics ? 1 : 0);
        out.writeInt(isExplicit ? 1 : 0);
        out.writeInt(mIsRemote ? 1 : 0);
        // Enums are written as Serializable and cast back in createFromParcel.
        out.writeSerializable(mCatalogStatus);
        out.writeSerializable(mOwnershipStatus);
        out.writeSerializable(mContentUnavailableReason);
        out.writeParcelable(mCatalogStatusTiers, flags);
        // Encodings are turned into strings here and rebuilt with ContentEncodingDecoder.loadFrom
        // when reading.
        out.writeStringArray(
                ContentEncodingDecoder.parseFrom(mContentEncodings).toArray(new String[0]));
    }
}
