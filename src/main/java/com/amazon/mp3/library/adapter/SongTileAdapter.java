/*
 * Binds PrimeTrack items into song tile rows showing title, artist, an optional recommendation
 * reason, artwork, encoding badges and an add or download area. getView inflates or recycles a row
 * and keeps a ViewHolder in the row's tag. It links each track to a TrackStatus in a weak map, so
 * asynchronous state callbacks can find the row that is currently showing that track.
 * updateTrackStatus asks the TrackStateProvider for a track's state. Its callback stores the
 * download state and reruns applyTrackStatus, which picks between the add button, a download
 * progress badge, a missing file warning or nothing. The add click listener forwards to the
 * supplied listener and may start an add animation; while it runs, setAdded and applyTrackStatus
 * leave the button in place.
 */
package com.amazon.mp3.library.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.animation.AddButtonAnimation;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.dialog.DownloadedFileNotFoundActivityDialog;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.TrackStateProvider;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.search.ArtworkLoader;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.DownloadProgressBadgeView;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * This adapter gets the "song_tile" view for tracks.
 */
public class SongTileAdapter extends TileAdapter<PrimeTrack, SongTileAdapter.ViewHolder> {

    private static final String TAG = SongTileAdapter.class.getSimpleName();

    /**
     * Maps each bound track to its status. A recycled row removes its previous track's entry, and
     * the weak keys let entries go once a track is no longer referenced elsewhere. Lookups here
     * use PrimeTrack equality, while the rebind check in getView compares references.
     */
    private final Map<PrimeTrack, TrackStatus> mTrackStatuses = new WeakHashMap<PrimeTrack, TrackStatus>();
    protected final ItemButtonListener mAddButtonListener;
    /**
     * Supplies ownership, library and download state, and is asked to monitor download progress
     * after each state callback.
     */
    protected TrackStateProvider mStateProvider;
    protected final ArtworkLoader mArtworkLoader;
    private final boolean mPrefixNumbers;
    private final boolean mShowRecommendationReason;
    /**
     * Whether prime badging should be shown for the tracks.
     */
    protected boolean mShouldShowPrimeBadging;
    private final boolean mIsNightwingOnly;
    private final boolean mFreeTierUserPlaylistEditingEnabled;

    public SongTileAdapter(Context context,
            TrackStateProvider stateProvider,
            ItemButtonListener addButtonListener,
            ItemButtonListener overflowButtonListener,
            int artworkSize,
            boolean prefixNumbers,
            boolean showRecommendationReason,
            boolean shouldShowPrimeBadging)
    {
        super(context, 0, overflowButtonListener);
        mAddButtonListener = addButtonListener;
        mStateProvider = stateProvider;
        // Artwork is requested at the given size, and the server is allowed to scale it.
        mArtworkLoader = new ArtworkLoader.Builder(getContext())
            .setAllowServerToScale(true)
            .setArtworkSize(artworkSize)
            .build();
        mPrefixNumbers = prefixNumbers;
        mShowRecommendationReason = showRecommendationReason;
        mShouldShowPrimeBadging = shouldShowPrimeBadging;
        // Both flags are read once here, so a later change in subscription or capability is not
        // seen by this adapter.
        mIsNightwingOnly = UserSubscriptionUtil.isNightwingOnly();
        mFreeTierUserPlaylistEditingEnabled = AmazonApplication.getCapabilities()
                                                               .isFreeTierUserPlaylistEditingEnabled();
    }

    @Override
    public View getView(final int position, View convertView,
            final ViewGroup parent)
    {
        // The empty layout replaces every row. Clearing its tag means that if this view later
        // comes back as convertView, the null tag forces a fresh song tile to be inflated.
        if (mShowEmptyLayout) {
            // get a cached version of the empty view
            View emptyView = mEmptyView;

            emptyView.setTag(null);

            // add some padding to match the track layout
            Context context = getContext();
            emptyView.setPadding(0,
                    context.getResources().getDimensionPixelOffset(R.dimen.album_tab_inside_padding),
                    0, 0);

            // return the view
            return emptyView;
        }

        PrimeTrack track = getItem(position);

        ViewHolder holder;
        // A null tag also covers a recycled empty view, which must not be cast to a ViewHolder.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.song_tile, parent, false);

            holder = new ViewHolder();
            holder.mTrackTitle = (TextView) convertView.findViewById(com.amazon.music.find.R.id.TrackTitle);
            holder.mArtistName = (TextView) convertView.findViewById(R.id.ArtistName);
            holder.mRecommendationReason =
                    (TextView) convertView.findViewById(R.id.recommendation_reason);
            holder.mAddButtonHolder = convertView.findViewById(com.amazon.music.curate.R.id.add_button_holder);
            holder.mAddButton = (ImageView) holder.mAddButtonHolder.findViewById(R.id.AddButton);
            holder.mAddDoneView = (ImageView) convertView.findViewById(R.id.add_done_icon);
            holder.mDownloadProgress =
                    (DownloadProgressBadgeView) convertView.findViewById(com.amazon.music.find.R.id.DownloadProgress);
            holder.mOverflowButton = (ImageView) convertView.findViewById(com.amazon.music.find.R.id.overflow_button_open);
            holder.mAlbumArtwork = (ImageView) convertView.findViewById(R.id.AlbumArtwork);
            holder.mAlbumBadge = (ImageView) convertView.findViewById(R.id.artwork_badge);
            holder.mPlaystateIcon = (PlayNotificationIcon) convertView.findViewById(com.amazon.music.find.R.id.PlaystateIcon);
            holder.mMissingSDCardIcon = (ImageView) convertView.findViewById(com.amazon.music.find.R.id.missing_sd_card);
            // The listener is set once per inflated row. The tag is also refreshed on every rebind
            // below, so the click reads the track the row currently shows.
            holder.mMissingSDCardIcon.setOnClickListener(mMissingSDCardClickListener);
            holder.mMissingSDCardIcon.setTag(track);

            convertView.setTag(holder);
            // onDrawableLoaded walks mCreatedViews to place artwork that arrives late.
            mCreatedViews.add(convertView);
        } else {
            // if this view is being reused, clear it from the status map
            holder = (ViewHolder) convertView.getTag();
            // Dropping the old track's status stops that track's pending state callbacks from
            // touching this row. If the same track is bound again, a new status is created below
            // and its state is requested again.
            mTrackStatuses.remove(holder.mPrimeTrack);
        }

        // get the status associated with this track
        TrackStatus status = mTrackStatuses.get(track);
        // A new status starts with download state 0 until the provider answers. The request is
        // sent before the put, so a callback that arrives synchronously finds no entry and does
        // not store its download state.
        if (status == null) {
            status = new TrackStatus();
            updateTrackStatus(track);
            mTrackStatuses.put(track, status);
        }
        // Linking the holder also pushes the stored download state into the row's progress badge.
        status.setViewHolder(holder);

        // if the track is being re-bound, we need to clear out the old state of the view
        if (track != holder.mPrimeTrack) {
            // keep this track with the holder
            holder.mPrimeTrack = track;

            // This block runs only when the holder shows a different track instance. The add
            // button holder is made visible here, and applyTrackStatus then decides whether it
            // stays visible.
            holder.mAddButtonHolder.setVisibility(View.VISIBLE);

            // prefix the title with its position if requested
            if (mPrefixNumbers) {
                // The integer addition runs before string concatenation, so position 4 with title
                // "Song" gives "5. Song", not "41. Song".
                holder.mTrackTitle.setText(position + 1 + ". " + track.getTitle());
            } else {
                holder.mTrackTitle.setText(track.getTitle());
            }

            // display the track info
            holder.mArtistName.setText(track.getArtist());

            // Calling findViewById on the reason view returns that view itself, because it was
            // found by the same id. A null or whitespace-only reason hides the view.
            if (mShowRecommendationReason && track.getRecommendationReason() != null) {
                // display the recommendation reason, if available
                View reasonView = holder.mRecommendationReason.findViewById(R.id.recommendation_reason);
                TextView reasonTextView = (TextView) reasonView;
                String reasonString = track.getRecommendationReason().getReason();
                if (!StringUtil.isNullOrWhiteSpaces(reasonString)) {
                    reasonTextView.setText(reasonString);
                    reasonTextView.setVisibility(View.VISIBLE);
                } else {
                    reasonTextView.setVisibility(View.GONE);
                }

            } else {
                // The reason is hidden when the feature is off or the track has no recommendation
                // reason.
                holder.mRecommendationReason.setVisibility(View.GONE);
            }

            // stop any old animations that might exist
            if (holder.mAddButtonAnimation != null) {
                // Cancelling stops an animation started for the previous track from running on the
                // recycled row. Clearing the field lets setAdded and applyTrackStatus hide the
                // button again.
                holder.mAddButtonAnimation.cancel();
                holder.mAddButtonAnimation = null;
            }

            mArtworkLoader.fetchInto(track, holder.mAlbumArtwork);

            holder.mAddButton.setOnClickListener(mAddClickListener);
            holder.mMissingSDCardIcon.setTag(track);
            // Both badges are looked up on every rebind and are filled from the track's content
            // encoding.
            holder.mContentEncodingBadge =
                (BadgeView) convertView.findViewById(R.id.ContentEncodingBadge);
            holder.mContentEncodingBadge.populate(ContentEncodingDecoder.getEncodingBadgeModel(
                track.getContentEncoding(), getContext()));
            holder.mImmersiveContentBadge =
                    (BadgeView) convertView.findViewById(com.amazon.music.find.R.id.ImmersiveBadge);
            holder.mImmersiveContentBadge.populate(ContentEncodingDecoder.getImmersiveContentBadgeModel(
                    track.getContentEncoding(), getContext(), View.GONE));

            tagButtons(position, holder.mOverflowButton);
        }

        // The position is set on every bind, even when the track is unchanged, because
        // mAddClickListener resolves the track from this tag.
        holder.mAddButton.setTag(position);

        // This must run after status.setViewHolder; applyTrackStatus returns early when no holder
        // is linked.
        applyTrackStatus(track);

        checkContentEnabled(convertView, track.isAvailable());

        return convertView;
    };


    private final View.OnClickListener mAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {

            // The position is read from the tag set when the row was last bound.
            final int position = (Integer) view.getTag();
            // The track is resolved at click time from the adapter's current data.
            final PrimeTrack track = getItem(position);

            // ignore the click if this is a child user and the content is explicit
            if (ChildUserUtil.INSTANCE.isChildUser(getContext()) && track.isExplicit()) {
                return;
            }

            // The listener is called before the availability check, so it also gets clicks on
            // tracks that cannot be interacted with. Only the animation depends on the check.
            mAddButtonListener.onClick(view, position);

            ContentUnavailableReason reason = ContentAccessUtil.getCatalogContentUnavailableReason(
                    track, ContentAccessUtil.ContentAccessOperation.INTERACT);

            if (reason == null) {
                // The holder is reached through the status that getView created when this row was
                // bound.
                final ViewHolder holder = mTrackStatuses.get(track).mViewHolder;

                // Request a new animation
                AddButtonAnimation.AnimationFinishedListener cl =
                        new AddButtonAnimation.AnimationFinishedListener() {
                            @Override
                            public void onAnimationFinished() {
                                // Clearing the field once the animation ends lets setAdded and
                                // applyTrackStatus hide the button.
                                holder.mAddButtonAnimation = null;
                            }

                            @Override
                            public void onAnimationCanceled() {
                                // A cancelled animation clears the field the same way as a
                                // finished one.
                                holder.mAddButtonAnimation = null;
                            }
                        };

                holder.mAddButtonAnimation = AddButtonAnimation.startAnimation(getContext(),
                        holder.mAddButtonHolder, holder.mAddButton, holder.mAddDoneView, cl);
            }
        }
    };

    protected final View.OnClickListener mMissingSDCardClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the track set when the row was last bound.
            PrimeTrack track = (PrimeTrack) v.getTag();
            // Opens the missing-file dialog with whether the track is all owned and the track's
            // local URI.
            getContext().startActivity(DownloadedFileNotFoundActivityDialog.getStartIntent(
                    getContext(), track.isAllOwned(), track.getLocalUri()));
        }
    };

    /**
     * Hides the add button of a track that was added, unless its add animation is still running.
     *
     * @param track the track item that was added
     */
    public void setAdded(PrimeTrack track) {
        TrackStatus status = mTrackStatuses.get(track);
        // While an animation is running, the button is left visible. After the field is cleared,
        // the next applyTrackStatus hides it in the in-library, not-downloaded case.
        if ((status != null) && (status.mViewHolder.mAddButtonAnimation == null)) {
            status.mViewHolder.mAddButton.setVisibility(View.GONE);
            status.mViewHolder.mAddButtonHolder.setVisibility(View.GONE);
        }
    }

    /**
     * update the track status to capture download information, etc.
     *
     * @param track the track to update
     * @param listener optional listener notified when the state was updated
     */
    public void updateTrackStatus(final PrimeTrack track, final TrackStateListener listener) {
        // Each request gets its own listener bound to this track, so the callback updates this
        // track's status whatever item the provider reports.
        mStateProvider.requestState(track, new TrackStateProviderListener(track, listener));
    }

    public void updateTrackStatus(final PrimeTrack track) {
        updateTrackStatus(track, null);
    }

    private void applyTrackStatus(PrimeTrack track) {
        // Sets the row's add, progress and warning views from the stored download state and from
        // the provider's library and download flags.
        TrackStatus status = mTrackStatuses.get(track);

        // if there is no view holder currently associated with status, we do not want
        // to update anything or require updates at this time
        if ((status == null) || (status.mViewHolder == null)) {
            return;
        }

        final ViewHolder holder = status.mViewHolder;
        final DownloadProgressBadgeView progressBadge = holder.mDownloadProgress;
        final View buttonHolder = holder.mAddButtonHolder;
        final ImageView addButton = holder.mAddButton;

        // The play state icon is refreshed on every apply, whichever branch follows.
        updatePlaystateIcon(holder);

        // if this is a Nightwing-only user, hide the buttons and show the badge
        if (mIsNightwingOnly && !ContentCatalogStatus.NON_CATALOG.equals(track.getMaxNonPreviousContentCatalogStatus())) {
            // This block does not return. Later branches can still show the button holder for a
            // progress badge or the missing-file warning. The add button itself stays hidden,
            // because the not-in-library branch excludes Nightwing-only users.
            holder.mAlbumBadge.setVisibility(View.VISIBLE);
            holder.mAddButton.setVisibility(View.GONE);
            holder.mAddButtonHolder.setVisibility(View.GONE);
            if (!mFreeTierUserPlaylistEditingEnabled) {
                holder.mOverflowButton.setVisibility(View.GONE);
            }
        }

        // based on the download state, update the add button
        int downloadState = status.getDownloadState();
        // In this state the provider is not queried. The progress badge keeps the state that
        // TrackStatus already pushed to it.
        if (downloadState == -2) {
            buttonHolder.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            progressBadge.setVisibility(View.VISIBLE);
        } else {
            boolean addingToLibrary = mStateProvider.isAddingToLibrary(track);
            boolean inLibrary = mStateProvider.isInLibrary(track);
            boolean downloading = mStateProvider.isDownloading(track);
            boolean downloaded = mStateProvider.isDownloaded(track);

            // hide the missing sd card warning by default
            holder.mMissingSDCardIcon.setVisibility(View.GONE);

            // check whether the downloaded file is missing from disk
            ContentUnavailableReason playbackReason =
                    ContentAccessUtil.getPlayCatalogContentUnavailableReason(track);
            boolean isWaitingOnOfflineMessage =
                    !downloading && (playbackReason == ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK);
            // The missing-file check comes before the library checks. A library track whose
            // downloaded file is gone therefore shows the warning instead of a badge.
            if (isWaitingOnOfflineMessage) {
                buttonHolder.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.GONE);
                progressBadge.setVisibility(View.GONE);
                progressBadge.setDownloadState(-1);
                // show the missing sd card warning since the file is missing
                holder.mMissingSDCardIcon.setVisibility(View.VISIBLE);
            } else if (!inLibrary && !addingToLibrary && !mIsNightwingOnly) {
                // The add button shows only for tracks that are neither in the library nor being
                // added, and only for users who are not Nightwing-only.
                buttonHolder.setVisibility(View.VISIBLE);
                addButton.setVisibility(View.VISIBLE);
                progressBadge.setVisibility(View.GONE);
                progressBadge.setDownloadState(-1);
            } else {
                // For library tracks, downloading takes precedence over downloaded when picking
                // the badge state.
                if (downloading) {
                    buttonHolder.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                    progressBadge.setVisibility(View.VISIBLE);
                    progressBadge.setDownloadState(4);
                } else if (downloaded) {
                    buttonHolder.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.GONE);
                    progressBadge.setVisibility(View.VISIBLE);
                    progressBadge.setDownloadState(0);
                } else {
                    // don't bother to hide the button/progress if it has a button animation pending
                    if (holder.mAddButtonAnimation == null) {
                        buttonHolder.setVisibility(View.GONE);
                        addButton.setVisibility(View.GONE);
                        progressBadge.setVisibility(View.GONE);
                        progressBadge.setDownloadState(-1);
                    }
                }
            }
        }
    }

    /**
     * Check to see if this track is currently playing.
     */
    @Override
    protected boolean isItemPlaying(ViewHolder holder) {
        // The current item comes from the app UI playback controller. With nothing playing, the
        // result is false.
        MediaItem currentMediaItem = PlaybackControllerProvider.getController(ControlSource.APP_UI)
                                                               .getCurrentMediaItem();
        if (currentMediaItem != null) {
            //Check ASIN first
            String asin = holder.mPrimeTrack.getAsin();
            if (asin != null) {
                // When both sides have an ASIN, the result depends on the ASIN alone. A track with
                // ASIN "A" and LUID "L" against a current item with ASIN "B" and LUID "L" returns
                // false. The LUID is compared only when one side lacks an ASIN.
                MediaItemId mediaItemId = currentMediaItem.getMediaItemId(MediaItemId.Type.ASIN);
                if (mediaItemId != null) {
                    return asin.equals(mediaItemId.getId());
                }
            }

            //If no ASIN could be compared, check LUID
            String luid = holder.mPrimeTrack.getLuid();
            if(luid != null) {
                MediaItemId mediaItemId = currentMediaItem.getMediaItemId(MediaItemId.Type.LUID);
                if (mediaItemId != null) {
                    return luid.equals(mediaItemId.getId());
                }
            }
        }
        return false;
    }

    @Override
    public void onDrawableLoaded(Drawable drawable, String mediaItemId, String imageId) {
        // Walks every created row, including rows now showing other tracks. A row is updated only
        // when its current track's artwork id, as a string, equals imageId, so every row sharing
        // that artwork gets the drawable. mediaItemId is not used for matching.
        for (View view : mCreatedViews) {
            ViewHolder holder = (ViewHolder) view.getTag();

            if (holder.mPrimeTrack.getArtworkId() != null) {
                if (String.valueOf(holder.mPrimeTrack.getArtworkId()).equals(imageId)) {
                    holder.mAlbumArtwork.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Applies state changes of a track and notifies the optional listener.
     */
    private class TrackStateProviderListener implements StateProvider.Listener<PrimeTrack> {
        /**
         * The track captured when the request was made; callbacks act on it rather than on the
         * item they receive.
         */
        private final PrimeTrack mPrimeTrack;
        private final TrackStateListener mTrackStateListener;

        public TrackStateProviderListener(final PrimeTrack track, final TrackStateListener listener) {
            mPrimeTrack = track;
            mTrackStateListener = listener;
        }

        @Override
        public void onStateChanged(final PrimeTrack item, int ownershipState, int downloadState) {
            // If the row has since been reused for another track, the status is gone. No download
            // state is stored and applyTrackStatus returns early, but progress monitoring still
            // starts and the listener is still notified.
            TrackStatus status = mTrackStatuses.get(mPrimeTrack);
            if (status != null) {
                status.setDownloadState(downloadState);
            }
            applyTrackStatus(mPrimeTrack);
            mStateProvider.monitorDownloadProgress(mPrimeTrack);
            if (null != mTrackStateListener) {
                mTrackStateListener.onTrackStateUpdated(mPrimeTrack);
            }
        }
    }

    /**
     * Holds a row's view references, the track it currently shows and any running add animation;
     * it is stored as the row's tag.
     */
    public static class ViewHolder extends TileViewHolder {
        public TextView mTrackTitle = null;
        public TextView mArtistName = null;
        public TextView mRecommendationReason = null;
        public View mAddButtonHolder = null;
        public ImageView mAddButton = null;
        public ImageView mAddDoneView = null;
        public ImageView mMissingSDCardIcon = null;
        public ImageView mOverflowButton = null;
        public DownloadProgressBadgeView mDownloadProgress = null;
        public ImageView mAlbumArtwork = null;
        public ImageView mAlbumBadge = null;
        /**
         * Compared by reference in getView to decide whether the row's static content must be
         * rebuilt.
         */
        public PrimeTrack mPrimeTrack = null;
        /**
         * Non-null while an add animation runs. While it is set, setAdded and applyTrackStatus do
         * not hide the add views.
         */
        public Animator mAddButtonAnimation = null;
        public BadgeView mContentEncodingBadge = null;
        public BadgeView mImmersiveContentBadge = null;
    }

    /**
     * A callback for notifying observers of changes to the track state.
     *
     */
    public interface TrackStateListener {
        /**
         * Notifies of state updates.
         * @param track the updated track state.
         */
        public void onTrackStateUpdated(PrimeTrack track);
    }

    /**
     * Holds the download state of a track and the view holder currently showing it.
     */
    private static class TrackStatus {
        /**
         * 0 until the provider's first callback sets it.
         */
        private int mDownloadState;
        private ViewHolder mViewHolder;

        public void setDownloadState(final int downloadState) {
            mDownloadState = downloadState;

            // let the holders download progress know that things have changed
            if (null != mViewHolder) {
                // Keeps a bound row's badge in step with each new state without a full rebind.
                mViewHolder.mDownloadProgress.setDownloadState(downloadState);
            }
        }

        public void setViewHolder(final ViewHolder holder) {
            // The holder must not be null, because it is used right away to refresh the badge.
            mViewHolder = holder;

            // update the progress with the known download state
            holder.mDownloadProgress.setDownloadState(mDownloadState);
        }

        public int getDownloadState() {
            return mDownloadState;
        }
    }
}
