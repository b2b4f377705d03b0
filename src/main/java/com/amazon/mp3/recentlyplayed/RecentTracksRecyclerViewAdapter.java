/*
 * Shows a list of added tracks followed by a header and suggested tracks, reading both lists from
 * SuggestedSongsViewModel each time it is asked for a count, a type or a binding, and keeping no
 * copy of its own. When the added list is empty, an empty-state row takes position 0 and the
 * header moves to position 1. Tapping a suggested row's add button asks the view model to add that
 * track, tells RecyclerView about the move and publishes a tap event. The suggested list is
 * observed until it first holds tracks, and each change before then refreshes the whole list.
 */
package com.amazon.mp3.recentlyplayed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.util.SuggestedSongsViewModel;
import com.amazon.mp3.playback.view.lyrics.TextViewMarkerDecorator;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.ImageUrlModifier;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Suggested songs recycler view adapter
 * Used to populate suggested songs information into a view
 */
public class RecentTracksRecyclerViewAdapter extends RecyclerView.Adapter<RecentTracksRecyclerViewAdapter.ViewHolder> {

    /**
     * Row types returned by getItemViewType. VIEW_TYPE_SKIP_INPUT marks a suggested-track row,
     * which is the only type that shows an active add button.
     */
    private static final int VIEW_TYPE_NO_SUGGESTIONS = 0;
    private static final int VIEW_TYPE_SKIP_INPUT = 1;
    private static final int VIEW_TYPE_ADDED = 2;
    private static final int VIEW_TYPE_SUGGESTIONS = 3;

    /**
     * Holds the added and suggested track lists as observable values. Every position calculation
     * reads their current values, so the count, types and bindings must agree with the same
     * snapshot.
     */
    private final SuggestedSongsViewModel mSuggestedSongsViewModel;

    /**
     * Read once when the adapter is built, so a capability change only shows in a new adapter.
     */
    private final boolean mLyricsSupported = AmazonApplication.getCapabilities().isLyricsSupported();
    private final BauhausTextStyler mStyler;

    /**
     * Representation of a RecyclerView view holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Any of these views may be absent from a given layout. The header and empty layouts carry
         * no track views, which is why those row types return from binding before touching them.
         */
        TextView mTrackTitle;
        public TextView mArtistName;
        public ImageView mAlbumArtwork;
        @Nullable ImageView mAddToLibraryButton;
        @Nullable ImageView mOverflowButton;
        /**
         * Set at bind time to the track shown in this row; stays null for header and empty rows.
         */
        @Nullable RecentTrack mRecentTrack = null;
        @Nullable
        final LinearLayout mAddButton;

        public ViewHolder(View view) {
            super(view);
            mTrackTitle = view.findViewById(com.amazon.music.find.R.id.TrackTitle);
            mArtistName = view.findViewById(R.id.ArtistName);
            mAlbumArtwork = view.findViewById(R.id.AlbumArtwork);
            mAddToLibraryButton = view.findViewById(R.id.AddButton);
            mOverflowButton = view.findViewById(com.amazon.music.find.R.id.overflow_button_open);

            // The add-to-library and overflow buttons in the shared track line are always hidden
            // here; only mAddButton is used for adding.
            if (mAddToLibraryButton != null) {
                mAddToLibraryButton.setVisibility(View.GONE);
            }

            if (mOverflowButton != null) {
                mOverflowButton.setVisibility(View.GONE);
            }

            mAddButton = view.findViewById(R.id.add_suggested_song_button);
        }
    }

    /**
     * The observer refreshes the whole list on each change. It unregisters itself once the
     * suggested list is non-empty, so later changes to the suggested list do not trigger a refresh
     * through it.
     */
    public RecentTracksRecyclerViewAdapter(final FragmentActivity activity, SuggestedSongsViewModel suggestedSongsViewModel) {
        mSuggestedSongsViewModel = suggestedSongsViewModel;
        Observer<List<RecentTrack>> suggestedSongObserver = new Observer<List<RecentTrack>>() {
            @Override
            public void onChanged(@Nullable List<RecentTrack> recentTrackList) {
                notifyDataSetChanged();

                if (!mSuggestedSongsViewModel.getSuggestedTracks().getValue().isEmpty()) {
                    mSuggestedSongsViewModel.getSuggestedTracks().removeObserver(this);
                }
            }
        };

        suggestedSongsViewModel.getSuggestedTracks().observe(activity, suggestedSongObserver);

        mStyler = new BauhausTextStyler();
    }

    /**
     * Returns the view type for the position: the empty view, an added track,
     * the suggested header or a suggested track
     */
    @Override
    public int getItemViewType(int position) {
        // Example with 2 added tracks: positions 0 and 1 are added rows, position 2 is the header
        // and positions 3 and up are suggestions. With no added tracks: 0 is the empty row, 1 is
        // the header and 2 and up are suggestions.
        List<RecentTrack> addedRecentTrackList = mSuggestedSongsViewModel.getAddedTracks().getValue();
        if (position == 0 && addedRecentTrackList.isEmpty()) {
            return VIEW_TYPE_NO_SUGGESTIONS;
        } else if (position < addedRecentTrackList.size()) {
            return VIEW_TYPE_ADDED;
        } else if (position == addedRecentTrackList.size() || (addedRecentTrackList.isEmpty() &&  position == addedRecentTrackList.size() + 1)) {
            return VIEW_TYPE_SUGGESTIONS;
        }
        return VIEW_TYPE_SKIP_INPUT;
    }

    /**
     * Creates the view holder for the given view type
     */
    @Override
    public RecentTracksRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty-state layout is the default; added and suggested rows share the track line
        // layout, and the header has its own text layout.
        int choice = R.layout.new_playlist_suggested_songs_empty_view;
        switch (viewType) {
            case VIEW_TYPE_SKIP_INPUT:
            case VIEW_TYPE_ADDED:
                choice = R.layout.new_playlist_suggested_songs_track_line;
                break;
            case VIEW_TYPE_NO_SUGGESTIONS:
                break;
            case VIEW_TYPE_SUGGESTIONS:
                choice = R.layout.new_playlist_suggested_songs_text_view;
                break;
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(choice, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Sets the data for the views
     */
    @Override
    public void onBindViewHolder(final RecentTracksRecyclerViewAdapter.ViewHolder holder, final int position) {
        // Empty and header rows hold fixed text and only get it restyled when the Bauhaus library
        // capability is on; they have no track to bind.
        if (holder.getItemViewType() == VIEW_TYPE_NO_SUGGESTIONS) {
            if (isBauhausLibraryEnabled()) {
                TextView emptyTextView = holder.itemView.findViewById(R.id.suggested_songs_empty_text_view);
                emptyTextView.setText(mStyler.styleText(emptyTextView.getText()));
            }
            return;
        } else  if (holder.getItemViewType() == VIEW_TYPE_SUGGESTIONS) {
            if (isBauhausLibraryEnabled()) {
                TextView suggestedTextView = holder.itemView.findViewById(com.amazon.music.find.R.id.header);
                suggestedTextView.setText(mStyler.styleText(suggestedTextView.getText()));
            }
            return;
        }

        final List<RecentTrack> addedRecentTrackList = mSuggestedSongsViewModel.getAddedTracks().getValue();
        int totalAddedSize = addedRecentTrackList.size();

        RecentTrack recentTrack;
        if (position < totalAddedSize) {
            recentTrack = addedRecentTrackList.get(position);
        } else {
            int recentTrackPosition;
            // need to account for the empty text view and/or the suggested text view
            recentTrackPosition = addedRecentTrackList.isEmpty() ? position - 2 : position - 1 - addedRecentTrackList.size();

            List<RecentTrack> suggestedRecentTrackList = mSuggestedSongsViewModel.getSuggestedTracks().getValue();
            recentTrack = suggestedRecentTrackList.get(recentTrackPosition);
        }

        // Keeps the bound track on the holder, so a recycled holder always points at the item it
        // currently shows.
        holder.mRecentTrack = recentTrack;

        if (isBauhausLibraryEnabled()) {
            holder.mArtistName.setText(mStyler.styleText(recentTrack.getArtistName()));
            holder.mTrackTitle.setText(mStyler.styleText(recentTrack.getTitle()));
        } else {
            holder.mArtistName.setText(recentTrack.getArtistName());
            holder.mTrackTitle.setText(recentTrack.getTitle());
        }

        if (holder.mTrackTitle != null) {
            if (isBauhausLibraryEnabled()) {
                holder.mTrackTitle.setText(mStyler.styleText(recentTrack.getTitle()));
            } else {
                holder.mTrackTitle.setText(recentTrack.getTitle());
            }
        }

        if (holder.mArtistName != null) {
            if (isBauhausLibraryEnabled()) {
                holder.mArtistName.setText(mStyler.styleText(recentTrack.getArtistName()));
            } else {
                holder.mArtistName.setText(recentTrack.getArtistName());
            }
        }

        // The listener removes itself on the first tap so a second quick tap cannot add the same
        // track twice. The position is read when the tap happens, not at bind time, because rows
        // can move after binding.
        if (holder.getItemViewType() == VIEW_TYPE_SKIP_INPUT && holder.mAddButton != null) {
            holder.mAddButton.setOnClickListener(v -> {
                // set null to prevent more then one user tap
                holder.mAddButton.setOnClickListener(null);
                onAddButtonClick(holder.getAdapterPosition());
            });
            holder.mAddButton.setVisibility(View.VISIBLE);
        }

        // Added rows show the same track line but must not offer the add button.
        if (holder.getItemViewType() == VIEW_TYPE_ADDED
                && holder.mAddButton != null) {
            holder.mAddButton.setVisibility(View.GONE);
        }

        // Only set the image if the view has sizing.
        if (holder.mAlbumArtwork.getWidth() > 0 && holder.mAlbumArtwork.getHeight() > 0) {
            initArtwork(recentTrack, holder.mAlbumArtwork);
        } else {
            // Otherwise, update the image when the view size is known to support scaling
            holder.mAlbumArtwork.post(() -> initArtwork(recentTrack, holder.mAlbumArtwork));
        }

        // The lyrics marker needs both the track's lyrics flag and the device capability read at
        // construction.
        if (holder.mTrackTitle != null) {
            TextViewMarkerDecorator decorator = new TextViewMarkerDecorator(holder.mTrackTitle);
            decorator.showLyricsMarker(recentTrack.isHasLyrics() && mLyricsSupported);
            decorator.decorate();
        }
    }

    /**
     * When the sizes of both recent tracks and suggested tracks are empty, ensure that the view
     * can still be shown.
     */
    @Override
    public int getItemCount() {
        // Example: 3 suggestions and no added tracks give 5 rows; 3 suggestions and 2 added tracks
        // give 6 rows.
        List<RecentTrack> addedRecentTracks = mSuggestedSongsViewModel.getAddedTracks().getValue();
        List<RecentTrack> suggestedRecentTracks = mSuggestedSongsViewModel.getSuggestedTracks().getValue();

        if (addedRecentTracks.isEmpty()) {
            return suggestedRecentTracks.size() + 2; // 2 for empty view and suggested header
        } else {
            return suggestedRecentTracks.size() + addedRecentTracks.size() + 1; // 1 for the suggested header
        }
    }

    private void onAddButtonClick(int position) {
        // Position 0 is the empty-state row only while nothing has been added. Its removal is
        // reported first, and the position is shifted down by one so the later arithmetic treats
        // the list as if that row were gone.
        if (getItemViewType(0) == VIEW_TYPE_NO_SUGGESTIONS) {
            notifyItemRemoved(0);
            position -= 1;
        }

        // Example with no added tracks: a tap at adapter position 2 becomes 1 after the shift, and
        // 1 - 0 - 1 = 0 selects the first suggestion.
        int suggestedPosition = position - mSuggestedSongsViewModel.getAddedTracks().getValue().size()  - 1;
        RecentTrack recentTrack = mSuggestedSongsViewModel.addTrack(suggestedPosition);

        // The added list size is read again after addTrack, so the move target is the last index
        // of the added list as it stands after the call.
        notifyItemMoved(position, (mSuggestedSongsViewModel.getAddedTracks().getValue().size()) - 1);

        // The event reports the index within the suggested list, not the adapter position.
        UserInteractionAppEvent.builder(ActionType.PLAYLIST_EMPTY_ADD.getMetricValue())
                .withEntityId(recentTrack.getAsin())
                .withEntityIdType(EntityIdType.ASIN)
                .withInteractionType(InteractionType.TAP)
                .withEntityPos(suggestedPosition)
                .publish();
    }

    /**
     * When the track has no artwork URL nothing is loaded, and the ImageView keeps whatever image
     * it already had.
     */
    private void initArtwork(final RecentTrack recentTrack, final ImageView artworkView) {
        String artworkUrl = recentTrack.getArtworkImageUrl();

        if (artworkUrl != null) {
            // Scaling applies only when the view has a known size. Otherwise the unmodified URL is
            // loaded at Picasso's default size.
            boolean useResize = (artworkView.getWidth() > 0 && artworkView.getHeight() > 0);

            if (useResize) {
                artworkUrl = ImageUrlModifier.with(artworkUrl)
                        .scaleToWidth(artworkView.getWidth())
                        .scaleToHeight(artworkView.getHeight())
                        .toUrl();
            }

            // The tag holds the exact URL requested, including any size changes.
            artworkView.setTag(artworkUrl);

            RequestCreator request = Picasso.get()
                    .load(artworkUrl)
                    .placeholder(com.amazon.music.find.R.drawable.placeholder_sm);

            if (useResize) {
                request.resize(artworkView.getWidth(), artworkView.getHeight());
            }

            request.into(artworkView);
        }
    }

    /**
     * Read on every call, so a capability change takes effect on the next bind.
     */
    private boolean isBauhausLibraryEnabled() {
        return AmazonApplication.getCapabilities().isBauhausLibraryEnabled();
    }
}
