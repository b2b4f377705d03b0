/*
 * Classifies podcast deeplink strings and builds the Intent that opens the music home activity
 * with them. getIntentForPodcast stores the raw link and its type (browse, playback or library) as
 * extras, and the type comes from getDeeplinkType. The boolean checks test plain substrings
 * anywhere in the link, while the id getters take segments from the end of the parsed URI path.
 */
package com.amazon.podcast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.activity.MusicHomeActivity;

public final class PodcastDeeplinks {
    /***
     * Generate Intent for Podcast deeplink
     *
     * @param context
     *          Calling context
     * @param deeplinkUrl
     *           DeeplinkUrl to be part of intent extras
     *
     * @return
     *          Intent for Podcast deeplink
     */
    static Intent getIntentForPodcast(Context context, String deeplinkUrl) {
        Intent intent = MusicHomeActivity.getStartIntent(context);
        // setFlags replaces any flags already on the start intent, and NEW_TASK lets a
        // non-activity context launch it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("deeplinkUri", deeplinkUrl);
        intent.putExtra("podcastDeeplink", getDeeplinkType(deeplinkUrl));
        return intent;
    }

    private static String getDeeplinkType(String deeplink) {
        // Library links count as playback only when the path has two more segments and the whole
        // query is exactly do=play: /podcasts/library/p1/e1?do=play gives playback, while
        // /podcasts/library?do=play or a query of do=play&x=1 gives library.
        if (deeplink.contains("/podcasts/library")) {
            Uri deeplinkUri = Uri.parse(deeplink);
            if (deeplinkUri.getPath().matches("/podcasts/library(/.*/.*)")
                    && "do=play".equals(deeplinkUri.getQuery())) {
                return DeeplinkType.PLAYBACK.getValue();
            } else {
                return DeeplinkType.LIBRARY.getValue();
            }
        } else if (deeplink.contains("do=play") || deeplink.contains("do=featuredPlay")) {
            return DeeplinkType.PLAYBACK.getValue();
        }
        return DeeplinkType.BROWSE.getValue();
    }

    public static boolean isPodcastDeeplink(@Nullable String deeplink) {
        return deeplink != null && deeplink.contains("/podcasts");
    }

    public static boolean isPodcastEpisodeDeeplink(@Nullable String deeplink) {
        return isPodcastDeeplink(deeplink) &&
                (isPodcastJumpBackIn(deeplink) || isPodcastSaves(deeplink)
                        || isPodcastEpisodes(deeplink));
    }

    private static boolean isPodcastEpisodes(String deeplink) {
        return deeplink.contains("episodes");
    }

    public static boolean isPodcastJumpBackIn(String deeplink) {
        return deeplink.contains("jumpBackIn");
    }

    public static boolean isPodcastCategories(String deeplink) {
        return deeplink.contains("categories");
    }

    public static boolean isPodcastSaves(String deeplink) {
        return deeplink.contains("playlist");
    }

    public static boolean isPodcastPlayback(String deeplink) {
        return getDeeplinkType(deeplink).equals(DeeplinkType.PLAYBACK.getValue());
    }

    /**
     * Takes the second-to-last path segment, so /podcasts/library/p1/e1 gives p1 here and e1 from
     * getEpisodeId.
     */
    public static String getPodcastId(String deeplink) {
        String[] data = Uri.parse(deeplink).getPath().split("/");
        return data[data.length - 2];
    }

    public static String getEpisodeId(String deeplink) {
        String[] data = Uri.parse(deeplink).getPath().split("/");
        return data[data.length - 1];
    }

    /**
     * Each constant carries the string that getIntentForPodcast puts into the podcastDeeplink
     * extra.
     */
    public enum DeeplinkType {
        BROWSE("browse"), PLAYBACK("playback"), LIBRARY("library");

        private final String value;

        DeeplinkType(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

}
