/*
 * Binds prime tracks into card rows with title, artist, optional recommendation reason, artwork,
 * prime and lyrics markers, encoding badges, an add-to-library button and a play-state icon.
 * Library state comes from a DefaultTrackStateProvider: every bind requests it, and each
 * TrackStateProviderListener answer reapplies the add-button rule through applyTrackStatus.
 * applyTrackStatus finds the row's holder through the inherited mHolders lookup keyed by track. An
 * add click goes through the track in the button's tag to the ItemButtonListener given at
 * construction, then to an animation when the track may be interacted with.
 */
package com.amazon.mp3.card.prime;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.animation.AddButtonAnimation;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.ArrayCardAdapter;
import com.amazon.mp3.library.adapter.DefaultTrackStateProvider;
import com.amazon.mp3.library.adapter.SongTileAdapter;
import com.amazon.mp3.library.provider.StateProvider;
import com.amazon.mp3.library.provider.TrackStateProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.playback.view.lyrics.TextViewMarkerDecorator;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.search.ArtworkLoader;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.BadgeView;
import com.amazon.mp3.view.PlayNotificationIcon;

import java.util.List;

public class TrackCardAdapter extends ArrayCardAdapter<PrimeTrack, TrackCardAdapter.ViewHolder>
        implements PrimeCardAdapter<PrimeTrack> {

    /**
     * Receives add clicks with the row's track and recorded position; clicks from child users on
     * explicit tracks never reach it.
     */
    protected final ItemButtonListener mAddButtonListener;

    private final ArtworkLoader mArtworkLoader;
    private final TrackStateProvider mStateProvider;
    private final boolean mLyricsSupported;
    private final boolean mShouldShowPrimeBadging;
    private final boolean mIsNightwingOnly;
    private final boolean mFreeTierUserPlaylistEditingEnabled;

    /**
     * Holds one row's views plus its track and position; mPosition stays -1 until bindView sets
     * it.
     */
    protected static class ViewHolder extends CardViewHolder {
        public TextView mTrackTitle = null;
        public TextView mArtistName = null;
        public TextView mRecommendationReason = null;
        public View mAddButtonHolder = null;
        public ImageView mAddButton = null;
        public ImageView mAddDoneView = null;
        public ImageView mAlbumArtwork = null;
        public ImageView mAlbumArtworkBadge = null;
        public PrimeTrack mPrimeTrack = null;
        public int mPosition = -1;
        public BadgeView mContentEncodingBadge = null;
        public BadgeView mImmersiveContentBadge = null;
    }

    public interface ItemButtonListener {
        void onClick(final View view, final PrimeTrack primeTrack, final int position);
    }

    public TrackCardAdapter(Context context, List<PrimeTrack> tracks, ItemButtonListener addButtonListener,
                            boolean prefixNumbers, boolean showRecommendationReason, boolean shouldShowPrimeBadging) {
        super(context, tracks, R.layout.prime_search_track_line, prefixNumbers, showRecommendationReason);

        mArtworkLoader = new ArtworkLoader.Builder(mContext)
                .setAllowServerToScale(true)
                .setArtworkSize(context.getResources().getDimensionPixelSize(R.dimen.song_tile_art_size))
                .setImageProcessor(new RoundedCornerImageProcessor(mContext))
                .build();
        mStateProvider = new DefaultTrackStateProvider(mContext);

        mAddButtonListener = addButtonListener;
        mShouldShowPrimeBadging = shouldShowPrimeBadging;
        // Capability and subscription flags are read once here, so a later change is not seen by
        // this adapter instance.
        mLyricsSupported = AmazonApplication.getCapabilities().isLyricsSupported();
        mIsNightwingOnly = UserSubscriptionUtil.isNightwingOnly();
        mFreeTierUserPlaylistEditingEnabled = AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();
    }

    @Override
    public void bindView(final int position, final PrimeTrack track, final View view) {
        ViewHolder vh = new ViewHolder();

        // State is requested before the row is filled; its answer reaches the row only through
        // applyTrackStatus and the mHolders lookup.
        updateItemStatus(track);
        vh.mTrackTitle = ((TextView)view.findViewById(com.amazon.music.find.R.id.TrackTitle));
        vh.mArtistName = (TextView)view.findViewById(R.id.ArtistName);
        vh.mRecommendationReason = (TextView)view.findViewById(R.id.recommendation_reason);

        // Example: with numbering on, position 2 gives "3. " before the title.
        if (mPrefixNumbers) {
            vh.mTrackTitle.setText((position + 1) + ". " + track.getTitle());
        } else {
            vh.mTrackTitle.setText(track.getTitle());
        }
        // The reason is shown only when reasons are enabled and it is present and not blank.
        // Otherwise it is hidden.
        if (mShowRecommendationReason && track.getRecommendationReason() != null &&
                !StringUtil.isNullOrWhiteSpaces(track.getRecommendationReason().getReason())) {
            vh.mRecommendationReason.setText(track.getRecommendationReason().getReason());
            vh.mRecommendationReason.setVisibility(View.VISIBLE);
        } else {
            vh.mRecommendationReason.setVisibility(View.GONE);
        }

        vh.mArtistName.setText(track.getArtist());
        vh.mAddButtonHolder = view.findViewById(com.amazon.music.curate.R.id.add_button_holder);
        vh.mAddButton = (ImageView) view.findViewById(R.id.AddButton);
        vh.mAddDoneView = ((ImageView) view.findViewById(R.id.add_done_icon));
        // The add button is shown on every bind because applyTrackStatus can only hide it, never
        // show it again.
        vh.mAddButton.setVisibility(View.VISIBLE);
        // All rows share one click listener, which reads the track back from the button tag set
        // below.
        vh.mAddButton.setOnClickListener(mAddClickListener);
        vh.mAlbumArtwork = (ImageView) view.findViewById(R.id.AlbumArtwork);
        mArtworkLoader.fetchInto(track, vh.mAlbumArtwork);
        vh.mAlbumArtworkBadge = (ImageView) view.findViewById(R.id.artwork_badge);
        vh.mPrimeTrack = track;
        vh.mAddButton.setTag(track);
        // Kept so an add click can report the row's position to mAddButtonListener.
        vh.mPosition = position;
        // The prime marker needs prime badging on and a prime track, the lyrics marker needs
        // lyrics on the track and lyrics support, and decorate applies both to the title.
        TextViewMarkerDecorator decorator = new TextViewMarkerDecorator(vh.mTrackTitle);
        decorator.showPrimeMarker(mShouldShowPrimeBadging && track.isPrime());
        decorator.showLyricsMarker(track.hasLyrics() && mLyricsSupported);
        decorator.decorate();
        // Applies the add-button rule at once with the state the provider already has; nothing
        // changes if no holder is registered for this track.
        applyTrackStatus(track);
        view.setTag(track);

        // Nightwing-only users see the artwork badge and lose the overflow menu unless free-tier
        // playlist editing is enabled.
        if (mIsNightwingOnly) {
            vh.mAlbumArtworkBadge.setVisibility(View.VISIBLE);
            if (!mFreeTierUserPlaylistEditingEnabled) {
                (view.findViewById(getOverflowMenuButtonResId())).setVisibility(View.GONE);
            }
        }
        vh.mContentEncodingBadge = view.findViewById(R.id.ContentEncodingBadge);
        // The encoding badge and the immersive badge are both derived from the track's content
        // encoding.
        vh.mContentEncodingBadge.populate(ContentEncodingDecoder.getEncodingBadgeModel(track.getContentEncoding(), mContext));
        vh.mImmersiveContentBadge = view.findViewById(com.amazon.music.find.R.id.ImmersiveBadge);
        vh.mImmersiveContentBadge.populate(ContentEncodingDecoder.getImmersiveContentBadgeModel(track.getContentEncoding(), mContext, View.GONE));
        vh.mPlaystateIcon = (PlayNotificationIcon) view.findViewById(R.id.PlayNotificationIcon);
        // Play state is wired after the holder already holds the track that isItemPlaying reads.
        updatePlaystateIcon(track, vh);
        // Availability is applied last, once every view has its content.
        checkContentEnabled(view, track.isAvailable());
    }

    @Override
    protected boolean isItemPlaying(final ViewHolder viewHolder) {
        // A non-empty ASIN takes precedence and runs only the catalog check; otherwise a non-empty
        // LUID is checked as an offline or non-prime item, and with both empty the result is
        // false.
        boolean isPlaying = false;
        String asin = viewHolder.mPrimeTrack.getAsin();
        if (!asin.isEmpty()) {
            isPlaying = MediaItemHelper.isCurrentlyPlayingItem(asin);
            return isPlaying;
        }
        String luid = viewHolder.mPrimeTrack.getLuid();
        if (!luid.isEmpty()) {
            isPlaying = MediaItemHelper.isCurrentlyPlayingOfflineOrNonPrimeItem(luid);
        }
        return isPlaying;
    }

    private void applyTrackStatus(final PrimeTrack primeTrack) {
        // Without a registered holder for this track, nothing is changed.
        ViewHolder vh = mHolders.get(primeTrack);
        if (vh == null) {
            return;
        }

        // The button and its holder hide when the track is in the library, is being added, or the
        // user is Nightwing-only.
        if (mStateProvider.isInLibrary(primeTrack) || mStateProvider.isAddingToLibrary(primeTrack) || mIsNightwingOnly) {
            vh.mAddButton.setVisibility(View.GONE);
            vh.mAddButtonHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public StateProvider<PrimeTrack> getStateProvider() {
        return mStateProvider;
    }

    @Override
    public void updateItemStatus(final PrimeTrack primeTrack) {
        updateItemStatus(primeTrack, null);
    }

    @Override
    public void updateItemStatus(final PrimeTrack primeTrack, final StateProvider.Listener<PrimeTrack> trackStateListener) {
        // A non-null listener must be a SongTileAdapter.TrackStateListener to pass the cast; null
        // is accepted and skipped on callback.
        mStateProvider.requestState(primeTrack, new TrackStateProviderListener(primeTrack, (SongTileAdapter.TrackStateListener) trackStateListener));
    }

    @Override
    public int getOverflowMenuButtonResId() {
        return com.amazon.music.find.R.id.overflow_button_open;
    }

    /**
     * Non-static so its callback can call applyTrackStatus on the enclosing adapter.
     */
    public class TrackStateProviderListener implements StateProvider.Listener<PrimeTrack> {

        private final SongTileAdapter.TrackStateListener mTrackStateListener;
        private final PrimeTrack mPrimeTrack;

        public TrackStateProviderListener(final PrimeTrack primeTrack, final SongTileAdapter.TrackStateListener trackStateListener) {
            mPrimeTrack = primeTrack;
            mTrackStateListener = trackStateListener;
        }

        @Override
        public void onStateChanged(final PrimeTrack primeTrack, final int mediaOwnershipState,
                                   final int mediaDownloadState) {
            // Refreshes the add button first, then reports the track captured at construction to
            // the optional tile listener.
            applyTrackStatus(primeTrack);
            if (mTrackStateListener != null) {
                mTrackStateListener.onTrackStateUpdated(mPrimeTrack);
            }
        }
    }

    private final View.OnClickListener mAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the track that bindView stored on the add button.
            PrimeTrack primeTrack = (PrimeTrack) view.getTag();
            ViewHolder vh = mHolders.get(primeTrack);

            // Child users cannot add explicit tracks: the click is dropped before both the
            // listener and the animation.
            if (ChildUserUtil.INSTANCE.isChildUser(mContext) && primeTrack.isExplicit()) {
                return;
            }

            // Reports the position recorded in the holder found for this track.
            mAddButtonListener.onClick(view, primeTrack, vh.mPosition);

            // The listener is called either way; the add animation runs only when no catalog
            // reason blocks interaction with the track.
            if (ContentAccessUtil.getCatalogContentUnavailableReason(primeTrack, ContentAccessUtil.ContentAccessOperation.INTERACT) == null) {
                AddButtonAnimation.startAnimation(mContext, vh.mAddButtonHolder, vh.mAddButton, vh.mAddDoneView, null);
            }
        }
    };
}
