package com.amazon.mp3.util;

public class TrackRatingUtil {
    /**
     * Computes what the new rating value of the active track should be.
     * @param selectedRating The rating value selected by the user.
     * @param currentTrackRating The rating value of the current track.
     * @return 0 if the selected rating equals the current one, otherwise the selected rating
     */
    public static int determineNewRatingForTrack(final int selectedRating, final int currentTrackRating) {
        int newRatingValue;
        // Choosing the rating the track already has clears it to 0. For example, current 1 and
        // selected 1 gives 0; selected 2 gives 2.
        if (selectedRating == currentTrackRating) {
            newRatingValue = 0;
        } else {
            newRatingValue = selectedRating;
        }
        return newRatingValue;
    }
}
