/*
 * Shows recently played items as list rows, building or reusing a RecentlyPlayedItemView for each
 * position. getView binds the text, badges, play icon, artwork and content description only when
 * the row holds a different item than before. It refreshes the download badge and the playstate
 * icon on every call. The download state map and the cancel listener come in through setters after
 * construction, and until they are set the badge updates and cancel clicks are skipped. A click on
 * a row's download badge sends that row's item to the cancel listener.
 */
package com.amazon.mp3.recentlyplayed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.home.BrowseRecentItemPlaybackProvider;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem.Type;
import com.amazon.mp3.util.ImageUrlModifier;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.DownloadProgressBadgeView;
import com.amazon.mp3.view.RecentlyPlayedItemView;
import com.amazon.music.picassoimageloader.CircleTransformation;
import com.amazon.music.picassoimageloader.ImageRoundCornerTransformation;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class RecentlyPlayedAdapter  extends ArrayAdapter<RecentlyPlayedItem> implements View.OnClickListener{
    private final RecentlyPlayedItemBinder mRecentlyPlayedItemBinder;
    /**
     * Optional; while null, badge clicks do nothing.
     */
    private OnCancelDownloadButtonClickListener mOnCancelDownloadClickListener;;
    private Context mContext;
    /**
     * Used both as the target size written into artwork URLs and as the square size Picasso
     * resizes to.
     */
    private int mImageWidth;
    private final boolean mShouldShowPrimeBadging;
    /**
     * Download states keyed by content Uri; while null, updateDownloadBadgeView leaves the badge
     * as it is.
     */
    private Map<Uri, Integer> mDownloadStateMap;

    public RecentlyPlayedAdapter(Context context, List<RecentlyPlayedItem> items,
                                 RecentlyPlayedItemBinder recentlyPlayedItemBinder, int imageWidth, boolean shouldShowPrimeBadging) {
        // The resource id of -1 is never used, because getView inflates its own layout and does
        // not fall back to ArrayAdapter's view creation.
        super(context, -1, items);
        mContext = context;
        mImageWidth = imageWidth;
        mShouldShowPrimeBadging = shouldShowPrimeBadging;
        mRecentlyPlayedItemBinder = recentlyPlayedItemBinder;
    }

    public void setDownloadStateMap(Map<Uri, Integer> downloadStateMap) {
        // The map is stored as given and nothing is redrawn here, so new states only appear when
        // rows go back through getView.
        mDownloadStateMap = downloadStateMap;
    }

    public void setOnCancelDownloadClickListener(OnCancelDownloadButtonClickListener onCancelDownloadClickListener) {
        mOnCancelDownloadClickListener = onCancelDownloadClickListener;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.recently_played_item, parent,
                    false);
        }

        // Any other view type is returned without being bound.
        if (view instanceof RecentlyPlayedItemView) {
            RecentlyPlayedItemView recentlyPlayedItemView = (RecentlyPlayedItemView) view;
            RecentlyPlayedItem item = getItem(position);

            // The tag is compared by reference, so the full bind runs only when a recycled row
            // last showed a different object; a new but equal item object is still rebound.
            if (item != recentlyPlayedItemView.getTag()) {
                recentlyPlayedItemView.setTag(item);
                initView(item, (RecentlyPlayedItemView) view);
            }
            DownloadProgressBadgeView downloadBadgeView = recentlyPlayedItemView.getDownloadBadgeView();
            // The position is stored here so onClick can look the item up. It is set on every
            // call, so it follows the item when the list is reordered.
            downloadBadgeView.setTag(position);
            downloadBadgeView.setOnClickListener(this);
            // Runs on every call, even when the tag matched, because download state can change
            // while the item stays the same.
            updateDownloadBadgeView(recentlyPlayedItemView, item.getContentUri());


            // Must come after the badge update: both call showPlayIcon, and this call runs last,
            // so its choice of play icon wins.
            updatePlaystateIcon(item, (RecentlyPlayedItemView) view);
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof DownloadProgressBadgeView) {
            int downloadState = ((DownloadProgressBadgeView) view).getDownloadState();

            // Only downloads that are still running or queued can be cancelled
            if ((downloadState == 4
                    || downloadState == 3 || downloadState == 1) && mOnCancelDownloadClickListener != null) {
                // The tag holds the Integer position stored in getView; the cast unboxes it.
                int position = (int) view.getTag();
                mOnCancelDownloadClickListener.onCancelDownloadClick(getItem(position));
            }
        }
    }

    private void initView(RecentlyPlayedItem item, RecentlyPlayedItemView view) {
        // A shuffled all-songs item gets a fixed string instead of its own title.
        if (Type.ALL_SONGS == item.getItemType() && item.isShuffleOn()) {
            view.getTitleTextView().setText(R.string.dmusic_recently_played_various);
        } else {
            view.setTitle(item.getTitle());
        }
        view.setSecondaryTitle(mRecentlyPlayedItemBinder.getSecondaryTitle(item));
        // Stations never get the prime sash, even when the item is prime and badging is on.
        view.showPrimeSash(mShouldShowPrimeBadging
                && item.isPrime() && Type.STATION != item.getItemType());
        // The row is enabled when there is no unavailable reason, or when the reason is the
        // missing subscription and isNightwingOnly() is true.
        view.setContentEnabled(item.getContentUnavailableReason() == null
                || (item.getContentUnavailableReason() == ContentUnavailableReason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION && UserSubscriptionUtil.isNightwingOnly()));

        updateDownloadBadgeView(view, item.getContentUri());

        ImageView imageView = view.getThumbnailImageView();
        Drawable playOrShuffleDrawable;
        if (item.getItemType() == Type.STATION) {
            playOrShuffleDrawable = mContext.getResources().getDrawable(com.amazon.music.find.R.drawable.station_outline);
            imageView.setImageDrawable(mContext.getResources().getDrawable(com.amazon.music.find.R.drawable.station_placeholder));
        } else {
            // Example: when isNightwingOnly() is true, a PRIME_PLAYLIST that is free and free on
            // demand playable gets the shuffle ring. Other items get play_outline if all are owned
            // and station_outline if not. When isNightwingOnly() is false, every non-station item
            // gets play_outline.
            if (UserSubscriptionUtil.isNightwingOnly()) {
              if (item.getItemType() == Type.PRIME_PLAYLIST
                    && item.getCatalogStatusTiers().isFree() && item.getCatalogStatusTiers().isFreeOnDemandPlayable()) {
                playOrShuffleDrawable = mContext.getResources().getDrawable(com.amazon.music.find.R.drawable.ic_shuffle_ring);
              } else {
                  if (item.isAllOwned()) {
                      playOrShuffleDrawable = mContext.getResources().getDrawable(com.amazon.music.find.R.drawable.play_outline);
                  } else {
                      playOrShuffleDrawable = mContext.getResources().getDrawable(com.amazon.music.find.R.drawable.station_outline);
                  }
              }
            }  else {
                playOrShuffleDrawable = mContext.getResources().getDrawable(com.amazon.music.find.R.drawable.play_outline);
            }
            // The placeholder is set first so a recycled row never shows the previous item's
            // artwork while the new image loads.
            imageView.setImageDrawable(mContext.getResources().getDrawable(com.amazon.music.find.R.drawable.placeholder_sm));
        }
        view.setPlayIconDrawable(playOrShuffleDrawable);
        initArtwork(item, view);
        initContentDescription(item, view);
    }

    private void initArtwork(RecentlyPlayedItem item, RecentlyPlayedItemView view) {
        ImageView imageView = view.getThumbnailImageView();
        String artworkImageUrl = item.getArtworkImageUrl();

        if (artworkImageUrl != null) {
            // Sizing modifiers are added only if the URL has none yet, so the longest side of the
            // requested image equals mImageWidth.
            if (!ImageUrlModifier.containsModifiers(artworkImageUrl)) {
                artworkImageUrl = ImageUrlModifier.with(artworkImageUrl)
                        .scaleToLongest(mImageWidth)
                        .toUrl();
            }
            imageView.setTag(artworkImageUrl);

            int placeHolderResId = Type.STATION == item.getItemType() ? com.amazon.music.find.R.drawable.station_placeholder : com.amazon.music.find.R.drawable.placeholder_sm;
            // Artist artwork is cropped to a circle on a transparent background, with no resize or
            // placeholder. All other artwork is resized to an mImageWidth square and given rounded
            // corners.
            if (item.getItemType() == Type.ARTIST || item.getItemType() == Type.PRIME_ARTIST) {
                imageView.setBackgroundColor(Color.TRANSPARENT);
                Picasso.get().load(artworkImageUrl)
                        .transform(new CircleTransformation())
                        .into(imageView);
            } else {
                Picasso.get().load(artworkImageUrl)
                        .resize(mImageWidth, mImageWidth)
                        .placeholder(placeHolderResId)
                        .transform(new ImageRoundCornerTransformation())
                        .into(imageView);
            }
        } else {
            // Cancels any Picasso load still running for this recycled view, so it cannot
            // overwrite the drawable the binder sets next.
            Picasso.get().cancelRequest(imageView);
            mRecentlyPlayedItemBinder.setArtworkDrawable(imageView, mImageWidth, item);
        }
    }

    private void updateDownloadBadgeView(RecentlyPlayedItemView view, Uri contentUri) {
        DownloadProgressBadgeView downloadProgressBadgeView = view.getDownloadBadgeView();
        if (mDownloadStateMap != null) {
            Integer downloadState = mDownloadStateMap.get(contentUri);
            if (downloadState == null) {
                // An item missing from the map is treated as state -1.
                downloadState = -1;
            }
            downloadProgressBadgeView.setDownloadState(downloadState);
            // The badge is hidden for states 5, -1 and 0 and shown for any other state, and the
            // play icon always takes the opposite visibility. Example: state 3 shows the badge and
            // hides the play icon.
            boolean showDownloadBadge = !(downloadState == 5 ||
                    downloadState == -1 || downloadState == 0);
            view.showPlayIcon(!showDownloadBadge);
            downloadProgressBadgeView.setVisibility(showDownloadBadge ? View.VISIBLE : View.GONE);
        }
    }

    private void initContentDescription(RecentlyPlayedItem item, RecentlyPlayedItemView view) {
        // The description is the formatted secondary-title string with the title added directly
        // after it. For all-songs items nothing is added.
        String title = item.getItemType() == Type.ALL_SONGS ? "" : item.getTitle();
        String description = getContext()
                .getString(R.string.dmusic_content_description_recently_played_item,
                        mRecentlyPlayedItemBinder.getSecondaryTitle(item));
        description += title;
        view.setContentDescription(description);
    }

    private void updatePlaystateIcon(RecentlyPlayedItem item, RecentlyPlayedItemView itemView) {
        int playstate = BrowseRecentItemPlaybackProvider.getPlaystate(item);
        // Playstate 0 shows only the plain play icon. Any other value shows the playstate icon and
        // hides the play icon, and the icon is marked as playing only when the value is 2.
        if (playstate == 0) {
            itemView.showPlaystateIcon(false);
            itemView.showPlayIcon(true);
        } else {
            itemView.showPlaystateIcon(true);
            itemView.setIsPlaying(playstate == 2);
            itemView.showPlayIcon(false);
            if (item.getItemType() == Type.ARTIST || item.getItemType() == Type.PRIME_ARTIST) {
                // Gives artist rows a circular background to match their circle-cropped artwork.
                itemView.setCircularBackground();
            }
        }
    }

    /**
     * Gets the item whose download badge was clicked while in state 1, 3 or 4.
     */
    public interface OnCancelDownloadButtonClickListener {
        void onCancelDownloadClick(RecentlyPlayedItem item);
    }
}
