package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * ShareProvider for podcastBite.
 */
public class PodcastBiteShareProvider extends ShareProvider {
    private final String mBiteId;
    private final String mDeeplinkUrl;
    private final String mLabel;
    private final String mPromptMessage;
    private final String mEpisodeTitle;
    private final String mDescription;
    private final String mImageUrl;
    private final String mMetricsEntityType;

    /**
     * Constructor.
     * @param context Context.
     * @param source Source.
     * @param biteId bite id.
     * @param episodeTitle Episode title.
     * @param description This is used as a subject line.
     * @param label Label.
     * @param promptMessage Prompt message.
     * @param deeplinkUrl Deeplink URL.
     * @param imageLink The Podcast image URL.
     * @param metricsEntityType Metrics entity type.
     */
    public PodcastBiteShareProvider(
            Context context,
            String source,
            String biteId,
            String episodeTitle,
            String description,
            String label,
            String promptMessage,
            String deeplinkUrl,
            String imageLink,
            String metricsEntityType) {
        // This uses the shorter base constructor, so no ref marker suffix is passed. The label
        // reuses the podcast-episode string. mCustomShareSupported is never set here, so the base
        // class value stays.
        super(context, source, R.string.dmusic_context_share_podcast_episode);
        mBiteId = biteId;
        mEpisodeTitle = episodeTitle;
        mDescription = description;
        mLabel = label;
        mPromptMessage = promptMessage;
        mDeeplinkUrl = deeplinkUrl;
        mImageUrl = imageLink;
        mMetricsEntityType = metricsEntityType;
    }

    @Override
    protected Uri getLink() {
        // The ref marker is added to the deeplink passed in, not to a URL built from the base.
        // Uri.parse needs a non-null deeplinkUrl.
        return appendRefMarker(Uri.parse(mDeeplinkUrl));
    }

    @Override
    protected String getMessage() {
        // The description is followed by a newline and the link. For example, "Great bite" becomes
        // "Great bite\n<link>".
        return String.format("%s\n%s", mDescription, getLink());
    }

    @Override
    protected String getSubject() {
        // The subject is the description alone, so the link appears only in the message.
        return mDescription;
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.PODCAST_BITE_ID;
    }

    @Override
    protected String getEntityId() {
        return mBiteId;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.PODCAST_BITE;
    }
}
