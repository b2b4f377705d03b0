/*
 * Builds ready-made cards for stations, playlists, albums, an album upsell and tracks. Each public
 * builder reads its title from the context's string resources, and for the upsell a subtitle too.
 * It then hands them to one of two private configuration builders: a linear layout for playlists
 * and tracks, or a grid layout for stations, albums and the upsell. Both paths take their
 * container style from getDefaultCardStyle, so changing that style changes every card.
 */
package com.amazon.mp3.card;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.PrimeCard;
import com.amazon.mp3.card.prime.StationCardAdapter;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.search.model.Station;

/**
 * This is a helper class that creates the different cards.  This is where we consolidate our usage of the styles and
 * configurations in one shared location.
 */
public class CardFactory {

    @NonNull
    public Card<Station, StationCardAdapter> buildStationsCard(final Context context) {
        Resources r = context.getResources();

        // The stations card has no subtitle, and the null is passed through to CardConfiguration
        // unchanged.
        CardConfiguration config = buildHorizontalTileGridCardConfiguration(r, r.getString(R.string.dmusic_recommended_prime_stations_card), null);
        return new Card<Station, StationCardAdapter>(context, config);
    }

    @NonNull
    public PrimeCard<PrimePlaylist> buildPlaylistsCard(final Context context) {
        Resources r = context.getResources();

        CardConfiguration config = buildVerticalTileGroupCardConfiguration(r, r.getString(R.string.dmusic_recommended_prime_playlists_card), null);
        return new PrimeCard<PrimePlaylist>(context, config);
    }

    @NonNull
    public PrimeCard<PrimeAlbum> buildAlbumsCard(final Context context) {
        Resources r = context.getResources();

        CardConfiguration config = buildHorizontalTileGridCardConfiguration(r, r.getString(R.string.dmusic_recommended_prime_albums_card), null);
        return new PrimeCard<PrimeAlbum>(context, config);
    }

    @NonNull
    public PrimeCard<PrimeAlbum> buildAlbumsUpsellCard(Context context) {
        Resources r = context.getResources();
        // Only the upsell card has a subtitle; every other builder passes null.
        String title = r.getString(R.string.dmusic_growth_browse_home_album_upsell_title);
        String subtitle = r.getString(R.string.dmusic_growth_browse_home_album_upsell_subtitle);

        CardConfiguration config = buildHorizontalTileGridCardConfiguration(r, title, subtitle);
        return new PrimeCard<PrimeAlbum>(context, config);
    }

    @NonNull
    public PrimeCard<PrimeTrack> buildTracksCard(Context context) {
        Resources r = context.getResources();

        CardConfiguration config = buildVerticalTileGroupCardConfiguration(r, r.getString(R.string.dmusic_recommended_prime_songs_card), null);
        return new PrimeCard<PrimeTrack>(context, config);
    }

    /**
     * The bottom margin and the horizontal padding are read as whole pixels from dimension
     * resources, and CardStyle applies the one padding value to both sides.
     */
    private CardStyle getDefaultCardStyle(final Resources r) {
        return new CardStyle(
                r.getDimensionPixelSize(R.dimen.prime_browse_card_margin_bottom),
                r.getDimensionPixelSize(R.dimen.prime_card_horiz_padding));
    }

    private CardConfiguration buildVerticalTileGroupCardConfiguration(final Resources r, final String title, final String subTitle) {
        return new CardConfiguration(title, subTitle, new CardLayout(CardLayoutType.LINEAR), getDefaultCardStyle(r));
    }

    /**
     * The column count comes from an integer resource, and the cell spacing reuses the card's
     * horizontal padding dimension, so the gaps between tiles match the card's side padding.
     */
    private CardConfiguration buildHorizontalTileGridCardConfiguration(final Resources r, final String title, final String subTitle) {
        return new CardConfiguration(title, subTitle,
                new GridCardLayout(r.getInteger(R.integer.grid_tile_num_columns), r.getDimensionPixelSize(R.dimen.prime_card_horiz_padding)),
                getDefaultCardStyle(r));
    }


}
