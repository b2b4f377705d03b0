/*
 * Binds stations into either grid tiles or list lines, chosen by the constructor flag that also
 * picks the layout. Each bind builds a ViewHolder with the station and its play and play-state
 * icons. It fills title and artwork through an ArtworkLoader sized for grid artwork, refreshes the
 * play-state icon, and enables the row by the station's availability. isItemPlaying checks the
 * station's content URI with the now-playing helper and, as a side effect, hides the station play
 * icon while the station plays and shows it otherwise.
 */
package com.amazon.mp3.card.prime;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.mp3.card.ArrayCardAdapter;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.search.ArtworkLoader;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.util.ArtworkSizeUtil;
import com.amazon.mp3.util.GridTileHelper;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.view.PlayNotificationIcon;
import com.amazon.music.find.R;

import java.util.List;

/**
 * An adapter that can display a list of {@link com.amazon.mp3.search.model.Station}s in the expected format.
 */
public class StationCardAdapter extends ArrayCardAdapter<Station, StationCardAdapter.ViewHolder> {

    public static final class ViewHolder extends CardViewHolder {
        public Station mStation = null;
        public ImageView mStationIcon = null;
    }

    private final ArtworkLoader mArtworkLoader;
    /**
     * Holds the same value that picked the layout, so bindView knows which view ids the inflated
     * row contains.
     */
    private boolean mGridView;

    /**
     * @param useGridView whether the content should be displayed in a grid or not
     */
    public StationCardAdapter(Context context, List<Station> stations, boolean useGridView, boolean showRecommendationReason) {
        // False goes in the prefix-numbers position, so this adapter never numbers station titles.
        super(context, stations,
                useGridView ? com.amazon.mp3.automotiveOS.R.layout.grid_tile
                        : com.amazon.mp3.automotiveOS.R.layout.prime_search_station_line, false, showRecommendationReason);
        // Grid artwork size is used for both layouts, and mContext is cast to Activity, so the
        // adapter must be built with an Activity context; missing images fall back to the station
        // placeholder.
        mArtworkLoader = new ArtworkLoader.Builder(mContext)
            .setAllowServerToScale(true)
            .setArtworkSize(ArtworkSizeUtil.getGridArtworkSize((Activity) mContext))
            .setPlaceholderResId(R.drawable.station_placeholder)
            .setImageProcessor(new RoundedCornerImageProcessor(mContext))
            .build();
        mGridView = useGridView;
    }

    @Override
    protected boolean isItemPlaying(final ViewHolder viewHolder) {
        // The icon visibility is set on either outcome, so the play icon ends up matching the
        // playing state each time this check runs.
        boolean playing = MediaItemHelper.isCurrentlyPlayingCollection(
                MediaProvider.Station.getContentUri(viewHolder.mStation.getKey()));
        if (playing) {
            viewHolder.mStationIcon.setVisibility(View.GONE);
        } else {
            viewHolder.mStationIcon.setVisibility(View.VISIBLE);
        }
        return playing;
    }

    @Override
    public int getOverflowMenuButtonResId() {
        return R.id.overflow_button_open;
    }

    @Override
    public void bindView(final int position, final Station station, final View view) {
        // A new holder is created for every bind rather than taken from the view.
        ViewHolder vh = new ViewHolder();
        vh.mStation = station;
        vh.mStationIcon = (ImageView) view.findViewById(R.id.PlayIcon);
        vh.mPlaystateIcon = (PlayNotificationIcon) view.findViewById(R.id.PlaystateIcon);

        TextView title;
        ImageView artwork;
        if (mGridView) {
            Context context = view.getContext();
            title = ((TextView) view.findViewById(androidx.media.R.id.title));
            TextView subTitle = ((TextView) view.findViewById(R.id.subtitle));

            // Grid tiles show only the title, so the subtitle is hidden and a long title is cut
            // with an ellipsis at the end.
            subTitle.setVisibility(View.GONE);
            title.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout textSection = (RelativeLayout) view.findViewById(com.amazon.mp3.automotiveOS.R.id.detail_section);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textSection.getLayoutParams();
            // With reasons enabled the text section keeps its height and gains a right margin of
            // the grid text indent; without them its height is fixed to the station detail height
            // instead.
            if (mShowRecommendationReason) {
                layoutParams.rightMargin = view.getResources()
                        .getDimensionPixelSize(com.amazon.mp3.automotiveOS.R.dimen.grid_tile_text_indent);
            } else {
                layoutParams.height = view.getResources()
                        .getDimensionPixelSize(com.amazon.mp3.automotiveOS.R.dimen.grid_tile_detail_height_stations);
            }
            // The changed params must be set back on the view for the new margin or height to take
            // effect.
            textSection.setLayoutParams(layoutParams);
            artwork = (ImageView) view.findViewById(R.id.artwork);
            // Placeholder and outline images are set before any artwork loads, and the play-state
            // icon starts hidden while the station icon starts visible.
            artwork.setImageDrawable(context.getResources().getDrawable(R.drawable.station_placeholder));
            vh.mStationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.station_outline));
            vh.mPlaystateIcon.setVisibility(View.GONE);
            vh.mStationIcon.setVisibility(View.VISIBLE);

            // The reason shows only when reasons are enabled and the station has one; a null
            // reason hides it.
            GridTileHelper.setRecommendationVisibility(mShowRecommendationReason && station.getRecommendationReason() != null,
                    view, station.getRecommendationReason());
        } else {
            title = ((TextView) view.findViewById(androidx.media.R.id.title));
            // List lines need only a title and artwork, found under the automotive layout's
            // imageView id.
            artwork = (ImageView) view.findViewById(com.amazon.mp3.automotiveOS.R.id.imageView);
        }
        title.setText(station.getTitle());
        // Artwork loads into whichever ImageView the chosen branch found.
        mArtworkLoader.fetchInto(station, artwork);

        updatePlaystateIcon(station, vh);
        // Availability is applied last, once all content is in place.
        checkContentEnabled(view, station.isAvailable());
    }
}
