/*
 * Adapts a paged list of FeedItems into rows built from the feed_item layout. The diff callback
 * treats items with equal ids as the same and compares their contents by toString text. Each bind
 * clears the recycled row, then picks one of three drawing paths by linkUrl, title and type. It
 * also emits a view metric the first time an item object is bound. Row clicks emit a click metric
 * and post a FeedEvent to the shared view model, which is how taps leave this adapter.
 */
package com.amazon.music.connect.feed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.connect.R;
import com.amazon.music.picassoimageloader.CircleTransformation;
import com.amazon.music.picassoimageloader.ImageRoundCornerTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public class FeedItemAdapter extends PagedListAdapter<FeedItem, FeedItemAdapter.RowViewHolder> {
    private static final String TAG = "FeedItemAdapter";
    private final FeedViewModel feedViewModel;
    /**
     * A single LayoutParams object is shared by every row, so each bind resets its height to
     * WRAP_CONTENT before assigning it.
     */
    private ViewGroup.LayoutParams feedItemRowLayoutParams;

    public static DiffUtil.ItemCallback<FeedItem> diffCallback = new DiffUtil.ItemCallback<FeedItem>() {
        @Override
        public boolean areItemsTheSame(FeedItem old, FeedItem current) {
            // Objects.equals treats two null ids as the same item.
            return Objects.equals(old.id, current.id);
        }

        @Override
        public boolean areContentsTheSame(FeedItem old, FeedItem current) {
            // Only fields that toString writes count here, so a change limited to title, linkUrl,
            // tag, type or viewed does not mark a row as changed.
            return old.toString().equals(current.toString());
        }
    };

    public FeedItemAdapter(final FeedViewModel feedViewModel) {
        super(diffCallback);
        this.feedViewModel = feedViewModel;
        feedItemRowLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
        RowViewHolder rowViewHolder = new RowViewHolder(view);
        return rowViewHolder;
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView title;
        public ImageView image;
        public ImageView actionIcon;
        public TextView timeAgo;
        public TextView tag; // label item e.g. 'new release'

        public RowViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            this.title = itemView.findViewById(R.id.title);
            this.tag = itemView.findViewById(R.id.tag);
            this.timeAgo = itemView.findViewById(R.id.time_ago);
            this.image = itemView.findViewById(R.id.main_image);
            this.actionIcon = itemView.findViewById(R.id.action_icon);
        }
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        try {
            final FeedItem feedItem = getItem(position);

            // Resets recycled state (listener, tag, visibility, height, text, image), because each
            // draw method sets only what it uses.
            holder.view.setOnClickListener(null);
            holder.tag.setVisibility(View.GONE);
            holder.itemView.setVisibility(View.VISIBLE);
            feedItemRowLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(feedItemRowLayoutParams);
            holder.title.setText(null);
            holder.timeAgo.setText(null);
            // Cancelling the pending Picasso request keeps an image that finishes late for the
            // previous item from landing in this recycled row.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageDrawable(null);

            // getItem gives null for positions not loaded yet; the recycled row stays cleared.
            if (feedItem == null) {
                // Nothing to bind for this position.
                return;
            }

            // Checks run in priority order: any item with both linkUrl and title is drawn
            // generically, even a FRIEND_FOLLOW or ARTIST_NEW_RELEASE. Items that pass
            // FeedDataSource's filter always match one of these three branches.
            if (feedItem.linkUrl != null && feedItem.title != null) {
                drawGenericEvent(holder, feedItem);
            } else if (feedItem.type == FeedItem.Type.FRIEND_FOLLOW) {
                drawCustomerFollowEvent(holder, feedItem);
            } else if (feedItem.type == FeedItem.Type.ARTIST_NEW_RELEASE) {
                drawArtistNewReleaseEvent(holder, feedItem);
            } else {
                // Any other type without a generic link and title is only logged.
                Log.e(TAG, "Unsupported FeedItemType");
            }

            // Emit the view metric only once per item.
            if (!feedItem.viewed) {
                // The position is reported 1-based, so the top row reports 1. The flag lives on
                // the item object, so a freshly built item for the same id reports again.
                FeedMetrics.emitItemViewMetric(feedItem.baseItemId,
                        String.valueOf(feedItem.typeId),
                        position + 1);
                feedItem.viewed = true;
            }
        } catch(Exception ex) {
            // Anything set on the row before the exception stays as drawn.
            Log.e(TAG, "Encountered exception while binding FeedItem.", ex);
            return;
        }
    }

    /**
     * Draws a follow notice from entityMetaData. When the metadata or its name is missing, the
     * title reads Someone started following you.
     */
    private void drawCustomerFollowEvent(final RowViewHolder holder,
                                         final FeedItem feedItem) throws JSONException {
        JSONObject entityMetaData = feedItem.entityMetaData;

        // place fallback title into feed item in case we encounter empty entity data
        String name = "Someone";

        if (entityMetaData != null) {
            name = entityMetaData.optString("name", "Someone");
            final String profileId = entityMetaData.optString("profileId", null);

            // clicking the row posts a follow event carrying the profile id
            if (profileId != null) {
                View.OnClickListener onClickCustomerFollowRequest = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedMetrics.emitItemClickMetric(feedItem.baseItemId, feedItem.id, String.valueOf(feedItem.typeId));
                        FeedEvent event = new FeedEvent(FeedEvent.Type.FOLLOW_ITEM_CLICKED, profileId, null);
                        feedViewModel.getFeedEventLiveData().postValue(event);
                    }
                };
                holder.view.setOnClickListener(onClickCustomerFollowRequest);
            }
        }

        Picasso.get()
                .load(feedItem.imageUrl)
                .transform(new CircleTransformation())
                .into(holder.image);
        holder.timeAgo.setText(feedItem.timeAgo);
        holder.title.setText(name + " started following you.");
    }

    private void drawArtistNewReleaseEvent(final RowViewHolder holder,
                                           final FeedItem feedItem) throws JSONException {
        JSONObject baseItemMetaData = feedItem.baseItemMetaData;
        JSONObject entityMetaData = feedItem.entityMetaData;

        // place fallback album name and track name into feed item in case we encounter empty base data
        String albumName = "Album";
        String trackName = "Track";

        if (baseItemMetaData != null) {
            final String albumAsin = baseItemMetaData.optString("albumAsin", null);
            albumName = baseItemMetaData.optString("albumName", "Album");

            final String trackAsin = baseItemMetaData.optString("trackAsin", null);
            trackName = baseItemMetaData.optString("trackName", "Track");

            // Only an album id makes the row clickable; trackAsin is passed as is and may be null.
            if (albumAsin != null) {
                View.OnClickListener onClickArtistNewAlbum = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedMetrics.emitItemClickMetric(feedItem.baseItemId, feedItem.id, String.valueOf(feedItem.typeId));

                        FeedEvent event = new FeedEvent(FeedEvent.Type.RELEASE_ITEM_CLICKED, albumAsin, trackAsin);
                        feedViewModel.getFeedEventLiveData().postValue(event);
                    }
                };
                holder.view.setOnClickListener(onClickArtistNewAlbum);
            }
        }

        // place fallback artist name into feed item in case we encounter empty entity data
        String artistName = "Artist";
        if (entityMetaData != null) {
            artistName = entityMetaData.optString("name", "Artist");
        }

        // When trackName kept its fallback, the album name is shown instead. For example, metadata
        // with only albumName X, and no entity name, gives the title Artist - X.
        String releaseType = trackName == "Track" ? albumName : trackName;
        Picasso.get().load(feedItem.imageUrl)
                .transform(new ImageRoundCornerTransformation())
                .into(holder.image);
        holder.timeAgo.setText(feedItem.timeAgo);
        holder.tag.setText("New Release");
        // The tag has to be made visible here because every bind hides it first.
        holder.tag.setVisibility(View.VISIBLE);
        holder.title.setText(artistName + " - " + releaseType);
    }

    /**
     * Draws an item that carries its own title and link; the caller has already checked that both
     * are non-null.
     */
    private void drawGenericEvent(final RowViewHolder holder, final FeedItem feedItem) throws JSONException {
        View.OnClickListener onClickGeneric = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedMetrics.emitItemClickMetric(feedItem.baseItemId, feedItem.id, String.valueOf(feedItem.typeId));
                FeedEvent event = new FeedEvent(FeedEvent.Type.GENERIC_URL_ITEM_CLICKED, feedItem.linkUrl, null);
                feedViewModel.getFeedEventLiveData().postValue(event);
            }
        };

        // Without a tag the label stays hidden from the reset in bind.
        if (feedItem.tag != null) {
            holder.tag.setText(feedItem.tag);
            holder.tag.setVisibility(View.VISIBLE);
        }

        // Images are circle-cropped by default, and release and playlist types get rounded corners
        // instead. For example, a FRIEND_FOLLOW item with a link is still drawn as a circle.
        Transformation imageTransformation = new CircleTransformation();
        if (feedItem.type == FeedItem.Type.ARTIST_NEW_RELEASE
                || feedItem.type == FeedItem.Type.FOLLOWED_CUSTOMER_PLAYLIST_UPDATE
                || feedItem.type == FeedItem.Type.FULL_CATALOG_NEW_PLAYLIST_NOTIFICATION) {
            imageTransformation = new ImageRoundCornerTransformation();
        }

        Picasso.get()
                .load(feedItem.imageUrl)
                .transform(imageTransformation)
                .into(holder.image);

        holder.timeAgo.setText(feedItem.timeAgo);
        holder.title.setText(feedItem.title);
        // Every generic row is clickable, and a tap posts linkUrl as the event's first value.
        holder.view.setOnClickListener(onClickGeneric);
    }
}
