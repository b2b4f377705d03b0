/*
 * Rates an Alexa track. TrackRatingUtil turns the selected and current ratings into a new rating,
 * which is mapped to a station Rating and submitted to MusicPlayQueueFactory.rateEntity on an
 * AsyncTask. rateTrack returns the new rating at once, before the background submission has run.
 * It returns -1 when the track is null or cannot be rated.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.os.AsyncTask;

import com.amazon.mp3.library.provider.source.nowplaying.AlexaMediaItem;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.voice.MusicPlayQueueFactory;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.station.Rating;

import java.util.concurrent.TimeUnit;

public class AlexaTrackRater {
    private static final String TAG = AlexaTrackRater.class.getSimpleName();

    private final Context mContext;

    public AlexaTrackRater(final Context context) {
        mContext = context;
    }

    /**
     * Determine the new rating from selected rating and current rating
     * and submit it asynchronously for the alexa mp3 item.
     * @param newTrack AlexaMediaItem that the rating is being changed on
     * @param selectedRating the new rating by the user
     * @return the new rating, or -1 if the track cannot be rated
     */
    public int rateTrack(final AlexaMediaItem newTrack, final int selectedRating) {
        if (newTrack == null) {
            Log.error(TAG, "AlexaMediaItem is null");
            return -1;
        }

        if (newTrack.canRate()) {
            final int currentRating = newTrack.getRating();
            final int newRating = TrackRatingUtil.determineNewRatingForTrack(selectedRating, currentRating);
            // Falls back to an empty string when the item has no MPQS id, and that empty id is
            // still submitted.
            final String mpqsTrackId = MediaItem.getMediaItemIdString(newTrack, MediaItemId.Type.MPQS, "");
            Rating alexaTrackRating = toAlexaTrackRating(newRating);
            submitTrackRatingAsync(mpqsTrackId, alexaTrackRating);
            return newRating;
        }

        Log.error(TAG, "AlexaMediaItem cannot be rated, canRate(): " + newTrack.canRate());
        return -1;
    }

    private Rating toAlexaTrackRating(final int alexaMediaItemRating) {
        // 1 maps to THUMBS_UP, 2 to THUMBS_DOWN, and any other value, such as 0, to NEUTRAL.
        switch(alexaMediaItemRating) {
            case 1: return  Rating.THUMBS_UP;
            case 2: return  Rating.THUMBS_DOWN;
            default: return Rating.NEUTRAL;
        }
    }

    private void submitTrackRatingAsync(final String mpqsTrackId, final Rating finalRating) {
        new AsyncTask<Void, Void, Rating>() {
            @Override
            protected Rating doInBackground(Void... params) {
                // Read on the background thread when the task runs, so it reflects the queue
                // position then rather than at rateTrack time. A value of -1 is clamped to 0
                // below.
                int sourcePosition = PlaybackControllerProvider.getController(ControlSource.APP_UI).getCurrentIndex();
                // Current wall-clock time in whole seconds, so 1,500,000,000,999 ms becomes
                // 1,500,000,000.
                long timePlayed = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                Log.debug(TAG, "Submitting rateEntity: " + finalRating + ", " + mpqsTrackId + ", "
                        + (Math.max(0, sourcePosition)) + ", " + timePlayed);

                MusicPlayQueueFactory.rateEntity(mContext, finalRating.toString(), mpqsTrackId, Math.max(0, sourcePosition), timePlayed);

                return finalRating;
            }
        }.execute();
    }
}
