package com.amazon.music.share;

import android.content.Context;
import android.net.Uri;

import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;

/**
 * ShareProvider for podcastShow.
 */
public class PodcastShowShareProvider extends ShareProvider {
    private final String mPodcastId;
    private final String mDeeplinkUrl;
    private final String mLabel;
    private final String mPromptMessage;
    private final String mPodcastTitle;
    private final String mDescription;
    private final String mMetricsEntityType;

    /**
     * Constructor.
     * @param context Context.
     * @param source Source.
     * @param podcastId Podcast id.
     * @param podcastTitle Podcast title.
     * @param description This is used as a subject line.
     * @param label Label.
     * @param promptMessage Prompt message.
     * @param deeplinkUrl Deep link URL.
     * @param refMarkerSuffix Source ref marker suffix.
     * @param metricsEntityType Metrics entity type.
     */
    public PodcastShowShareProvider(
            Context context,
            String source,
            String podcastId,
            String podcastTitle,
            String description,
            String label,
            String promptMessage,
            String deeplinkUrl,
            String refMarkerSuffix,
            String metricsEntityType) {
        // The label comes from the podcast-show resource. The ref marker suffix is passed through
        // like the episode provider does.
        super(context, source, R.string.dmusic_context_share_podcast_show, refMarkerSuffix, null);
        mPodcastId = podcastId;
        mPodcastTitle = podcastTitle;
        mDescription = description;
        mLabel = label;
        mPromptMessage = promptMessage;
        mDeeplinkUrl = deeplinkUrl;
        mMetricsEntityType = metricsEntityType;
        mCustomShareSupported = true;
    }

    @Override
    protected Uri getLink() {
        // deeplinkUrl must be non-null for Uri.parse. The ref marker is appended to the parsed
        // link.
        return appendRefMarker(Uri.parse(mDeeplinkUrl));
    }

    @Override
    protected String getMessage() {
        // The message is the description, a newline, then the link. The subject below repeats only
        // the description.
        return String.format("%s\n%s", mDescription, getLink());
    }

    @Override
    protected String getSubject() {
        return mDescription;
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.PODCAST_SHOW_ID;
    }

    @Override
    protected String getEntityId() {
        return mPodcastId;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.PODCAST_SHOW;
    }

    @Override
    protected String getSubtitle() {
        // Shows have no subtitle. This returns null rather than an empty string, so anything
        // displaying the subtitle must handle null.
        return null;
    }

    @Override
    protected String getTitle() {
        // The title is the podcast title as given, with no formatting.
        return mPodcastTitle;
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_podcast_show);
    }
}
