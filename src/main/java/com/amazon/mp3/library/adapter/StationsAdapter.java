/*
 * Binds Station items into grid tiles, or, when built with an empty layout, shows one placeholder
 * view in place of all items. getView reuses tiles through a ViewHolder kept as the view's tag. It
 * rebinds title, recommendation and artwork only when the station object changes. On every bind it
 * refreshes the overflow button's position tag, the play-state icons against the current playback
 * controller, and the tile's alpha for availability. The shared overflow click listener reads that
 * position tag back and forwards it to the ItemButtonListener.
 */
package com.amazon.mp3.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.util.BitmapUtil;
import com.amazon.mp3.util.GridTileHelper;
import com.amazon.mp3.util.ImageUrlModifier;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.picassoimageloader.ImageRoundCornerTransformation;
import com.amazon.music.uicontentview.ContentViewedListener;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class StationsAdapter extends ArrayAdapter<Station> {
    /**
     * Longest artwork edge passed to the image URL modifier; zero for the empty-layout
     * constructors, which never bind tiles.
     */
    private final int mArtworkSize;

    /**
     * Both this and mContentViewedListener must be non-null for notifyItemRendered to report
     * anything.
     */
    private String mContainerBlockRef;

    private ContentViewedListener mContentViewedListener;

    /**
     * Returned as the single row while mShowEmptyLayout is true.
     */
    protected View mEmptyView;

    /** Listener notified when an overflow menu button is clicked */
    protected final TileAdapter.ItemButtonListener mOverflowButtonListener;
    /**
     * When true, getCount reports one row, isEnabled reports false and getView returns mEmptyView
     * whatever the backing items are.
     */
    protected boolean mShowEmptyLayout;

    /**
     * True adds a right margin to the detail section and allows the recommendation reason; false
     * gives the detail section a fixed stations height instead.
     */
    private boolean mShowRecommendationReason;

    /** This handles clicks for the overflow button */
    private final View.OnClickListener mOverflowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // The tag is the Integer position written by getView on each bind, so a recycled
            // button reports its current row.
            final int position = (Integer)view.getTag();
            mOverflowButtonListener.onClick(view, position);
        }
    };

    /**
     * Grid constructor: tiles come from getItemLayoutResourceId, artwork is scaled to artWorkSize,
     * and the empty layout is off.
     */
    public StationsAdapter(final Context context, final int artWorkSize, final boolean showRecommendationReason,
                           TileAdapter.ItemButtonListener buttonListener) {
        super(context, R.layout.grid_tile);

        mArtworkSize = artWorkSize;
        mShowRecommendationReason = showRecommendationReason;
        mOverflowButtonListener = buttonListener;
    }

    /**
     * Empty-state constructor: inflates the layout once with no parent; the 0 resource passed to
     * super is not used, since getView builds every row itself.
     */
    public StationsAdapter(final Context context, int emptyLayoutResourceId) {
        super(context, 0);
        mArtworkSize = 0;
        mOverflowButtonListener = null;
        mShowEmptyLayout = true;
        mEmptyView = View.inflate(getContext(), emptyLayoutResourceId, null);
    }

    /**
     * Same empty state as above, but with a view the caller built.
     */
    public StationsAdapter(final Context context, final View emptyLayout) {
        super(context, 0);
        mArtworkSize = 0;
        mOverflowButtonListener = null;
        mShowEmptyLayout = true;
        mEmptyView = emptyLayout;
    }

    @Override
    public int getCount() {
        if (mShowEmptyLayout)
            return 1;
        return super.getCount();
    }

    @Override
    public boolean isEnabled(int position) {
        if (mShowEmptyLayout)
            return false;
        return super.isEnabled(position);
    }

    @Override
    public View getView(final int position, final View destination, final ViewGroup parent) {
        View view = destination;

        if (mShowEmptyLayout) {
            // The tile path treats a non-null tag as a ViewHolder, so the empty view carries none.
            mEmptyView.setTag(null);
            // The context must be an Activity, because the display metrics come from its window
            // manager; any other context fails the cast.
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

            // Example: a 1080 px wide display with 16 px outside padding gives a 1080 − 32 = 1048
            // px wide row with wrap-content height.
            int viewWidth = outMetrics.widthPixels
                    - getContext().getResources().getDimensionPixelSize(R.dimen.album_tab_outside_padding) * 2;
            mEmptyView.setLayoutParams(new AbsListView.LayoutParams(viewWidth, AbsListView.LayoutParams.WRAP_CONTENT));
            return mEmptyView;
        }

        ViewHolder holder = null;

        // Check if the destination view has a tag set on it.  If it
        // does then we were handed something to use up.
        if (null != destination && null != destination.getTag()) {
            // Let's grab the view holder
            holder = (ViewHolder) destination.getTag();
        } else {
            // Otherwise we are going to have to inflate our view ourselves.
            final Context context = this.getContext();
            // Views are looked up once here and cached in the holder, so recycled tiles skip
            // inflation and findViewById.
            view = View.inflate(context, getItemLayoutResourceId(), null);
            holder = new ViewHolder();
            holder.mStationName = (TextView)view.findViewById(androidx.media.R.id.title);
            holder.mStationDescription = (TextView)view.findViewById(com.amazon.music.find.R.id.subtitle);
            holder.mOverflowButton = (ImageView)view.findViewById(com.amazon.music.find.R.id.overflow_button_open);
            // The description is hidden on every newly created tile, and nothing later in getView
            // shows it again.
            holder.mStationDescription.setVisibility(View.GONE);
            holder.mStationName.setEllipsize(TextUtils.TruncateAt.END);

            RelativeLayout detail = view.findViewById(R.id.detail_section);

            // The detail section's params are cast to LinearLayout.LayoutParams, so the layout
            // must place it inside a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)detail.getLayoutParams();
            if (mShowRecommendationReason) {
                layoutParams.rightMargin = view.getResources().getDimensionPixelSize(R.dimen.grid_tile_text_indent);
            } else {
                layoutParams.height = view.getResources().getDimensionPixelSize(R.dimen.grid_tile_detail_height_stations);
            }
            detail.setLayoutParams(layoutParams);

            holder.mStationArtwork = (ImageView)view.findViewById(com.amazon.music.find.R.id.artwork);
            // The station placeholder shows until the Picasso request below delivers the artwork.
            holder.mStationArtwork.setImageDrawable(context.getResources().getDrawable(com.amazon.music.find.R.drawable.station_placeholder));

            holder.mPlayIcon = (ImageView)view.findViewById(com.amazon.music.find.R.id.PlayIcon);
            holder.mPlayIcon.setImageDrawable(context.getResources().getDrawable(com.amazon.music.find.R.drawable.station_outline));
            holder.mPlayNotificationIcon = view.findViewById(com.amazon.music.find.R.id.PlaystateIcon);

            // Stored as the tag so a later call that receives this view as destination reuses the
            // holder.
            view.setTag(holder);
        }

        final Station station = this.getItem(position);

        // Reference comparison: the same Station instance skips resetting the title,
        // recommendation and image request, while an equal but distinct object is rebound.
        if (holder.mStation != station) {
            holder.mStation = station;

            holder.mStationName.setText(station.getTitle());

            // The reason is shown only when the adapter enables it and the station actually has a
            // non-null reason.
            boolean showRecommendation = mShowRecommendationReason && (station.getRecommendationReason() != null);
            GridTileHelper.setRecommendationVisibility(showRecommendation, view, station.getRecommendationReason());

            String url = station.getArtworkUri();

            // URLs that already carry modifiers are used unchanged; the others get
            // scaleToLongest(mArtworkSize) so the image is requested at the tile's size.
            if (!ImageUrlModifier.containsModifiers(url)) {
                url = ImageUrlModifier.with(url)
                    .scaleToLongest(mArtworkSize)
                    .toUrl();
            }

            // Fits the image to the artwork view, shows the placeholder meanwhile and rounds the
            // corners.
            BitmapUtil.getPicassoRequestCreator(url)
                    .fit().placeholder(com.amazon.music.find.R.drawable.station_placeholder)
                    .transform(new ImageRoundCornerTransformation()).into(holder.mStationArtwork);
        }

        // Reset on every bind, not only on creation, because a recycled button still holds its
        // previous row's position.
        holder.mOverflowButton.setOnClickListener(mOverflowClickListener);
        holder.mOverflowButton.setTag(position);

        // Runs even when the station is unchanged, so the play icons follow playback whenever the
        // list redraws.
        updatePlaystateIcon(holder);

        // Unavailable stations are dimmed rather than hidden.
        checkContentEnabled(view, station.isAvailable());

        notifyItemRendered(position);

        return view;
    }

    /**
     * Sends the block ref and the item count from getCount with the position; for example, 12
     * stations give numItemsAccessible "12".
     */
    private void notifyItemRendered(final int position) {
        if (mContentViewedListener == null || mContainerBlockRef == null) {
            return;
        }
        Map<String, String> contentInfo = new HashMap<>();
        contentInfo.put("blockRef", mContainerBlockRef);
        contentInfo.put("numItemsAccessible", Integer.toString(this.getCount()));
        mContentViewedListener.onItemRenderedInSequence(mContainerBlockRef, position, contentInfo);
    }

    private void updatePlaystateIcon(ViewHolder holder) {
        // work out some useful values
        PlaybackController pc = PlaybackControllerProvider.getController(ControlSource.NONE);
        // The default value means equals is never called on null; holder.mStation is already set
        // because getView binds it first.
        String currentStationName = MediaCollectionInfo.getMediaCollectionIdString(
                pc.getMediaCollectionInfo(), MediaCollectionId.Type.STATION_KEY, "");
        boolean isThisStationPlaying = currentStationName.equals(holder.mStation.getKey());

        // The playing station shows the bars icon, animated per the controller's shouldBePlaying,
        // and hides the play icon; every other station gets the reverse.
        if (isThisStationPlaying) {
            holder.mPlayNotificationIcon.setVisibility(View.VISIBLE);
            holder.mPlayNotificationIcon.setIsPlaying(pc.getPlayStatus().shouldBePlaying());
            holder.mPlayIcon.setVisibility(View.GONE);
        } else {
            holder.mPlayNotificationIcon.setVisibility(View.GONE);
            holder.mPlayIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives the view a hardware layer before setting its alpha: 1.0 when available, 0.3 otherwise.
     */
    public void checkContentEnabled(final View view, final boolean isAvailable) {
        ViewCompat.setLayerType(view, ViewCompat.LAYER_TYPE_HARDWARE, null);
        // Set the alpha accordingly
        if (isAvailable) {
            view.setAlpha(1.0f);
        } else {
            view.setAlpha(0.3f);
        }
    }

    /**
     * Subclasses returning another layout must keep every view id that getView looks up.
     */
    protected int getItemLayoutResourceId() {
        return R.layout.grid_tile;
    }

    /**
     * True for adapters built with an empty layout.
     */
    public boolean isEmptyLayoutShowing() {
        return mShowEmptyLayout;
    }

    /** A view holder implementation for efficient lookup of views of interest on the associated view (layout) */
    public static final class ViewHolder {
        /** The actual station associated with the view */
        public Station mStation;
        /** The station name view */
        public TextView mStationName;
        /** A view holder for the artwork image view */
        public ImageView mStationArtwork;
        /** The description of the station */
        public TextView mStationDescription;
        /** A button which indicates an overflow menu */
        public ImageView mOverflowButton;
        /** The "Play" icon for when the station is not playing */
        public ImageView mPlayIcon;
        /** The playstate ('bars') icon for when we are playing this station */
        public PlayNotificationIcon mPlayNotificationIcon;
    }

}
