package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * ShareProvider for podcastEpisode.
 */
public class PodcastEpisodeShareProvider extends ShareProvider {
    private final String mEpisodeId;
    private final String mDeeplinkUrl;
    private final String mLabel;
    private final String mPromptMessage;
    private final String mEpisodeTitle;
    private final String mEpisodeSubtitle;
    private final String mDescription;
    private final String mMetricsEntityType;

    /**
     * Constructor.
     * @param context Context.
     * @param source Source.
     * @param episodeId Episode id.
     * @param episodeTitle Episode title.
     * @param episodeSubtitle Episode subtitle.
     * @param description This is used as a subject line.
     * @param label Label.
     * @param promptMessage Prompt message.
     * @param deeplinkUrl Deep link URL.
     * @param refMarkerSuffix Source ref marker suffix.
     * @param metricsEntityType Metrics entity type.
     */
    public PodcastEpisodeShareProvider(
            Context context,
            String source,
            String episodeId,
            String episodeTitle,
            String episodeSubtitle,
            String description,
            String label,
            String promptMessage,
            String deeplinkUrl,
            String refMarkerSuffix,
            String metricsEntityType) {
        // This shares the label resource with podcast bites. It passes refMarkerSuffix and a
        // trailing null like the catalog providers.
        super(context, source, R.string.dmusic_context_share_podcast_episode, refMarkerSuffix, null);
        mEpisodeId = episodeId;
        mEpisodeTitle = episodeTitle;
        mEpisodeSubtitle = episodeSubtitle;
        mDescription = description;
        mLabel = label;
        mPromptMessage = promptMessage;
        mDeeplinkUrl = deeplinkUrl;
        mMetricsEntityType = metricsEntityType;
        // Unlike podcast bites, episodes always turn custom share on.
        mCustomShareSupported = true;
    }

    @Override
    protected Uri getLink() {
        // deeplinkUrl must be non-null, since Uri.parse is called on it directly. The ref marker
        // is then appended.
        return appendRefMarker(Uri.parse(mDeeplinkUrl));
    }

    @Override
    protected String getMessage() {
        // The message is the description, a newline, then the link. For example, "Episode 5"
        // becomes "Episode 5\n<link>".
        return String.format("%s\n%s", mDescription, getLink());
    }

    @Override
    protected String getSubject() {
        // The subject is the description without the link.
        return mDescription;
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.PODCAST_EPISODE_ID;
    }

    @Override
    protected String getEntityId() {
        return mEpisodeId;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.PODCAST_EPISODE;
    }

    @Override
    protected String getSubtitle() {
        // The subtitle and title come straight from the constructor arguments with no formatting.
        return mEpisodeSubtitle;
    }

    @Override
    protected String getTitle() {
        return mEpisodeTitle;
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_podcast_episode);
    }

}
